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

    public static boolean isReady(Context context){
        return BlinkInitHelper.a(context).f();
    }


}
