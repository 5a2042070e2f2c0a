/*
 * Shows an indeterminate ProgressBar as the whole content of a material dialog without an action
 * bar.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.dialog;

import android.content.Context;
import android.widget.ProgressBar;

/** A spinning loading mark in a small dialog without a title, which a tap outside does not close. */
public class BdLoadingDialog extends BaseDialog {

    public BdLoadingDialog(Context context) {
        super(context, android.R.style.Theme_Material_Dialog_NoActionBar);
        setContentView(new ProgressBar(context));
        // Only outside touches are blocked; the dialog stays cancelable, so Back still closes it.
        setCanceledOnTouchOutside(false);
    }
}
