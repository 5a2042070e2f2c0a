/*
 * Stores the reward info and the parameter string at construction. Running it updates the shared
 * TTS parameters first and then starts the shared player.
 */
package impl.client.novel.func.callback.action;

import core.client.reader.ui.tts.model.TtsRewardInfo;
import impl.client.novel.func.tts.stat.TtsParamsHolder;
import impl.client.novel.host.tts.TtsPlayer;

/**
 * Listening goes on after the listening-reward dialog opened: the player resumes with the
 * parameters it had.
 */
public class ResumeTtsRunnable implements Runnable {
    public final TtsRewardInfo rewardInfo;
    public final String ttsParams;

    public ResumeTtsRunnable(TtsRewardInfo rewardInfo, String ttsParams) {
        this.rewardInfo = rewardInfo;
        this.ttsParams = ttsParams;
    }

    @Override
    public void run() {
        // The parameters go in before play, so the player starts with them.
        TtsParamsHolder.getInstance().update(ttsParams);
        TtsPlayer.getInstance().play();
    }
}
