/*
 * Each constant carries its lowercase statistics name in type, which differs from the uppercase
 * name().
 */
package novel.stat.event;

/** Where an ad of the SDK is shown, as its statistics events name it. */
public enum NovelVideoSource {
    NOVELDETAIL("noveldetail"),
    NAVIDEO("navideo"),
    NAVIDEO_TAIL("navideo_tail"),
    FEEDPAGE_TAIL("feedpage_tail");

    /** The name the statistics give it. */
    public final String type;

    NovelVideoSource(String type) {
        this.type = type;
    }
}
