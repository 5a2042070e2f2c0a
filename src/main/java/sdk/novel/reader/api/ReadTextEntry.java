/*
 * Holds one picture entry as plain public fields. The constructor fills url, title and query; the
 * trimmed fields stay null until something sets them.
 */
package sdk.novel.reader.api;

/** A picture of a chapter as the content service hands it to the reader: its address, title and query. */
public class ReadTextEntry {
    public String url;
    public String title;
    public String query;
    public String trimmedUrl;
    public String trimmedTitle;

    public ReadTextEntry(String url, String title, String query) {
        this.url = url;
        this.title = title;
        this.query = query;
    }
}
