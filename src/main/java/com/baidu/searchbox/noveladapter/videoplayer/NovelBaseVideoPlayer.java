package com.baidu.searchbox.noveladapter.videoplayer;

/**
 * The SDK's ad video player (the ad video kernel is outside this build): it keeps the video it is
 * given and where playback stands; [ad-video] plays it.
 */
public class NovelBaseVideoPlayer {
    /** The video played, as the ad statistics name it. */
    public static class VideoInfo {
        public final String id;

        public VideoInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public String getVideoId() {
            return id;
        }
    }

    public Object videoInfo;
    public String videoId;
    public int position;
    public int duration;
    /** 1 while the player fills the screen, else 0. */
    public int playMode;
    /** 1 while the player shows its night colours, else 0. */
    public int nightMode;
    public boolean prepared;
    public boolean playing;
    public boolean ended;

    public void setVideoInfo(Object info) {
        videoInfo = info;
    }

    public String getVideoId() {
        return videoId;
    }

    /** The video given (the "id" of a Bundle setVideoInfo took, else videoId); null with none. */
    public VideoInfo getVideoInfo() {
        String id = videoInfo instanceof android.os.Bundle ? ((android.os.Bundle) videoInfo).getString("id") : videoId;
        return id == null ? null : new VideoInfo(id);
    }

    public int getPlayMode() {
        return playMode;
    }

    public int getNightMode() {
        return nightMode;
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
