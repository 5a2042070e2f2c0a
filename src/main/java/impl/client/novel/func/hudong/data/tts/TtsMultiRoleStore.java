/*
 * Static concurrent map from gid to multi-role info. get returns null for a gid with no entry and
 * never creates one.
 */
package impl.client.novel.func.hudong.data.tts;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import core.client.reader.ui.tts.model.TtsMultiRolesInfo;

/** The books' multi-role listening offers, by gid; nothing in the build adds any. */
public final class TtsMultiRoleStore {
    public static final Map<Long, TtsMultiRolesInfo> STORE = new ConcurrentHashMap<>();

    private TtsMultiRoleStore() {
    }

    public static TtsMultiRolesInfo get(long gid) {
        return STORE.get(gid);
    }
}
