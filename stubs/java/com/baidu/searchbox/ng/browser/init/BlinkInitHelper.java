package com.baidu.searchbox.ng.browser.init;

import android.content.Context;

/**
 * Stand-in for the web kernel's start-up helper (outside code that cannot be had here; the callers
 * use its short member names as well as its long ones). The system web view needs no start-up:
 * a() or getInstance() gives the one helper, b() or initBlink() starts nothing, f() tells that the
 * kernel is ready.
 */
public final class BlinkInitHelper {

    private static final BlinkInitHelper INSTANCE = new BlinkInitHelper();

    private BlinkInitHelper() {
    }

    public static BlinkInitHelper a(Context context) {
        return INSTANCE;
    }

    public static BlinkInitHelper getInstance(Context context) {
        return a(context);
    }

    public void b() {
    }

    public void initBlink() {
        b();
    }

    public boolean f() {
        return true;
    }
}
