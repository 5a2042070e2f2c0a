/*
 * Vertical placement of a toast: the middle or the bottom of the screen.
 */
package app.toast;

public enum ToastPosition {
    /**
     * 位于中部
     */
    MIDDLE,
    /**
     * 位于底部
     */
    BOTTOM
}
