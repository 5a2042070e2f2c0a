/*
 * Base class whose hooks all default to no-ops, so subclasses override only the stages and event
 * kinds they need. initLayer runs the three view-building hooks in a fixed order. The content view
 * defaults to getView, which is null here, so show and the size getters do nothing or return 0
 * until a subclass supplies a view. Calls that need the player or the host layer check it for null
 * first.
 */
package app.player.layer.netTip;

import android.content.Context;
import android.view.View;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import java.util.HashMap;

import app.core.common.target.Target;
import app.core.video.player.layer.AbstractLayer;
import app.player.layer.wrap.EventWrapper;

/**
 * A layer of the SDK's ad video players (mask, countdown, end frame, ...): a view over the video
 * that hears the player's events, wrapped, of the kinds it names (1 system, 2 control, 3 layer,
 * 4 player). A player takes it through NovelBaseVideoPlayer.addLayer, which gives it the player,
 * builds its view (initLayer) and carries it on a layer of its own (hostLayer).
 */
public abstract class BaseAdView {
    public Context context;
    public NovelBaseVideoPlayer player;
    public AbstractLayer hostLayer;
    /**
     * Free-form values set through putExtra and putString; this class only writes them.
     */
    public final HashMap<String, Object> extras = new HashMap<>();

    public BaseAdView() {
    }

    public BaseAdView(Context context) {
        this.context = context;
    }

    /** Builds the layer's view (inflateLayout, initView, then createView); the player is known by then. */
    public void initLayer() {
        // A later hook may rely on the earlier ones having run. Calling initLayer again runs all
        // three again.
        inflateLayout();
        initView();
        createView();
    }

    public void createView() {
    }

    public void inflateLayout() {
    }

    public void initView() {
    }

    public View getView() {
        return null;
    }

    public View getContentView() {
        return getView();
    }

    /** The screen the layer is on. */
    public Context getScreen() {
        return context;
    }

    public Context getWindowContext() {
        return context;
    }

    public int[] getEventTypes() {
        // A base layer asks for no event kinds.
        return new int[0];
    }

    public void onPlayerEvent(EventWrapper event) {
    }

    public void onControlEvent(EventWrapper event) {
    }

    public void onSystemEvent(EventWrapper event) {
    }

    /** A layer event. */
    public void onEvent(EventWrapper event) {
    }

    public NovelBaseVideoPlayer getPlayer() {
        return player;
    }

    public Context getContext() {
        return context;
    }

    public Context getAppContext() {
        // Requires context to be set; the no-argument constructor leaves it null.
        return context.getApplicationContext();
    }

    /** Tells the player's other layers. */
    public void sendEvent(EventWrapper event) {
        // Without a host layer the event is dropped. Only the wrapped event goes on, not the
        // wrapper.
        if (hostLayer != null && event != null) {
            hostLayer.sendEvent(event.event);
        }
    }

    public void show() {
        // Only makes the view visible; nothing in this class hides it again.
        View view = getContentView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void onAttach() {
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public void putString(String key, String value) {
        extras.put(key, value);
    }

    public void setMuted(boolean muted) {
        if (player != null) {
            player.setMuted(muted);
        }
    }

    public int getWidth() {
        View view = getContentView();
        // 0 while there is no view, and also before the view has been laid out.
        return view == null ? 0 : view.getWidth();
    }

    public int getHeight() {
        View view = getContentView();
        return view == null ? 0 : view.getHeight();
    }

    /** Hands the layer's picture to an image target; these layers draw no picture of their own. */
    public boolean attachTarget(Target target, float scale) {
        // false tells the caller that nothing was attached.
        return false;
    }
}
