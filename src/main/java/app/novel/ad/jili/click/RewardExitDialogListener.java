/*
 * Handles the dialog button that abandons the reward. It finishes the host activity, dismisses the
 * dialog, and destroys the player. It then posts a not-complete event and a callback with a false
 * flag and reports the status. Finally it logs the back click and the play position when ad data
 * is present.
 */
package app.novel.ad.jili.click;

import android.content.DialogInterface;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import app.config2.AdStatistics;
import app.browser.sailor.adapter.ResourceUtils;
import app.novel.core.util.BeanManager;
import novel.stat.event.NovelVideoSource;
import pay.widget.purchase.AdEventBus;

public class RewardExitDialogListener implements DialogInterface.OnClickListener {

    public final AdJiliVideoLayer host;

    public RewardExitDialogListener(AdJiliVideoLayer host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AdJiliVideoLayer.finishActivity(host);
        dialog.dismiss();
        // Clears the host's flag for an open dialog.
        host.dialogShown = false;
        if (host.videoView != null) {
            host.videoView.destroyPlayer();
        }
        // The events and the status report are sent even when there is no ad data, because only
        // the statistics below return early on it.
        AdEventBus.post(new NovelAdJiliVideoView.RewardNotCompleteEvent());
        AdEventBus.post(new NovelAdJiliVideoView.CallbackEvent(host.referer, false));
        BeanManager.reportStatus("reward_not_complete");
        if (host.adData == null) {
            return;
        }
        AdEventBus.sendStatistics(ResourceUtils.getAdSource(true), "click", "afd", AdStatistics.getAdTypeName(host.adData.adType),
                null, null, "encourage", "back");
        NovelBaseVideoPlayer player = host.getPlayer();
        // The play log is skipped when the host no longer has a player.
        if (player != null) {
            AdStatistics.sendPlayLog(NovelVideoSource.NAVIDEO, String.valueOf(player.getCurrentPosition()), String.valueOf(player.getDuration()), host.adData.detailUrl);
        }
    }
}
