package clipboard;

import app.reader.chapter.NovelServiceLocator;
import novel.prefs.NovelPrefs;

/**
 * The read-aloud settings, kept with the reader's: the speaker picked ("speaker"), the speed
 * ("speed"), the pitch and other values by name, whether the offline voice is used ("offline") and
 * whether the timer is on.
 */
public final class VoicePlaySettings {
    public static volatile boolean timerSwitch;

    private VoicePlaySettings() {
    }

    public static int getInt(String key, int fallback) {
        return NovelPrefs.get(NovelServiceLocator.SETTINGS).prefs.getInt(key, fallback);
    }

    public static int getSpeakerIndex() {
        return getInt("speaker", 0);
    }

    public static int getSpeed() {
        return getInt("speed", 5);
    }

    public static boolean isOffline() {
        return NovelPrefs.get(NovelServiceLocator.SETTINGS).prefs.getBoolean("offline", false);
    }
}
