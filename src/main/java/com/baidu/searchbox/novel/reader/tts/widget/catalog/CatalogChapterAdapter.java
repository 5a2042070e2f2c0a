/*
 * Binds a list of chapter items to rows of the playback catalog, each row showing a shortened
 * title, a tag text and a playing indicator on the selected chapter. getView inflates a row or
 * reuses one, keeping its child views in a ViewHolder tag. It then maps the row position to a
 * chapter index, reversed when ascending is false, and bindView fills the row from that chapter.
 * The chapters, selectedIndex and flags are set through plain setters that do not refresh the
 * list, so the caller follows them with notifyDataSetChanged, as CatalogView does.
 */
package com.baidu.searchbox.novel.reader.tts.widget.catalog;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import core.common.novel.feature.tts.player.PurchaseHelper;
import core.common.novel.feature.tts.player.catalog.listener.ChapterClickListener;
import infra.content.data.value.ContentItem;
import app.runtime.AppRuntime;
import app.browser.sailor.adapter.ResourceUtils;

import java.util.List;

public class CatalogChapterAdapter extends BaseAdapter {
    /**
     * Receives row clicks with the chapter index; while null, taps on rows do nothing.
     */
    public ChapterClickListener chapterClickListener;
    public List<ContentItem> chapters;
    public Context context;
    public LayoutInflater inflater;
    /**
     * A chapter index in list order, not a row number, because bindView compares it with the
     * already mapped index.
     */
    public int selectedIndex = 0;
    /**
     * When false, row 0 shows the last chapter; getItem and getView apply the same reversal.
     */
    public boolean ascending = true;
    /**
     * When true, every readable chapter shows the tag, overriding the visibility chosen by the
     * showTag check.
     */
    public boolean showFreeTag = false;
    /**
     * When true, readable chapters whose free field equals "1" show the tag.
     */
    public boolean showTag = false;

    /**
     * Holds a row's three child views so bindView can skip findViewById; getView attaches it to
     * the row with setTag.
     */
    public static class ViewHolder {
        public TextView freeView;
        public TextView titleView;
        public CatalogItemLottieView voiceView;

        public ViewHolder() {
        }
    }

