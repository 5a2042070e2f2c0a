/*
 * Binds the activity_video_detail layout: author, avatar, time and title views, back and collect
 * icons, a player container, a nested content ConstraintLayout, and a RecyclerView with a
 * SmartRefreshLayout. inflate builds the tree from that layout and passes it to bind. bind
 * resolves ten children by id in order and casts the root itself once content has been found. Once
 * bind returns, all the binding's fields are non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bjygwh.duqu.video.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class VideoDetailBinding {
    public final ConstraintLayout rootView;

    public final TextView author;

    public final SimpleDraweeView avatar;

    public final ImageView back;

    public final ImageView collect;

    /**
     * A nested ConstraintLayout found by the content id, distinct from rootView, which is the top
     * view itself.
     */
    public final ConstraintLayout content;

    /**
     * 播放器容器
     */
    public final FrameLayout playerContainer;

    public final RecyclerView recyclerView;

    public final SmartRefreshLayout refreshLayout;

    public final TextView time;

    public final TextView title;

    public VideoDetailBinding( ConstraintLayout rootView, TextView author, SimpleDraweeView avatar,
            ImageView back, ImageView collect, ConstraintLayout content,
             ConstraintLayout __unused_root, FrameLayout playerContainer,
            RecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView time,
            TextView title) {
        this.rootView = rootView;
        this.author = author;
        this.avatar = avatar;
        this.back = back;
        this.collect = collect;
        this.content = content;
        this.playerContainer = playerContainer;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.time = time;
        this.title = title;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static VideoDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets parent only to build the root's layout params. With attachToParent true,
     * the root is added to parent afterwards, and parent must then be non-null.
     */
    public static VideoDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_video_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Ten lookups run in sequence, and each is checked before the next. The method makes at most
     * ten findViewById calls and stops at the first miss.
     */
    public static VideoDetailBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.author;
            TextView author = (TextView) rootView.findViewById(id);
            if (author == null) {
                break missingId;
            }

            id = R.id.avatar;
            SimpleDraweeView avatar = (SimpleDraweeView) rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = (ImageView) rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.collect;
            ImageView collect = (ImageView) rootView.findViewById(id);
            if (collect == null) {
                break missingId;
            }

            id = R.id.content;
            ConstraintLayout content = (ConstraintLayout) rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            // The root is cast only after author through content have been found. With a root of
            // another type, the ClassCastException appears only if those five exist, and it
            // carries no resource name.
            ConstraintLayout root = (ConstraintLayout) rootView;

            // player_container is checked after the root cast. Once every id from here on
            // resolves, no field of the binding can be null.
            id = R.id.player_container;
            FrameLayout playerContainer = (FrameLayout) rootView.findViewById(id);
            if (playerContainer == null) {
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

            // time and title take their id constants from the androidx.viewpager2 R class instead
            // of the app's R.
            id = androidx.viewpager2.R.id.time;
            TextView time = (TextView) rootView.findViewById(id);
            if (time == null) {
                break missingId;
            }

            id = androidx.viewpager2.R.id.title;
            TextView title = (TextView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            return new VideoDetailBinding(root, author, avatar, back, collect,
                    content, root, playerContainer, recyclerView, refreshLayout, time, title);
        }
        // getResourceName turns the failed numeric id into a readable package:type/entry name for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
