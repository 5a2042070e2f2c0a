/*
 * Stacks a tab row, a one-pixel divider and a ViewPager vertically, and keeps currentTab as the
 * only record of which header is selected. Header clicks go through selectTab, which updates
 * currentTab and moves the pager; swipes come back through onPageSelected, which updates
 * currentTab and tells the listener. refreshTabs reapplies colour, size, weight and background to
 * every header from the stored style fields, and TabBar draws the indicator from those same
 * fields. A header's index is its position, so addTab must be called once per page, in page order.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import lib.novel.core.base.view.custom.pager.tab.model.TabInfo;

/**
 * A row of tab headers over a pager: tapping a header turns to its page, turning the pager selects
 * its header, and the listener hears both. The selected header is drawn with the indicator bar under
 * it (and in bold when asked). While updating, style changes wait for refreshTabs.
 */
public class BdPagerTabHost extends LinearLayout {

    /**
     * onPageScrolled fires on every scroll frame; onTabChanged fires only when the pager selects a
     * page, never from setCurrentTab.
     */
    public interface TabChangeListener {
        void onPageScrolled(int position);

        void onTabChanged(int position);
    }

    /**
     * Parallel to tabBar's children: entry i describes header i.
     */
    public final List<TabInfo> tabInfos = new ArrayList<>();
    public final TabBar tabBar;
    public final View divider;
    public final ViewPager viewPager;
    public TabChangeListener listener;
    /**
     * Index into tabBar's children; an out-of-range value selects no header and draws no
     * indicator.
     */
    public int currentTab;
    public boolean boldWhenSelect;
    /**
     * While true, refreshTabs returns at once; setting it back to false does not refresh, so call
     * refreshTabs afterwards.
     */
    public boolean updating;
    public ColorStateList textColor;
    public int textSizePx;
    public int indicatorColor;
    /**
     * Share of a header's width: 1 spans the whole header, and 0.5 gives a centred half-width bar.
     */
    public float indicatorWidthRatio = 1f;
    /**
     * In pixels; the default 0, or any value at or below 0, draws no indicator.
     */
    public float indicatorHeight;
    /**
     * A resource id; 0 leaves the header backgrounds untouched.
     */
    public int pageIndicatorDrawable;

