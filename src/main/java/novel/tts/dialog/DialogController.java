package novel.tts.dialog;

/**
 * Lets a caller close a dialog and ask whether it is still active.
 */
public interface DialogController {
    void cancel();
    void dismiss();
    boolean isActive();
}
