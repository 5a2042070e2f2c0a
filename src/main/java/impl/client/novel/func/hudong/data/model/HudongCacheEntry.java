package impl.client.novel.func.hudong.data.model;

/** The interactions cached for one chapter; [sdk-widgets] fills it. */
public class HudongCacheEntry {
}
