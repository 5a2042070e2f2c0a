/*
 * A plain data holder with public fields and no logic. Every field may be unset, so readers must
 * handle nulls and zeros.
 */
package novel.sdk.core.reader.model;

import java.util.List;

/**
 * An ad as the reader's ad views and their click handlers take it: its kind ("image", "largeVideo",
 * "largeVideoDownload"), layout (3: vertical), title, picture and video, its landing page (adUrl),
 * detail page and the end frame's link, its style, extra and the links that count its shows and
 * clicks.
 */
public class AdItem {
    /** A link of the ad. */
    public static class Link {
        public String url;
    }

    /** The app download an ad offers: its button's texts. */
    public static class DownloadInfo {
        public ButtonInfo buttonInfo;
    }

    public static class ButtonInfo {
        public String subTitle;
    }

    /**
     * InnerAdManager copies this id into the view as adId.
     */
    public String id;
    /**
     * InnerAdManager maps this through ResourceUtils.mapAdType; a result of "video" together with
     * a videoUrl gives the video card.
     */
    public String type;
    public int layoutType;
    public String title;
    /**
     * Copied into the inner ad view for the picture ad.
     */
    public String imageUrl;
    public String videoUrl;
    /** The video plays by itself when shown (the remaining-time countdown shows then). */
    public boolean autoPlay;
    public String adUrl;
    public String detailUrl;
    public Link tailLink;
    public int adStyle;
    public String adExtra;
    public List<String> showUrls;
    public List<String> clickUrls;
    /** Who offers the ad (its sign line) and the app it offers: its details, package, name, version, file and button. */
    public String signText;
    public app.info.AppInfo detailModel;
    public String packageName;
    public String appName;
    public String appVersion;
    public String downloadUrl;
    public DownloadInfo downloadInfo;
}
