/*
 * Overlays the ad video while it plays. It picks a small or large mask view from dataSource, binds
 * player and ad data into it, and keeps its play icon, remaining time, voice state and card in
 * step with control, player and system events. Start and set-data events both call refreshLayer
 * and then bindPlayerData, in that order, because binding acts on the view the rebuild just
 * created. In this class every update after binding checks for the large view, so the small view
 * is only created and shown. Poster requests go to posterListener, and a switch to mobile data
 * pauses playback with a toast.
 */
package ad.video.layer;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvMaskLayerViewLarge;
import com.baidu.searchbox.novel.ad.video.vv.widget.small.NovelAdVvMaskLayerViewSmall;
import com.example.novelaarmerge.R;

import app.novel.core.ad.config.feed.bean.AdConfig;
import novel.download.task.DownloadTask;
import app.novel.ad.detail.NovelDetailAd;
import app.novel.ad.detail.SimpleAdDetail;
import novel.util.NovelUtils;
import novelsdk.core.base.util.net.env.NovelNavigator;
import app.player.layer.netTip.BaseAdView;
import app.player.layer.wrap.EventWrapper;
import app.player.layer.wrap.MediaInfoWrapper;
import novel.sdk.core.host.runtime.AdSdkManager;
import app.browser.sailor.adapter.ResourceUtils;
import app.novel.core.util.MuteState;
import lib.novel.core.common.player.manager.PlayerManager;
import app.toast.ToastBuilder;

public class MaskLayer extends BaseAdView {

    /**
     * Returned by getView. It starts hidden, is shown by bindPlayerData, and is hidden again on
     * completion.
     */
    public RelativeLayout container;
    /**
     * The current mask view, replaced by refreshLayer. Each update checks that it is the large
     * type before acting on it.
     */
    public View layerView;

    /**
     * Drives the small or large choice and is passed to the large view as a listener.
     * bindPlayerData also calls its onClick after showing the layer.
     */
    public SimpleAdDetail dataSource;
    /**
     * Second listener handed to the large view together with dataSource.
     */
    public NovelDetailAd eventCallback;
    /**
     * Optional. It is asked to show the poster on stop and to hide it once progress is past zero.
     */
    public PosterListener posterListener;

    /**
     * Poster visibility callback. The implementations in this package forward each call to the
     * shared player as a layer event.
     */
    public interface PosterListener {
        void onPosterShow();

        void onPosterHide();
    }

    @Override
    public void onSystemEvent(EventWrapper event) {
        // 系统事件
        if ("system_event_volume_changed".equals(event.getEventName())) {
            // 通过音量消息控制
            if (PlayerManager.getInstance().isForceMute()) {
                // Under force mute the player is muted whatever volume the event reports.
                getPlayer().setMuted(true);
            } else {
                // Volume changes are ignored once playback is stopped or complete.
                if (getPlayer().isStop() || getPlayer().isComplete()) {
                    return;
                }

                // The event's volume argument is compared with the shared mute flag. Only a
                // mismatch resyncs the player and resets the large view's voice: muted with a
                // volume above zero, or unmuted at zero. Example: muted true with volume 3
                // resyncs, while muted true with volume 0 does nothing.
                int volume = (int) event.getArg(5);
                boolean muted = MuteState.muted;
                if ((muted && volume > 0) || (!muted && volume == 0)) {
                    ResourceUtils.syncMuteState(getPlayer());

                    if (layerView != null && layerView instanceof NovelAdVvMaskLayerViewLarge) {
                        NovelAdVvMaskLayerViewLarge mask = (NovelAdVvMaskLayerViewLarge) layerView;
                        mask.resetVoice();
                    }
                }
            }
        } else if ("system_event_connect_changed".equals(event.getEventName())) {
            // On Wi-Fi nothing happens. The pause applies only when the network is an available
            // mobile connection.
            if (NovelNavigator.isWifi()) {
                return;
            }
            // 网络
            NetworkInfo info = NovelNavigator.getNetworkInfo();
            boolean isMobile = info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_MOBILE;
            // Only a playing player is paused and toasted, so a video that is already paused or
            // stopped gets no toast.
            if (isMobile) {
                // 提示用户正在使用移动网络
                if (getPlayer().isPlaying()) {
                    // 暂停播放
                    getPlayer().pause();

                    // 文案
                    ToastBuilder.makeFromResource(AdSdkManager.getAppContext(), R.string.novel_video_pause_tips).showLegacy(false);
                }
            }
        }
    }

