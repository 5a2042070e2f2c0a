/*
 * Runnable that reruns startPlayer with the stored data. It uses the manager's rootView as read
 * when the task runs, not when it was created.
 */
package ad.video.layer;

import app.novel.core.common.model.VideoData;

public class PlayerRestartTask implements Runnable {

    public final NovelAdPlayerManager manager;
    public final VideoData videoData;

    public PlayerRestartTask(NovelAdPlayerManager manager, VideoData data) {
        this.manager = manager;
        this.videoData = data;
    }

    @Override
    public void run() {
        this.manager.startPlayer(this.videoData, this.manager.rootView);
    }
}
