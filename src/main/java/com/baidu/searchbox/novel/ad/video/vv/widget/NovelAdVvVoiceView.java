/*
 * Labels a voice toggle with the mute or voice string, from the bound player's state. The view
 * never watches the player, so refreshState has to be called again whenever the mute state
 * changes.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.example.novelaarmerge.R;

import app.browser.sailor.adapter.ResourceUtils;

/** The voice button of a vertical-video ad: it shows whether its player is muted. */
public class NovelAdVvVoiceView extends TextView {
    public NovelBaseVideoPlayer player;

    public NovelAdVvVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At this point no player is bound yet, so the label is computed with player still null.
        refreshState();
    }

    public void setVideoPlayer(NovelBaseVideoPlayer player) {
        this.player = player;
        refreshState();
    }

    public void refreshState() {
        // The label is chosen only from ResourceUtils.isMuted on the current player field.
        setText(ResourceUtils.isMuted(player) ? R.string.novel_ad_vv_mute : R.string.novel_ad_vv_voice);
    }
}
