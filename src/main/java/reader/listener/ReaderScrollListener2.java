/*
 * Tracks scrolling of the reader list. When scrolling settles or stops and no height has been
 * measured, it posts a MeasureHeightTask; a stop also resets the inherited offset counters. A
 * scroll of at least 10 pixels on either axis hides an open menu with its animation, sets the menu
 * overlay's visibility and notifies the activity. Each scroll also stamps the static last scroll
 * time. When the current text page is the last page of its chapter, a scroll stat is sent at most
 * once per five seconds through the static lastStatTime.
 */
package reader.listener;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.reader.chapter.ReadProgress;
import app.reader.chapters.ChapterAdapter;
import app.reader.menu.ReaderUtils;
import clipboard.ReaderStatUtils;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;
import app.util.text.StringUtils;
import app.pagination.model.PageData;
import reader.session.NovelSession;
import reader.util.IntHolder;

import java.util.HashMap;

public class ReaderScrollListener2 extends ScrollOffsetListener {

    public final LiteReaderView view;

    public ReaderScrollListener2(LiteReaderView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            //刷新滑动偏移量
            if (view.heightHolder == null || view.heightHolder.value == 0) {
                view.heightHolder = new IntHolder();
                view.recyclerView.post(new MeasureHeightTask(this));
            }
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Offsets accumulated by ScrollOffsetListener start again from zero once the list is
            // idle.
            totalOffset = 0;
            pendingOffset = 0;
        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The superclass updates its offsets before the menu and stat handling below.
        super.onScrolled(recyclerView, dx, dy);
        // Scrolls under 10 pixels on both axes leave the menu and overlay untouched.
        if (view.scrollCallback != null && (Math.abs(dy) >= 10 || Math.abs(dx) >= 10)) {
            // scrollCallback must be an ActivityCallback; any other type makes this cast throw
            // ClassCastException.
            ActivityCallback callback = (ActivityCallback) view.scrollCallback;
            // 滑动时收起菜单
            if (callback.activity.menuView.getShowState()) {
                callback.activity.menuView.hide();
                callback.activity.bottomView.startAnimation(callback.activity.hideAnimation);
            }
            LiteReaderActivity menuActivity = callback.activity;
            View overlay = menuActivity.menuOverlay;
            if (overlay != null) {
                NADefaultMenuView menuView = menuActivity.menuView;
                if (menuView != null) {
                    ReadProgress readProgress = menuActivity.readProgress;
                    // The overlay visibility follows the menu's show state, read after the
                    // possible hide above: VISIBLE while it is showing, GONE otherwise.
                    int visibility = View.GONE;
                    if (readProgress != null && readProgress.pirateReadExp) {
                        ReaderUtils.getCallback();
                        // In the pirateReadExp case, the overlay is always hidden for this one
                        // fixed book id.
                        if (TextUtils.equals(callback.activity.readProgress.bookId, "12345")) {
                            callback.activity.menuOverlay.setVisibility(View.GONE);
                        } else {
                            overlay = callback.activity.menuOverlay;
                            if (callback.activity.menuView.getShowState()) {
                                visibility = View.VISIBLE;
                            }
                            overlay.setVisibility(visibility);
                        }
                    } else {
                        if (menuView.getShowState()) {
                            visibility = View.VISIBLE;
                        }
                        overlay.setVisibility(visibility);
                    }
                }
            }
            LiteReaderActivity activity = ReaderUtils.getActivity();
            if (activity != null) {
                activity.onReaderScrolled();
            }
        }

        // Stamped on every scroll, including small ones, and read by the five-second stat check
        // below.
        LiteReaderView.lastScrollTime = System.currentTimeMillis();
        if (view.adapter != null) {
            PageData currentTextPage = view.getCurrentTextPage();
            ChapterAdapter adapter = view.adapter;
            int currentChapterIndex = view.getCurrentTextPageChapterIndex();
            // 查找当前章节的最后一页
            PageData itemData  = null;
            // Finds the first item of the current chapter that is either last in the list or
            // followed by an item of the next chapter. Example: chapter indexes 3,3,3,4 with
            // current chapter 3 select index 2.
            if (adapter.items != null && currentChapterIndex >= 0 && adapter.items.size() != 0) {
                for (int i = 0; i < adapter.items.size(); i++) {
                    PageData item = adapter.items.get(i);
                    PageData nextItem = null;
                    if (i + 1 < adapter.items.size()) {
                        nextItem = adapter.items.get(i + 1);
                    }
                    if (item.chapterIndex == currentChapterIndex && (nextItem == null || nextItem.chapterIndex == currentChapterIndex + 1)) {
                        itemData = item;
                        break;
                    }
                }
            }

            // The pages are compared by reference, so the stat fires only while the current text
            // page is that same object.
            if (itemData != null && currentTextPage != null && currentTextPage == itemData) {
                LiteReaderActivity activity = ReaderUtils.getActivity();
                if (activity != null) {
                    ReadProgress progress = activity.getReadProgress();
                    if (progress != null) {
                        // The slot name depends on whether the read progress has pirateReadExp
                        // set.
                        String slot = progress.pirateReadExp ? "novel_hijack" : "novel_encode";
                        //滑动方向
                        String type = dy > 0 ? "scrolldown" : "scrollup";
                        //距上次上报超过5秒才统计
                        if (LiteReaderView.lastScrollTime - LiteReaderView.lastStatTime > 5 * 1000) {
                            // Reached only when more than 5000 ms have passed since the last stat.
                            // For example, with the last stat at 10000, a scroll at 14000 is
                            // skipped and one at 15001 is sent.
                            int start = ReaderUtils.getStartOffset(currentTextPage, currentTextPage.startCursor);
                            int end = currentTextPage.endOffset;
                            // scrollLength is the page's end offset minus the start offset derived
                            // from its startCursor. For example, start 120 and end 860 give 740,
                            // which is sent as a string.
                            int scrollLength = end - start;
                            NovelSession.getInstance().getCpid();
                            HashMap<String, String> map = new HashMap<>();
                            map.put("bookid", progress.bookId);
                            map.put("cid", currentTextPage.chapterIndex + "");
                            if (!TextUtils.isEmpty("")) {
                                map.put("cpid", "");
                            }
                            //上报滑动行为
                            ReaderStatUtils.sendNovelStat(activity,"1244","vscroll"
                                                          ,type , "zhuanma"
                                                          ,slot,StringUtils.join("", scrollLength),map);
                            // Recording the send time starts a new five-second window.
                            LiteReaderView.lastStatTime = LiteReaderView.lastScrollTime;
                        }
                    }
                }
            }
        }
    }

}
