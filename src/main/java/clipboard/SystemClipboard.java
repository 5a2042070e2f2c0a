/*
 * Clipboard backed by android.content.ClipboardManager. setText stores plain text as the primary
 * clip, and getText2 returns the text of that clip's first item.
 */
package clipboard;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;

/**
 * 剪贴板对象
 * 
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SystemClipboard extends Clipboard {

    public static ClipboardManager manager;

    @SuppressLint("ServiceCast")
    public SystemClipboard() {
        manager = (ClipboardManager) appContext.getSystemService("clipboard");
    }
    public static ClipData clip;
    @Override
    public CharSequence getText2() {
        CharSequence mText = "";
        // If reading the clip throws, the clip last stored in the static field is used instead; a
        // missing or empty clip yields an empty string.
        try {
            clip = manager.getPrimaryClip();
        } catch (Exception e) {
        }
        if (clip != null && clip.getItemCount() > 0) {
            ClipData.Item item = clip.getItemAt(0);
            mText = item.getText();
        }
        return mText;
    }

    @Override
    public void setText(CharSequence text) {
            clip = ClipData.newPlainText("text/plain", text);
            manager.setPrimaryClip(clip);
        }
}
