/*
 * Builds cache keys by joining a root name and the key's hash code with "@", using "defaultHost"
 * when the root is null or empty.
 */
package app.cache;

import android.text.TextUtils;

import app.util.text.StringUtils;
import app.config2.ConfigStore;

public abstract class CacheKeys {

    public static final boolean debugEnabled = ConfigStore.debugEnabled;

    /**
     * For example, root "img" and a key whose hashCode is 42 give "img@42". A null key returns the
     * root alone.
     */
    public static String buildKey(String root, Object key){
        if(TextUtils.isEmpty(root)){
            root = "defaultHost";
        }
        if(key == null){
            return root;
        }
        return StringUtils.newBuilder(root).append("@").append(String.valueOf(key.hashCode())).toString();
    }
}
