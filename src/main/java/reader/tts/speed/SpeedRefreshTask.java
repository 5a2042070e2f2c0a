/*
 * When run, stops TTS playback and unbinds TtsManager using the runtime class of TtsPanel's static
 * instance.
 */
package reader.tts.speed;

import novel.reader.core.tts.TtsManager;

public class SpeedRefreshTask implements Runnable {

    public SpeedRefreshTask(TtsPanel panel) {
    }

    @Override
    public void run() {
        TtsManager.getInstance().stop();
        TtsManager.getInstance().unbind(TtsPanel.instance.getClass());
    }
}
