/*
 * Empty type; PayPopupWindow.dismiss casts any listener of this type to PayPreviewPanel.
 */
package app.novel.pay.preview;

public interface DismissCallback {
}
