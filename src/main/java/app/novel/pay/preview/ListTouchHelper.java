/*
 * Keeps process-wide flags saying whether the bound ListView is being touched or scrolled, plus
 * the last keyword seen. getInstance lazily creates the one shared helper. bindListView installs a
 * touch listener and a scroll listener that write isTouching and isScrolling on that helper, and
 * callers read those flags.
 */
package app.novel.pay.preview;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * @Description:
 * 监听list的touch事件与滚动事件 <br>
 */
public class ListTouchHelper {

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built helper to
     * other threads.
     */
    public static volatile ListTouchHelper instance = null;
    public boolean isTouching = false;
    public boolean isScrolling = false;
    public ListView listView;

    public String lastKeyword;
    /**
     * 记录list的touch状态
     */
    private class TouchStateListener implements View.OnTouchListener{
        final ListTouchHelper data;
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // ACTION_DOWN sets the flag and UP or CANCEL clears it; other actions such as MOVE
            // leave it unchanged.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isTouching = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isTouching = false;
                    break;
            }
            // Returning false leaves the event unconsumed, so the list still scrolls and clicks as
            // usual.
            return false;
        }
        TouchStateListener(final ListTouchHelper helper){
            this.data = helper;
        }
    }



    /**
     * ScrollToSelection
     * @Description:
     * 记录list的滚动状态 <br>
     */
    private class ScrollToSelection implements ListView.OnScrollListener {
        final ListTouchHelper data;
        private ScrollToSelection(final ListTouchHelper helper){
            this.data = helper;
        }
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            // Touch-scroll and fling count as scrolling; any other state, such as idle, clears the
            // flag.
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
                setScrolling(data,true);
                return;
            }
            setScrolling(data,false);
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    public static ListTouchHelper getInstance(){
        if(ListTouchHelper.instance == null){
            synchronized (ListTouchHelper.class){
                if(ListTouchHelper.instance == null){
                    ListTouchHelper.instance =  new ListTouchHelper();
                }
            }
        }
        return ListTouchHelper.instance;
    }


    @SuppressLint("ClickableViewAccessibility")
    public void bindListView(ListView listView){
        if(listView == null) return;
        // Binding the same list again is skipped; a different list gets new listeners, while the
        // previous list keeps the ones it had.
        if(this.listView == listView) return;
        this.listView = listView;
        this.listView.setOnTouchListener(new TouchStateListener(this));
        this.listView.setOnScrollListener(new ScrollToSelection(this));
    }

    public boolean updateKeyword(String keyword){
        // Empty or null keywords return true without being stored. Example: "a" returns true, "a"
        // again false, "" true, then "a" still false because lastKeyword stayed "a".
        if(TextUtils.isEmpty(keyword)) return true;
        if(keyword.equals(lastKeyword)) return false;
        lastKeyword = keyword;
        return true;
    }


    /**
     * Returns the value it set so a caller can use it inline.
     */
    public static boolean setScrolling(ListTouchHelper data, boolean scrolling) {
        data.isScrolling = scrolling;
        return scrolling;
    }
}
