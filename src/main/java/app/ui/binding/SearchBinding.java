/*
 * Binds the activity_search layout: a back button, a cancel label, a clearable search box, a
 * loading view, two RecyclerView lists and two SmartRefreshLayout containers. inflate builds the
 * tree from that layout and passes it to bind. bind resolves nine children by id, in alphabetical
 * order of their ids, before wrapping them with the ConstraintLayout root. The order decides which
 * id an error reports when several views are missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.view.ClearEditText;
import com.milavia.mango.video.view.LoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class SearchBinding {
    /**
     * The inflated top-level view. getRoot returns it so callers can install the whole layout at
     * once.
     */
    public final ConstraintLayout rootView;

    public final ImageButton back;

    public final TextView cancelSearch;

    /**
     * The two SmartRefreshLayout fields, refreshLayout and searchRefreshLayout, are bound from the
     * distinct ids refresh_layout and search_refresh_layout. Each must be present or bind throws.
     */
    public final SmartRefreshLayout refreshLayout;

    public final RecyclerView resultRecyclerView;

    public final ClearEditText searchContent;

    public final LoadingView searchLoading;

    public final RecyclerView searchRecyclerView;

    public final SmartRefreshLayout searchRefreshLayout;

    public SearchBinding( ConstraintLayout rootView, ImageButton back, TextView cancelSearch,
            SmartRefreshLayout refreshLayout, RecyclerView resultRecyclerView,
            ClearEditText searchContent, ConstraintLayout searchHeadLayout, LoadingView searchLoading,
            RecyclerView searchRecyclerView, SmartRefreshLayout searchRefreshLayout) {
        this.rootView = rootView;
        this.back = back;
        this.cancelSearch = cancelSearch;
        this.refreshLayout = refreshLayout;
        this.resultRecyclerView = resultRecyclerView;
        this.searchContent = searchContent;
        this.searchLoading = searchLoading;
        this.searchRecyclerView = searchRecyclerView;
        this.searchRefreshLayout = searchRefreshLayout;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent: nothing is attached, and the root gets no layout params
     * from a container.
     */
    public static SearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every cast below relies on the XML declaring that exact view class under that id. A
     * different class there throws ClassCastException, which bind does not turn into the
     * missing-view error.
     */
    public static SearchBinding bind(View rootView) {
        int id;
        // Each step sets id before its lookup, so breaking out of this block carries the failed id
        // to the message code after it. Once one lookup fails, the later ones are skipped.
        missingId: {
            id = R.id.back;
            ImageButton back = (ImageButton) rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.cancel_search;
            TextView cancelSearch = (TextView) rootView.findViewById(id);
            if (cancelSearch == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.result_recycler_view;
            RecyclerView resultRecyclerView = (RecyclerView) rootView.findViewById(id);
            if (resultRecyclerView == null) {
                break missingId;
            }

            id = R.id.search_content;
            ClearEditText searchContent = (ClearEditText) rootView.findViewById(id);
            if (searchContent == null) {
                break missingId;
            }

            id = R.id.search_head_layout;
            ConstraintLayout searchHeadLayout = (ConstraintLayout) rootView.findViewById(id);
            if (searchHeadLayout == null) {
                break missingId;
            }

            id = R.id.search_loading;
            LoadingView searchLoading = (LoadingView) rootView.findViewById(id);
            if (searchLoading == null) {
                break missingId;
            }

            id = R.id.search_recycler_view;
            RecyclerView searchRecyclerView = (RecyclerView) rootView.findViewById(id);
            if (searchRecyclerView == null) {
                break missingId;
            }

            id = R.id.search_refresh_layout;
            SmartRefreshLayout searchRefreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
            if (searchRefreshLayout == null) {
                break missingId;
            }

            return new SearchBinding((ConstraintLayout) rootView, back, cancelSearch, refreshLayout,
                    resultRecyclerView, searchContent, searchHeadLayout, searchLoading,
                    searchRecyclerView, searchRefreshLayout);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry name, so a missing back button, for example, reports an id/back name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
