/*
 * Filters guide events for listening: six guide ids mark the player paused and return false, and
 * any other id, null included, returns true.
 */
package novel.tts.control;

import app.reader.player.PlayerManager;

public abstract class GuideTtsFilter {

    /**
     * Letter count written by VoiceMessageHandler from toast messages.
     */
    public static int letterCount;

    public static boolean handleGuideId(String guideId) {

        boolean isProcessEvent = true;
        if ("guide_tts_id_pay".equals(guideId) ||
                "guide_tts_id_multi_end".equals(guideId) ||
                "guide_tts_id_off_shelf".equals(guideId) ||
                "guide_tts_id_jili_video".equals(guideId) ||
                "guide_tts_id_mobile_network".equals(guideId) ||
                "guide_tts_id_network_disconnect".equals(guideId)) {
            isProcessEvent = false;
            PlayerManager.getPlayer().playState = PlayerManager.PlayState.PAUSE_PLAYING;
        }
        return isProcessEvent;
    }

}
