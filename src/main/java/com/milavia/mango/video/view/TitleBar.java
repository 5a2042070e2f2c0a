/*
 * A title bar with a back button and a title, inflated from a layout into this ConstraintLayout.
 * The title comes from the title XML attribute or from either setTitle overload. By default the
 * back button asks the hosting BaseActivity to go back, unless setBackListener replaces that
 * handler.
 */
package com.milavia.mango.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.base.BaseActivity;

public class TitleBar extends ConstraintLayout {

    public ImageView backButton;
    public TextView titleText;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        // Inflating with this view as the root attaches the layout's views here, so the
        // findViewById calls below can find them.
        inflate(context, R.layout.layout_title_bar, this);
        setBackgroundResource(R.color.transparent);
        backButton = findViewById(R.id.top_bar_back);
        titleText = findViewById(R.id.top_bar_title);
        backButton.setOnClickListener(this::onBackClicked);

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);

            // No title resource (0) leaves the layout's own text.
            int titleResId = array.getResourceId(R.styleable.TitleBar_title, 0);
            if (titleResId != 0) {
                titleText.setText(titleResId);
            }

            array.recycle();
        }
    }

    private void onBackClicked(View v) {
        // Does nothing when the context is not a BaseActivity.
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).onBackPressed();
        }
    }

    public void setBackListener(OnClickListener listener) {
        // Replaces the default back handling entirely; passing null leaves the button with no
        // listener.
        backButton.setOnClickListener(listener);
    }

    /**
     * The int is a string resource ID, not the text itself.
     */
    public void setTitle(int title) {
        titleText.setText(title);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

}
