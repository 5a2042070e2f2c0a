/*
 * Shared notice loader guarded by a static loaded flag: a load counts only when nothing is loaded
 * yet or when it is forced.
 */
package impl.client.novel.story.ad.banner.notice;

/**
 * The hypertext (linked words) notices of the book read: its gid and whether they are loaded;
 * NovelCoreReaderManagerCallbackImpl sets them.
 */
public class HypertextManager {
    public static boolean sLoaded;
    public static Object sPending;
    public String gid;
    public int loads;

        private static final HypertextManager INSTANCE = new HypertextManager();

        public static HypertextManager getInstance() {
            return INSTANCE;
        }

    /** Loads the book's notices; again only when forced. */
    public void load(boolean force) {
        if (!sLoaded || force) {
            loads++;
            // A load only counts as loaded when a gid is set, so with gid null the next load runs
            // again. Example: a first load with gid null counts 1 and leaves sLoaded false.
            sLoaded = gid != null;
        }
    }
}
