/*
 * Callback that receives the new night mode value when NightModeManager reports a change.
 */
package app.nightmode.listener;

public interface NightModeListener {

    void onNightModeChanged(boolean pNight);

}