    public CatalogChapterAdapter(Context context) {
        this.context = context;
        // "layout_inflater" is the key behind Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    /**
     * position is the chapter index already mapped by getView, so it indexes chapters directly.
     * The view must carry the ViewHolder tag set in getView.
     */
    public final void bindView(int position, View view) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        ContentItem contentItem = this.chapters.get(position);
        String title = contentItem.name;
        // A null or empty name shows as empty text; a 25-character name keeps at most its first 19
        // characters, trimmed, plus three dots.
        if (TextUtils.isEmpty(title)) {
            title = "";
        } else if (title.length() > 19) {
            // Long titles are cut to 19 characters
            title = title.substring(0, 19).trim() + "...";
        }
        viewHolder.titleView.setText(title);
        Resources resources = this.context.getResources();
        int offShelfColor = ResourceUtils.getColor(R.color.GC5);
        int normalColor = ResourceUtils.getColor(R.color.GC1);
        int highlightColor = ResourceUtils.getColor(R.color.NC1);
        int canRead = contentItem.canRead;
        // canRead values 2 and 3 take the offShelfColor branch, with a fixed label always visible;
        // any other value uses the normal colours and the tag rules below.
        if (canRead != 2 && canRead != 3) {
            viewHolder.titleView.setTextColor(normalColor);
            viewHolder.freeView.setTextColor(highlightColor);
            // Visibility 0 is VISIBLE and 8 is GONE.
            if (this.showTag && "1".equals(contentItem.free)) {
                viewHolder.freeView.setVisibility(0);
            } else {
                viewHolder.freeView.setVisibility(8);
            }
            // The tag is made visible whatever the check above chose, and the free flag only picks
            // between the free and limited-free texts.
            if (this.showFreeTag) {
                viewHolder.freeView.setVisibility(0);
                if ("1".equals(contentItem.free)) {
                    viewHolder.freeView.setText(this.context.getString(R.string.novel_chapter_free));
                } else {
                    viewHolder.freeView.setText(this.context.getString(R.string.novel_chapter_limit_free));
                }
            }
        } else {
            viewHolder.titleView.setTextColor(offShelfColor);
            viewHolder.freeView.setTextColor(offShelfColor);
            viewHolder.freeView.setText("\u5df2\u4e0b\u67b6");
            viewHolder.freeView.setVisibility(0);
        }
        // The listener is replaced on each bind, so a recycled row reports the chapter it shows
        // now, not the one it was first built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                ChapterClickListener listener = CatalogChapterAdapter.this.chapterClickListener;
                if (listener != null) {
                    listener.onChapterClick(clickedView, position);
                }
            }
        });
        // This overrides the title colour set above: the selected row is highlighted even when off
        // shelf, and other rows fall back to the off-shelf or normal colour.
        int titleColor;
        if (position == this.selectedIndex) {
            viewHolder.voiceView.setVisibility(0);
            // The indicator animates only while PurchaseHelper reports playing; otherwise it is
            // hidden and stopped. Night mode is passed as 1 and day as 0.
            if (PurchaseHelper.getInstance().isPlaying()) {
                viewHolder.voiceView.startPlaying(AppRuntime.isNightMode() ? 1 : 0);
            } else {
                viewHolder.voiceView.setVisibility(8);
                CatalogItemLottieView catalogItemLottieView = viewHolder.voiceView;
                catalogItemLottieView.stopPlaying(AppRuntime.isNightMode() ? 1 : 0);
            }
            titleColor = highlightColor;
        } else {
            // A recycled row may still carry the indicator from an earlier selected chapter, so
            // every other row hides and stops it.
            viewHolder.voiceView.setVisibility(8);
            CatalogItemLottieView catalogItemLottieView2 = viewHolder.voiceView;
            catalogItemLottieView2.stopPlaying(AppRuntime.isNightMode() ? 1 : 0);
            if (canRead == 2 || canRead == 3) {
                titleColor = offShelfColor;
            } else {
                titleColor = normalColor;
            }
        }
        viewHolder.titleView.setTextColor(titleColor);
        view.setBackground(resources.getDrawable(R.drawable.novel_tts_chapter_list_item_selector));
    }

    /**
     * Returns 0 until setChapters supplies a list.
     */
    public int getCount() {
        List<ContentItem> list = this.chapters;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * Uses the same reversal as getView: with 10 chapters in descending order, position 0 gives
     * chapters[9] and position 9 gives chapters[0]. Returns null before setChapters.
     */
    public Object getItem(int position) {
        if (this.chapters == null) {
            return null;
        }
        return this.chapters.get(!this.ascending ? (this.chapters.size() - position) - 1 : position);
    }

    /**
     * The id is the row position, not the chapter index.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        View itemView;
        if (view == null) {
            itemView = this.inflater.inflate(R.layout.novel_tts_chapter_list_item, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.titleView = (TextView) itemView.findViewById(R.id.chapter_name);
            viewHolder.freeView = (TextView) itemView.findViewById(R.id.chapter_free);
            viewHolder.voiceView = (CatalogItemLottieView) itemView.findViewById(R.id.image_voice_anim);
            itemView.setTag(viewHolder);
        } else {
            itemView = view;
        }
        // With 10 chapters in descending order, row 2 binds chapter index 10 - 2 - 1 = 7.
        bindView(!this.ascending ? (this.chapters.size() - position) - 1 : position, itemView);
        return itemView;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public void setChapterClickListener(ChapterClickListener chapterClickListener) {
        this.chapterClickListener = chapterClickListener;
    }

    /**
     * Stores the given list itself, so later changes to it appear after the next
     * notifyDataSetChanged.
     */
    public void setChapters(List<ContentItem> list) {
        this.chapters = list;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setShowFreeTag(boolean showFreeTag) {
        this.showFreeTag = showFreeTag;
    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }
}
