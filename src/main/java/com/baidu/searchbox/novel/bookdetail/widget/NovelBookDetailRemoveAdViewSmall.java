/*
 * Makes the small remove-ad button. bind hands a BindRunnable to AdEventBus.runOnUiThread, and the
 * runnable sets a RemoveAdClickListener carrying itself, which gives the listener both the button
 * and the book. Each bind replaces the earlier listener.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;

import com.example.novelaarmerge.R;

import app.common.model.BookDetail;
import novel.bookdetail.click.RemoveAdClickListener;
import pay.widget.purchase.AdEventBus;

/** The book-detail page's small "read without ads" button. */
public class NovelBookDetailRemoveAdViewSmall extends NovelBookDetailButtonView {

    /** Binds the button to its book on the main thread: a tap hands the book to the page's callback. */
    public static class BindRunnable implements Runnable {
        public final NovelBookDetailRemoveAdViewSmall owner;
        public final BookDetail item;

        public BindRunnable(NovelBookDetailRemoveAdViewSmall owner, BookDetail item) {
            this.owner = owner;
            this.item = item;
        }

        @Override
        public void run() {
            // The listener receives the runnable, not just the book, so it sees owner and item
            // together.
            owner.setOnClickListener(new RemoveAdClickListener(this));
        }
    }

    public NovelBookDetailRemoveAdViewSmall(Context context) {
        // Small size (13 sp text, 28 dp minimum height in the base class) with an opaque fill
        // colour.
        super(context, R.string.novel_book_detail_remove_ad, false, 0xFF4CAF50);
    }

    public void bind(BookDetail book) {
        AdEventBus.runOnUiThread(new BindRunnable(this, book));
    }
}
