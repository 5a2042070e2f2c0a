/*
 * Public-field holders with no checks. Any field may be null, and the getters return the fields as
 * set.
 */
package common.core.novel.model.video.series.entity;

/** A video to play: its id, source page, extra log, play mode, headers, cover and its series. */
public class VideoModel {
    /** The video's episode: title, source, URLs, start position and duration (seconds, as text). */
    public static class Series {
        public String title;
        public String source;
        public String httpUrl;
        public String playUrl;
        /**
         * Kept as text, so a reader must parse it and may meet null or a non-number.
         */
        public String startPosition;
        public String duration;

        public String getHttpUrl() {
            return httpUrl;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public String getStartPosition() {
            return startPosition;
        }
    }

    public String vid;
    public String from;
    public String page;
    public String extLog;
    public int playMode;
    public String httpHeaders;
    /**
     * Untyped and passed along as set; its contents are not read here.
     */
    public Object extra;
    public String cover;
    public Series series;

    public Series getSeries() {
        return series;
    }
}
