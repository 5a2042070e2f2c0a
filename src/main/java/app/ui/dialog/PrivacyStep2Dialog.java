/*
 * Second consent dialog, set up like the first at 75% of screen width with a cleared background
 * but without links. The reject and accept views share one listener that dismisses the dialog and
 * then passes false or true to the callback.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.bjygwh.duqu.video.R;

import app.listener.DataCallback;

@SuppressWarnings("all")
public class PrivacyStep2Dialog extends Dialog {

    public PrivacyStep2Dialog(Context context, DataCallback<Boolean> callback) {
        super(context);
        setContentView(R.layout.dialog_privacy_step2);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        getWindow().setLayout((int) (screenWidth * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        // Back presses and taps outside do not close it, so closing it from the screen always goes
        // through a button and reaches the callback.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        final View rejectView = findViewById(R.id.reject);
        final View acceptView = findViewById(R.id.accept);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any view other than acceptView counts as reject. The callback must not be null.
                dismiss();
                if (v == acceptView) {
                    callback.accept(true);
                } else {
                    callback.accept(false);
                }
            }
        };
        rejectView.setOnClickListener(listener);
        acceptView.setOnClickListener(listener);
    }

}