    public BdPagerTabHost(Context context, boolean showTabBar, boolean showDivider, boolean scrollable) {
        super(context);
        setOrientation(VERTICAL);
        tabBar = new TabBar(context);
        tabBar.setVisibility(showTabBar ? VISIBLE : GONE);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        divider = new View(context);
        divider.setVisibility(showDivider ? VISIBLE : GONE);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        viewPager = new ViewPager(context);
        // ViewPager needs an id for fragment adapters and for saving its state, so one is
        // generated.
        viewPager.setId(View.generateViewId());
        // Height 0 with weight 1 gives the pager all the height the bar and divider leave.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // Only the position is passed on; the offsets are dropped.
                if (listener != null) listener.onPageScrolled(position);
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the header in step with swipes; after selectTab this repeats the same
                // update.
                currentTab = position;
                refreshTabs();
                if (listener != null) listener.onTabChanged(position);
            }
        });
    }

    public void addTab(TabInfo info) {
        tabInfos.add(info);
        TextView header = new TextView(getContext());
        header.setGravity(Gravity.CENTER);
        header.setText(info.mTitle);
        // Captured per header, so each click selects its own position; the third tab added
        // captures 2.
        final int index = tabInfos.size() - 1;
        header.setOnClickListener(v -> selectTab(index));
        // Equal weights split the bar's width evenly among the headers.
        tabBar.addView(header, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        refreshTabs();
    }

    public int getTabCount() {
        return tabInfos.size();
    }

    public void setCurrentTab(int index) {
        currentTab = index;
        refreshTabs();
    }

    /** Selects the header at index and turns the pager to its page. */
    public void selectTab(int index) {
        currentTab = index;
        refreshTabs();
        // With no adapter only the header changes; the pager moves only from another page, and it
        // then calls back through onPageSelected.
        if (viewPager.getAdapter() != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index);
        }
    }

    public void setPagerAdapter(PagerAdapter adapter, int initialPage) {
        viewPager.setAdapter(adapter);
        // Jumps without animation.
        viewPager.setCurrentItem(initialPage, false);
        // Set here as well, so the header is right even if no page-selected event follows.
        currentTab = initialPage;
        refreshTabs();
    }

    public void setTabChangeListener(TabChangeListener listener) {
        this.listener = listener;
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public void setBoldWhenSelect(boolean bold) {
        boldWhenSelect = bold;
        refreshTabs();
    }

    public void setTabTextColor(ColorStateList color) {
        textColor = color;
        refreshTabs();
    }

    public void setTabTextSize(int sizePx) {
        textSizePx = sizePx;
        refreshTabs();
    }

    public void setTabBarHeight(int height) {
        // Relies on the layout params the constructor gave the bar when adding it.
        tabBar.getLayoutParams().height = height;
        tabBar.requestLayout();
    }

    public void setTabBarBackground(Drawable drawable) {
        tabBar.setBackground(drawable);
    }

    public void setTabBarBackgroundColor(int color) {
        tabBar.setBackgroundColor(color);
    }

    public void setDividerBackground(int color) {
        divider.setBackgroundColor(color);
    }

    /** The indicator: its colour, its width as a share of a header's, and its height in pixels. */
    public void setIndicatorStyle(int color, float widthRatio, float height) {
        indicatorColor = color;
        indicatorWidthRatio = widthRatio;
        indicatorHeight = height;
        // Only the bar redraws, because the indicator's look is read in dispatchDraw.
        tabBar.invalidate();
    }

    /** The drawable that each page's header shows behind its title. */
    public void setPageIndicatorDrawable(int drawableRes) {
        pageIndicatorDrawable = drawableRes;
        refreshTabs();
    }

    /** Applies the style to every header, unless the host is updating. */
    public void refreshTabs() {
        if (updating) {
            return;
        }
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            TextView header = (TextView) tabBar.getChildAt(i);
            // At most one header is selected, and none when currentTab is out of range.
            boolean selected = i == currentTab;
            header.setSelected(selected);
            // A null colour or a size of 0 or less keeps each header's current value instead of
            // resetting it.
            if (textColor != null) header.setTextColor(textColor);
            if (textSizePx > 0) header.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            // The typeface is set on every pass, so turning bold off also un-bolds the selected
            // header.
            header.setTypeface(null, selected && boldWhenSelect ? Typeface.BOLD : Typeface.NORMAL);
            // Unselected headers get background 0, which clears an indicator drawable set earlier.
            if (pageIndicatorDrawable != 0) header.setBackgroundResource(selected ? pageIndicatorDrawable : 0);
        }
        // Redraws the indicator under the new currentTab.
        tabBar.invalidate();
    }

    /** The header row; it draws the indicator under the selected header. */
    public class TabBar extends LinearLayout {
        final Paint paint = new Paint();

        TabBar(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // The indicator is drawn after the children, so it lies on top of the header
            // backgrounds.
            super.dispatchDraw(canvas);
            View header = getChildAt(currentTab);
            if (header == null || indicatorHeight <= 0) {
                return;
            }
            // Centres the bar: a 200 px header at ratio 0.5 gives a 100 px bar starting 50 px from
            // the header's left.
            float width = header.getWidth() * indicatorWidthRatio;
            float left = header.getLeft() + (header.getWidth() - width) / 2;
            paint.setColor(indicatorColor);
            // The bar sits flush with the row's bottom edge and is indicatorHeight tall; it jumps
            // between headers instead of following scroll offsets.
            canvas.drawRect(left, getHeight() - indicatorHeight, left + width, getHeight(), paint);
        }
    }
}
