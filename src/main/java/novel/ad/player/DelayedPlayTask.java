package novel.ad.player;

import android.view.View;

import novel.core.model.VideoItem;

/**
 * Calls NovelAdPlayerManager.bindDelayedPlay with the owner, video and view captured at
 * construction.
 */
public class DelayedPlayTask implements Runnable {
    public final NovelAdPlayerManager owner;
    public final VideoItem video;
    public final View view;

    public DelayedPlayTask(NovelAdPlayerManager owner, VideoItem video, View view) {
        this.owner = owner;
        this.video = video;
        this.view = view;
    }

    @Override
    public void run() {
        NovelAdPlayerManager.bindDelayedPlay(this.owner, this.video, this.view);
    }
}
