/*
 * On success, stores the result's string form in the NOVEL_SP_AD preferences under
 * key_hypertext_word_list. A null result or a failure leaves the stored list as it was.
 */
package impl.client.novel.func.hudong;

import app.core.net.AdLoadCallback;
import novel.prefs.NovelPrefs;

/** Takes the answer to a HypertextWordRequest: the word list (with its version) is kept for the book. */
public class HypertextWordCallback implements AdLoadCallback {
    public final HypertextWordManager manager;
    public final String storedList;

    public HypertextWordCallback(HypertextWordManager manager, String storedList) {
        this.manager = manager;
        this.storedList = storedList;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            // apply writes asynchronously and replaces the previous list whole.
            NovelPrefs.get("NOVEL_SP_AD").prefs.edit().putString("key_hypertext_word_list", result.toString()).apply();
        }
    }

    @Override
    public void onFail() {
    }
}
