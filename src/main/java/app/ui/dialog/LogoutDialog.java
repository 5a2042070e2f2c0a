/*
 * Confirmation dialog whose OK and cancel views share one listener that reports true for OK and
 * false for cancel. Its show override refuses to display over an activity that is finishing or
 * destroyed.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bjygwh.duqu.video.R;

import app.listener.DataCallback;

@SuppressWarnings("all")
public class LogoutDialog extends Dialog {

    public LogoutDialog(Context context, DataCallback<Boolean> callback) {
        super(context);
        setContentView(R.layout.dialog_logout);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Width is 75% of the screen width; for example, 1080 px gives 810 px. The empty
        // ColorDrawable removes the default window background.
        getWindow().setLayout((int) (screenWidth * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        View okView = findViewById(R.id.ok);
        View cancelView = findViewById(R.id.cancel);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens before the callback runs. The callback must not be null, or
                // the click throws.
                dismiss();
                // Any view other than okView counts as cancel.
                if (v == okView) {
                    callback.accept(true);
                } else {
                    callback.accept(false);
                }
            }
        };
        okView.setOnClickListener(listener);
        cancelView.setOnClickListener(listener);
    }

    @Override
    public void show() {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            // Showing a dialog for a finishing or destroyed activity would fail, so the call
            // returns without showing anything.
            if (a.isFinishing() || a.isDestroyed()) return;
        }
        // A BadTokenException thrown because the window token is no longer valid is swallowed, and
        // the dialog stays hidden.
        try {
            super.show();
        } catch (WindowManager.BadTokenException ignored) {
        }
    }
}
