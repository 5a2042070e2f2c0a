/*
 * Makes the large add-to-shelf button. The base class styles it, and bind posts a BindRunnable
 * through AdEventBus.runOnUiThread. The runnable installs an AddToShelfClickListener that holds
 * it, so the listener can reach both the button and its book.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;

import com.example.novelaarmerge.R;

import app.common.model.BookDetail;
import novel.bookdetail.click.AddToShelfClickListener;
import pay.widget.purchase.AdEventBus;

/** The book-detail page's large "add to shelf" button. */
public class NovelBookDetailAddToShelfViewLarge extends NovelBookDetailButtonView {

    /** Binds the button to its book on the main thread: a tap hands the book to the page's callback. */
    public static class BindRunnable implements Runnable {
        public final NovelBookDetailAddToShelfViewLarge owner;
        public final BookDetail item;

        public BindRunnable(NovelBookDetailAddToShelfViewLarge owner, BookDetail item) {
            this.owner = owner;
            this.item = item;
        }

        @Override
        public void run() {
            // The listener receives the whole runnable, so owner and item travel together; a later
            // bind replaces this listener.
            owner.setOnClickListener(new AddToShelfClickListener(this));
        }
    }

    public NovelBookDetailAddToShelfViewLarge(Context context) {
        // Large size (17 sp text, 44 dp minimum height in the base class) with an opaque fill
        // colour.
        super(context, R.string.novel_book_detail_add_to_shelf, true, 0xFFF5A623);
    }

    public void bind(BookDetail book) {
        AdEventBus.runOnUiThread(new BindRunnable(this, book));
    }
}
