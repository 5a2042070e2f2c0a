/*
 * A static concurrent map from string keys to rewards. getMultiRewardInfo turns any key into its
 * string first, so the number 42 and the text "42" find the same entry; a null key gives null.
 */
package impl.common.novel.module.tts.reward.helper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import core.common.novel.business.tts.reward.model.TtsMultiRewardInfo;

/** The multi-role listening rewards offered, by the book (or player) they are offered for. */
public final class TtsMultiRewardHelper {
    public static final Map<String, TtsMultiRewardInfo> REWARDS = new ConcurrentHashMap<>();

    private TtsMultiRewardHelper() {
    }

    /** The multi-role listening reward offered for the key; null when none is. */
    public static TtsMultiRewardInfo getMultiRewardInfo(Object key) {
        return key == null ? null : REWARDS.get(String.valueOf(key));
    }
}
