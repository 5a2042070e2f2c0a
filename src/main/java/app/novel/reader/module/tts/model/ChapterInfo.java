/*
 * Immutable value: all three fields are final and set once by the constructor.
 */
package app.novel.reader.module.tts.model;

/** A chapter of the book listened to: its index in the catalog, its id and title. */
public class ChapterInfo {
    /**
     * The catalog position, also used as the reader's chapter index when asking for pages.
     */
    public final int index;
    public final String chapterId;
    public final String title;

    public ChapterInfo(int index, String chapterId, String title) {
        this.index = index;
        this.chapterId = chapterId;
        this.title = title;
    }
}
