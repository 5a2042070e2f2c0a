/*
 * Creates the clipboard that suits the platform level: SystemClipboard on Honeycomb (API 11) and
 * later, LegacyClipboard before it.
 */
package clipboard;

import android.content.Context;
import android.os.Build;

/**
 * 剪贴板对象
 *
 */
public abstract class Clipboard {
    /**
     * Set by create; both subclass constructors read it, so create must run before either is
     * constructed directly.
     */
    public static Context appContext;
    /**
     * 创建剪切板
     *
     * @param content 上下文
     * @return 剪切板
     */
    public static Clipboard create(Context content) {
        appContext = content.getApplicationContext();

        boolean support = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
        if (support) {
            return new SystemClipboard();
        }
       return new LegacyClipboard();
    }

    public abstract CharSequence getText2();
    public abstract void setText(CharSequence text);
}
