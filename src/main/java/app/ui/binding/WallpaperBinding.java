/*
 * Binds the activity_wallpaper layout: delete, edit and select-all text actions plus a
 * RecyclerView and a SmartRefreshLayout, under a ConstraintLayout root. inflate builds the tree
 * from that layout. bind finds delete, edit, recycler_view, refresh_layout, select_all and
 * title_bar in that order and throws for the first one missing. The recyclerViewParent field is
 * not looked up by id; bind fills it with the root view itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.view.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class WallpaperBinding {
    public final ConstraintLayout rootView;

    public final TextView delete;

    /**
     * Always the same object as rootView, since bind passes the cast root for both.
     */
    public final ConstraintLayout recyclerViewParent;

    public final TextView edit;

    public final RecyclerView recyclerView;

    public final SmartRefreshLayout refreshLayout;

    public final TextView selectAll;

    public WallpaperBinding( ConstraintLayout rootView, TextView delete,
             ConstraintLayout recyclerViewParent, TextView edit, RecyclerView recyclerView,
            SmartRefreshLayout refreshLayout, TextView selectAll,
            TitleBar __unused_titleBar) {
        this.rootView = rootView;
        this.delete = delete;
        this.recyclerViewParent = recyclerViewParent;
        this.edit = edit;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.selectAll = selectAll;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static WallpaperBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * root stays the layout's own top view because the inflater is not asked to attach it. Adding
     * it to parent happens by hand, and a null parent throws there when attachToParent is true.
     */
    public static WallpaperBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_wallpaper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WallpaperBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.delete;
            TextView delete = (TextView) rootView.findViewById(id);
            if (delete == null) {
                break missingId;
            }

            // Cast early because the root fills two constructor arguments. If the root is not a
            // ConstraintLayout, this throws ClassCastException before edit is checked.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.edit;
            TextView edit = (TextView) rootView.findViewById(id);
            if (edit == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.select_all;
            TextView selectAll = (TextView) rootView.findViewById(id);
            if (selectAll == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = (TitleBar) rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            return new WallpaperBinding(root, delete, root, edit, recyclerView,
                    refreshLayout, selectAll, titleBar);
        }
        // Reachable only through a break, with id still naming the view whose lookup returned
        // null. For example, it names select_all when only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
