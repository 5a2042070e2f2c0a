/*
 * Runnable that writes one text into both the bottom container and the bottom text view of a
 * BottomHolder, using the holder's default text when the given text is null or empty.
 */
package app.novel.reader.bonus;

import android.text.TextUtils;

import app.util.text.StringUtils;
import app.novel.NovelLog;

public class BottomTextSetter implements Runnable {
    public final String text;
    public final BottomHolder holder;

    public BottomTextSetter(BottomHolder holder, String text) {
        this.holder = holder;
        this.text = text;
    }

    @Override  // java.lang.Runnable
    public void run() {
        // Returns without writing when either target view is missing, so this call never updates
        // one view and not the other.
        if (this.holder.bottomContainer == null) {
            return;
        }

        if (this.holder.bottomTextView == null) {
            return;
        }

        NovelLog.debug("NovelNewActUtils", StringUtils.newBuilder("setBottomText, bottonStr =  ").append(text).append(",  defaultStr = ").append(this.holder.defaultText).toString());

        this.holder.bottomContainer.setText(TextUtils.isEmpty(text) ? holder.defaultText : text);
        this.holder.bottomTextView.setText(TextUtils.isEmpty(text) ? holder.defaultText : text);
    }
}
