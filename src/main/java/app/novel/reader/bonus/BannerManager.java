/*
 * Process-wide singleton holding the banner state. Both writers are synchronized on it, while
 * readers take the public fields directly.
 */
package app.novel.reader.bonus;

import android.text.TextUtils;

/**
 * The reader's top banner, as the bookfree answer sets it: its text and the command it opens. The
 * reader's view shows what is held here.
 */
public final class BannerManager {
    private static final BannerManager INSTANCE = new BannerManager();

    public int type;
    public boolean visible;
    public String text = "";
    public String command = "";

    public static BannerManager getInstance() {
        return INSTANCE;
    }

    /** Shows a banner with this text and command; false, and nothing shown, when the text is empty. */
    public synchronized boolean showBanner(String doc, String cmd) {
        if (TextUtils.isEmpty(doc)) {
            return false;
        }
        text = doc;
        // A null command is stored as empty, so neither writer ever leaves command null.
        command = cmd == null ? "" : cmd;
        visible = true;
        return true;
    }

    /**
     * Sets type, visibility and text without the empty-text check; a null text becomes empty.
     */
    public synchronized void updateBanner(int type, boolean visible, String text) {
        this.type = type;
        this.visible = visible;
        this.text = text == null ? "" : text;
        // Hiding the banner also clears its command.
        if (!visible) {
            command = "";
        }
    }
}
