/*
 * Player layer that shows an end-of-video card. Its container is created hidden. On completion the
 * container is emptied and given a new end-frame view, filled from the media info and any
 * DownloadTask in the series extra and wired to the tail-click callback; the card is then reported
 * as shown and made visible. Any info event hides it again, so resumed playback clears the card.
 * Control events are ignored.
 */
package novel.ad.player;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.searchbox.novel.ad.video.hv.widget.NovelAdHvEndFrameLayerView;

import app.browser.sailor.adapter.ResourceUtils;
import app.player.layer.netTip.BaseAdView;
import app.player.layer.wrap.EventWrapper;
import app.player.layer.wrap.MediaInfoWrapper;
import novel.ad.action.ActionLauncher;
import app.novel.ad.detail.click.AdDetailClickBase;
import app.novel.ad.detail.click.AdDetailTailClick;
import novel.stat.event.NovelVideoSource;
import novel.download.task.DownloadTask;
import pay.widget.purchase.AdEventBus;

public class EndFrameLayer extends BaseAdView {
    /**
     * Set from outside. It gives the end-frame view its click handler and supplies the ad type,
     * position, page type and ext info for the show report; when it is null the card can still
     * appear, but nothing is reported.
     */
    public AdDetailTailClick callback;

    @Override
    public void onControlEvent(EventWrapper event) {
    }

    @Override
    public int[] getEventTypes() {
        return new int[] {4};
    }


    @Override
    public View getView() {
        return frameContainer;
    }


    /**
     * The layer's view. Its children are replaced on every completion.
     */
    public RelativeLayout frameContainer;

    @Override
    public void createView() {
        this.frameContainer = new RelativeLayout(context);
        this.frameContainer.setVisibility(View.GONE);
    }

    /**
     * A new instance is made on each completion, so nothing set for a previous video carries over.
     */
    public View endFrameView;

    @Override
    public void onPlayerEvent(EventWrapper event) {
        super.onPlayerEvent(event);
        if (event == null || TextUtils.isEmpty(event.getEventName())) {
            return;
        }
        switch (event.getEventName()) {
            case "player_event_on_complete":
                DownloadTask task = null;
                if (this.frameContainer != null) {
                    this.frameContainer.removeAllViews();
                    this.endFrameView = new NovelAdHvEndFrameLayerView(context, null);
                    this.frameContainer.addView(this.endFrameView);
                }

                // The card becomes visible only when the player has a series with media info;
                // otherwise the new view is added but the container stays hidden.
                if (this.getPlayer() != null && this.getPlayer().getVideoSeries() != null
                        && this.getPlayer().getVideoSeries().getMediaInfo() != null) {
                    MediaInfoWrapper mediaInfo = this.getPlayer().getVideoSeries().getMediaInfo();
                    if (this.endFrameView != null && mediaInfo != null) {
                        if (this.endFrameView instanceof NovelAdHvEndFrameLayerView) {
                            NovelAdHvEndFrameLayerView view = (NovelAdHvEndFrameLayerView) this.endFrameView;
                            view.setVideoId(mediaInfo.getId());
                            view.setVideoName(mediaInfo.getName());
                            if (this.getPlayer() != null && this.getPlayer().getVideoSeries() != null) {
                                Object obj = this.getPlayer().getVideoSeries().getExtra();
                                // The extra is used only when it is a DownloadTask; in any other
                                // case the view receives null.
                                if (obj != null && obj instanceof DownloadTask) {
                                    task = (DownloadTask) obj;
                                }
                            }
                            view.setDownloadTask(task);
                            view.setEndFrameClick(this.callback);
                        }
                    }
                    AdDetailClickBase click = this.callback;
                    if (click != null) {
                        // The ad source and event position come from the callback's video and
                        // tracking flags, and the category is derived from its page type; all of
                        // them go into one show report before the tail launch.
                        String type = ResourceUtils.getAdSource(click.isVideoAd);
                        String stat = ResourceUtils.getEventPosition(click.isVideoAd, click.trackingEnabled);
                        String pageType = click.pageType;
                        String lastPage = ResourceUtils.getCategory(pageType);
                        AdEventBus.report(type, "show", "afd", stat, "lastpage", pageType, lastPage, "");
                        ActionLauncher.launch(NovelVideoSource.FEEDPAGE_TAIL, click.extInfo);
                    }
                    if (this.frameContainer != null) {
                        this.frameContainer.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case "player_event_on_info":
                // Any info event hides the card, including one left over from an earlier
                // completion.
                if (this.frameContainer != null) {
                    this.frameContainer.setVisibility(View.GONE);
                }
                break;
        }
    }
}
