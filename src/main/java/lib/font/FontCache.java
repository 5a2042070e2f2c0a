/*
 * All callers share one map guarded by the class lock, so each path is loaded at most once per
 * process.
 */
package lib.font;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.util.HashMap;

/**
 * Typefaces loaded once per path: a file path if that file exists, else an asset path; a font
 * that cannot be loaded gives the default typeface.
 */
public final class FontCache {
    /**
     * Never cleared or bounded, and reading the map directly bypasses the lock.
     */
    public static final HashMap<String, Typeface> cache = new HashMap<>();

    public static synchronized Typeface getTypeface(Context context, String path) {
        Typeface typeface = cache.get(path);
        if (typeface == null) {
            try {
                // A path that exists on disk takes precedence over an asset with the same name.
                typeface = new File(path).exists() ? Typeface.createFromFile(path)
                        : Typeface.createFromAsset(context.getAssets(), path);
            } catch (RuntimeException e) {
                // Failures, including the NullPointerException that new File throws for a null
                // path, are cached as DEFAULT, so a bad path is not retried.
                typeface = Typeface.DEFAULT;
            }
            cache.put(path, typeface);
        }
        return typeface;
    }
}
