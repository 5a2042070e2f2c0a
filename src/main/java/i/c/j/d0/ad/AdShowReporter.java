/*
 * Sends the video-show statistics for one ad item over two channels: a video event through AdUtils
 * and an afd "show" event through AdEventBus. reportShow uses the detail-page source.
 * reportNavShow uses the nav-video source and changes the afd type and two reserve fields
 * depending on whether the user triggered the show. Both methods derive the flow field from the
 * orientation and do nothing for a null item.
 */
package i.c.j.d0.ad;

import novel.sdk.core.host.runtime.AdSdkManager;
import pay.widget.purchase.AdEventBus;
import app.novel.reader.ad.AdUtils;
import novel.sdk.core.reader.model.AdItem;
import novel.sdk.core.reader.video.VideoPreloadState;
import app.browser.sailor.adapter.ResourceUtils;
import novel.stat.event.VideoEvent;
import app.reader.chapter.NovelServiceLocator;
import novel.stat.event.NovelVideoSource;
import novel.stat.event.ClickArea;

import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public abstract class AdShowReporter {
    static {
        new AtomicBoolean(false);
    }

    public static void reportShow(AdItem adDetailItem) {
        if (adDetailItem != null) {
            int orientation = NovelServiceLocator.getInstance(AdSdkManager.getAppContext()).getOrientation();
            // flow is "0" when the orientation value is 2 and "1" for any other value.
            boolean isLandscape = orientation == 2;
            VideoEvent adFrom = VideoEvent.SHOW;
            NovelVideoSource source = NovelVideoSource.NOVELDETAIL;
            ClickArea type = ClickArea.VIDEO;
            String callScene = AdUtils.getCallScene();
            String flow = isLandscape ? "0" : "1";
            // The preload state is read with false here and with true in reportNavShow;
            // concatenating with "" turns it into a string, as String.valueOf does below.
            String preload = "" + VideoPreloadState.getPreloadState(false);
            AdUtils.reportVideoEvent(adFrom, source, type, callScene, flow, preload, null, "0");
            AdEventBus.reportAfd("novel", "show", "afd", "720", "", adDetailItem.type, ResourceUtils.mapAdType(adDetailItem.type), "");
        }
    }

    public static void reportNavShow(AdItem adDetailItem, boolean userAction) {
        if (adDetailItem != null) {
            int orientation = NovelServiceLocator.getInstance(AdSdkManager.getAppContext()).getOrientation();
            boolean isLandscape = orientation == 2;
            String reserve2;
            String reserve3;
            // When the user triggered the show, the afd type is the mapped ad type, reserve2 is
            // "0" and reserve3 is "1". Otherwise the afd type is "force", reserve2 is "1" and
            // reserve3 is empty.
            if (userAction) {
                AdEventBus.reportAfd("novel", "show", "afd", "720", "", adDetailItem.type, ResourceUtils.mapAdType(adDetailItem.type), "");
                reserve2 = "0";
                reserve3 = "1";
            } else {
                AdEventBus.reportAfd("novel", "show", "afd", "720", "", adDetailItem.type, "force", "");
                reserve3 = "";
                reserve2 = "1";
            }
            VideoEvent adFrom = VideoEvent.SHOW;
            NovelVideoSource source = NovelVideoSource.NAVIDEO;
            ClickArea type = ClickArea.VIDEO;
            String callScene = AdUtils.getCallScene();
            String flow = isLandscape ? "0" : "1";
            String preload = String.valueOf(VideoPreloadState.getPreloadState(true));
            // The reserve3 value goes in the slot before reserve2, the same slots where reportShow
            // passes null and "0".
            AdUtils.reportVideoEvent(adFrom, source, type, callScene, flow, preload, reserve3, reserve2);
        }
    }
}
