/*
 * Builds the lite reader's menu from one inflated layout and wires its buttons, progress bar and
 * catalog to chapter jumps. showAt fills the top bar and the bar's position, then fades the menu
 * in through the base class. updateMenuInfo gives the chapter count that bounds the progress bar
 * and seekTo. updateCatalog refreshes the grouped list and hands the titles to
 * chapterMenuCallback. The group adapter's count callback decides whether the grouped list or the
 * flat list is shown. Picks from the catalog go through pickChapter and close the menu; picks from
 * the bar and the previous or next buttons go through seekTo and leave the menu open.
 */
package com.baidu.searchbox.reader.litereader.view.litemenu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.reader.core.book.catalog.ChapterCatalog;
import reader.chaptermenu.GroupedChapterListAdapter;
import reader.chaptermenu.ImageSizeRunnable;
import reader.chaptermenu.ItemClickListener;
import reader.chaptermenu.PirateTouchListener;
import reader.chaptermenu.ScrollToSelectionRunnable;
import reader.chaptermenu.TextItemAdapter;

/**
 * The lite reader's menu: a top bar (back, the book and the chapter shown), a bottom bar (bottomBar:
 * the previous and next chapter, the progress bar over the book's chapters, the catalog button) and
 * the catalog: the chapters by group (GroupedChapterListAdapter in a HeaderFixedExpandableListView, one
 * group open at a time) or, for a book without groups, one list of titles in ascending or descending
 * order. A chapter picked in the catalog (chapterClickListener) or on the progress bar
 * (progressListener) is where the reader jumps.
 */
public class NADefaultMenuView extends NABaseMenuView {
    /**
     * It declares no methods, but pickChapter casts any listener set here to IllegalStopListener,
     * so a listener that does not implement that interface makes the cast throw.
     */
    public interface OnChapterClickListener {
    }

    /** A chapter picked in the catalog, by its index. */
    public interface IllegalStopListener extends OnChapterClickListener {
        void onIllegalStopVideo(int index);
    }

    /** The catalog's titles, once they are listed. */
    public interface ChapterMenuCallback {
        void onChaptersLoaded(List<String> chapters);
    }

    /** The titles listed anew in another order. */
    public interface OnMenuSelectedListener {
        void onMenuSelected(List<String> selectedAtList);
    }

    public interface OnMenuEventListener {
    }

    /** What the reader shows, for the menu's top bar. */
    public interface PageInfoProvider {
        String getFirstPageBookId();

        String getCurrentPageChapterName();
    }

    /** The progress bar let go at a chapter. */
    public interface OnProgressChangeListener {
        void onProgressChanged(int progress);
    }

    /** The grouped catalog's answers: how many groups it lists, and the chapter tapped. */
    public interface GroupCountCallback extends GroupedChapterListAdapter.ChapterListener {
        void onGroupCount(int count);
    }

    /**
     * Kept so that the back button can cast it to Activity; the menu must therefore be created
     * with an Activity context.
     */
    public final Context menuContext;
    public final LinearLayout menuContainer;
    public final View restoreView;
    public final View bottomBar;
    public final View catalogPanel;
    public final View overlay;
    public final ImageView thumbView;
    public final TextView titleView;
    public final TextView sortView;
    public final SeekBar seekBar;
    public final SeekbarBubbleView bubbleView;
    public final HeaderFixedExpandableListView groupListView;
    public final GroupedChapterListAdapter groupAdapter;
    public final ListView chapterListView;
    public TextItemAdapter chapterAdapter;
    /**
     * The titles the flat list shows now, as set by setChapterList; reverseChapters reverses a
     * copy of it.
     */
    public List<String> chapterList = new ArrayList<>();
    public boolean isAscending = true;
    /**
     * Set by updateMenuInfo. seekTo accepts only indices from 0 to chapterCount - 1, so while it
     * is 0 every seek is ignored.
     */
    public int chapterCount;
    /**
     * Set by showAt and seekTo; the previous and next buttons count from it, and openCatalog looks
     * up its chapter.
     */
    public int currentChapterIndex;
    public long lastToastTime;
    public OnChapterClickListener chapterClickListener;
    public ChapterMenuCallback chapterMenuCallback;
    public OnMenuSelectedListener menuSelectedListener;
    public OnMenuEventListener menuEventListener;
    public PageInfoProvider pageInfoProvider;
    public OnProgressChangeListener progressListener;
    public String bookName = "";

