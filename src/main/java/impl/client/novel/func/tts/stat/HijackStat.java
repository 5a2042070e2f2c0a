/*
 * Static map keyed by chapter id; a cid counts as shown once any entry exists for it.
 */
package impl.client.novel.func.tts.stat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** When each pirated-site chapter's catalog notice was first reported, by cid. */
public final class HijackStat {
    public static Map<String, Long> sShownMap = new ConcurrentHashMap<>();

    private HijackStat() {
    }

    public static boolean isShown(String cid) {
        // A null cid answers false, since ConcurrentHashMap's containsKey would throw on a null
        // key.
        return cid != null && sShownMap.containsKey(cid);
    }
}
