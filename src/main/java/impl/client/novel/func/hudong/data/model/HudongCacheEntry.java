package impl.client.novel.func.hudong.data.model;

/** The interactions cached for one chapter; it has no members, and nothing in the build caches one. */
public class HudongCacheEntry {
}
