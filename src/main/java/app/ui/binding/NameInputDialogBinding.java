/*
 * Binds the dialog_name_input layout: a text input with cancel and ok buttons, a count label and a
 * title, all under a ConstraintLayout root. inflate creates the tree from that layout. bind
 * resolves the five children in order (cancel, count, input, ok, title) and throws on the first
 * one absent. The resulting object only exposes them as final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bjygwh.duqu.video.R;

public final class NameInputDialogBinding {
    public final ConstraintLayout rootView;

    public final TextView cancel;

    public final TextView count;

    public final EditText input;

    public final TextView ok;

    public final TextView title;

    public NameInputDialogBinding( ConstraintLayout rootView, TextView cancel,
            TextView count, EditText input, TextView ok, TextView title) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.count = count;
        this.input = input;
        this.ok = ok;
        this.title = title;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static NameInputDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false keeps root as the layout's own top view, which is what bind needs; with true
     * the inflater would return parent instead. Attaching happens afterwards, and only when asked.
     */
    public static NameInputDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_name_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NameInputDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cancel;
            TextView cancel = (TextView) rootView.findViewById(id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.count;
            TextView count = (TextView) rootView.findViewById(id);
            if (count == null) {
                break missingId;
            }

            id = R.id.input;
            EditText input = (EditText) rootView.findViewById(id);
            if (input == null) {
                break missingId;
            }

            id = R.id.ok;
            TextView ok = (TextView) rootView.findViewById(id);
            if (ok == null) {
                break missingId;
            }

            // The title id constant is read from the androidx.viewpager2 R class rather than the
            // app's R.
            id = androidx.viewpager2.R.id.title;
            TextView title = (TextView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            return new NameInputDialogBinding((ConstraintLayout) rootView, cancel, count, input, ok,
                    title);
        }
        // getResourceName gives the full package:type/entry form, so the message names the exact
        // view that failed. For example, a missing ok view gives a message ending in id/ok.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
