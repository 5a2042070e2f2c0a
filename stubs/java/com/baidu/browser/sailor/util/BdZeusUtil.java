package com.baidu.browser.sailor.util;

/**
 * Stand-in for the web kernel's engine check (outside code that cannot be had here): its own engine
 * (Zeus) is never loaded; pages run in the system web view.
 */
public final class BdZeusUtil {

    private BdZeusUtil() {
    }

    public static boolean isWebkitLoaded() {
        return false;
    }
}
