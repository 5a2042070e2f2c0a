/*
 * Binds the activity_tiny_player layout: a back image, four text actions (collect, like, more,
 * wallpaper) and a FrameLayout for the player, all under a ConstraintLayout root. inflate creates
 * the tree from that layout and optionally adds it to a parent. bind then resolves the six
 * children in a fixed order. It either returns a binding whose fields are all non-null or throws
 * for the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bjygwh.duqu.video.R;

public final class TinyPlayerBinding {
    public final ConstraintLayout rootView;

    public final ImageView back;

    public final TextView collect;

    public final TextView like;

    public final TextView more;

    /**
     * Container for the player view. The binding only finds it and does not add anything to it.
     */
    public final FrameLayout playerContainer;

    public final TextView wallpaper;

    public TinyPlayerBinding( ConstraintLayout rootView, ImageView back, TextView collect,
            TextView like, TextView more, FrameLayout playerContainer, TextView wallpaper) {
        this.rootView = rootView;
        this.back = back;
        this.collect = collect;
        this.like = like;
        this.more = more;
        this.playerContainer = playerContainer;
        this.wallpaper = wallpaper;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TinyPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with false and then calling addView by hand means bind always works on the
     * layout's root view. With attachToParent true and a null parent, addView throws.
     */
    public static TinyPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_tiny_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TinyPlayerBinding bind(View rootView) {
        int id;
        missingId: {
            // Here back is cast to ImageView, while SearchBinding binds its back id as
            // ImageButton. The cast must match the class this layout's XML declares.
            id = R.id.back;
            ImageView back = (ImageView) rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.collect;
            TextView collect = (TextView) rootView.findViewById(id);
            if (collect == null) {
                break missingId;
            }

            id = R.id.like;
            TextView like = (TextView) rootView.findViewById(id);
            if (like == null) {
                break missingId;
            }

            id = R.id.more;
            TextView more = (TextView) rootView.findViewById(id);
            if (more == null) {
                break missingId;
            }

            id = R.id.player_container;
            FrameLayout playerContainer = (FrameLayout) rootView.findViewById(id);
            if (playerContainer == null) {
                break missingId;
            }

            id = R.id.wallpaper;
            TextView wallpaper = (TextView) rootView.findViewById(id);
            if (wallpaper == null) {
                break missingId;
            }

            return new TinyPlayerBinding((ConstraintLayout) rootView, back, collect, like, more,
                    playerContainer, wallpaper);
        }
        // The message uses the resource name, so a missing like view shows up as an id/like name
        // rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
