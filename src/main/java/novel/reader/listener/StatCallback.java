package novel.reader.listener;

import app.reader.core.chapter.voice.VoiceEvent;

/**
 * Receives voice playback events forwarded by ReaderStatUtils.dispatchVoiceEvent.
 */
public interface StatCallback {
    /**
     * Report voice play events from VoiceEventHub
     * @param event The voice event type
     * @param args Optional arguments
     */
    void report(VoiceEvent event, String... args);
}
