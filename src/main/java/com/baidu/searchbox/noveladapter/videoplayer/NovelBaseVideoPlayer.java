package com.baidu.searchbox.noveladapter.videoplayer;

/**
 * The SDK's ad video player (the ad video kernel is outside this build): it keeps the video it is
 * given and where playback stands; [ad-video] plays it.
 */
public class NovelBaseVideoPlayer {
    public Object videoInfo;
    public String videoId;
    public int position;
    public boolean prepared;
    public boolean playing;
    public boolean ended;

    public void setVideoInfo(Object info) {
        videoInfo = info;
    }

    public String getVideoId() {
        return videoId;
    }

    public void prepare() {
        prepared = true;
        ended = false;
    }

    public void seekTo(int position) {
        this.position = position;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isEnded() {
        return ended;
    }

    /** Plays the video again from its start. */
    public void restart() {
        position = 0;
        ended = false;
        playing = true;
    }

    /** Stops; the flag tells whether the stop was the reader's (not the user's). */
    public void stop(boolean byReader) {
        playing = false;
    }
}
