/*
 * Toast styles; ToastBuilder.show treats T2 and T4 specially.
 */
package app.toast;

public enum ToastStyle {
    T1,

    T2,

    T3,

    /**
     * 自定义View
     */
    T4
}
