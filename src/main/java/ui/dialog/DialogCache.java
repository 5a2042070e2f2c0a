/*
 * Stores and removes dialog builders under string keys in the shared BdDialog.Builder.builders
 * map. Each access locks on that map, so a thread that launches a dialog and a thread that looks
 * it up see a consistent table.
 */
package ui.dialog;

import android.text.TextUtils;

import com.baidu.android.ext.widget.dialog.BdDialog;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DialogCache {
    public DialogCache(DefaultConstructorMarker marker) {
    }

    public final BdDialog.Builder removeDialog(String key) {
        BdDialog.Builder remove;
        // A null or empty key is never looked up and yields null.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        HashMap<String, BdDialog.Builder> hashMap = BdDialog.Builder.builders;
        synchronized (hashMap) {
            remove = hashMap.remove(key);
        }
        return remove;
    }

    public final void putDialog(String key, BdDialog.Builder builder) {
        if (TextUtils.isEmpty(key) || builder == null) {
            return;
        }
        HashMap<String, BdDialog.Builder> hashMap = BdDialog.Builder.builders;
        synchronized (hashMap) {
            // An existing entry with the same key is replaced.
            hashMap.put(key, builder);
        }
    }
}
