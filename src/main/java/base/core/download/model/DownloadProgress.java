/*
 * Two public int fields, 0 until set; each holds at most 2147483647 bytes.
 */
package base.core.download.model;

/** How far a download has come: bytes written and bytes in all. */
public class DownloadProgress {
    public int current;
    public int total;
}
