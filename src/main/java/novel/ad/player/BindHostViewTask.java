/*
 * Runs AdViewHolder.startPlayback for the stored holder and ad, and uses the holder's own
 * container as the view, read when run() executes.
 */
package novel.ad.player;

import novel.sdk.core.reader.model.AdItem;

/**
 * 使用宿主当前的视图执行播放绑定
 */
public class BindHostViewTask implements Runnable {
    public final AdViewHolder owner;
    public final AdItem adData;

    public BindHostViewTask(AdViewHolder owner, AdItem adData) { this.owner = owner; this.adData = adData; }

    @Override
    public void run() {
        AdViewHolder owner = this.owner;
        AdViewHolder.startPlayback(owner, adData, owner.container);
    }
}
