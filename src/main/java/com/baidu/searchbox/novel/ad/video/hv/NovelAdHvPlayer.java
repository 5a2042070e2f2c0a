package com.baidu.searchbox.novel.ad.video.hv;

/** The player of the reader's horizontal-video ad; [ad-video] plays it. */
public class NovelAdHvPlayer {
    public boolean released;

    public void release() {
        released = true;
    }
}
