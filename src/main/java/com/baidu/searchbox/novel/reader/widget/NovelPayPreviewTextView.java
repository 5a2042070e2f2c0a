/*
 * A plain TextView that stores a book id and its info for callers and sets its text size when
 * asked.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import impl.common.novel.framework.book.format.model.info.BookIdInfo;

/** The opening text of a paid chapter on its pay preview, in the reader's text size, for its book. */
public class NovelPayPreviewTextView extends TextView {
    /**
     * Both fields are set only through bindBook and are not read in this class.
     */
    public String bookId;
    public BookIdInfo bookIdInfo;

    public NovelPayPreviewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * unit is a TypedValue unit; for example COMPLEX_UNIT_SP with 18 gives 18sp text.
     */
    public void applyTextSize(int unit, float size) {
        setTextSize(unit, size);
    }

    public void bindBook(String bookId, BookIdInfo info) {
        this.bookId = bookId;
        this.bookIdInfo = info;
    }
}
