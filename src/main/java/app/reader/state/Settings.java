/*
 * One shared holder of two volatile fields written by separate setters, so a reader may see a new
 * pendingId alongside an old pendingChapter.
 */
package app.reader.state;

/** The reader's pending jump: the chapter (its id and index) to open once the current load hands over to it. */
public final class Settings {
    public static final Settings instance = new Settings();
    public volatile String pendingId;
    public volatile int pendingChapter = -1;

    public void setPendingId(String pendingId) {
        this.pendingId = pendingId;
    }

    public void setPendingChapter(int pendingChapter) {
        this.pendingChapter = pendingChapter;
    }
}
