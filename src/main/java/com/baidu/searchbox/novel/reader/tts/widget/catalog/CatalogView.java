/*
 * Chapter catalog panel for speech playback: a header with a chapter count and a sort toggle above
 * a list backed by CatalogChapterAdapter, with loading, error and empty views. The constructor
 * builds the views. loadChapters then takes the list from PlayerManager and sends a message to the
 * view's handler. The handler switches panes and calls setChapterIndex, which passes the list, the
 * current chapter and the tag flag to the adapter and scrolls to that chapter. This view and the
 * adapter each keep an ascending flag, and the sort toggle flips both.
 */
package com.baidu.searchbox.novel.reader.tts.widget.catalog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.reader.player.PlayerManager;

import com.baidu.searchbox.story.PayDownloadCoreStoryActivity;
import com.example.novelaarmerge.R;

import app.util.text.StringUtils;
import core.common.novel.feature.tts.player.PurchaseHelper;
import core.common.novel.feature.tts.player.StartChapterTask;
import core.common.novel.feature.tts.player.catalog.listener.ChapterClickListener;
import pay.widget.purchase.AdEventBus;
import core.common.novel.feature.tts.player.stats.tracker.PurchaseTracker;
import app.novel.reader.bonus.ClickFilter;
import infra.content.data.value.ContentItem;
import app.runtime.AppRuntime;
import app.browser.sailor.adapter.ResourceUtils;

import java.util.List;

public class CatalogView extends LinearLayout {
    /**
     * Created once, in getChapterContentView, when still null.
     */
    public CatalogChapterAdapter adapter = null;
    /**
     * Mirrors the adapter's flag; setChapterIndex reads it to turn a chapter index into a row.
     */
    public boolean ascending = true;
    /**
     * position is the chapter index passed by bindView. If PurchaseHelper accepts it, speech stops
     * first and a StartChapterTask for that index goes to AdEventBus.runTask. The outer listener
     * and the click report run whether or not the chapter started.
     */
    public final ChapterClickListener chapterClickListener = new ChapterClickListener() {
        @Override
        public void onChapterClick(View view, int position) {
            PurchaseHelper player = PurchaseHelper.getInstance();
            if (player.canStartChapter(position)) {
                player.stopSpeaking();
                AdEventBus.runTask(new StartChapterTask(player, position), "START_SPEECH_CHAPTER_INDEX", 3);
            }
            if (CatalogView.this.itemClickListener != null) {
                CatalogView.this.itemClickListener.onClick(view);
            }
            PurchaseTracker.getInstance().reportChapterClick();
        }
    };
    /**
     * Set by loadChapters; while null, the header counts 0 chapters.
     */
    public List<ContentItem> chapters;
    public ListView chapterList;
    public TextView chapterTitleView;
    public LinearLayout emptyContainer;
    public TextView emptyText;
    public View errorView;
    public ViewGroup listGroup;
    /**
     * Set through the overridden setOnClickListener and called after each chapter tap.
     */
    public View.OnClickListener itemClickListener;
    public View loadingView;
    /**
     * orderTipText labels the toggle while ascending and orderText while descending.
     */
    public String orderText;
    public String orderTipText;

    public ImageView orderIcon;

    public TextView orderLabel;

    public ViewGroup titleContainer;

