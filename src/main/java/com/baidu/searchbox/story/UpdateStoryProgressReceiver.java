/*
 * One broadcast in, at most one shelf update out. The book id gates everything, and the chapter
 * and position are cleaned first. Only when BookshelfDataManager reports a changed row is a
 * BookShelfEvent posted, so the shelf reloads.
 */
package com.baidu.searchbox.story;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.novel.bookshelf.BookshelfDataManager;
import novel.util.NovelUtils;
import pay.widget.purchase.AdEventBus;
import reader.sdk.core.discovery.novel.tab.BookShelfEvent;

/**
 * Saves where a book was read (the reader's saveReadProgress broadcast) into its shelf row: the
 * chapter, the position ("rps:chapter_offset"), the progress and the time it was read; the shelf
 * then shows it first.
 */
public class UpdateStoryProgressReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        long gid = NovelUtils.parseLong(intent.getStringExtra("book_info_id"));
        // An id that parses to zero or below ends here without touching the shelf.
        if (gid <= 0) {
            return;
        }
        String chapter = intent.getStringExtra("book_info_current_chapter");
        String position = intent.getStringExtra("book_info_read_position");
        if (position != null && position.startsWith("rps:-")) {
            // no chapter read yet: the saved position stays
            position = null;
        }
        // -1 when the extra is absent.
        float progress = intent.getFloatExtra("book_info_read_progress", -1f);
        // An empty or missing chapter is passed as null, just like a dropped position.
        if (BookshelfDataManager.getInstance().updateReadProgress(gid, TextUtils.isEmpty(chapter) ? null : chapter,
                position, progress, System.currentTimeMillis())) {
            AdEventBus.post(new BookShelfEvent());
        }
    }
}
