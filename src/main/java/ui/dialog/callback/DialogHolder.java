package ui.dialog.callback;

/**
 * Namespace for the DialogListener marker interface.
 */
public abstract class DialogHolder {

    public interface DialogListener {
    }

    /** Whether the dialog is on screen now. */
    public boolean isActive() {
        return false;
    }
}
