/*
 * Builds an alert dialog from an XML layout. Builder collects texts, colours, listeners and
 * cancelability, and create makes the dialog through onCreateDialog and fills the title, message
 * and both buttons in one pass. setText hides any part whose text is empty, so unset parts take no
 * room. setButton adds a handler that reports the positive or negative constant and then
 * dismisses. setView can add custom content to the dialog after create.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

/**
 * The SDK's alert dialog: title, message, an own view, and a negative and a positive button, each
 * shown only when set. A button calls its listener, then closes the dialog.
 */
public class BoxAlertDialog extends BaseDialog {

    public BoxAlertDialog(Context context) {
        super(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        // The lookups below assume this layout holds dialog_title, dialog_message,
        // positive_button, negative_button and dialog_custom_content.
        setContentView(R.layout.novel_box_alert_dialog);
    }

    /** Puts the view under the message. */
    public void setView(View view) {
        ((FrameLayout) findViewById(R.id.dialog_custom_content)).addView(view,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void setText(int id, CharSequence text, int color) {
        TextView view = (TextView) findViewById(id);
        // Null or empty text gives GONE, so a dialog without a message keeps no space for one.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
        // Zero is the marker for keeping the layout's own colour.
        if (color != 0) {
            view.setTextColor(color);
        }
    }

    /**
     * which is handed to the listener unchanged, so one listener can serve both buttons by
     * checking it.
     */
    private void setButton(int id, CharSequence text, int color, final DialogInterface.OnClickListener listener, final int which) {
        setText(id, text, color);
        // A hidden button still gets this handler, but while it is GONE it cannot be tapped.
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener still leaves the button able to close the dialog.
                if (listener != null) {
                    listener.onClick(BoxAlertDialog.this, which);
                }
                // Dismissal comes after the listener, so the listener runs while the dialog is
                // still showing.
                dismiss();
            }
        });
    }

    public static class Builder {
        public final Context context;
        public CharSequence title;
        public CharSequence message;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        /** 0 keeps the layout's colour. */
        public int titleColor;
        /**
         * Like titleColor, 0 here and in negativeTextColor keeps the layout's button colour.
         */
        public int positiveTextColor;
        public int negativeTextColor;
        /**
         * Defaults to true, so Back closes the dialog unless setCancelable(false) is called.
         */
        public boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Resolves the string resource at once with the builder's context.
         */
        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        public Builder setPositiveTextColor(int color) {
            this.positiveTextColor = color;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(textId), listener);
        }

        public Builder setNegativeTextColor(int color) {
            this.negativeTextColor = color;
            return this;
        }

        /** The dialog this builder fills; a builder of a dialog kind of its own gives that kind. */
        public BoxAlertDialog onCreateDialog(Context context) {
            return new BoxAlertDialog(context);
        }

        public BoxAlertDialog create() {
            // Everything after this call works on whatever BoxAlertDialog the overridable factory
            // returns.
            BoxAlertDialog dialog = onCreateDialog(context);
            // The message is always passed colour 0, so it keeps the layout's colour.
            dialog.setCancelable(cancelable);
            dialog.setText(R.id.dialog_title, title, titleColor);
            dialog.setText(R.id.dialog_message, message, 0);
            // An unset button has null text and colour 0, so it is hidden and keeps the layout
            // colour.
            dialog.setButton(R.id.positive_button, positiveText, positiveTextColor, positiveListener, DialogInterface.BUTTON_POSITIVE);
            dialog.setButton(R.id.negative_button, negativeText, negativeTextColor, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        /**
         * Each call of show or create makes a fresh dialog from the builder's current fields.
         */
        public BoxAlertDialog show() {
            BoxAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
