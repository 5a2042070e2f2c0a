/*
 * An activity that builds its dialog in onCreate from a Builder looked up by the intent's
 * BOX_ACTIVITY_DIALOG_FOR_BUILDER extra. The dialog holds an optional title row, an optional
 * custom view and then a ButtonPanel, and each button's listener comes from the overridable
 * buttonListener. Dismissing the Dialog finishes the activity, and any ButtonClickEvent on
 * AdEventBus dismisses the Dialog, so one event closes both. onDestroy unregisters from the bus
 * before it dismisses. Builder keeps static shared state (builders and Companion) that outlives
 * any one dialog activity.
 */
package com.baidu.android.ext.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pay.widget.purchase.AdEventBus;
import ui.dialog.ButtonClickEvent;
import ui.dialog.DialogCache;
import ui.dialog.DialogItemClickListener;
import ui.dialog.DialogLaunchTask;

/**
 * The SDK's dialog: a see-through activity that shows the dialog its {@link Builder} describes
 * (title, own view, a row of buttons). The builder reaches it through {@link Builder#builders} under
 * the key the intent carries. A button posts its {@link ButtonClickEvent}, which closes the dialog,
 * then runs its listener; closing the dialog finishes the activity.
 */
public class BdDialog extends Activity {

    public Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no builder comes back for the key, the activity finishes without showing anything,
        // and the return keeps the rest of onCreate from using a null builder.
        Builder builder = Builder.Companion.removeDialog(getIntent().getStringExtra("BOX_ACTIVITY_DIALOG_FOR_BUILDER"));
        if (builder == null) {
            finish();
            return;
        }
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // This converts 16 dp to pixels for the title padding; at density 3.0 it gives 48 px.
        int padding = dp(16);
        // A null or empty title adds no title row at all.
        if (!TextUtils.isEmpty(builder.title)) {
            TextView title = new TextView(this);
            title.setText(builder.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setPadding(padding, padding, padding, padding);
            content.addView(title);
        }
        if (builder.customView != null) {
            // A view can have only one parent, and addView throws if the custom view still sits in
            // an earlier layout, so it is detached first.
            if (builder.customView.getParent() != null) {
                ((ViewGroup) builder.customView.getParent()).removeView(builder.customView);
            }
            content.addView(builder.customView);
        }
        // The button row is always added; with no buttons it is an empty LinearLayout.
        content.addView(new ButtonPanel(this, builder.buttons).view);
        dialog = new Dialog(this);
        dialog.setContentView(content);
        // Every way of closing the dialog, including back and dismiss(), ends the host activity,
        // so no empty activity stays behind.
        dialog.setOnDismissListener(d -> finish());
        // Any ButtonClickEvent posted while this activity is registered closes its dialog;
        // onDestroy undoes the registration.
        AdEventBus.register(this, ButtonClickEvent.class, event -> dismiss());
        dialog.show();
        // The width is four fifths of the screen width and the height follows the content. The
        // multiply runs before the divide, so a 1080 px screen gives 864 px rather than 4/5
        // truncating to 0.
        dialog.getWindow().setLayout(getResources().getDisplayMetrics().widthPixels * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes first so that no later ButtonClickEvent reaches an activity that is
        // being destroyed.
        AdEventBus.unregister(this);
        dismiss();
        super.onDestroy();
    }

    public void dismiss() {
        // This skips when no dialog was built (the builder was missing) or the dialog is already
        // closed, so onDestroy can call it after a button has closed the dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** What a button does when clicked. */
    public View.OnClickListener buttonListener(ButtonPanel panel, int position, ButtonItem item) {
        // The default listener knows the button's position. ButtonPanel's constructor calls this
        // during onCreate, and subclasses override it to change what a click does, as
        // BdAlertDialog does.
        return new DialogItemClickListener(panel, position, item);
    }

    private int dp(int value) {
        // The cast truncates toward zero: 12 dp at density 1.5 gives 18 px, and 16 dp at density
        // 2.625 gives 42 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public interface OnItemClickListener {
        void onClick(View view);
    }

    /** One button: its text, its text colour resource (0: the theme's) and its listener. */
    public static class ButtonItem {
        public final CharSequence text;
        public final int textColor;
        public final OnItemClickListener onClickListener;

        public ButtonItem(CharSequence text, int textColor, OnItemClickListener onClickListener) {
            this.text = text;
            this.textColor = textColor;
            this.onClickListener = onClickListener;
        }
    }

    /** The dialog's row of buttons, one equal cell each. */
    public static class ButtonPanel {
        public final BdDialog owner;
        public final LinearLayout view;

        public ButtonPanel(BdDialog owner, List<ButtonItem> items) {
            this.owner = owner;
            view = new LinearLayout(owner);
            for (int i = 0; i < items.size(); i++) {
                ButtonItem item = items.get(i);
                TextView button = new TextView(owner);
                button.setText(item.text);
                button.setGravity(Gravity.CENTER);
                button.setPadding(0, owner.dp(12), 0, owner.dp(12));
                // A value of 0 keeps the TextView's default colour; any other value is read as a
                // colour resource id against the activity's theme.
                if (item.textColor != 0) {
                    button.setTextColor(owner.getResources().getColor(item.textColor, owner.getTheme()));
                }
                // The panel passes itself while its constructor is still running: view already
                // exists, but it holds only the buttons added so far.
                button.setOnClickListener(owner.buttonListener(this, i, item));
                // Each button has zero width and weight 1, so n buttons split the row evenly;
                // three buttons take a third each.
                view.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }

    /** What the dialog shows; {@link #show()} starts the dialog activity with it. */
    public static class Builder {
        /**
         * This map is static and shared by every builder, and nothing in this class clears it.
         */
        public static final HashMap<String, Builder> builders = new HashMap<>();
        public static final DialogCache Companion = new DialogCache(null);

        public Context context;
        public Class<?> activityClass;
        public String from;
        public Bundle extras;
        public String title;
        public View customView;
        public final List<ButtonItem> buttons = new ArrayList<>();

        public Builder addButton(ButtonItem button) {
            // Buttons appear in the row in the order they are added.
            buttons.add(button);
            return this;
        }

        public void show() {
            // The launch is handed to AdEventBus.runOnUiThread as a DialogLaunchTask that carries
            // this builder, rather than starting the activity directly from show.
            AdEventBus.runOnUiThread(new DialogLaunchTask(this));
        }
    }
}
