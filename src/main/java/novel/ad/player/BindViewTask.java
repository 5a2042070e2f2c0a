/*
 * Runs AdViewHolder.startPlayback with a holder, ad and view that are all fixed at construction,
 * so the view passed in is used rather than the holder's container.
 */
package novel.ad.player;

import android.view.View;

import novel.sdk.core.reader.model.AdItem;

/**
 * 对给定广告与视图执行播放绑定
 */
public class BindViewTask implements Runnable {
    public final AdViewHolder owner;
    public final AdItem adData;
    public final View view;

    public BindViewTask(AdViewHolder owner, AdItem adData, View view) { this.owner = owner; this.adData = adData; this.view = view; }

    @Override
    public void run() {
        AdViewHolder.startPlayback(owner, adData, view);
    }
}
