/*
 * Builds an empty-state view in code: a centred image with a message TextView below it, whose text
 * callers change through setText.
 */
package com.milavia.mango.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bjygwh.duqu.video.R;

/**
 * desc   : 空布局和重试View
 */
public class EmptyRetryView extends FrameLayout {

    public TextView messageView;

    public EmptyRetryView(Context context) {
        super(context);
        initView(context);
    }

    public EmptyRetryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmptyRetryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.ic_empty);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // FrameLayout subtracts bottomMargin from a centred child's top. The image therefore sits
        // 200 px above centre, while the text's topMargin of 150 px moves it below, keeping the
        // two apart.
        params.bottomMargin = 200;
        addView(imageView, params);

        messageView = new TextView(context);
        // Size 14 is in sp, the unit TextView.setTextSize uses by default.
        messageView.setTextSize(14);
        messageView.setTextColor(context.getResources().getColor(R.color.textGrey));
        FrameLayout.LayoutParams textViewParam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textViewParam.gravity = Gravity.CENTER;
        textViewParam.topMargin = 150;
        addView(messageView, textViewParam);
    }

    public void setText(String text) {
        // Every constructor creates messageView in initView, so it is never null here.
        messageView.setText(text);
    }

}
