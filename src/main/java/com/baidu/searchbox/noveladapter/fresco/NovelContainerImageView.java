/*
 * Subclasses Fresco's SimpleDraweeView without adding behaviour and passes XML attributes straight
 * through, so layouts can inflate it.
 */
package com.baidu.searchbox.noveladapter.fresco;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/** The SDK's picture view: a Fresco drawee, so a picture is shown from its address (setImageURI). */
public class NovelContainerImageView extends SimpleDraweeView {

    public NovelContainerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
