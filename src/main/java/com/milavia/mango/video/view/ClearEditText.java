/*
 * An edit text whose right compound drawable doubles as a clear button. The icon shows only while
 * there is text and hides when focus is lost. An up touch over the icon empties the field and
 * notifies an OnClearListener. Visibility is toggled by swapping the right drawable in and out
 * while the other three sides are kept.
 */
package com.milavia.mango.video.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.bjygwh.duqu.video.R;

/**
 * desc   : 带删除按钮的EditText，点击删除按钮后清空输入框里的内容
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化，获取删除图片
     */
    public final void init() {
        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_edit_close);
        }
        // 设置图标颜色
        clearIcon.setTint(ContextCompat.getColor(getContext(), R.color.textGrey));
        // 设置图标大小
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // 默认隐藏删除按钮
        setClearIconVisible(false);
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        // 设置输入框里面的内容发生改变的监听
        addTextChangedListener(this);
    }

    /**
     * 根据抬起时的位置判断是否点击了右侧的删除图标
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null right drawable means the icon is showing, so taps are ignored while it is
        // hidden. A hit is an up event with x strictly between width - paddingRight - iconWidth
        // and width - paddingRight. For a 400 px field with 20 px padding and a 40 px icon, that
        // is 340 to 380.
        if (getCompoundDrawables()[2] != null &&
                event.getAction() == MotionEvent.ACTION_UP) {
            boolean deleteClick = event.getX() > getWidth() - getPaddingRight()
                    - clearIcon.getIntrinsicWidth() && event.getX() < getWidth()
                    - getPaddingRight();
            if (deleteClick) {
                // Emptying the text fires onTextChanged with length 0, which hides the icon again.
                setText("");
                if (clearListener != null) {
                    clearListener.onClear();
                }
            }
        }

        // The event is passed on even after a clear, so the normal cursor and focus handling still
        // runs.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit whatever the focus, so typing or setText shows the icon whenever the
        // text is non-empty.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 设置删除图片是否可见
     */
    public void setClearIconVisible(boolean visible) {
        // A null on the right removes the icon, while indices 0, 1 and 3 keep the left, top and
        // bottom drawables as they were.
        Drawable temp = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], temp, getCompoundDrawables()[3]);
    }

    public void setOnClickClearListener(OnClearListener clearListener) {
        this.clearListener = clearListener;
    }


    public interface OnClearListener {
        // 输入框里的内容清空的回调
        void onClear();
    }

    public OnClearListener clearListener;
    // 删除按钮的引用
    public Drawable clearIcon;
}
