/*
 * release only sets a flag; the instance stays in sInstance until a caller clears it.
 */
package impl.client.novel.feature.app.pay;

/** The reader's open pay dialog, released when another book opens; nothing in the build sets one. */
public class PayDialogHolder {
    public static PayDialogHolder sInstance;
    public boolean released;

    public void release() {
        released = true;
    }
}
