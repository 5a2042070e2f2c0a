/*
 * Two kinds of toast action: a button-style event or a jump.
 */
package app.toast;

public enum ActionType {
    /**
     * 按钮事件或者其他
     */
    BUTTON,
    /**
     * 跳转到某个要去
     */
    JUMP
}
