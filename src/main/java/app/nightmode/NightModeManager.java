/*
 * Keeps the night mode flag in SkinPrefs and tells registered listeners when it is set. lastMode
 * remembers the last value set (-1 before any call, 0 for day, 1 for night), so listeners hear
 * only about the first call or a real change. Listeners are keyed by their source object's hash
 * code.
 */
package app.nightmode;

import android.util.SparseArray;

import app.nightmode.base.NightModeController;
import app.nightmode.listener.NightModeListener;
import app.skin.prefs.SkinPrefs;

public class NightModeManager implements NightModeController {

    /**
     * Stays -1 until the first setNightMode call, then is always 0 or 1.
     */
    public  int lastMode = -1;
    /**
     * Created lazily by addListener and null until then, which is why both removal and
     * notification check for null.
     */
    public  SparseArray<NightModeListener>listeners;

    @Override
    public boolean isNightMode() {
        return SkinPrefs.getInstance().getBoolean("PREFS_NIGHT_MODE", false);
    }

    @Override
    public void setNightMode(boolean isNight, boolean notify) {
        // The flag is written and lastMode updated even when notify is false, so a silent call
        // hides the next notifying call with the same value. For example, with lastMode 0,
        // setNightMode(true, false) makes it 1, and a following setNightMode(true, true) notifies
        // no one.
        SkinPrefs.getInstance().putBoolean("PREFS_NIGHT_MODE", isNight);
        int lastmode= lastMode ;
        // listeners are told only on the first call or when the mode really changes
        if (notify && (lastmode == -1 || (lastmode == 0 && isNight) || (lastmode == 1 && !isNight))) {
            SparseArray<NightModeListener> listeners = this.listeners;
            if (listeners != null) {
                int size=listeners.size();
                for (int i=0;i<size;i++){
                    int key = this.listeners.keyAt(i);
                    NightModeListener listener = this.listeners.get(key);
                    if (listener != null) {
                        listener.onNightModeChanged(isNight);
                    }
                }
            }
        }
        this.lastMode = isNight ? 1 : 0;
    }

    @Override
    public void removeListener(Object source) {
        if (this.listeners==null)return;
        // Removal uses the same hash key as addListener, so any object with an equal hashCode
        // removes that listener.
        int hashCode=source.hashCode();
        listeners.remove(hashCode);
    }

    @Override
    public void addListener(Object source, NightModeListener listener){
        if (this.listeners==null)listeners=new SparseArray<>();
        int hashCode=source.hashCode();
        // A second add with a source of equal hash code replaces the earlier listener.
        this.listeners.put(hashCode,listener);
    }

}
