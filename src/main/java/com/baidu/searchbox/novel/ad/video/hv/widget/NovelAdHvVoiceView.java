/*
 * ImageView that shows the mute state of the player it is given: setVideoPlayer stores the player
 * and refreshes right away, and updateVoiceState must be called again when the mute state changes.
 */
package com.baidu.searchbox.novel.ad.video.hv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.example.novelaarmerge.R;

/** The sound button of the horizontal-video ad: it shows whether its player is muted. */
public class NovelAdHvVoiceView extends ImageView {
    public NovelBaseVideoPlayer player;

    public NovelAdHvVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPlayer(NovelBaseVideoPlayer player) {
        this.player = player;
        updateVoiceState();
    }

    public void updateVoiceState() {
        // With no player, the button shows as muted.
        boolean muted = player == null || player.isMuted();
        setImageResource(muted ? R.drawable.novel_ad_jili_video_mute_close_d20 : R.drawable.novel_customs_new_player_mute_open);
        // Selected means the sound is on, so a state-list in the layout can style it.
        setSelected(!muted);
    }
}
