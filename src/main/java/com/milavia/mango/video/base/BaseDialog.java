/*
 * Every subclass gets a title-less window, because the feature is requested in the shared
 * constructor.
 */
package com.milavia.mango.video.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Base of the app's own dialogs: a plain dialog without a title, its content and window set by
 * the subclass.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // Window features must be requested before any content is set, so this runs here, ahead of
        // any subclass setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
