/*
 * An ImageView with only the context constructor, for building in code.
 */
package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.widget.ImageView;

/** The SDK's image view. */
public class NovelImageView extends ImageView {
    public NovelImageView(Context context) {
        super(context);
    }
}
