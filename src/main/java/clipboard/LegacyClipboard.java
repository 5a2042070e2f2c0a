/*
 * Clipboard for platforms before Honeycomb, backed by android.text.ClipboardManager; setText
 * writes through it, while getText2 always returns an empty string.
 */
package clipboard;

import android.text.ClipboardManager;

/**
 * 剪贴板对象
 * Android API < Build.VERSION_CODES.HONEYCOMB
 *
 */
public class LegacyClipboard extends Clipboard {

    public static android.text.ClipboardManager manager;

    public LegacyClipboard() {
        // Needs appContext already set by Clipboard.create.
        manager = (android.text.ClipboardManager) appContext.getSystemService("clipboard");
    }

    @Override
    public CharSequence getText2() {
        return "";
    }
    @Override
    public void setText(CharSequence text) {
            manager.setText(text);
    }
}
