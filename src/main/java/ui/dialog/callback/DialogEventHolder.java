/*
 * Abstract holder with no members except the empty nested DialogCallback interface.
 */
package ui.dialog.callback;

public abstract class DialogEventHolder {

    public interface DialogCallback {
    }
}
