/*
 * Records listening statistics through the shared ad event bus. One instance also counts starts in
 * memory alongside each reported event.
 */
package novel.tts.engine.report;

import pay.widget.purchase.AdEventBus;

/** Listening's statistics: a start, and a voice setting picked (to the SDK's statistics log). */
public class VoiceReportManager {
    private static final VoiceReportManager INSTANCE = new VoiceReportManager();
    public int starts;

    public static VoiceReportManager getInstance() {
        return INSTANCE;
    }

    public void reportStart() {
        // The count goes up before the event is sent, and it lives only in this process.
        starts++;
        AdEventBus.trackEvent("753", "show", "tts_start");
    }

    public void report() {
        AdEventBus.trackEvent("753", "click", "tts_setting");
    }
}
