/*
 * Holds a page's title view and two side panels; the constructor takes a renderer but stores
 * nothing, so every field starts null.
 */
package app.ui.pages;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 页面对应的视图持有类
 */
public class PageViewHolder {

    //标题
    public TextView titleView;

    public LinearLayout leftPanel;

    public LinearLayout rightPanel;

    public PageViewHolder(PageRenderer renderer) {}
}
