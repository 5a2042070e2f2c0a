package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.widget.FrameLayout;
import android.view.View;

/**
 * The reader's "more" menu (bookmarks and more), shown at the view it is attached to; [paged-
 * reader] gives it its views.
 */
public class BookmarkMenuView extends FrameLayout {
    public BookmarkMenuView(Context context) {
        super(context);
    }

    public View attachView;
    public boolean showing;

    public void setAttachView(View view) {
        attachView = view;
    }

    public void show() {
        showing = true;
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        showing = false;
        setVisibility(GONE);
    }
}
