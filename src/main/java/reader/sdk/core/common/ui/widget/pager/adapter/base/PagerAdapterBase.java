/*
 * Adapts plain views to a ViewPager. instantiateItem adds the page that createPage builds,
 * destroyItem removes it, and the view itself serves as the key that isViewFromObject compares.
 */
package reader.sdk.core.common.ui.widget.pager.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * A pager adapter over plain views: createPage builds the page at a position (null: an empty page),
 * and onItemSelected hears which page became the current one.
 */
public abstract class PagerAdapterBase extends PagerAdapter {

    /**
     * -1 matches no page, so the first primary page always reports a selection.
     */
    public int selectedPosition = -1;

    public abstract View createPage(ViewGroup container, int position);

    public abstract void onItemSelected(View view, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = createPage(container, position);
        // A null page becomes a blank View, so the pager still gets a view to add and match.
        if (page == null) {
            page = new View(container.getContext());
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // setPrimaryItem can come again for the same position; only a change of page reaches
        // onItemSelected.
        if (position != selectedPosition) {
            selectedPosition = position;
            onItemSelected((View) object, position);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
