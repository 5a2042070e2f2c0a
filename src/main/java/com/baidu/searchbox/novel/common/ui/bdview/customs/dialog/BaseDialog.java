/*
 * Lets subclasses open a Dialog in a chosen theme resource; it adds nothing beyond that
 * constructor.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.dialog;

import android.app.Dialog;
import android.content.Context;

/** Base of the SDK's own dialogs: a dialog in the given theme, its content set by the subclass. */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
