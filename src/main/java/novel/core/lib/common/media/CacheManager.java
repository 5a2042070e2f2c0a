package novel.core.lib.common.media;

/** The player's media cache; Logger holds one. */
public class CacheManager {
}
