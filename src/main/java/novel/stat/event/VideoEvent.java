/*
 * The constants carry no data; the four VIDEO_ ones apply only to video ads.
 */
package novel.stat.event;

/** What happened to an ad, as the SDK's ad statistics name it: shown, tapped, dropped, failed, or its video's play events. */
public enum VideoEvent {
    SHOW,
    CLICK,
    DISCARD,
    FAIL,
    VIDEO_START,
    VIDEO_RESUME,
    VIDEO_PAUSE,
    VIDEO_COMPLETED
}
