package com.baidu.searchbox.novel.ad.video.vv;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import app.novel.core.ads.model.NovelAdInfo;

/** The player of the reader's vertical-video ad: the ad it plays; [ad-video] plays it. */
public class NovelAdVvPlayer extends NovelBaseVideoPlayer {
    public NovelAdInfo adInfo;
    public boolean released;

    public NovelAdInfo getAdInfo() {
        return adInfo;
    }

    public void release() {
        playing = false;
        released = true;
    }
}
