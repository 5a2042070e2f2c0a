/*
 * Shared flags that follow the reader's lifecycle; onStop clears both started and resumed.
 */
package impl.client.novel.func.tts.manager.ui.guide;

/** The listening guide over the reader: shown while the reader is started; nothing in the build draws it. */
public class TtsGuideManager {
    public boolean started;
    public boolean resumed;

        private static final TtsGuideManager INSTANCE = new TtsGuideManager();

        public static TtsGuideManager getInstance() {
            return INSTANCE;
        }

    public void onStart() {
        started = true;
    }

    /**
     * Does not check started, so resumed can be true while started is still false.
     */
    public void onResume() {
        resumed = true;
    }

    public void onStop() {
        started = false;
        resumed = false;
    }
}
