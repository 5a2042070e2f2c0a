/*
 * Binds the activity_settings layout around its ConstraintLayout root, exposing the upgrade and
 * version text views. inflate builds the tree from that layout. bind checks title_bar, upgrade and
 * version in that order and throws a NullPointerException naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.view.TitleBar;

public final class SettingsBinding {
    public final ConstraintLayout rootView;

    public final TextView upgrade;

    public final TextView version;

    public SettingsBinding( ConstraintLayout rootView, TitleBar __unused_titleBar,
            TextView upgrade, TextView version) {
        this.rootView = rootView;
        this.upgrade = upgrade;
        this.version = version;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A parent passed here is used by the inflater only to build layout params. The view is added
     * to parent only when attachToParent is true, and parent must then not be null.
     */
    public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SettingsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.title_bar;
            TitleBar titleBar = (TitleBar) rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.upgrade;
            TextView upgrade = (TextView) rootView.findViewById(id);
            if (upgrade == null) {
                break missingId;
            }

            id = R.id.version;
            TextView version = (TextView) rootView.findViewById(id);
            if (version == null) {
                break missingId;
            }

            // All three lookups succeeded, so every stored field is non-null.
            return new SettingsBinding((ConstraintLayout) rootView, titleBar, upgrade, version);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
