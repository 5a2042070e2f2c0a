package org.geometerplus.zlibrary.core.library;

import org.geometerplus.zlibrary.core.options.ZLStringOption;

/**
 * Stand-in for the reading engine's library root (org.geometerplus.zlibrary.core.library.ZLibrary):
 * the one library instance, set when the engine's Android library is made, and its screen
 * orientation option.
 */
public abstract class ZLibrary {
    private static ZLibrary instance;

    /**
     * Not kept between runs, unlike FBReader's stored orientation option.
     */
    public final ZLStringOption orientationOption = new ZLStringOption("portrait");

    protected ZLibrary() {
        instance = this;
    }

    public static ZLibrary Instance() {
        return instance;
    }

    public ZLStringOption getOrientationOption() {
        return orientationOption;
    }
}
