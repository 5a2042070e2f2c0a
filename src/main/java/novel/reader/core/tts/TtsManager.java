package novel.reader.core.tts;

import android.app.Activity;

/** Listening in the reader: whether it plays, the reader it plays in and its guides; [tts] plays. */
public class TtsManager {
    public boolean playing;
    public boolean active;
    public boolean exiting;
    public boolean readerVisible;
    public Activity activity;
    public String guideId;
    public String guideMessage;

        private static final TtsManager INSTANCE = new TtsManager();

        public static TtsManager getInstance() {
            return INSTANCE;
        }

    public boolean isTtsPlaying() {
        return playing;
    }

    public boolean isTtsActive() {
        return active;
    }

    public void onReaderPause(Activity activity) {
        readerVisible = false;
    }

    public void onReaderStop() {
        readerVisible = false;
        activity = null;
    }

    public void prepareMenu() {
        active = true;
    }

    /** Shows the guide with its id and message. */
    public void showGuide(String id, String message) {
        guideId = id;
        guideMessage = message;
    }

    /** Ends the multi-role trial listening. */
    public void stopTrial() {
        playing = false;
    }
}
