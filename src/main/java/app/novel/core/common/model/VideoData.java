/*
 * Extends the ad detail fields with an id, a video address and an icon, and builds itself from the
 * reader's AdItem.
 */
package app.novel.core.common.model;

import app.novel.core.ads.model.NovelAdInfo;
import novel.sdk.core.reader.model.AdItem;

/**
 * A video ad as the vertical-video ad card plays it: the ad (NovelAdInfo, as its detail views take
 * it), its film, its icon and name.
 */
public class VideoData extends NovelAdInfo {
    public String id;
    public String videoUrl;
    public String iconUrl;

    /** The reader's ad as its video card takes it; null without an ad. */
    public static VideoData from(AdItem item) {
        if (item == null) {
            return null;
        }
        // Only the id, title, video, icon, landing and detail addresses are copied; every other
        // inherited field, such as downloadUrl, lateDetailUrl and popularity, stays null.
        VideoData data = new VideoData();
        data.id = item.id;
        data.title = item.title;
        data.videoUrl = item.videoUrl;
        // The item's imageUrl becomes the card's icon.
        data.iconUrl = item.imageUrl;
        data.adUrl = item.adUrl;
        data.detailUrl = item.detailUrl;
        return data;
    }
}
