/*
 * Creates and shows a system Toast around a prepared layout when run; ToastHelper runs it on the
 * main looper. The position picks the gravity and vertical offset. The new toast becomes
 * ToastHelper.systemToast so it can be cancelled later, and its window animation is set through
 * private fields before it is shown.
 */
package ui.toast;

import android.content.Context;
import android.content.res.Resources;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.novelaarmerge.R;

import app.toast.ToastPosition;

public final class ToastShowTask implements Runnable {
    public final Context context;
    public final LinearLayout layout;
    public final ToastPosition position;
    public final Resources resources;

    public ToastShowTask(ToastPosition location, Resources resources, Context context, LinearLayout linearLayout) {
        this.position = location;
        this.resources = resources;
        this.context = context;
        this.layout = linearLayout;
    }

    @Override // java.lang.Runnable
    public void run() {
        int i;
        int i2;
        // BOTTOM uses gravity 81 (bottom, centred horizontally), raised by the margin dimension;
        // any other position is centred (17) with no offset.
        if (ToastPosition.BOTTOM == this.position) {
            i = 81;
            i2 = (int) this.resources.getDimension(R.dimen.clickable_toast_view_margin_bottom);
        } else {
            i = 17;
            i2 = 0;
        }
        ToastHelper.systemToast = new Toast(this.context);
        ToastHelper.systemToast.setView(this.layout);
        ToastHelper.systemToast.setGravity(i, 0, i2);
        Toast toast = ToastHelper.systemToast;
        int animation = R.style.highlight_toast_animation;
        // Sets the window animation through the toast's hidden TN params
        try {
            // If either field is missing, the exception is printed and the toast still shows with
            // the default animation.
            Object tn = ToastCompat.getFieldValue(toast, "mTN");
            if (tn != null) {
                Object params = ToastCompat.getFieldValue(tn, "mParams");
                if (params != null && params instanceof WindowManager.LayoutParams) {
                    ((WindowManager.LayoutParams) params).windowAnimations = animation;
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        ToastHelper.systemToast.show();
    }
}
