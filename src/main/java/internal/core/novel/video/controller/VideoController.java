/*
 * A plain holder for a player's context, current video id and seek status, all set by the caller.
 */
package internal.core.novel.video.controller;

import android.content.Context;

/** A player's controller: the video id and the seek under way (its position, in seconds). */
public class VideoController {
    public final Context context;
    public String vid;
    public boolean seeking;
    public int seekPosition;

    public VideoController(Context context) {
        this.context = context;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * When start is true a seek is in progress; the position is stored either way, so after a seek
     * ends it still holds the last reported spot.
     */
    public void notifySeek(boolean start, int position) {
        seeking = start;
        seekPosition = position;
    }
}
