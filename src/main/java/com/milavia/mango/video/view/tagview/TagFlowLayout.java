/*
 * setAdapter rebuilds every tag view from the adapter in one pass, with no later refresh. A change
 * to the adapter's data needs another setAdapter call. Each view's click listener passes its
 * build-time index and the view to bindView.
 */
package com.milavia.mango.video.view.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.widget.tag.TagAdapter;

/**
 * A FlowLayout of tags from a TagAdapter; tapping a tag hands it to the adapter's bindView.
 */
public class TagFlowLayout extends FlowLayout {

    public TagAdapter<?> adapter;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        this.adapter = adapter;
        // Old tags go first, so repeated calls never stack two sets of views.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local for the lambda, so each listener keeps the index its view
            // was built with.
            final int position = i;
            View view = adapter.createView(this, i, adapter.getItem(i));
            view.setOnClickListener(v -> adapter.bindView(position, v));
            addView(view);
        }
    }
}
