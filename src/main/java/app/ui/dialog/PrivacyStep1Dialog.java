/*
 * First consent dialog, modal and not cancellable. Its body text is built from three string
 * resources, with two clickable ranges that open the user agreement and privacy pages in
 * WebActivity. Each page URL is the server base with a fixed path appended. Accept reports true
 * and reject reports false, always after dismissal.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.mine.WebActivity;

import app.data.ApiClient;
import app.listener.DataCallback;

@SuppressWarnings("all")
public class PrivacyStep1Dialog extends Dialog {

    public PrivacyStep1Dialog(Context context, DataCallback<Boolean> callback) {
        super(context);
        setContentView(R.layout.dialog_privacy_step1);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        getWindow().setLayout((int) (screenWidth * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        // Back presses and taps outside are ignored, so the dialog can only be closed from the
        // screen through accept or reject.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        final View rejectView = findViewById(R.id.reject);
        final View acceptView = findViewById(R.id.accept);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first. Any view other than acceptView counts as reject, and
                // the callback must not be null.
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
        TextView contentView = (TextView) findViewById(R.id.content);
        // Part one takes the app name as its format argument. Its length becomes the offset where
        // part two starts.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(context.getString(R.string.splash_privacy_step1_1, context.getString(R.string.app_name)));
        // The pages come from the video server, at the server address setting.
        String server = System.getProperty(ApiClient.BASE_URL_PROPERTY, ApiClient.DEFAULT_BASE_URL).replaceAll("/*$", "/");
        // start is where the part-two text begins. Both span ranges below are fixed character
        // positions inside part two, so that string's layout decides which words become links.
        int start = spannableStringBuilder.length();
        spannableStringBuilder.append(context.getString(R.string.splash_privacy_step1_2));
        // The link to the user agreement page.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                WebActivity.start(context, context.getString(R.string.user_agreement), server + "config/user-agreement.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The default link styling is applied first, then its color is replaced with the
                // app's primary color.
                ds.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            }
        }, start + 1, start + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second link covers start+8 to start+12 and opens the privacy page the same way.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                WebActivity.start(context, context.getString(R.string.privacy), server + "config/privacy.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            }
        }, start + 8, start + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Part three is appended after the spans are set. Appending at the end leaves their
        // positions unchanged.
        spannableStringBuilder.append(context.getString(R.string.splash_privacy_step1_3));
        contentView.setText(spannableStringBuilder);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpans.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
