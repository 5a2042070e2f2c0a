/*
 * Feeds the catalog ListView one TextView per chapter of catalog, in either order. Every position
 * goes through getChapterIndex, so getItem, getItemId and the highlight all use the catalog's own
 * index whatever the order. The setters only store values. setCatalog and setAscending also
 * refresh the list, while currentChapter and the colours take effect at the next getView.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.reader.core.book.catalog.ChapterCatalog;

/**
 * The catalog panel's rows: the catalog's chapters in ascending or descending order, one title a
 * row, the chapter being read in the highlight colour and paid chapters marked. A row's position
 * gives its chapter's index (getChapterIndex).
 */
public class ChapterListAdapter extends BaseAdapter {
    public final Context context;
    public ChapterCatalog catalog;
    public boolean ascending = true;
    public int currentChapter;
    public int itemSelector;
    public int titleColor;
    public int subtitleColor;
    public int dividerColor;
    /**
     * The default highlight is the same orange the panels use for picked entries.
     */
    public int highlightColor = 0xFFFF824A;
    public int normalColor;

    public ChapterListAdapter(Context context) {
        this.context = context;
    }

    public void setCatalog(ChapterCatalog catalog) {
        this.catalog = catalog;
        notifyDataSetChanged();
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
        notifyDataSetChanged();
    }

    public void setCurrentChapter(int chapter) {
        currentChapter = chapter;
    }

    public void setItemSelector(int selector) {
        itemSelector = selector;
    }

    public void setTitleColor(int color) {
        titleColor = color;
    }

    public void setSubtitleColor(int color) {
        subtitleColor = color;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setHighlightColor(int color) {
        highlightColor = color;
    }

    public void setNormalColor(int color) {
        normalColor = color;
    }

    @Override
    public int getCount() {
        // With no catalog the list is empty.
        return catalog == null ? 0 : catalog.chapters.size();
    }

    /** The chapter a row shows: the row's position, or counted from the end in descending order. */
    public int getChapterIndex(int position) {
        // For example, with 10 chapters in descending order, position 0 gives index 9 and position
        // 9 gives index 0.
        return ascending ? position : getCount() - 1 - position;
    }

    @Override
    public ChapterCatalog.ChapterItem getItem(int position) {
        return catalog.getItem(getChapterIndex(position));
    }

    @Override
    public long getItemId(int position) {
        // Ids are catalog indexes, so they stay the same when the order flips.
        return getChapterIndex(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when it is a TextView. All of its styling is set again below,
        // because it may have shown another chapter.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Converts 14 dp to pixels.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // 0 means no selector has been set, which leaves the row's background as it is.
        if (itemSelector != 0) {
            row.setBackgroundResource(itemSelector);
        }
        ChapterCatalog.ChapterItem item = getItem(position);
        // A chapter counts as paid only when its free field equals "0"; any other value, null
        // included, shows the plain title.
        boolean paid = "0".equals(item.free);
        row.setText(paid ? item.title + "  付费" : item.title);
        row.setTextColor(getChapterIndex(position) == currentChapter ? highlightColor : titleColor);
        return row;
    }
}
