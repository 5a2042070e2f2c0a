package com.baidu.browser.sailor;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the web kernel's entry point (outside code that cannot be had here). The kernel asks
 * for activity results only for the file chooser of its own engine, which the system web view
 * replaces; a result handed to it is kept as the last one.
 */
public final class BdSailor {

    private static final BdSailor INSTANCE = new BdSailor();

    public int lastRequestCode = -1;
    public int lastResultCode;
    public Intent lastResult;

    public static BdSailor getInstance() {
        return INSTANCE;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        lastRequestCode = requestCode;
        lastResultCode = resultCode;
        lastResult = data;
    }
}
