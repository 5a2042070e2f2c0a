/*
 * Calls a fixed series of subclass hooks from this constructor. Because they run before the
 * subclass's own field initialisers and constructor body, overrides cannot rely on those.
 * Registration for night mode changes follows attach and detach.
 */
package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.nightmode.listener.NightModeListener;
import app.runtime.AppRuntime;

/**
 * Base of the SDK's custom views: reads its attributes and data, inflates getLayoutId() into
 * itself, finds its views, sets whether it is clickable itself, its listeners and events, and
 * applies the theme. A view whose needsThemeUpdate() holds applies it again on each night mode
 * change while it is attached.
 */
public abstract class BaseNovelCustomView extends FrameLayout implements View.OnClickListener, NightModeListener {

    public BaseNovelCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs before inflation, so overrides cannot reach child views yet.
        initAttrs(attrs);
        initData();
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        // After inflation, so findViewById can find the inflated children.
        initViews();
        setClickable(isSelfClickable());
        initListeners();
        initEvents();
        // The theme is applied once at build time, whether or not needsThemeUpdate holds.
        applyTheme();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    /**
     * Delegates to initAttributes, so a subclass may override either one.
     */
    public void initAttrs(AttributeSet attrs) {
        initAttributes(attrs);
    }

    public void initAttributes(AttributeSet attrs) {
    }

    public void initData() {
    }

    public boolean isSelfClickable() {
        return false;
    }

    public void initListeners() {
    }

    public void initEvents() {
    }

    /**
     * Both the constructor and night mode changes come through here to updateTheme.
     */
    public void applyTheme() {
        updateTheme();
    }

    public void updateTheme() {
    }

    /**
     * Checked on each attach; true registers this view for night mode changes.
     */
    public boolean needsThemeUpdate() {
        return false;
    }

    public boolean isNightMode() {
        return AppRuntime.isNightMode();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onNightModeChanged(boolean night) {
        applyTheme();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (needsThemeUpdate()) {
            AppRuntime.register(this, this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters on every detach, whether or not this view registered.
        AppRuntime.unregister(this);
    }
}
