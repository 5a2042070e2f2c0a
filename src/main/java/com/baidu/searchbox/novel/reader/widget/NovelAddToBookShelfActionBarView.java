/*
 * Adds no behavior: it is built exactly like its parent and keeps that class's book and
 * click-listener handling.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;

/** The reader action bar's add-to-shelf button for a book; nothing in the build gives it a look. */
public class NovelAddToBookShelfActionBarView extends NovelAddToBookShelfView {

    public NovelAddToBookShelfActionBarView(Context context) {
        super(context);
    }
}
