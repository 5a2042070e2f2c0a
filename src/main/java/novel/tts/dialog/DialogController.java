package novel.tts.dialog;

/**
 * Lets a caller show and close a dialog and ask whether it is still active.
 */
public interface DialogController {
    void show();
    void dismiss();
    boolean isActive();
}
