/*
 * Reacts to reward outcomes reported through RewardCallback by updating the owning TtsPanel and
 * the shared reader player, choosing a branch by action type alone. Action types other than 1 to 5
 * do nothing, and each handled branch returns early, so at most one path runs.
 */
package reader.tts.speed;

import shared.common.lib.reader.reward.RewardCallback;

import novel.reader.core.tts.TtsManager;
import novel.reader.core.tts.player.ReaderPlayerHolder;

public class RewardStateListener implements RewardCallback {
    public final TtsPanel owner;

    public RewardStateListener(TtsPanel owner, SpeedRefreshTask refreshTask) {
        this.owner = owner;
    }

    @Override
    public void onRewardResult(int actionType, int result) {
        if (actionType == 2) {
            TtsPanel.onRewardRefreshed(owner);
            ReaderPlayerHolder.getPlayer().refreshPlayer();
            return;
        }

        if (actionType == 1) {
            // The stored remaining reward time is a long, read with a default of 600 when absent,
            // and is narrowed to int before it is handed to TtsManager.
            int rewardTime = (int) TtsManager.getInstance()
                    .context
                    .getSharedPreferences("NOVEL_SP_READER", 0)
                    .getLong("key_tts_multi_reward_total_left_time", 600);

            TtsManager.getInstance().setRewardTime(false, rewardTime);

            TtsPanel.setRewardPlaying(owner, true);
            // The displayed value is read back from TtsManager rather than reused from rewardTime,
            // so the panel shows what the manager now holds.
            int timeLeft = TtsManager.getInstance().getRewardLeftTime(false);
            owner.showRewardTime(timeLeft, 103);
            owner.refreshUi();
            ReaderPlayerHolder.getPlayer().refreshPlayer();
            return;
        }

        if (actionType == 3) {
            TtsPanel.setRewardPlaying(owner, false);
            if (owner.checkBox != null) {
                owner.checkBox.setChecked(false);
            }
            ReaderPlayerHolder.getPlayer().refreshPlayer();
            return;
        }

        if (actionType == 4 || actionType == 5) {
            TtsPanel.setRewardPlaying(owner, false);
            owner.refreshUi();
        }
    }
}
