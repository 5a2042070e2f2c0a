package org.geometerplus.fbreader.fbreader;

import android.content.Context;
import android.content.SharedPreferences;

import lib.base.novel.app.AppHolder;

/**
 * Stand-in for the reading engine's read-aloud settings, kept in the "voice_play" store: the voice
 * (speaker index), the speed, the pitch and other values by name, whether the stop timer is on and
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
}
