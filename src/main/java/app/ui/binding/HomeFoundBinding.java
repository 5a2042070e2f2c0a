/*
 * Wraps the fragment_home_found layout: inflate builds the view tree and hands it to bind, which
 * finds the tab layout and view pager by id and fails at once if either is absent. Callers then
 * reach the views through the final fields, and getRoot gives the root constraint layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.bjygwh.duqu.video.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of the fragment_home_found layout.
 */
public final class HomeFoundBinding {
    public final ConstraintLayout rootView;

    public final TabLayout tabLayout;

    public final ViewPager viewPager;

    /**
     * The root is passed twice, and only the first copy is kept.
     */
    public HomeFoundBinding( ConstraintLayout rootView,  ConstraintLayout __unused_root, TabLayout tabLayout,
            ViewPager viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static HomeFoundBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached; attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_home_found, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root cast happens before any lookup, so a wrong root type throws ClassCastException
     * rather than the missing-view error.
     */
    public static HomeFoundBinding bind(View rootView) {
        int id;
        // The labelled block lets each failed lookup leave with id still naming the missing view:
        // if tab_layout is found and view_pager is not, the message names view_pager.
        missingId: {
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.tab_layout;
            // This is the Material TabLayout, so the layout must use that class under tab_layout.
            TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = (ViewPager) rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            return new HomeFoundBinding(root, root, tabLayout, viewPager);
        }
        // getResourceName gives the full resource name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
