/*
 * Reports the visibility of ad pages as the visible region of the list changes. Both callbacks
 * look up the page at the given adapter position and act only on AD pages, keyed by AdPageHolder's
 * text page key. When a page is shown, the key also becomes the reader callback's current page id,
 * and nothing is reported if that callback is null. A hidden state is reported without that check.
 */
package reader.listener;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.reader.menu.ReaderUtils;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import app.util.text.StringUtils;
import reader.AdViewManager;
import app.pagination.model.PageData;
import reader.page.holder.AdPageHolder;

/**
 * PageViewListener
 * 监听列表中页面的显示与隐藏，上报广告页的可见状态
 */
public class PageViewListener extends VisibleRegionScrollListener {
    public final LiteReaderView view;

    public PageViewListener(LiteReaderView view, RecyclerView rv) {
        super(rv);
        this.view = view;
    }


    @Override
    public void onItemHidden(int position, View view, int absoluteItemIndex) {

        StringUtils.concat("onItemViewHide:", position);

        // this.view is the reader view, while the parameter view is the list item's own view.
        PageData item = this.view.adapter.getItemAtIndex(position);
        if (item != null && item.status == PageData.PageStatus.AD) {
            //广告页
            View contentView = view;
            // When the item view is a ViewGroup, its first child is reported instead. A ViewGroup
            // with no children yields null from getChildAt(0), and that null is passed on.
            if(view instanceof ViewGroup){
                contentView = ((ViewGroup)view).getChildAt(0);
            }

            String pageId = AdPageHolder.getAdTextPageKey(item);
            AdViewManager.getInstance().onViewVisibilityChanged(pageId, contentView, false);
        }

    }



    @Override
    public void onItemShown(int position, View view, int absoluteItemIndex) {

        StringUtils.concat("onItemViewShow:", position);

        PageData item = this.view.adapter.getItemAtIndex(position);
        if (item != null && item.status == PageData.PageStatus.AD) {

            //广告页
            if (ReaderUtils.getCallback() == null) {
                // Without a reader callback, the shown state is not reported to AdViewManager at
                // all.
                return;
            }

            String pageId = AdPageHolder.getAdTextPageKey(item);
            ReaderUtils.getCallback().setCurrentPageId(pageId);

            View contentView = view;

            if(view instanceof ViewGroup){
                contentView = ((ViewGroup)view).getChildAt(0);
            }
            AdViewManager.getInstance().onViewVisibilityChanged(pageId, contentView, true);
        }

    }
}
