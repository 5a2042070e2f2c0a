/*
 * Types a plain image view; its constructor only hands the context and XML attributes on to
 * ImageView.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The SDK's plain image view, for icons its screens set by the theme. */
public class BdBaseImageView extends ImageView {

    public BdBaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
