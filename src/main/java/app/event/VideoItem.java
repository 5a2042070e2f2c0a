/*
 * Wraps one Video in a public, mutable field set by the constructor.
 */
package app.event;

import com.milavia.mango.video.entity.Video;

public class VideoItem {
    public Video video;

    public VideoItem(Video video){
        this.video=video;
    }
}
