package org.geometerplus.fbreader.fbreader;

import android.content.Context;
import android.content.SharedPreferences;

import lib.base.novel.app.AppHolder;

/**
 * Stand-in for the reading engine's read-aloud settings, kept in the "voice_play" store: the voice
 * (speaker index), the speed, the pitch and other values by name (saveSetting keeps them), whether the stop timer is on and
 * whether the offline voices are used.
 */
public final class VoicePlaySettings {
    public static volatile boolean timerSwitch;

    private VoicePlaySettings() {
    }

    private static SharedPreferences prefs() {
        return AppHolder.appContext.getSharedPreferences("voice_play", Context.MODE_PRIVATE);
    }

    public static int getInt(String name, int defaultValue) {
        return prefs().getInt(name, defaultValue);
    }

    public static int getSpeakerIndex() {
        return getInt("speaker", 0);
    }

    public static int getSpeed() {
        return getInt("speed", 5);
    }

    public static boolean isOffline() {
        return prefs().getBoolean("offline", false);
    }

    /** Keeps a setting by name ("speed", "speaker" as numbers, "offline" as true / false); true when kept. */
    public static boolean saveSetting(String name, String value) {
        SharedPreferences.Editor editor = prefs().edit();
        if ("offline".equals(name)) {
            editor.putBoolean(name, Boolean.parseBoolean(value));
        } else {
            try {
                editor.putInt(name, Integer.parseInt(value));
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return editor.commit();
    }

    /** The rate of the speed kept: 0.5 to 2 (1 at speed 5). */
    public static float getRate() {
        return 0.5f + (Math.max(3, Math.min(9, getSpeed())) - 3) * 0.25f;
    }

    /** The speed kept (3 to 9: 0.5x to 2x in steps of 0.25x). */
    public static int getSavedSpeedIndex() {
        return getSpeed();
    }

    /** The speed the reading goes at now (the one kept). */
    public static int getCurrentSpeedIndex() {
        return getSpeed();
    }
}
