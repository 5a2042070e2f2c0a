package novel.stat.event;

/** Where an ad of the SDK is shown, as its statistics events name it. */
public enum NovelVideoSource {
    NOVELDETAIL,
    NAVIDEO,
    NAVIDEO_TAIL,
    FEEDPAGE_TAIL
}
