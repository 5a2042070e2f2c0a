/*
 * A BdDialog that replaces the per-button listener, so each button gets a
 * DialogButtonClickListener bound to its panel and item instead of the position-based
 * DialogItemClickListener.
 */
package com.baidu.android.ext.widget.dialog;

import android.view.View;

import ui.dialog.DialogButtonClickListener;

/** The SDK's alert dialog: a {@link BdDialog} whose buttons close it after their own listener ran. */
public class BdAlertDialog extends BdDialog {

    @Override
    public View.OnClickListener buttonListener(ButtonPanel panel, int position, ButtonItem item) {
        return new DialogButtonClickListener(panel, item);
    }
}
