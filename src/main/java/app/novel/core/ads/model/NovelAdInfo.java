/*
 * A plain holder of a video ad's fields; nothing here fills or checks them, so each is null, zero
 * or false until the code that builds the ad sets it.
 */
package app.novel.core.ads.model;

/**
 * A video ad as its detail and end-frame views take it: title, the app it offers (download link,
 * package), the page opened when there is no download (fallbackLink), its type and source, the
 * source line shown, its popularity, and whether the next start of its video counts as a resume (a
 * tap on its detail button paused it).
 */
public class NovelAdInfo {
    /** A link of the ad. */
    public static class Link {
        public String url;
    }

    /** How the offered app is rated and used. */
    public static class Popularity {
        /**
         * All three stay zero until set.
         */
        public float score;
        public int downloadCount;
        public int commentCount;
    }

    public String title;
    public String downloadUrl;
    public String packageName;
    public Link fallbackLink;
    public int adType;
    public String adSource;
    public String source;
    public Popularity popularity;
    /**
     * False by default, so the first start of the video is not treated as a resume.
     */
    public boolean pendingResume;
    /** Its landing page, its detail page and the detail page used past half of its video. */
    public String adUrl;
    public String detailUrl;
    public String lateDetailUrl;
}
