package impl.client.novel.story;

/** Positions of reading aloud. */
public final class PlayConstants {
    /** The position past the book's last sentence. */
    public static final long LAST_POSITION = -1L;
}
