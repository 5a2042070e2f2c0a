/*
 * Serializable holders with public fields. duration stays text, so any reader has to parse it and
 * cope with a value that is not a number.
 */
package core.common.novel.reader.ad.model;

import java.io.Serializable;

/** A video ad's playback data, as the ad answer gives it. */
public class PlaybackData implements Serializable {
    /** The video: its address, its length in seconds (as text) and its orientation (1 horizontal, 2 vertical). */
    public static class PlaybackInfo implements Serializable {
        public String url;
        public String duration;
        public int orientation;
    }
}
