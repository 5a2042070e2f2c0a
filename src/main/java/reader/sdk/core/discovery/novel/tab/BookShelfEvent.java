package reader.sdk.core.discovery.novel.tab;

/** The books on the shelf have changed (added, removed, read, bought). */
public class BookShelfEvent {
}
