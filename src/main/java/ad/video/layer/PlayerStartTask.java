/*
 * Runnable that calls startPlayer with the data and view captured at construction, unlike the
 * restart task, which reads rootView at run time.
 */
package ad.video.layer;

import android.view.View;

import app.novel.core.common.model.VideoData;

public class PlayerStartTask implements Runnable {

    public final NovelAdPlayerManager manager;
    public final VideoData videoData;
    public final View view;

    public PlayerStartTask(NovelAdPlayerManager manager, VideoData data, View v) {
        this.manager = manager;
        this.videoData = data;
        this.view = v;
    }

    @Override
    public void run() {
        this.manager.startPlayer(this.videoData, this.view);
    }
}
