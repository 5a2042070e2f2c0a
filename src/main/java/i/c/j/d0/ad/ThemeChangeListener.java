/*
 * Relays night-mode change events to one InnerAdView, reading the current mode from AppRuntime
 * rather than from the event.
 */
package i.c.j.d0.ad;

import app.runtime.AppRuntime;
import novel.core.lib.common.listener.TypedListener;
import impl.client.novel.story.NightModeChangedEvent;

public class ThemeChangeListener implements TypedListener {
    public final InnerAdView function;

    public ThemeChangeListener(InnerAdView innerAdView) {
        this.function = innerAdView;
    }

    @Override
    public void onEvent(Object obj) {
        // The cast throws ClassCastException if an event of another type is delivered.
        NightModeChangedEvent event = (NightModeChangedEvent) obj;
        boolean nightMode = AppRuntime.isNightMode();
        this.function.onThemeChanged(nightMode);
    }
}
