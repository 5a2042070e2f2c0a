/*
 * Singleton registry that maps string keys to ad responses and records the id of the page
 * currently shown. getAd returns the stored response for a key. getShowingAd returns that
 * response's item only when the item is one of the two large-video types. setCurPageId records the
 * page id that InnerAdView.refreshOnPageChange compares between calls to detect a page turn.
 */
package i.c.j.d0.ad;

import novel.sdk.core.reader.model.AdItem;
import app.novel.ad.AdResponse;
import app.novel.NovelLog;

import java.util.concurrent.ConcurrentHashMap;

public class AdPageTracker {

    public static AdPageTracker instance;

    public ConcurrentHashMap<String, AdResponse> ads = new ConcurrentHashMap<>();
    public String pageId;

    public AdItem getShowingAd(String str) {
        AdResponse adResponse = null;
        ConcurrentHashMap<String, AdResponse> concurrentHashMap = ads;
        // The map field is public and not final, so both lookups check it for null before reading
        // it.
        if (concurrentHashMap != null) {
            adResponse = concurrentHashMap.get(str);
        }
        if (adResponse == null) {
            return null;
        }
        AdItem adDetailItem = adResponse.getItem();
        // For example, an item of type "largeVideo" or "largeVideoDownload" is returned, while an
        // item of any other type, or one with a null type, yields null.
        if (adDetailItem != null && ("largeVideo".equals(adDetailItem.type) || "largeVideoDownload".equals(adDetailItem.type))) {
            return adResponse.getItem();
        }
        return null;
    }

    public static AdPageTracker getInstance() {
        if (instance == null) {
            synchronized (AdPageTracker.class) {
                if (instance == null) {
                    instance = new AdPageTracker();
                }
            }
        }
        return instance;
    }

    public AdResponse getAd(String str) {
        ConcurrentHashMap<String, AdResponse> concurrentHashMap = ads;
        if (concurrentHashMap == null) {
            return null;
        }
        return concurrentHashMap.get(str);
    }

    public void setCurPageId(String pageId) {
        this.pageId = pageId;
        NovelLog.d("bannerals", "setCurPageId = " + pageId);
    }
}
