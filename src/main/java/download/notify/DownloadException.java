/*
 * Checked exception with an error code. The message lives in its own field, so getMessage()
 * returns null.
 */
package download.notify;

public class DownloadException  extends Exception {

    public int code;

    public String message;

    public DownloadException(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