    public NADefaultMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menuContext = context;
        // With attachToRoot true the layout is added inside this frame, so the findViewById calls
        // below find its views.
        LayoutInflater.from(context).inflate(R.layout.novel_lite_reader_menu, this, true);
        menuContainer = findViewById(R.id.lite_menu_container);
        // The base class fades and hides this container.
        contentView = menuContainer;
        restoreView = findViewById(R.id.lite_menu_top_bar);
        bottomBar = findViewById(R.id.lite_menu_bottom_bar);
        catalogPanel = findViewById(R.id.lite_menu_catalog);
        overlay = findViewById(R.id.lite_menu_overlay);
        thumbView = findViewById(R.id.lite_menu_thumb);
        titleView = findViewById(R.id.lite_menu_title);
        sortView = findViewById(R.id.lite_menu_sort);
        seekBar = findViewById(R.id.lite_menu_seek);
        bubbleView = findViewById(R.id.lite_menu_bubble);
        groupListView = findViewById(R.id.lite_menu_catalog_groups);
        chapterListView = findViewById(R.id.lite_menu_catalog_list);
        groupAdapter = new GroupedChapterListAdapter(context, groupListView);
        groupAdapter.listener = new GroupCountCallback() {
            @Override
            public void onGroupCount(int count) {
                // The grouped list and the flat list take turns. For example, a count of 3 shows
                // the groups and hides the flat list and the sort button, while a count of 0 shows
                // the flat list and the sort button.
                groupListView.setVisibility(count > 0 ? VISIBLE : GONE);
                chapterListView.setVisibility(count > 0 ? GONE : VISIBLE);
                sortView.setVisibility(count > 0 ? GONE : VISIBLE);
            }

            @Override
            public void onChapterClick(int index) {
                pickChapter(index);
            }
        };
        groupListView.setAdapter(groupAdapter);
        chapterListView.setOnItemClickListener(new ItemClickListener(this));
        seekBar.setOnTouchListener(new PirateTouchListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only the user's drag shows the bubble; the setProgress calls in showAt and
                // seekTo pass fromUser false and leave it hidden.
                if (fromUser) {
                    ChapterCatalog.ChapterItem item = app.reader.menu.ReaderUtils.getChapterItem(progress);
                    // A progress value with no chapter item shows an empty bubble instead of
                    // failing.
                    bubbleView.showChapter(item == null ? "" : item.title);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                bubbleView.setVisibility(GONE);
                // The jump happens only when the finger lifts, not on every step of the drag.
                seekTo(bar.getProgress());
            }
        });
        // On the first chapter the index becomes -1, and on the last it becomes chapterCount;
        // seekTo drops both.
        findViewById(R.id.lite_menu_prev).setOnClickListener(v -> seekTo(currentChapterIndex - 1));
        findViewById(R.id.lite_menu_next).setOnClickListener(v -> seekTo(currentChapterIndex + 1));
        findViewById(R.id.lite_menu_catalog_button).setOnClickListener(v -> openCatalog());
        findViewById(R.id.lite_menu_catalog_close).setOnClickListener(v -> catalogPanel.setVisibility(GONE));
        findViewById(R.id.lite_menu_back).setOnClickListener(v -> ((Activity) menuContext).onBackPressed());
        sortView.setOnClickListener(v -> reverseChapters());
        // A tap on the dimmed area outside the bars fades the menu out.
        overlay.setOnClickListener(v -> hide());
        // The menu starts hidden until showAt is called.
        setVisibility(GONE);
    }

    /** Shows the menu at the chapter on screen. */
    public void showAt(int chapterIndex) {
        currentChapterIndex = chapterIndex;
        // A negative index puts the bar at 0.
        seekBar.setProgress(Math.max(0, chapterIndex));
        String chapter = pageInfoProvider == null ? "" : pageInfoProvider.getCurrentPageChapterName();
        // For example, a book named "A" at chapter "B" reads "A · B"; with an empty chapter name,
        // or no provider, only the book name shows.
        titleView.setText(chapter.isEmpty() ? bookName : bookName + " · " + chapter);
        // The catalog always starts closed when the menu shows.
        catalogPanel.setVisibility(GONE);
        overlay.setVisibility(VISIBLE);
        show();
        post(new ImageSizeRunnable(this));
    }

    @Override
    public void hide() {
        super.hide();
        // The dimmed area goes away at once, while the bars fade out.
        overlay.setVisibility(GONE);
    }

    /** Closes the menu at once (a chapter was picked). */
    public void dismissMenu() {
        catalogPanel.setVisibility(GONE);
        overlay.setVisibility(GONE);
        // Unlike hide, dismiss skips the fade and leaves the frame hidden at once.
        dismiss();
    }

    /** The book's catalog, for the menu's catalog and progress bar. */
    public void updateMenuInfo(ChapterCatalog catalog) {
        chapterCount = catalog.chapters.size();
        // Progress values equal chapter indices. For example, 120 chapters give a maximum of 119;
        // no chapters give 0.
        seekBar.setMax(Math.max(0, chapterCount - 1));
    }

    /** The catalog's lists: its groups, and its titles (listed for the reader, ascending). */
    public void updateCatalog(ChapterCatalog catalog) {
        groupAdapter.refreshData();
        List<String> titles = new ArrayList<>();
        for (ChapterCatalog.ChapterItem item : catalog.chapters) {
            titles.add(item.title);
        }
        // The flat list counts as ascending again because the titles are listed in the catalog's
        // order.
        isAscending = true;
        if (chapterMenuCallback != null) {
            chapterMenuCallback.onChaptersLoaded(titles);
        }
    }

    /** The titles the flat list shows. */
    public void setChapterList(List<String> titles) {
        chapterList = titles;
        // A new adapter is made for every list, so the flat list shows exactly the list passed in.
        chapterAdapter = new TextItemAdapter(menuContext, titles);
        chapterListView.setAdapter(chapterAdapter);
    }

    /** Opens the catalog at the chapter on screen. */
    public void openCatalog() {
        catalogPanel.setVisibility(VISIBLE);
        groupAdapter.refreshData();
        ChapterCatalog.ChapterItem item = app.reader.menu.ReaderUtils.getChapterItem(currentChapterIndex);
        if (item != null) {
            // The grouped catalog is pointed at the chapter on screen by its title; a chapter
            // index with no item leaves it where it is.
            groupAdapter.locateChapter(item.title, null);
        }
        // Posted so the scroll runs after the catalog panel has been laid out.
        post(new ScrollToSelectionRunnable(this));
    }

    /** The flat list in the other order. */
    public void reverseChapters() {
        isAscending = !isAscending;
        // The label names the order a tap will give: while the list is ascending it reads
        // descending.
        sortView.setText(isAscending ? R.string.novel_lite_menu_descending : R.string.novel_lite_menu_ascending);
        // A copy is reversed so that chapterList and the list on screen stay unchanged until the
        // listener gives the new order.
        List<String> reversed = new ArrayList<>(chapterList);
        Collections.reverse(reversed);
        if (menuSelectedListener != null) {
            menuSelectedListener.onMenuSelected(reversed);
        }
    }

    /** The flat list's row of the chapter is selected. */
    public static void selectChapterAt(NADefaultMenuView menu, int position) {
        menu.chapterListView.setSelection(position);
    }

    /** A chapter picked in the catalog: the reader jumps there and the menu closes. */
    public void pickChapter(int index) {
        if (chapterClickListener != null) {
            ((IllegalStopListener) chapterClickListener).onIllegalStopVideo(index);
        }
        // The menu closes after the listener has heard the pick, even when no listener is set.
        dismissMenu();
    }

    /** A chapter picked with the progress bar or the previous / next buttons. */
    public void seekTo(int index) {
        // For example, with 10 chapters only 0 to 9 move the reader; anything else is ignored
        // without a sound.
        if (index < 0 || index >= chapterCount) {
            return;
        }
        currentChapterIndex = index;
        seekBar.setProgress(index);
        if (progressListener != null) {
            // The listener hears the new index only after the bar and currentChapterIndex have
            // moved to it.
            progressListener.onProgressChanged(index);
        }
    }
}
