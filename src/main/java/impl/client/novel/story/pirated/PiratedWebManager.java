/*
 * Shared page state: onPageLoaded sets it to loaded, or back to none on failure; reset and
 * handleExit return it to none, and handleExit also keeps the address that was left.
 */
package impl.client.novel.story.pirated;

import java.lang.ref.WeakReference;
import impl.client.novel.jsbridge.api.NovelJsInterface;

/**
 * The pirated-site page of the reader: its JS interface, its state and how the reader left it;
 * NovelCoreReaderManagerCallbackImpl sets them.
 */
public class PiratedWebManager {
    /**
     * Weak, so that this holder does not keep the interface and its web view alive.
     */
    public WeakReference<NovelJsInterface> jsInterfaceRef;
    /** 0 none, 1 loading, 2 loaded. */
    public int state;
    public String exitUrl;

        private static final PiratedWebManager INSTANCE = new PiratedWebManager();

        public static PiratedWebManager getInstance() {
            return INSTANCE;
        }

    public void onPageLoaded(boolean failed, NovelJsInterface jsInterface, String cid) {
        // Failure maps to 0, not to a code of its own, so a failed load looks the same as no page.
        state = failed ? 0 : 2;
    }

    public void reset() {
        state = 0;
    }

    /** The reader left the page at the address; directly or through its dialog. */
    public void handleExit(boolean directly, String currentUrl) {
        // Stored whether the exit was direct or went through the dialog.
        exitUrl = currentUrl;
        state = 0;
    }
}