    @SuppressLint({"", "HandlerLeak"})
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            int count;
            int what = message.what;
            if (what != 0) {
                if (what == 1) {
                    CatalogView.this.loadingView.setVisibility(0);
                    CatalogView.this.errorView.setVisibility(8);
                    CatalogView.this.listGroup.setVisibility(8);
                } else if (what == 2) {
                    CatalogView.this.loadingView.setVisibility(8);
                    CatalogView.this.listGroup.setVisibility(8);
                    CatalogView.this.errorView.setVisibility(0);
                } else {
                    return;
                }
                CatalogView.this.titleContainer.setVisibility(8);
                return;
            }
            CatalogView.this.loadingView.setVisibility(8);
            CatalogView.this.listGroup.setVisibility(0);
            CatalogView.this.titleContainer.setVisibility(0);
            CatalogView.this.errorView.setVisibility(8);
            CatalogView.this.setChapterIndex(true);
            if (CatalogView.this.chapters != null) {
                count = CatalogView.this.chapters.size();
            } else {
                count = 0;
            }
            // With 120 chapters, the count 120 is formatted into the chapter-size string; a null
            // list gives 0.
            CatalogView.this.chapterTitleView.setText(CatalogView.this.getContext().getString(R.string.bdreader_interface_pager_chapter_size, StringUtils.concat(count, "")));
        }
    };

    /**
     * Builds the panel from the inflated layout and installs the adapter. The title stub is
     * inflated before title_container and chapter_title are looked up, so those lookups can reach
     * views from its layout.
     */
    private void getChapterContentView() {
        this.orderText = getResources().getString(R.string.bdreader_interface_pager_tab_order);
        this.orderTipText = getResources().getString(R.string.bdreader_interface_pager_tab_order_tip);
        View inflateChapterView = inflateChapterView(AppRuntime.isNightMode(), this);
        ViewStub viewStub = (ViewStub) inflateChapterView.findViewById(R.id.title_stub);
        if (viewStub != null) {
            viewStub.setLayoutResource(R.layout.novel_detail_title_catalog);
            viewStub.inflate();
        }
        this.titleContainer = (ViewGroup) inflateChapterView.findViewById(R.id.title_container);
        this.chapterTitleView = (TextView) inflateChapterView.findViewById(R.id.chapter_title);
        this.chapterTitleView.setTextColor(ResourceUtils.getColor(R.color.GC4));
        this.orderIcon = (ImageView) inflateChapterView.findViewById(R.id.left_order_img);
        this.orderIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.novel_chapter_sort_n));
        this.orderLabel = (TextView) inflateChapterView.findViewById(R.id.order);
        this.orderLabel.setText(this.ascending ? this.orderTipText : this.orderText);
        this.orderLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until an adapter exists. Going from ascending to descending sets
                // the label to orderText and the icon to novel_chapter_sort_n.
                // setChapterIndex(false) then jumps the list to the top, while switching back
                // scrolls to the current chapter.
                if (CatalogView.this.adapter != null) {
                    CatalogView.this.adapter.setAscending(!CatalogView.this.ascending);
                    CatalogView.this.adapter.notifyDataSetChanged();
                    CatalogView catalogView = CatalogView.this;
                    catalogView.ascending = !catalogView.ascending;
                    CatalogView.this.orderLabel.setText(CatalogView.this.ascending ? CatalogView.this.orderTipText : CatalogView.this.orderText);
                    CatalogView.this.orderIcon.setImageDrawable(ResourceUtils.getDrawable(CatalogView.this.ascending ? R.drawable.novel_chapter_sort_inverse : R.drawable.novel_chapter_sort_n));
                    CatalogView.this.setChapterIndex(CatalogView.this.ascending);
                    PurchaseTracker.getInstance().reportSortClick();
                }
            }
        });
        this.listGroup = (ViewGroup) inflateChapterView.findViewById(R.id.listview_group);
        this.emptyContainer = (LinearLayout) inflateChapterView.findViewById(R.id.chapter_empty);
        this.emptyText = (TextView) inflateChapterView.findViewById(R.id.chapter_empty_text);
        Drawable emptyDrawable = ResourceUtils.getDrawable(R.drawable.novel_chapter_empty);
        // setCompoundDrawables uses the drawable's own bounds, so a 69 dp square is set before
        // attaching it above the text.
        emptyDrawable.setBounds(0, 0, getResources().getDimensionPixelOffset(R.dimen.novel_dimens_69dp), getResources().getDimensionPixelOffset(R.dimen.novel_dimens_69dp));
        this.emptyText.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.novel_dimens_14dp));
        this.emptyText.setCompoundDrawables(null, emptyDrawable, null, null);
        ((LinearLayout) inflateChapterView.findViewById(R.id.chapter_list_container)).setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        this.errorView = inflateChapterView.findViewById(R.id.chapter_error);
        // Being clickable, the error view takes taps rather than passing them to views under it.
        this.errorView.setClickable(true);
        this.loadingView = inflateChapterView.findViewById(R.id.loading);
        this.chapterList = (ListView) inflateChapterView.findViewById(R.id.chapterList);
        ListView listView = this.chapterList;
        if (listView != null) {
            listView.setBackgroundColor(0);
            if (this.emptyContainer != null) {
                // ListView shows this container instead of rows whenever the adapter count is 0.
                this.chapterList.setEmptyView(this.emptyContainer);
            }
        }
        if (this.adapter == null) {
            this.adapter = new CatalogChapterAdapter(getContext());
        }
        this.adapter.setChapterClickListener(this.chapterClickListener);
        this.chapterList.setAdapter(this.adapter);
        this.chapterList.postInvalidate();
    }

    public final void initView() {
        setBackgroundColor(ResourceUtils.getColor(R.color.GC18));
        getChapterContentView();
        CatalogChapterAdapter catalogChapterAdapter = this.adapter;
        if (catalogChapterAdapter != null) {
            // With showFreeTag off, tags depend only on showTag, which setChapterIndex turns on.
            catalogChapterAdapter.setShowFreeTag(false);
        }
    }

    /**
     * Reads the list on every call. While PayDownloadCoreStoryActivity.downloadAllFlag is set, no
     * message is sent, so the panes and adapter stay as they were.
     */
    public void loadChapters() {
        this.chapters = PlayerManager.getInstance().getChapterList();
        if (!PayDownloadCoreStoryActivity.downloadAllFlag) {
            Message obtain = Message.obtain();
            obtain.what = 0;
            Handler handler = this.handler;
            if (handler != null) {
                handler.sendMessage(obtain);
            }
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Kept for chapter taps and also registered as this view's own click listener.
        this.itemClickListener = onClickListener;
        super.setOnClickListener(onClickListener);
    }

    public CatalogView(Context context) {
        this(context, (AttributeSet) null);
    }

    public CatalogView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Example: 50 chapters, current index 10, descending: row 50 - 10 - 1 = 39, scroll target 36.
     * Ascending with index 2 gives row 2, unchanged because rows up to 3 get no offset. A negative
     * index counts as 0.
     */
    private void setChapterIndex(boolean scroll) {
        int position;
        int currentIndex = PlayerManager.getInstance().getCurrentIndex();
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        if (!this.ascending) {
            position = (this.adapter.getCount() - currentIndex) - 1;
        } else {
            position = currentIndex;
        }
        // Keep a few rows above the current chapter visible
        int scrollPosition = position > 3 ? position - 3 : position;
        // Gets the chapter index, not the row, matching the mapped index bindView compares
        // against.
        this.adapter.setSelectedIndex(currentIndex);
        this.adapter.setChapters(this.chapters);
        this.adapter.setShowTag(true);
        this.adapter.notifyDataSetChanged();
        // With scroll false, the list goes to the top instead of the current chapter.
        final int selection = scroll ? scrollPosition : 0;
        // Posted to the list, so the selection runs after the current message ends and the data
        // change has been handled.
        this.chapterList.post(new Runnable() {
            @Override
            public void run() {
                CatalogView.this.chapterList.setSelection(selection);
                CatalogView.this.chapterList.invalidate();
            }
        });
    }

    public CatalogView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // 0 is LinearLayout.HORIZONTAL; the views are built right away so they exist before
        // loadChapters.
        setOrientation(0);
        initView();
    }

    /**
     * Uses ClickFilter's inflater for the night-mode flag, or the context's inflater when that
     * returns null. Because the layout is attached to viewGroup, the call returns viewGroup
     * itself, so later lookups search the whole panel.
     */
    public final View inflateChapterView(boolean nightMode, ViewGroup viewGroup) {
        LayoutInflater inflater = ClickFilter.getInflater(getContext(), nightMode);
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        return inflater.inflate(R.layout.novel_detail_chapter_menu, viewGroup, true);
    }
}
