/*
 * Runnable that captures a manager, an ad item and a view at construction, so that a later run
 * hands exactly those to NovelAdPlayerManager.bindDelayedPlay.
 */
package novel.ad.player;

import android.view.View;

import novel.sdk.core.reader.model.AdItem;

public class DelayedPlayTask implements Runnable {
    public final NovelAdPlayerManager owner;
    public final AdItem video;
    public final View view;

    public DelayedPlayTask(NovelAdPlayerManager owner, AdItem video, View view) {
        this.owner = owner;
        this.video = video;
        this.view = view;
    }

    @Override
    public void run() {
        NovelAdPlayerManager.bindDelayedPlay(this.owner, this.video, this.view);
    }
}
