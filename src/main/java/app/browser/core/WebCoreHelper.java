package app.browser.core;

import android.content.Context;

import com.baidu.searchbox.ng.browser.init.BlinkInitHelper;

/**
 * Static entry points that reach the engine's init helper through its single-letter members.
 */
public abstract class WebCoreHelper {

    public static void shutdown(Context context){
        BlinkInitHelper.a(context).b();
    }

    /** Starts the kernel; the system web view under the stand-in needs no start-up of its own. */
    public static void init(Context context) {
        BlinkInitHelper.a(context);
    }

    public static boolean isReady(Context context){
        return BlinkInitHelper.a(context).f();
    }


}
