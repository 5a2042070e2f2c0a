/*
 * Shows centred toasts that use the view_toast layout, placing the message in its toast_content
 * text view; text can come from a string resource through the App instance.
 */
package app.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.App;

public class ToastUtils {

    public static void showToastRes(int msgRes) {
        String msg = App.getInstance().getString(msgRes);
        showToast(msg);
    }

    public static void showToast(String msg) {
        // Duration 0 is Toast.LENGTH_SHORT.
        showToastWithDuration(msg, 0);
    }

    public static void showToastWithDuration(String msg, int duration) {
        Context context = App.getInstance().getApplicationContext();
        // makeText only supplies the Toast object; its default view is replaced by the inflated
        // layout below, and it needs a thread with a Looper, usually the main thread.
        Toast toast = Toast.makeText(context, msg, duration);
        // Inflating with a null root means the layout's own root layout parameters are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
        TextView textView = (TextView) view.findViewById(R.id.toast_content);
        textView.setText(msg);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
