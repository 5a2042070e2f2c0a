/*
 * Keeps the context alongside the item view; the one-argument constructor wraps a fresh empty View
 * so that a holder exists even when there is nothing to show.
 */
package com.baidu.searchbox.novel.shelf.adapter.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A shelf list holder around a header, footer or item view; without one it holds an empty view. */
public class NovelViewHolder extends RecyclerView.ViewHolder {
    public final Context context;

    public NovelViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    public NovelViewHolder(Context context) {
        this(context, new View(context));
    }
}
