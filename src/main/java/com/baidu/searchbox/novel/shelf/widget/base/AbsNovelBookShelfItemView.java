/*
 * Inflates the given layout into itself and looks up the name, info and check box views, which
 * that layout must provide. refresh draws only ShelfBook items and ignores anything else that is
 * bound. The check box shows only while the adapter's selection is enabled and is checked when the
 * select state is 1. While attached, the view is subscribed to BookShelfEvent on the event bus,
 * and the edit animation fades the check box.
 */
package com.baidu.searchbox.novel.shelf.widget.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.common.model.BookDetail;
import app.novel.core.data.model.ShelfBook;
import app.shelf.item.ShelfItemClickListener;
import app.ui.shelf.EditAnimatable;
import pay.widget.purchase.AdEventBus;
import reader.sdk.core.discovery.novel.tab.BookShelfEvent;

/**
 * A book of the shelf in the grid's or the list's item layout: cover, name, and the chapter being
 * read (its author before the first reading); in edit mode a check box shows whether it is picked.
 * While on screen it shows its book again on each shelf event.
 */
public class AbsNovelBookShelfItemView extends NovelBaseShelfItemView implements EditAnimatable {
    public final TextView nameView;
    public final TextView infoView;
    public final CheckBox checkBox;

    public AbsNovelBookShelfItemView(Context context, int layoutId) {
        super(context);
        // attachToRoot true puts the layout's views directly under this frame.
        LayoutInflater.from(context).inflate(layoutId, this, true);
        nameView = (TextView) findViewById(R.id.novel_shelf_item_name);
        infoView = (TextView) findViewById(R.id.novel_shelf_item_info);
        checkBox = (CheckBox) findViewById(R.id.novel_shelf_item_check);
    }

    @Override
    public void refresh() {
        if (!(item instanceof ShelfBook)) {
            return;
        }
        ShelfBook shelfBook = (ShelfBook) item;
        BookDetail book = shelfBook.book;
        nameView.setText(book.novelName);
        // When there is no current chapter (null or empty), the author is shown instead.
        infoView.setText(TextUtils.isEmpty(book.currentChapter) ? book.author : book.currentChapter);
        checkBox.setVisibility(adapter != null && adapter.selectionEnabled ? VISIBLE : GONE);
        // Any select state other than 1 shows as unchecked.
        checkBox.setChecked(shelfBook.getSelectState() == 1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on each attach and removed on detach, so views that are off screen receive no
        // events.
        AdEventBus.register(this, BookShelfEvent.class, new ShelfItemClickListener(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistered before super, the reverse of the registration after super on attach.
        AdEventBus.unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onAnimProgress(float progress) {
        // progress is used directly as alpha: 0 hides the check box and 1 shows it fully.
        checkBox.setAlpha(progress);
    }
}
