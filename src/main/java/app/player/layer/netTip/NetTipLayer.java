/*
 * Shows a network tip over the video and reacts to connectivity changes on the player's behalf.
 * System events feed onConnectChanged, which compares the new network type with the last one
 * stored in netState. It toasts a data-usage warning when moving onto mobile data that is not
 * free, and restarts playback when moving onto Wi-Fi. A control event opens the tip view inside a
 * single FrameLayout container. Player events, a PLAYING status, a click on the tip or a switch to
 * Wi-Fi hide that container again. tipView is built lazily and dropped on release, while
 * activeView points at whichever view is shown.
 */
package app.player.layer.netTip;

import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;

import lib.media.ui.widget.toast.compat.ToastCompat;

import com.example.novelaarmerge.R;

import app.core.video.bus.EventDispatcher;
import app.core.video.extend.tip.NetTipManager;
import app.core.video.extend.tip.event.TipShowEvent;
import novel.core.lib.player.layer.EventNames;
import app.core.video.player.event.LayerEventListener;
import app.core.video.player.layer.NetTipView;
import app.core.video.player.layer.SimpleLayer;
import app.core.video.player.stat.EventSender;
import app.core.video.player.utils.NetworkUtils;
import lib.media.video.kernel.network.NetworkState;
import kernel.media.player.session.state.PlaybackState;
import lib.media.video.series.data.model.bean.PlayInfo;

public class NetTipLayer extends SimpleLayer {
    public NetTipView activeView;
    public FrameLayout container;
    public NetworkState netState = NetworkState.NET_DOWN;
    public NetTipView tipView;

    public NetTipLayer() {
        super();
        // The container is the layer's only content view and starts GONE (8); it becomes VISIBLE
        // (0) only when a tip is shown.
        FrameLayout frameLayout = new FrameLayout(this.context);
        this.container = frameLayout;
        frameLayout.setVisibility(8);
    }

    public EventSender getEventSender() {
        // Can be null; every report in this class checks for that before calling.
        return getPlayer().getEventSender();
    }

    public final void onConnectChanged(LayerEventListener layerEventListener) {
        NetworkState netType;
        // Every other system action is ignored, and netState is then left unchanged.
        if ("system_event_connect_changed".equals(layerEventListener.action)) {
            NetworkInfo info = NetworkUtils.getActiveNetworkInfo();
            // No active network counts as down; an info type of 1 maps to Wi-Fi and any other type
            // to mobile.
            if (info == null) {
                netType = NetworkState.NET_DOWN;
            } else if (1 == info.getType()) {
                netType = NetworkState.NET_WIFI;
            } else {
                netType = NetworkState.NET_MOBILE;
            }
            // The warning fires only on a transition into mobile, so a second mobile event does
            // not repeat it, and only when data is not free. Because netState starts as NET_DOWN,
            // the first mobile event after creation counts as a transition.
            if (netType == NetworkState.NET_MOBILE && !NetworkUtils.isDataFree() && this.netState != NetworkState.NET_MOBILE) {
                if (getPlayer().isDataTipEnabled()) {
                    int duration = getPlayer().getDuration();
                    // Needs a positive duration and an active player; otherwise both the toast and
                    // its report with code 3 are skipped.
                    if (duration > 0 && getPlayer().isActive()) {
                        showDataRemindMessage(this.context.getString(R.string.video_net_tip_rest_size));
                        if (getEventSender() != null) {
                            getEventSender().report("toast_show", 3);
                        }
                    }
                }
            }
            NetworkState wifiState = NetworkState.NET_WIFI;
            // Switching onto Wi-Fi from any other state hides the tip, even when the player is
            // inactive or complete.
            if (netType == wifiState && this.netState != wifiState) {
                this.container.setVisibility(8);
                if (getPlayer().isActive() && !getPlayer().isComplete()) {
                    // Playback restarts in one of three ways: resume when paused, start when the
                    // position is still 0, and play otherwise. The Wi-Fi toast and the report with
                    // code 2 happen only in this branch.
                    if (getPlayer().isPause()) {
                        getPlayer().resume();
                    } else if (getPlayer().getPosition() == 0) {
                        getPlayer().start();
                    } else {
                        getPlayer().play();
                    }
                    ToastCompat.fromRes(getAppContext(), R.string.player_message_network_wifi).show();
                    if (getEventSender() != null) {
                        getEventSender().report("toast_show", 2);
                    }
                }
            }
            // Stored last so both checks above compare against the previous state. For example,
            // NET_MOBILE then NET_WIFI runs the Wi-Fi branch once, and a second NET_WIFI event
            // does nothing.
            this.netState = netType;
        }
    }

