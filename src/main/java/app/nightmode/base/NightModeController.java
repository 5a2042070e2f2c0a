/*
 * Contract for reading and setting night mode and for adding and removing change listeners keyed
 * by a source object.
 */
package app.nightmode.base;

import app.nightmode.listener.NightModeListener;

public interface NightModeController {

    boolean isNightMode();

    void setNightMode(boolean pNight, boolean pNotify);

    void addListener(Object pSource, NightModeListener pListener);

    void removeListener(Object pSource);

}
