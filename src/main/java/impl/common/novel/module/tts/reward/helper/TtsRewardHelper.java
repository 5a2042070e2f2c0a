/*
 * A single static lookup with no state of its own.
 */
package impl.common.novel.module.tts.reward.helper;

import core.client.reader.ui.tts.model.TtsRewardInfo;
import impl.client.novel.func.hudong.data.tts.TtsRewardStore;
import novel.util.NovelUtils;

/**
 * The listening reward a reward video grants: the reward of the book listened to, as
 * TtsRewardStore holds it (the one the host's CHECK_CAN_PLAY_LEGAL_TTS offers). One for the app: the
 * callers hand the app's context or the book.
 */
public final class TtsRewardHelper {

    private TtsRewardHelper() {
    }

    /**
     * Looks up TtsRewardStore by NovelUtils.getCurrentBookId(), so the result follows the book
     * that is current at call time.
     */
    public static TtsRewardInfo getRewardInfo(Object key) {
        return TtsRewardStore.get(NovelUtils.getCurrentBookId());
    }
}
