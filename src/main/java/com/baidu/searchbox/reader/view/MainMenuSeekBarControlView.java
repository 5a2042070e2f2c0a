/*
 * Hosts a SeekBar, inflated from a layout resource, inside this LinearLayout and switches its
 * progress drawable between a day and a night variant. Every constructor runs initView, which
 * inflates the bar, adds it at full width and loads both drawables. applyTheme later re-attaches
 * the bar and picks one of the cached drawables by the given mode. The seekBar and the two
 * drawables are shared fields, so initView must have run before applyTheme or setProgressDrawable
 * is called.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.example.novelaarmerge.R;

import app.reader.menu.ProgressControlListener;
import app.reader.menu.ReaderUtils;

/**
 * Description:滑动条 控制面板
 */

public class MainMenuSeekBarControlView extends LinearLayout {

    public SeekBar seekBar;
    public ProgressControlListener listener;
    /**
     * Both are loaded once by loadProgressDrawables and reused by every applyTheme call.
     */
    public Drawable dayProgressDrawable, nightProgressDrawable;
    /**
     * Kept so that applyTheme can re-add the bar with the same sizing it got in initView.
     */
    public LinearLayout.LayoutParams layoutParams;

    public MainMenuSeekBarControlView(Context context) {
        super(context);
        initView();
    }

    public MainMenuSeekBarControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MainMenuSeekBarControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public final void initView() {
        // Inflated with a null parent, so the root layout params in the XML are not applied; the
        // params built on the next line decide the bar's size.
        seekBar = (SeekBar) LayoutInflater.from(getContext()).inflate(R.layout.bdreader_seekbar_in_control, null, false);
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(seekBar, layoutParams);
        // Must come after addView because loadProgressDrawables writes to seekBar directly.
        loadProgressDrawables();
    }

    public ProgressControlListener getListener() {
        return null;
    }

    public void setListener(ProgressControlListener listener) {
    }

    /**
     * Each call builds a new anonymous listener object; each of its callbacks reads the listener
     * field at the time it fires, not when it was created.
     */
    public SeekBar.OnSeekBarChangeListener getOnSeekBarChangeListener() {
        return new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {

                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {

                }
            }
        };

    }

    public void applyTheme(BMenuView.AlphaMode theme) {
        // The bar is detached and re-attached with the stored params before its drawables change,
        // which leaves it as the last child of this layout.
        removeView(seekBar);
        addView(seekBar, layoutParams);
        // Any mode other than Day, null included, selects the night drawable.
        seekBar.setProgressDrawable(theme == BMenuView.AlphaMode.Day ? dayProgressDrawable : nightProgressDrawable);
        seekBar.setThumb(ReaderUtils.getDrawable("bdreader_seekbar_thumb"));
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public final void loadProgressDrawables() {
        dayProgressDrawable = getResources().getDrawable(R.drawable.bdreader_seekbar_progress_selector);
        nightProgressDrawable = getResources().getDrawable(R.drawable.bdreader_seekbar_progress_selector_night);
        // Only day mode applies a drawable here; in night mode the bar keeps the drawable from its
        // inflated layout until applyTheme runs.
        if (!ReaderUtils.isNightMode()) {
            seekBar.setProgressDrawable(dayProgressDrawable);
            seekBar.setThumb(ReaderUtils.getDrawable("bdreader_seekbar_thumb"));
        }
    }

    /**
     * Loads a fresh drawable from the resource id and bypasses the cached day and night drawables,
     * so a later applyTheme call replaces it.
     */
    public void setProgressDrawable(int drawableRes) {
        seekBar.setProgressDrawable(getResources().getDrawable(drawableRes));
    }
}
