package novel.pending;

/**
 * The reading-time flow of the book read (reader.core.novel.story.readflow.ReadFlowManager,
 * [rewards]): the gid it counts for (0 or less: none). This is the plain form the build's callers
 * need of a first-commit class still out of the build; it goes when that class comes in (its
 * importers' lines then name it again).
 */
public class ReadFlowManager {
    private static final ReadFlowManager INSTANCE = new ReadFlowManager();

    public long gid;

    public static ReadFlowManager getInstance() {
        return INSTANCE;
    }
}
