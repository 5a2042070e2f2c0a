/*
 * When the countdown view resets, clears both the shared autoplay latch and the controller's
 * countdown flag, so a later start can run a new countdown.
 */
package novel.ad.player;

import com.baidu.searchbox.novel.ad.video.hv.widget.NovelAdHvRemainTimeView;

public class RemainTimeCallback implements NovelAdHvRemainTimeView.RemainTimeListener {
    public final AdVisibilityController owner;

    public RemainTimeCallback(AdVisibilityController owner) {
        this.owner = owner;
    }

    @Override
    public void reset() {
        AdViewHolder.autoPlayed.set(false);
        owner.remainTimeShown.set(false);
    }
}
