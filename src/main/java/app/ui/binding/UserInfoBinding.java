/*
 * Binds the activity_user_info layout, which shows an avatar image, name and sign values each with
 * a tip label, and a logout text, under a ConstraintLayout root. Callers get a binding either from
 * inflate, which builds the tree, or from bind on an existing view. bind resolves the eight ids in
 * a fixed order, avatar first and title_bar last, and throws on the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bjygwh.duqu.video.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.milavia.mango.video.view.TitleBar;

public final class UserInfoBinding {
    public final ConstraintLayout rootView;

    /**
     * A Fresco SimpleDraweeView, so the avatar is normally set through its image-loading methods
     * such as setImageURI.
     */
    public final SimpleDraweeView avatar;

    public final TextView avatarTip;

    public final TextView logout;

    public final TextView name;

    public final TextView nameTip;

    public final TextView sign;

    public final TextView signTip;

    public UserInfoBinding( ConstraintLayout rootView, SimpleDraweeView avatar,
            TextView avatarTip, TextView logout, TextView name, TextView nameTip, TextView sign,
            TextView signTip, TitleBar __unused_titleBar) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.avatarTip = avatarTip;
        this.logout = logout;
        this.name = name;
        this.nameTip = nameTip;
        this.sign = sign;
        this.signTip = signTip;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root view gets no layout params from a container and stays detached
     * until the caller adds it.
     */
    public static UserInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UserInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_user_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Order matters only for which id is reported. If both name and sign were missing, name is
     * checked first and is the one named in the exception.
     */
    public static UserInfoBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.avatar;
            SimpleDraweeView avatar = (SimpleDraweeView) rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.avatarTip;
            TextView avatarTip = (TextView) rootView.findViewById(id);
            if (avatarTip == null) {
                break missingId;
            }

            id = R.id.logout;
            TextView logout = (TextView) rootView.findViewById(id);
            if (logout == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = (TextView) rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = R.id.nameTip;
            TextView nameTip = (TextView) rootView.findViewById(id);
            if (nameTip == null) {
                break missingId;
            }

            id = R.id.sign;
            TextView sign = (TextView) rootView.findViewById(id);
            if (sign == null) {
                break missingId;
            }

            id = R.id.signTip;
            TextView signTip = (TextView) rootView.findViewById(id);
            if (signTip == null) {
                break missingId;
            }

            // title_bar is looked up last, so a layout lacking it fails only after all seven text
            // and image views were found.
            id = R.id.title_bar;
            TitleBar titleBar = (TitleBar) rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            return new UserInfoBinding((ConstraintLayout) rootView, avatar, avatarTip, logout, name,
                    nameTip, sign, signTip, titleBar);
        }
        // id still holds the constant set just before the failed lookup, since each break leaves
        // the block right after that lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
