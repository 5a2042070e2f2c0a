/*
 * Adapts night-mode callbacks to the generic name-and-data listener, boxing the boolean mode as
 * the event's data. It keeps no state besides the listener it forwards to.
 */
package novel.core.lib.common.event;

import app.nightmode.listener.NightModeListener;

/** Hands the app's night-mode changes to a CommonEventListener as the event "night_mode_changed". */
public class CommonEventAdapter implements NightModeListener {
    public final CommonEventListener listener;

    public CommonEventAdapter(CommonEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNightModeChanged(boolean night) {
        listener.onEvent("night_mode_changed", night);
    }
}
