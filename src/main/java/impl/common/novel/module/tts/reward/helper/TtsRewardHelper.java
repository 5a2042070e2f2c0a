package impl.common.novel.module.tts.reward.helper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import core.client.reader.ui.tts.model.TtsRewardInfo;

/** The listening rewards offered, by the book (or player) they are offered for; a reward video's end grants the one found. */
public final class TtsRewardHelper {
    public static final Map<String, TtsRewardInfo> REWARDS = new ConcurrentHashMap<>();

    private TtsRewardHelper() {
    }

    /** The listening reward offered for the key; null when none is. */
    public static TtsRewardInfo getRewardInfo(Object key) {
        return key == null ? null : REWARDS.get(String.valueOf(key));
    }
}
