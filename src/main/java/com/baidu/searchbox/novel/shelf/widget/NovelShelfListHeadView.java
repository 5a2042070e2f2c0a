/*
 * Inflates a head layout made of a top spacer and a content area with the last-read text. setBooks
 * writes that text from the first book, or a none string when the list is empty. updateTopOffset
 * sizes the spacer to maxAnchorTop plus the offset. anchorView and maxAnchorTop are public fields
 * set from outside, so the spacer height is right only after maxAnchorTop has been set.
 */
package com.baidu.searchbox.novel.shelf.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.List;

import app.novel.core.data.model.ShelfBook;

/**
 * The head of the shelf's list, above its books: the book read last. Above it a spacer reaches the
 * anchor view's top on screen (HeadHeightTask) and grows by as much as the content is pulled down
 * (HeadTopOffsetTask).
 */
public class NovelShelfListHeadView extends LinearLayout {
    public View anchorView;
    /**
     * Base spacer height in pixels; it is 0 until set, and then the spacer equals the offset
     * alone.
     */
    public int maxAnchorTop;
    public final View topSpaceView;
    public final LinearLayout contentLayout;
    public final TextView lastReadView;

    public NovelShelfListHeadView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.novel_shelf_list_head, this);
        topSpaceView = findViewById(R.id.novel_shelf_head_top_space);
        contentLayout = (LinearLayout) findViewById(R.id.novel_shelf_head_content);
        lastReadView = (TextView) findViewById(R.id.novel_shelf_head_last_read);
    }

    /** Shows the first of the shelf's books, which are in reading order, newest first, or that none has been read. */
    public void setBooks(List<ShelfBook> books) {
        // Only the first book's name is used; books must not be null.
        lastReadView.setText(books.isEmpty() ? getContext().getString(R.string.novel_shelf_head_none)
                : getContext().getString(R.string.novel_shelf_head_last_read, books.get(0).book.novelName));
    }

    /** The content is pulled down by offset: the spacer reaches as much further. */
    public void updateTopOffset(int offset) {
        ViewGroup.LayoutParams params = topSpaceView.getLayoutParams();
        // Example: maxAnchorTop 200 and offset 30 give a 230-pixel spacer, and offset 0 brings it
        // back to 200.
        params.height = maxAnchorTop + offset;
        // Setting the params back is what requests a new layout with the new height.
        topSpaceView.setLayoutParams(params);
    }
}
