package com.baidu.searchbox.novel.ad.video.vv;

import android.content.Context;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import app.novel.core.ads.model.NovelAdInfo;

/** The player of the reader's vertical-video ad: the ad it plays. */
public class NovelAdVvPlayer extends NovelBaseVideoPlayer {
    public NovelAdInfo adInfo;

    public NovelAdVvPlayer(Context context) {
        super(context);
    }

    public NovelAdInfo getAdInfo() {
        return adInfo;
    }
}
