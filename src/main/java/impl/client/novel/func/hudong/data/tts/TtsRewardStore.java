/*
 * Static concurrent map from gid to reward info. get creates and keeps an empty TtsRewardInfo on
 * the first request, so later calls return that same object.
 */
package impl.client.novel.func.hudong.data.tts;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import core.client.reader.ui.tts.model.TtsRewardInfo;

/** The books' listening rewards, by gid; a book without one gets an empty reward. */
public final class TtsRewardStore {
    public static final Map<Long, TtsRewardInfo> STORE = new ConcurrentHashMap<>();

    private TtsRewardStore() {
    }

    public static TtsRewardInfo get(long gid) {
        TtsRewardInfo info = STORE.get(gid);
        if (info == null) {
            info = new TtsRewardInfo();
            STORE.put(gid, info);
        }
        return info;
    }
}
