/*
 * Makes the large start-reading button. bind queues a BindRunnable through
 * AdEventBus.runOnUiThread, and once it runs, a StartReadClickListener holding that runnable
 * reaches both the button and its book. Binding again replaces the listener.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;

import com.example.novelaarmerge.R;

import app.common.model.BookDetail;
import novel.bookdetail.click.StartReadClickListener;
import pay.widget.purchase.AdEventBus;

/** The book-detail page's large "start reading" button. */
public class NovelBookDetailStartReadViewLarge extends NovelBookDetailButtonView {

    /** Binds the button to its book on the main thread: a tap hands the book to the page's callback. */
    public static class BindRunnable implements Runnable {
        public final NovelBookDetailStartReadViewLarge owner;
        public final BookDetail item;

        public BindRunnable(NovelBookDetailStartReadViewLarge owner, BookDetail item) {
            this.owner = owner;
            this.item = item;
        }

        @Override
        public void run() {
            // The runnable itself goes to the listener, pairing owner and item.
            owner.setOnClickListener(new StartReadClickListener(this));
        }
    }

    public NovelBookDetailStartReadViewLarge(Context context) {
        // Large size with an opaque fill, and the same label resource as the exit-top variant.
        super(context, R.string.novel_book_detail_start_read, true, 0xFF3C76FF);
    }

    public void bind(BookDetail book) {
        AdEventBus.runOnUiThread(new BindRunnable(this, book));
    }
}
