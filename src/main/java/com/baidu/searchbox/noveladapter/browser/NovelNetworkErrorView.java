/*
 * Builds the error page in code: a vertical, centered LinearLayout with one TextView above one
 * Button, both given their default text from resources, then colored for day. setStyle recolors
 * the background and the text. setTitle and setTitleColor override the text and its color. The
 * remaining methods control only the button: its click listener and two ways of setting its
 * visibility.
 */
package com.baidu.searchbox.noveladapter.browser;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.browser.sailor.adapter.ResourceUtils;

/**
 * The page shown in place of a web page that could not load: a line of text and a retry button.
 * Style 2 is the night look, any other the day look.
 */
public class NovelNetworkErrorView extends LinearLayout {

    public final TextView textView;
    public final Button button;

    public NovelNetworkErrorView(Context context) {
        this(context, null);
    }

    public NovelNetworkErrorView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setText(R.string.novel_home_net_error);
        button = new Button(context);
        button.setText(R.string.novel_home_retry);
        addView(textView);
        addView(button);
        // Style 0 at construction gives the view its day colors before any caller picks a style.
        setStyle(0);
    }

    public void setStyle(int style) {
        // Only 2 means night; 0, 1 or any other value gives the day colors.
        boolean night = style == 2;
        setBackgroundColor(ResourceUtils.getColor(night ? R.color.novel_home_error_bg_night : R.color.GC9));
        textView.setTextColor(ResourceUtils.getColor(night ? R.color.novel_home_error_text_night : R.color.GC4));
    }

    public void setTextButtonClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        textView.setText(title);
    }

    public void setTitleColor(int color) {
        // This color lasts only until the next setStyle call, which sets the text color again.
        textView.setTextColor(color);
    }

    /** Shows or hides the retry button (a visibility). */
    public void setEmptyButtonVisiblity(int visibility) {
        button.setVisibility(visibility);
    }

    public void setNetworkButtonShow(boolean show) {
        // GONE rather than INVISIBLE, so the hidden button takes no room and the text stays
        // centered alone.
        button.setVisibility(show ? VISIBLE : GONE);
    }

    /** The part under the text: the retry button. */
    public View getBottomLayout() {
        return button;
    }
}
