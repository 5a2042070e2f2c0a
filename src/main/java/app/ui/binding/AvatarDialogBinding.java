/*
 * Binds the dialog_avatar layout, holding typed references to its three text views and its
 * ConstraintLayout root. The inflate overloads build the view tree and pass it to bind. bind looks
 * up cancel, select_pic and take_photo by id, in that order, and either returns a binding or
 * throws for the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bjygwh.duqu.video.R;

public final class AvatarDialogBinding {
    public final ConstraintLayout rootView;

    public final TextView cancel;

    public final TextView selectPic;

    public final TextView takePhoto;

    public AvatarDialogBinding( ConstraintLayout rootView, TextView cancel,
            TextView selectPic, TextView takePhoto) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.selectPic = selectPic;
        this.takePhoto = takePhoto;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AvatarDialogBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout params from, so the root's
        // own layout_width and layout_height attributes are not applied.
        return inflate(inflater, null, false);
    }

    public static AvatarDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so bind receives the layout's own root, and attaching
        // is done by hand below. A null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.dialog_avatar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AvatarDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cancel;
            TextView cancel = (TextView) rootView.findViewById(id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.select_pic;
            TextView selectPic = (TextView) rootView.findViewById(id);
            if (selectPic == null) {
                break missingId;
            }

            id = R.id.take_photo;
            TextView takePhoto = (TextView) rootView.findViewById(id);
            if (takePhoto == null) {
                break missingId;
            }

            return new AvatarDialogBinding((ConstraintLayout) rootView, cancel, selectPic, takePhoto);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
