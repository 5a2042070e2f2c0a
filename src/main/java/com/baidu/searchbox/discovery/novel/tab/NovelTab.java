/*
 * Base state and lifecycle hooks shared by every home tab: a context, a position and two flags.
 * active is set by attach and onTabSelected and cleared only by deactivate, while selected follows
 * onTabSelected and onTabUnSelected. A tab can therefore stay active after being unselected. The
 * remaining hooks are empty or only log when DEBUG is on, leaving subclasses to override them.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import novel.sdk.core.host.runtime.AdSdkManager;

public abstract class NovelTab {

    /**
     * Read once from AdSdkManager.DEBUG when the class loads.
     */
    public static final boolean DEBUG = AdSdkManager.DEBUG;

    public int position;

    public boolean active = false;

    public Context context;

    /**
     * Read by subclasses, for example NovelCommonWebTab.onResume, to tell whether the tab is
     * currently selected.
     */
    public boolean selected;

    public NovelTab(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Replaces the constructor's context with the activity, so getContext returns the activity
     * from then on.
     */
    public void attach (Activity ac) {
        this.context = ac;
        this.active = true;
    }

    public boolean isActive () {
        return active;
    }

    public void deactivate () {
        active = false;
    }

    public void onReload () {

    }

    public void onPause () {

    }

    public void onResume () {

    }

    public void onStop () {

    }

    public void onDestroy () {
        if (DEBUG) {
            Log.d("NovelTab", getClass().getSimpleName() + " onDestroy ");
        }
    }

    public void onTabSelected () {
        if (DEBUG) {
            Log.d("NovelTab", getClass().getSimpleName() + " onTabSelected ");
        }
        this.active = true;
        this.selected = true;
    }

    public void onTabUnSelected() {
        this.selected = false;
        if (DEBUG) {
            Log.d("NovelTab", getClass().getSimpleName() + " onTabUnSelected ");
        }
    }
    public void onNightModeChanged(boolean isNightMode){
        if (DEBUG) {
            Log.d("NovelTab", getClass().getSimpleName() + " onNightModeChanged ");
        }

    }
}
