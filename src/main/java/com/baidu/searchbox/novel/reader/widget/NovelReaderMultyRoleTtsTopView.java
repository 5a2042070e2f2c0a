/*
 * A bare FrameLayout with only the code constructor, so it can be built in code but not inflated
 * from a layout.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** The animation at the reader's top while multi-role listening plays; nothing in the build gives it views. */
public class NovelReaderMultyRoleTtsTopView extends FrameLayout {
    public NovelReaderMultyRoleTtsTopView(Context context) {
        super(context);
    }
}
