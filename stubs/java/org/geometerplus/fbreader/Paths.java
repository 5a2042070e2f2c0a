package org.geometerplus.fbreader;

import java.io.File;

import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.core.options.ZLStringOption;

import platform.reader.engine.ui.android.library.AppLibrary;

/**
 * Stand-in for the reading engine's paths (org.geometerplus.fbreader.Paths): the cache and temp
 * directories under the app's files directory (from the engine's Android library, else the app's).
 */
public abstract class Paths {
    /** Gives a storage directory's path. */
    public interface a_2 {
        String c();
    }

    private static ZLStringOption tempFilesDirectory;

    public static String cacheDirectory() {
        return getFileName(filesDirectory(), "cache");
    }

    public static synchronized ZLStringOption TempFilesDirectoryOption() {
        if (tempFilesDirectory == null) {
            tempFilesDirectory = new ZLStringOption(getFileName(filesDirectory(), "temp"));
        }
        return tempFilesDirectory;
    }

    /** The path of the entry name in the directory dir. */
    public static String getFileName(String dir, String name) {
        return new File(dir, name).getPath();
    }

    private static String filesDirectory() {
        // Before the engine's library is made (no paged reader opened yet), the app's context.
        return (ZLibrary.Instance() instanceof AppLibrary ? ((AppLibrary) ZLibrary.Instance()).context
                : lib.base.novel.app.AppHolder.appContext).getFilesDir().getPath();
    }
}
