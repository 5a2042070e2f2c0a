/*
 * Holds the data for one promoted shelf item and reacts when its ad view reports it shown. onShow
 * logs an ad show event built from bookId and sourceType, then sends a show statistic carrying the
 * item's position and statId. It then preloads the cover image and finally runs the item's
 * configured action.
 */
package app.shelf.item;

import android.text.TextUtils;

import app.shelf.ad.ShelfAdView;
import app.util.text.StringUtils;
import image.loader.ImageLoader;
import pay.widget.purchase.AdEventBus;
import app.browser.sailor.adapter.ResourceUtils;
import ubc.constants.ContentType;
import ubc.constants.EventType;
import novel.stat.event.NovelVideoSource;

public class ShelfItemInfo implements ShelfAdView.OnShowListener {

    public String bookId;
    public int sourceType;
    public int position;
    public String title;
    public String author;
    public String tag;
    public String category;
    public String statusText;
    public String statId;
    public String coverUrl;
    public String extra;
    public int actionType;
    public String actionTarget;

    /**
     * Fields are stored as given with no null checks, and only coverUrl is checked later, in
     * onShow.
     */
    public ShelfItemInfo(String bookId,
              int sourceType,
              int position,
              String title,
              String author,
              String tag,
              String category,
              String statusText,
              String statId,
              String coverUrl,
              String extra,
              int actionType,
              String actionTarget) {
        this.bookId = bookId;
        this.sourceType = sourceType;
        this.position = position;
        this.title = title;
        this.author = author;
        this.tag = tag;
        this.category = category;
        this.statusText = statusText;
        this.statId = statId;
        this.coverUrl = coverUrl;
        this.extra = extra;
        this.actionType = actionType;
        this.actionTarget = actionTarget;
    }

    @Override
    public void onShow() {
        // The slot and stat id are both derived from bookId, and the slot also uses sourceType.
        AdEventBus.logEvent(ResourceUtils.getFromPage(true), "show", "afd", "1349", null,
                ResourceUtils.buildSlot(bookId, sourceType),
                ResourceUtils.getStatId(bookId),
                "");

        EventType eventID = EventType.SHOW;
        NovelVideoSource sourceId = NovelVideoSource.NOVELDETAIL;
        ContentType contentType = ContentType.IMAGE;
        // The content id is the position turned into a string.
        String cid = StringUtils.append(new StringBuilder(), position, "");
        String state = statId;
        AdEventBus.sendEvent(eventID, sourceId, contentType, cid, state, null, null, null, null);

        // A null or empty coverUrl skips the preload, but the action below still runs.
        if (!TextUtils.isEmpty(this.coverUrl)) {
            ImageLoader.load(this.coverUrl);
        }
        ResourceUtils.handleAction(this.actionType, this.actionTarget);
    }
}
