/*
 * Ad detail that accepts a tracker; its onClick does nothing, so DetailBtnClickListener and
 * DownloadBtnClickListener handle its clicks.
 */
package app.novel.ad.detail;

import app.novel.core.ad.track.session.base.AdTracker;
import app.novel.core.ads.model.NovelAdInfo;

public class SimpleAdDetail extends BaseAdDetail {
    public SimpleAdDetail(boolean enabled, NovelAdInfo novelAdInfo, String clickExtra, AdTracker adTracker) {
        super(enabled, novelAdInfo, clickExtra, adTracker);
    }

    public void onClick() {
    }
}
