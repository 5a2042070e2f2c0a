/*
 * Binds the fragment_home layout: its ConstraintLayout root plus the avatar image, search icon,
 * tab bar and pager found under it. Only the three-argument inflate is offered, so callers supply
 * a parent (or null) and say whether to attach. inflate builds the tree, attaches it if asked,
 * then hands the root to bind. bind finds the four children in a fixed order and fails on the
 * first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.bjygwh.duqu.video.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;

public final class HomeBinding {
    public final ConstraintLayout rootView;

    public final SimpleDraweeView avatar;

    public final ImageView search;

    public final TabLayout tabLayout;

    public final ViewPager viewPager;

    public HomeBinding( ConstraintLayout rootView, SimpleDraweeView avatar, ImageView search,
            TabLayout tabLayout, ViewPager viewPager) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.search = search;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeBinding bind(View rootView) {
        int id;
        // Each lookup stores its id in id before searching, so a break out of this labeled block
        // leaves id naming the view that was not found.
        missingId: {
            id = R.id.avatar;
            SimpleDraweeView avatar = (SimpleDraweeView) rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.search;
            ImageView search = (ImageView) rootView.findViewById(id);
            if (search == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = (ViewPager) rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast assumes the layout's root element is a ConstraintLayout. Any other root
            // type throws ClassCastException here rather than the missing-view error.
            return new HomeBinding((ConstraintLayout) rootView, avatar, search, tabLayout,
                    viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