    public final void showDataRemindMessage(String str) {
        // With an empty size only the base network message is shown. Otherwise it gets a comma, a
        // line break, the passed prefix, the size and MB, so size "12" yields the base text +
        // "，\n" + str + "12MB".
        String size = getPlayer().getVideoSize();
        StringBuilder sb = new StringBuilder(getAppContext().getString(R.string.player_message_network_3g));
        if (!size.isEmpty()) {
            sb.append("，\n");
            sb.append(str);
            sb.append(size);
            sb.append("MB");
        }
        ToastCompat.fromText(getAppContext(), sb).show();
    }

    @Override
    public void onSystemEvent(LayerEventListener layerEventListener) {
        onConnectChanged(layerEventListener);
    }

    @Override
    public void onLayerEvent(LayerEventListener layerEventListener) {
        // Relayouts only a view that is currently set; full and half screen switches are the only
        // actions handled.
        if (this.activeView != null && ("layer_event_switch_full".equals(layerEventListener.action) || "layer_event_switch_half".equals(layerEventListener.action))) {
            this.activeView.updateLayout();
        }
    }

    @Override
    public void onControlEvent(LayerEventListener layerEventListener) {
        // Nothing happens when the player asks to skip the net tip or has no PlayInfo.
        if ("control_event_show_tip".equals(layerEventListener.action) && !getPlayer().shouldSkipNetTip()) {
            PlayInfo playInfo = getPlayer().getPlayInfo();
            if (playInfo != null) {
                if (this.tipView == null) {
                    this.tipView = new NetTipView(this.context, this);
                }
                NetTipView netTipView = this.tipView;
                this.activeView = netTipView;
                if (netTipView == null) {
                    this.container.removeAllViews();
                    this.container.setVisibility(8);
                    return;
                }
                // The child is swapped only when the view is not already the container's first
                // child, so repeated show events reuse it without adding it again.
                if (this.container.getChildAt(0) != this.activeView.rootView) {
                    this.container.removeAllViews();
                    this.container.addView(this.activeView.rootView);
                }
                this.activeView.rootView.setVisibility(0);
                this.activeView.bind(playInfo);
                this.container.setVisibility(0);
                // Marks the tip as showing and registers this layer as the tip layer on the shared
                // layer container, then sends the hide-cache-loading layer event.
                getPlayer().getLayerContainer().setTipShowing(true);
                getPlayer().getLayerContainer().setTipLayer(this);
                sendEvent(EventNames.lookup("layer_event_hide_cache_loading"));
                // The report with code 0 and the TipShowEvent broadcast both depend on an event
                // sender being present.
                if (getEventSender() != null) {
                    getEventSender().report("toast_show", 0);
                    EventDispatcher.Companion.getDefault().post(new TipShowEvent("NetTipLayer"));
                }
            }
        }
    }

    @Override
    public void onPlayerStatusChanged(PlaybackState playbackState, PlaybackState playbackState2) {
        // Only the first state argument is checked; any change whose first state is PLAYING hides
        // the tip.
        if (playbackState == PlaybackState.PLAYING) {
            this.container.setVisibility(8);
        }
    }

    @Override
    public void onPlayerEvent(LayerEventListener layerEventListener) {
        String str = layerEventListener.action;
        if (str.equals("player_event_on_info")) {
            // For info events, index 1 of params must hold an Integer. Codes 904 and 956 hide the
            // tip, and other info codes leave it as it is.
            int intValue = ((Integer) layerEventListener.params.get(1)).intValue();
            if (intValue == 904 || intValue == 956) {
                this.container.setVisibility(8);
            }
        } else if (str.equals("player_event_on_complete")) {
            this.container.setVisibility(8);
        }
    }

    @Override
    public View getContentView() {
        return this.container;
    }

    public void onTipClicked() {
        // Notifies other layers first, then hides the tip, records the click with NetTipManager
        // and reports a click with code 0.
        sendEvent(EventNames.lookup("layer_event_click_net_tip"));
        this.container.setVisibility(8);
        NetTipManager.getInstance().markTipClicked();
        if (getEventSender() != null) {
            getEventSender().report("toast_clk", 0);
        }
    }

    @Override
    public void onLayerRelease() {
        super.onLayerRelease();
        // Dropping both references makes the next show event build a new NetTipView.
        this.tipView = null;
        this.activeView = null;
    }

    @Override
    public int[] getSubscribeEvent() {
        return new int[]{2, 4, 1, 3};
    }
}
