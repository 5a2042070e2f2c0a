/*
 * Shows an end card over the player once playback completes, and hides it again when an info event
 * arrives. On completion it picks a small or large card view from pageData and the layout mode. It
 * rebuilds the container around that view and fills the view from the player's current media info
 * and from pageData. It then sends a show event to two reporting paths and makes the container
 * visible. The container is created hidden in createView and is the view returned from getView.
 */
package ad.video.layer;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvEndFrameLayerViewLarge;
import com.baidu.searchbox.novel.ad.video.vv.widget.small.NovelAdVvEndFrameLayerViewSmall;

import app.novel.core.ad.config.feed.bean.AdConfig;
import novel.download.task.DownloadTask;
import novel.ad.action.ActionLauncher;
import pay.widget.purchase.AdEventBus;
import app.novel.ad.detail.TailAdDetail;
import novel.util.NovelUtils;
import app.player.layer.netTip.BaseAdView;
import app.player.layer.wrap.EventWrapper;
import app.player.layer.wrap.MediaInfoWrapper;
import app.browser.sailor.adapter.ResourceUtils;
import novel.stat.event.NovelVideoSource;

public class EndFrameLayer extends BaseAdView implements View.OnClickListener {

    /**
     * Root view given to the player. It starts hidden and is only made visible after a card has
     * been built and filled, so nothing shows before completion.
     */
    public RelativeLayout container;
    /**
     * The card child currently inside container. Each completion event replaces it with a newly
     * built view.
     */
    public View layerView;
    /**
     * Supplies the style choice, the descriptive text and the reporting fields. When it is null
     * the large card is used and no show event is reported.
     */
    public TailAdDetail pageData;

    @Override
    public void createView() {
        container = new RelativeLayout(context);
        container.setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPlayerEvent(EventWrapper event) {
        // The base class handling runs first, before this layer reacts to the event name.
        super.onPlayerEvent(event);
        // Events without a name are dropped, because the switch below keys on the name.
        if (event == null || TextUtils.isEmpty(event.getEventName())) {
            return;
        }

        String name = event.getEventName();
        switch (name) {
            case "player_event_on_complete":
                // 切换业务区别
                if (container != null) {
                    // Picks the small card when pageData is disabled or the layout is compact.
                    // Otherwise the small card is used only if the config exists and asks for the
                    // small style, and a null pageData gives the large card. Example: enabled
                    // true, not compact and smallStyle false gives the large card.
                    boolean show = false;
                    if (pageData != null) {
                        if (!pageData.enabled || NovelUtils.isCompactLayout()) {
                            show = true;
                        } else {
                            AdConfig config = pageData.config;
                            show = config != null && config.smallStyle;
                        }
                    }
                    // Clearing the old children first means repeated completions do not stack card
                    // views.
                    container.removeAllViews();
                    View v;
                    if (show) {
                        v = new NovelAdVvEndFrameLayerViewSmall(context, null);
                    } else {
                        v = new NovelAdVvEndFrameLayerViewLarge(context, null);
                    }
                    layerView = v;
                    container.addView(layerView);
                }

                // Without media info the method returns here, so the rebuilt card stays hidden and
                // no show event is sent.
                if (getPlayer() == null || getPlayer().getVideoSeries() == null
                        || getPlayer().getVideoSeries().getMediaInfo() == null) {
                    return;
                }

                MediaInfoWrapper info = getPlayer().getVideoSeries().getMediaInfo();

                if (layerView != null && info != null) {
                    // Both card types receive the same fields. For the large card, the player and
                    // listener are set on the object that setDownloadInfo returns.
                    if (layerView instanceof NovelAdVvEndFrameLayerViewLarge) {
                        final NovelAdVvEndFrameLayerViewLarge view = (NovelAdVvEndFrameLayerViewLarge) layerView;
                        view.setImageUrl(info.getId());
                        view.setNameText(info.getName());
                        NovelAdVvEndFrameLayerViewLarge target = view.setDownloadInfo(getHandlerEvent());
                        target.setVideoPlayer(getPlayer());
                        target.setListener(pageData);

                        // Source, score and count text come only from pageData, so with a null
                        // pageData these stay at the view's defaults.
                        if (pageData != null) {
                            view.setDescText(pageData.getSource());
                            view.setRating(pageData.getScore());
                            view.setNumDesText(pageData.getCountText());
                        }
                    } else if (layerView instanceof NovelAdVvEndFrameLayerViewSmall) {
                        final NovelAdVvEndFrameLayerViewSmall view = (NovelAdVvEndFrameLayerViewSmall) layerView;
                        view.setImageUrl(info.getId());
                        view.setNameText(info.getName());
                        view.setDownloadInfo(getHandlerEvent());
                        view.setVideoPlayer(getPlayer());
                        view.setListener(pageData);
                        if (pageData != null) {
                            view.setDescText(pageData.getSource());
                            view.setRating(pageData.getScore());
                            view.setNumDesText(pageData.getCountText());
                        }
                    }
                }

                // ubc
                if (pageData != null) {
                    // Page name and source name are both derived from the enabled flag, and the
                    // title supplies the extra info. One show event then goes to AdEventBus and
                    // one to ActionLauncher with the click extra.
                    String type = ResourceUtils.getPageName(pageData.enabled);
                    String value = ResourceUtils.getSourceName(pageData.enabled, false);
                    String source2 = pageData.title;
                    String ext = ResourceUtils.getExtraInfo(source2);

                    AdEventBus.report(type, "show",
                            "afd", value, "lastpage", source2, ext, "");

                    // 上报监测
                    ActionLauncher.reportShow(NovelVideoSource.FEEDPAGE_TAIL, pageData.clickExtra);
                }

                // Visibility is switched on last, so the card appears already populated.
                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                }

                break;
            // Hides the container but keeps its children; the next completion rebuilds them
            // anyway.
            case "player_event_on_info":
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onControlEvent(EventWrapper event) {

    }

    @Override
    public int[] getEventTypes() {
        // Declares the single event type code this layer subscribes to.
        return new int[]{4};
    }

    /**
     * Returns the series extra when it is a DownloadTask. It returns null when there is no player,
     * no series, or the extra is of another type.
     */
    public final DownloadTask getHandlerEvent() {
        if (getPlayer() != null && getPlayer().getVideoSeries() != null) {
            Object handlerEvent = getPlayer().getVideoSeries().getExtra();
            if ((handlerEvent instanceof DownloadTask)) {
                return (DownloadTask) handlerEvent;
            }
        }
        return null;
    }
}
