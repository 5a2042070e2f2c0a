/*
 * Touch handling for the scrolling page list. It ignores touches while the app state disables them
 * or the controller has no list view, and records the press position. On release it sets list
 * friction by the item type at the last visible position, then tells a drag down, a drag up and a
 * tap apart using a 20 px threshold. A drag down at the first position calls loadChapter(false); a
 * drag up at the end calls loadChapter(true) and onScrolledToEnd. A tap goes to a posted
 * ScrollRunnable or to DisplayUtils.handleTap, depending on the controller's saved tap state.
 * Every event that is not ignored is then passed to the base list view.
 */
package app.ui.pages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import app.reader.holder.ReaderHolder;
import reader.util.IntHolder;

import novel.reader.app.state.AppState;

import org.geometerplus.zlibrary.ui.android.view.ShiftPageListView;

/**
 * 自定义ListView的触摸处理
 */
public class ShiftPageList extends ShiftPageListView {

    /**
     * Carries the list view, adapter and touch fields read and written here, and is passed to the
     * static DisplayUtils helpers.
     */
    public final DisplayUtils scrollController;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        AppState appState = (AppState) ReaderHolder.current;
        // Returning false here also skips the base handler, so an ignored touch does not reach the
        // list at all.
        if ((null != appState && appState.isTouchDisabled()) || scrollController.listView == null) {
            return false;
        }
        switch (ev.getAction()) {
            //按下
            case MotionEvent.ACTION_DOWN:
                // The scroll state is 0 on press; a release sets 1 for a downward drag and 2 for
                // an upward one.
                scrollController.touchDownY = ev.getY();
                scrollController.listView.setScrollState(0);
                break;
            //抬起
            case MotionEvent.ACTION_UP:
                // ensureInitialized runs before the adapter and view type checks below use the
                // controller.
                if (!scrollController.isInitialized()) {
                    DisplayUtils.ensureInitialized(scrollController);
                }
                int lastVisiblePos = scrollController.listView.getLastVisiblePosition();
                int viewType = scrollController.adapter.getItemViewType(lastVisiblePos);
                // Friction is scaled from the system default: 20 times for special item types, 4
                // times otherwise. A higher friction makes a fling slow down sooner.
                if (scrollController.isSpecialViewType(viewType)) {
                    scrollController.listView.setFriction(ViewConfiguration.getScrollFriction() * 20.0f);
                } else {
                    scrollController.listView.setFriction(ViewConfiguration.getScrollFriction() * 4.0f);
                }

                float lastY = ev.getY();
                // Movement of more than 20 px either way counts as a drag. For example, a press at
                // 500 and a release at 530 is a downward drag, while a release at 510 is a tap.
                if (lastY - scrollController.touchDownY > 20.0f) {
                    scrollController.listView.setScrollState(1);
                    // Calls loadChapter(false) only at the first list position and only when the
                    // first chapter index is above 0.
                    if (scrollController.listView.getFirstVisiblePosition() == 0
                            && scrollController.getFirstChapterIndex() > 0) {
                        scrollController.loadChapter(false);
                    }
                } else if (scrollController.touchDownY - lastY > 20.0f) {
                    scrollController.listView.setScrollState(2);
                    if (scrollController.isScrolledToEnd(scrollController.listView)) {
                        scrollController.loadChapter(true);
                        scrollController.onScrolledToEnd();
                    }
                } else {
                    if (scrollController.tapStateHolder == null) {
                        scrollController.tapStateHolder = new IntHolder();
                    }
                    int saveScrollState = scrollController.tapStateHolder.value;
                    if (saveScrollState == 0) {
                        // A saved value of 0 posts a ScrollRunnable to run on the list view after
                        // this event; any other value goes straight to handleTap together with the
                        // release position.
                        scrollController.listView.post(new ScrollRunnable(this, lastY));
                    } else if (saveScrollState != 0) {
                        DisplayUtils.handleTap(scrollController, lastY, saveScrollState);
                    }
                }
                break;
                default:
        }
        return super.onTouchEvent(ev);
    }

    public ShiftPageList(DisplayUtils controller, Context context, int orientationUp,
                         boolean scrollNeedEnded, int flingVelocityDown) {
        super(context);
        scrollController = controller;
    }
}
