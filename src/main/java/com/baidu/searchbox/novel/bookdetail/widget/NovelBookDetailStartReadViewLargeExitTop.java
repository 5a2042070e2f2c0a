/*
 * Makes the large start-reading button of the bar that stays on screen. Its label and fill match
 * NovelBookDetailStartReadViewLarge, but taps go to a StartReadExitTopClickListener instead. bind
 * queues a BindRunnable through AdEventBus.runOnUiThread, and the runnable installs that listener
 * with itself, so owner and book travel together.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;

import com.example.novelaarmerge.R;

import app.common.model.BookDetail;
import novel.bookdetail.click.StartReadExitTopClickListener;
import pay.widget.purchase.AdEventBus;

/** The large "start reading" button of the bar that stays once the book-detail page's head scrolled away. */
public class NovelBookDetailStartReadViewLargeExitTop extends NovelBookDetailButtonView {

    /** Binds the button to its book on the main thread: a tap hands the book to the page's callback. */
    public static class BindRunnable implements Runnable {
        public final NovelBookDetailStartReadViewLargeExitTop owner;
        public final BookDetail item;

        public BindRunnable(NovelBookDetailStartReadViewLargeExitTop owner, BookDetail item) {
            this.owner = owner;
            this.item = item;
        }

        @Override
        public void run() {
            // A different listener class from the head button's, so the two taps can be handled
            // apart.
            owner.setOnClickListener(new StartReadExitTopClickListener(this));
        }
    }

    public NovelBookDetailStartReadViewLargeExitTop(Context context) {
        // Same label, size and colour as the head's start-reading button.
        super(context, R.string.novel_book_detail_start_read, true, 0xFF3C76FF);
    }

    public void bind(BookDetail book) {
        AdEventBus.runOnUiThread(new BindRunnable(this, book));
    }
}
