/*
 * One eagerly created, process-wide instance.
 */
package lib.novel.core.common.player.manager;

/** The SDK's players' shared settings: whether the host forces every video muted. */
public final class PlayerManager {
    private static final PlayerManager INSTANCE = new PlayerManager();

    /**
     * Volatile and public: any thread may set it, and players see the new value on their next
     * read.
     */
    public volatile boolean forceMute;

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    public boolean isForceMute() {
        return forceMute;
    }
}
