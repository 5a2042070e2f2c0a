/*
 * An empty frame that holds the book it is given and forwards a click listener to itself.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.widget.FrameLayout;
import android.view.View;
import app.reader.chapter.ReadProgress;

/** The reader menu's add-to-shelf button for a book; nothing in the build gives it a look. */
public class NovelAddToBookShelfView extends FrameLayout {
    public NovelAddToBookShelfView(Context context) {
        super(context);
    }

    /**
     * Only stored here; nothing in this class reads it.
     */
    public ReadProgress book;

    public void setBook(ReadProgress book) {
        this.book = book;
    }

    /**
     * Same as setOnClickListener, so a later call replaces the earlier listener.
     */
    public void setClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