    @Override
    public void createView() {
        container = new RelativeLayout(context);
        // Kept hidden until bindPlayerData has filled a view.
        container.setVisibility(View.GONE);
    }

    @Override
    public void onControlEvent(EventWrapper event) {
        if (event == null || TextUtils.isEmpty(event.getEventName())) {
            return;
        }

        String name = event.getEventName();
        switch (name) {
            case "control_event_start":
                // Start restores the saved mute state. It then resets the voice and hides the play
                // icon on the view present before refreshLayer replaces it.
                ResourceUtils.restoreMuteState(getPlayer());
                if (layerView != null && layerView instanceof NovelAdVvMaskLayerViewLarge) {
                    NovelAdVvMaskLayerViewLarge mask = (NovelAdVvMaskLayerViewLarge) layerView;
                    mask.resetVoice();
                }

                // 切换业务
                if (layerView != null && layerView instanceof NovelAdVvMaskLayerViewLarge) {
                    NovelAdVvMaskLayerViewLarge view = (NovelAdVvMaskLayerViewLarge) layerView;
                    view.setPlayIconVisible(false);
                }
                // Rebuild first, then bind, so the data lands on the new view.
                refreshLayer();
                bindPlayerData();

                // 设置下载事件
                if (layerView != null && layerView instanceof NovelAdVvMaskLayerViewLarge) {
                    NovelAdVvMaskLayerViewLarge view = (NovelAdVvMaskLayerViewLarge) layerView;
                    view.setHandlerEvent(getHandlerEvent());
                }
                break;
            case "control_event_stop":
                // Stop cancels the large view's handlers, hides its card, clears the remaining
                // time and refreshes the bottom area, then asks for the poster.
                if (layerView != null && layerView instanceof NovelAdVvMaskLayerViewLarge) {
                    NovelAdVvMaskLayerViewLarge mask = (NovelAdVvMaskLayerViewLarge) layerView;
                    mask.cancelHandlers();
                }

                if (layerView != null && layerView instanceof NovelAdVvMaskLayerViewLarge) {
                    NovelAdVvMaskLayerViewLarge mask = (NovelAdVvMaskLayerViewLarge) layerView;
                    mask.hideCard();
                }

                if (layerView != null && layerView instanceof NovelAdVvMaskLayerViewLarge) {
                    NovelAdVvMaskLayerViewLarge mask = (NovelAdVvMaskLayerViewLarge) layerView;
                    mask.updateRemainTime(false, null);
                }

                if (layerView != null && layerView instanceof NovelAdVvMaskLayerViewLarge) {
                    NovelAdVvMaskLayerViewLarge mask = (NovelAdVvMaskLayerViewLarge) layerView;
                    mask.refreshBottom();
                }

                if (this.posterListener != null) {
                    this.posterListener.onPosterShow();
                }

                break;
            case "control_event_pause":
                // 切换播放按钮
                if (layerView != null && layerView instanceof NovelAdVvMaskLayerViewLarge) {
                    NovelAdVvMaskLayerViewLarge mask = (NovelAdVvMaskLayerViewLarge) layerView;
                    mask.setPlayIconVisible(true);
                }
                break;
            case "control_event_resume":
                // 切换播放按钮
                if (layerView != null && layerView instanceof NovelAdVvMaskLayerViewLarge) {
                    NovelAdVvMaskLayerViewLarge mask = (NovelAdVvMaskLayerViewLarge) layerView;
                    mask.setPlayIconVisible(false);
                }
                break;
            case "control_event_sync_progress":
                // 更新剩余时间
                int position = (int) event.getArg(1);
                int duration = (int) event.getArg(2);
                int remainTime = duration - position;

                if (remainTime < 0) {
                    remainTime = 0;
                }

                if (remainTime > 0) {
                    if (layerView != null && layerView instanceof NovelAdVvMaskLayerViewLarge) {
                        NovelAdVvMaskLayerViewLarge mask = (NovelAdVvMaskLayerViewLarge) layerView;
                        mask.updateRemainTime(true, ResourceUtils.formatTime(remainTime));
                    }
                } else {
                    if (layerView != null && layerView instanceof NovelAdVvMaskLayerViewLarge) {
                        NovelAdVvMaskLayerViewLarge mask = (NovelAdVvMaskLayerViewLarge) layerView;
                        mask.updateRemainTime(false, null);
                    }
                }

                // Any nonzero position hides the poster, so the poster stays up only at position
                // zero.
                if (position != 0) {
                    if (this.posterListener != null) {
                        this.posterListener.onPosterHide();
                    }
                }

                break;
            default:
        }
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public int[] getEventTypes() {
        // Declares the three event type codes this layer subscribes to.
        return new int[]{1, 4, 2};
    }

    @Override
    public void onPlayerEvent(EventWrapper event) {
        if ("player_event_on_info".equals(event.getEventName())) {
            int msg = (int) event.getArg(1);
        } else if ("player_event_set_data".equals((event.getEventName()))) {
            // 切换业务
            refreshLayer();

            // 绑定数据源
            bindPlayerData();

        } else if ("player_event_on_complete".equals(event.getEventName())) {
            // 隐藏根布局
            if (container != null) {
                // Completion hides the mask root. For the large view it also hides the card and
                // refreshes the bottom area.
                container.setVisibility(View.GONE);
            }

            // 隐藏卡券
            if (layerView != null && layerView instanceof NovelAdVvMaskLayerViewLarge) {
                NovelAdVvMaskLayerViewLarge mask = (NovelAdVvMaskLayerViewLarge) layerView;
                mask.hideCard();
            }

            if (layerView != null && layerView instanceof NovelAdVvMaskLayerViewLarge) {
                NovelAdVvMaskLayerViewLarge mask = (NovelAdVvMaskLayerViewLarge) layerView;
                mask.refreshBottom();
            }

        } else if ("player_event_go_back_or_foreground".equals(event.getEventName())) {
            // Only a return to the foreground restores mute state and voice; going to the
            // background does nothing here.
            boolean isForeground = (boolean) event.getArg(4);
            if (isForeground) {
                ResourceUtils.restoreMuteState(getPlayer());
                if (layerView != null && layerView instanceof NovelAdVvMaskLayerViewLarge) {
                    NovelAdVvMaskLayerViewLarge mask = (NovelAdVvMaskLayerViewLarge) layerView;
                    mask.resetVoice();
                }
            }
        }

    }

    /**
     * Uses the same style rule as the end card: the small view when dataSource is disabled or the
     * layout is compact, otherwise small only with config.smallStyle. A null dataSource gives the
     * large view. A null container returns before any view is built and leaves layerView
     * unchanged.
     */
    public final void refreshLayer() {
        if (container == null) {
            return;
        }

        boolean show = false;
        if (dataSource != null) {
            if (!dataSource.enabled || NovelUtils.isCompactLayout()) {
                show = true;
            } else {
                AdConfig config = dataSource.config;
                show = config != null && config.smallStyle;
            }
        }
        // Removing the previous view keeps a single mask view in the container.
        container.removeAllViews();
        View v;
        if (show) {
            v = new NovelAdVvMaskLayerViewSmall(context, null);
        } else {
            v = new NovelAdVvMaskLayerViewLarge(context, null);
        }
        layerView = v;
        container.addView(layerView);
    }

    public final void bindPlayerData() {
        // Without media info it returns before showing the container or calling
        // dataSource.onClick.
        if (getPlayer() == null || getPlayer().getVideoSeries() == null
                || getPlayer().getVideoSeries().getMediaInfo() == null) {
            return;
        }

        MediaInfoWrapper info = getPlayer().getVideoSeries().getMediaInfo();

        // Only the large view receives the player, ad info, listeners and download task.
        if (layerView != null && layerView instanceof NovelAdVvMaskLayerViewLarge) {
            final NovelAdVvMaskLayerViewLarge mask = (NovelAdVvMaskLayerViewLarge) layerView;
            mask.setVideoPlayer(getPlayer());
            mask.setAdInfo(info);
            // 绑定卡券回调数据源
            mask.setListeners(dataSource, eventCallback);
            mask.bindData(getHandlerEvent());
        }

        // The container is shown for either view type, after any large-view binding.
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
        // Runs on every bind, so once for each start event and once for each set-data event.
        if (dataSource != null) {
            dataSource.onClick();
        }
    }

    /**
     * Same lookup as the end frame layer: the series extra when it is a DownloadTask, otherwise
     * null.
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

    /**
     * Pushes the current series extra to the large view. It does nothing for the small view or
     * when no view exists yet.
     */
    public final void refreshHandlerEvent() {
        if (layerView != null && layerView instanceof NovelAdVvMaskLayerViewLarge) {
            NovelAdVvMaskLayerViewLarge mask = (NovelAdVvMaskLayerViewLarge) layerView;
            mask.setHandlerEvent(getHandlerEvent());
        }
    }
}
