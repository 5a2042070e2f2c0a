/*
 * Shows a themed alert dialog with a title, a message and up to three buttons. The main
 * constructor stores the texts, colors and click callbacks and sets the layout. The mask
 * constructor fills defaults for unset arguments. show() binds the texts, hides empty buttons
 * along with their dividers, wires the clicks, sizes the window, and then calls applyStyles before
 * the dialog appears. A color of -1 means "use the style's default color".
 */
package novel.ui.authdialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BaseDialog;
import com.example.novelaarmerge.R;

import novel.sdk.core.host.runtime.AdSdkManager;
import lib.screen.ScreenUtils;
import app.novel.NovelLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NovelAlertDialog extends BaseDialog {
    public String title;
    public String message;
    public String positiveText;
    public int positiveColor;
    public String neutralText;
    public int neutralColor;
    public String negativeText;
    public int negativeColor;
    public Function2<? super Dialog, ? super View, Unit> onPositiveClick;
    public Function2<? super Dialog, ? super View, Unit> onNeutralClick;
    public Function2<? super Dialog, ? super View, Unit> onNegativeClick;

    public NovelAlertDialog(Context context, String title, String msg, String positiveText, int
            positiveColor,
                            String neutralText, int neutralColor,
                            String negativeText, int negativeColor, Function2<? super Dialog, ?
            super View, Unit> onPositiveClick,
                            Function2<? super Dialog, ? super View, Unit> onNeutralClick,
                            Function2<? super Dialog, ? super View, Unit> onNegativeClick) {
        super(context, android.R.style.Theme_Material_Dialog_NoActionBar);

        this.title = title;
        this.message = msg;
        this.positiveText = positiveText;
        this.positiveColor = positiveColor;
        this.neutralText = neutralText;
        this.neutralColor = neutralColor;
        this.negativeText = negativeText;
        this.negativeColor = negativeColor;
        this.onPositiveClick = onPositiveClick;
        this.onNeutralClick = onNeutralClick;
        this.onNegativeClick = onNegativeClick;

        // The layout is set here so that show() and applyStyles can find their views by id.
        setContentView(R.layout.novel_alert_dialog);
        // Unlike the no-ad fragment, this dialog closes on an outside tap without calling any of
        // the three callbacks.
        setCanceledOnTouchOutside(true);
    }

    /**
     * Each set bit of mask replaces the matching argument with its default value.
     */
    public NovelAlertDialog(Context context, String title, String msg, String positiveText, int
            positiveColor,
                            String neutralText, int neutralColor,
                            String negativeText, int negativeColor, Function2<? super Dialog, ?
            super View, Unit> onPositiveClick,
                            Function2<? super Dialog, ? super View, Unit> onNeutralClick,
                            Function2<? super Dialog, ? super View, Unit> onNegativeClick, int mask) {
        // Example: mask 514 (2 | 512) gives an empty title and a positive button that only
        // dismisses the dialog. All other arguments pass through unchanged. Default texts are
        // empty, which hides those buttons in show(). Default colors are -1. Because -1 is the
        // sentinel, an explicit color of -1 also gets the default.
        this(context,
                (mask & 2) != 0 ? "" : title,
                (mask & 4) != 0 ? "" : msg,
                (mask & 8) != 0 ? "" : positiveText,
                (mask & 16) != 0 ? -1 : positiveColor,
                (mask & 32) != 0 ? "" : neutralText,
                (mask & 64) != 0 ? -1 : neutralColor,
                (mask & 128) != 0 ? "" : negativeText,
                (mask & 256) != 0 ? -1 : negativeColor,
                (mask & 512) != 0 ? (dialog, view) -> {
                    dialog.dismiss();
                    return Unit.INSTANCE;
                } : onPositiveClick,
                (mask & 1024) != 0 ? (dialog, view) -> {
                    dialog.dismiss();
                    return Unit.INSTANCE;
                } : onNeutralClick,
                (mask & 2048) != 0 ? (dialog, view) -> {
                    dialog.dismiss();
                    return Unit.INSTANCE;
                } : onNegativeClick);
    }

    /**
     * Colors come from the application context's resources. A button whose color is -1 gets a
     * resource default: positive and neutral share one resource, and negative uses another. Only
     * the positive and negative buttons get selector backgrounds; the neutral button keeps its
     * layout background.
     */
    @SuppressLint("PrivateResource")
    public final void applyStyles() {
        Context context = AdSdkManager.getAppContext();
        Resources resources = context.getResources();
        Drawable bgList = resources.getDrawable(R.drawable.novel_styles_dialog_bg_white);
        int titleTextColor = resources.getColor(R.color.dialog_title_text_color);
        int positiveColor2 = resources.getColor(R.color.dialog_btn_text_color);
        int negativeColor2 = resources.getColor(R.color.novel_color_EE6420_download);
        int msgTextColor = resources.getColor(R.color.box_dialog_message_text_color);
        int dividerColor = resources.getColor(R.color.dialog_gray);
        Drawable positiveButton = resources.getDrawable(R.drawable.novel_styles_alertdialog_button_day_bg_right_selector);
        Drawable negativeButton = resources.getDrawable(R.drawable.novel_styles_alertdialog_button_day_bg_left_selector);

        View dialog_root = findViewById(R.id.dialog_root);
        dialog_root.setBackground(bgList);

        ((TextView) findViewById(R.id.dialog_title)).setTextColor(titleTextColor);
        ((TextView) findViewById(R.id.dialog_message)).setTextColor(msgTextColor);

        ((TextView) findViewById(R.id.positive_button)).setTextColor(positiveColor == -1 ? negativeColor2 : positiveColor);
        ((TextView) findViewById(R.id.neutral_button)).setTextColor(neutralColor == -1 ? negativeColor2 : neutralColor);
        ((TextView) findViewById(R.id.negative_button)).setTextColor(negativeColor == -1 ? positiveColor2 : negativeColor);

        View positiveView = findViewById(R.id.positive_button);
        ((TextView) positiveView).setBackground(positiveButton);

        View negativeView = findViewById(R.id.negative_button);
        ((TextView) negativeView).setBackground(negativeButton);

        findViewById(R.id.divider2).setBackgroundColor(dividerColor);
        findViewById(R.id.divider3).setBackgroundColor(dividerColor);
        findViewById(R.id.divider4).setBackgroundColor(dividerColor);
    }

    /**
     * A null or empty text sets the view to GONE. Otherwise it makes the view visible and sets the
     * text. A null view is ignored.
     */
    public final void setTextOrHide(TextView textView, String text) {
        if (textView != null) {
            if (text == null || text.length() == 0) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                ((TextView) textView).setText(text);
            }
        }
    }

    /**
     * Any exception from the base dismiss is logged and not rethrown, so callbacks can call
     * dismiss without guarding it.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            NovelLog.printStackTrace(e);
        }
    }

    @Override
    public void show() {
        TextView tvTitle = (TextView) findViewById(R.id.dialog_title);
        TextView tvMsg = (TextView) findViewById(R.id.dialog_message);
        TextView tvPositive =
                (TextView) findViewById(R.id.positive_button);
        TextView tvNeutral = (TextView) findViewById(R.id.neutral_button);
        TextView tvNegative =
                (TextView) findViewById(R.id.negative_button);

        // The title and message are always set, even when empty, and stay visible. Only the
        // buttons are hidden when their text is empty.
        tvTitle.setText(title);

        tvMsg.setText(message);

        setTextOrHide(tvPositive, positiveText);
        // Each divider takes the visibility of the button it follows, so a hidden button leaves no
        // stray line.
        View d1 = findViewById(R.id.divider3);
        d1.setVisibility(tvPositive.getVisibility());

        setTextOrHide(tvNeutral, neutralText);
        View d2 = findViewById(R.id.divider4);
        d2.setVisibility(tvNeutral.getVisibility());

        setTextOrHide(tvNegative, negativeText);


        // The callbacks receive this dialog and the clicked view. A null callback on a visible
        // button fails when tapped; the mask constructor avoids this by substituting dismiss-only
        // lambdas.
        tvPositive.setOnClickListener(v -> onPositiveClick.invoke(this, v));

        tvNeutral.setOnClickListener(v -> onNeutralClick.invoke(this, v));

        tvNegative.setOnClickListener(v -> onNegativeClick.invoke(this, v));

        Context context = getContext();
        Resources resources = context.getResources();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        getContext();
        // The window width is the display width minus a 36dp margin on each side. For example, a
        // 1080px display at density 3 gives 1080 − 2 × 108 = 864px.
        layoutParams.width = ScreenUtils.getDisplayWidth() - (resources.getDimensionPixelSize(R.dimen.novel_dimens_36dp) * 2);
        Window window2 = getWindow();
        window2.setAttributes(layoutParams);
        // Styles are applied after the texts and before the base show, so the dialog is fully
        // styled when it first appears.
        applyStyles();
        super.show();
    }
}
