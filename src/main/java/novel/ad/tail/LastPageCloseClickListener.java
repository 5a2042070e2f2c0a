/*
 * Handles the close button on the ad's last page. It finishes the hosting Activity, then reads the
 * panel's ad data to send reports and update saved reward state. The ad type decides which
 * statistic labels are sent, which event is posted on AdEventBus, and which reader preference is
 * written. Each type-specific block is a separate if, and each tests one adType value, so at most
 * one of them runs for a given ad. All of them, and the close report, are skipped when adData is
 * null.
 */
package novel.ad.tail;

import android.app.Activity;
import android.view.View;

import app.util.text.StringUtils;
import app.config2.AdStatistics;
import com.baidu.searchbox.discovery.novel.video.view.NovelAdVideoView;
import app.core.lib.common.media.player.PlayerManager;
import core.common.novel.business.tts.reward.model.TtsMultiRewardInfo;
import core.client.reader.ui.tts.model.TtsRewardInfo;
import novel.prefs.NovelPrefs;
import impl.common.novel.module.tts.reward.helper.TtsMultiRewardHelper;
import impl.common.novel.module.tts.reward.helper.TtsRewardHelper;
import novel.util.NovelUtils;
import novel.stat.event.NovelVideoSource;
import pay.widget.purchase.AdEventBus;

public class LastPageCloseClickListener implements View.OnClickListener {
    public final NovelAdTailPanel host;
    public LastPageCloseClickListener(NovelAdTailPanel nva) {
        host = nva;
    }

    @Override
    public void onClick(View v) {
        // The finish call comes first, but the host's fields are still read after it; only an
        // Activity context is finished.
        if (host.context instanceof Activity) {
            ((Activity) host.context).finish();
        }

        // Category reporting needs both the video view, which supplies the source name, and the ad
        // data.
        if (host.novelAdVideoView != null && host.adData != null) {
            // report which kind of reward ad was closed
            int ad = host.adData.adType;
            String source = host.novelAdVideoView.getSourceName(host.adData);
            String category;
            String extra;
            String action;
            String sourceTag = host.pageTag;
            int rank;
            // Only types 1000, 2000 and 3000 send this event; any other type falls through the
            // switch without reporting.
            switch (ad) {
                case 1000 : {
                    category = "payjili";
                    extra = host.adData.adId;
                    action = "encouragead";
                    rank = 0;
                    // Types 1000 and 2000 replace the panel's pageTag with a fixed tag, send the
                    // ad id as extra and use rank 0.
                    sourceTag = "pay";
                    AdStatistics.reportEvent("lastpageclosead", "click", source, sourceTag, category, rank, extra, action);
                    break;
                }
                case 2000 : {
                    category = "adjili";
                    extra = host.adData.adId;
                    action = "encouragead";
                    rank = 0;
                    sourceTag = "ad";
                    AdStatistics.reportEvent("lastpageclosead", "click", source, sourceTag, category, rank, extra, action);
                    break;
                }
                // A sign-in ad keeps the panel's pageTag, sends an empty extra and uses rank -1.
                case 3000 : {
                    category = "adjili";
                    action = "qiandao";
                    rank = -1;
                    extra = "";
                    AdStatistics.reportEvent("lastpageclosead", "click", source, sourceTag, category, rank, extra, action);
                    break;
                }
            }
        }

        // The close report carries the player's current position as a string, for any ad type.
        if (host.adData != null) {
            AdStatistics.reportClose(host.context, NovelVideoSource.NAVIDEO_TAIL, String.valueOf(host.getPlayer().getCurrentPosition()), host.adData.adId);
        }
        // Only type 2000 posts a reward-close event for listeners on AdEventBus.
        if (host.adData != null && host.adData.adType == 2000) {
            NovelAdVideoView.RewardCloseEvent o = new NovelAdVideoView.RewardCloseEvent();
            AdEventBus.post(o);
        }

        // Type 4000 looks up the reward by the current book id; a reward with rewardDuration 300
        // stores an expiry of now plus 300000 ms.
        if (host.adData != null && host.adData.adType == 4000) {
            TtsRewardInfo info = TtsRewardHelper.getRewardInfo(NovelUtils.getCurrentBookId());
            if (info != null) {
                // The 1000L factor makes the multiplication run in long before it is added to the
                // millisecond clock; with no reward info nothing is written.
                StringUtils.putLong(NovelPrefs.getInstance("NOVEL_SP_READER").preferences, "key_legal_tts_reward_play_expire_time", System.currentTimeMillis() + info.rewardDuration * 1000L);
            }
        }

        if (host.adData != null && host.adData.adType == 6000) {
            // Type 6000 writes the same expiry key, but looks up the reward by the player's
            // current id instead of the book id.
            TtsRewardInfo info = TtsRewardHelper.getRewardInfo(PlayerManager.getInstance().getCurrentId());
            if (info != null) {
                StringUtils.putLong(NovelPrefs.getInstance("NOVEL_SP_READER").preferences, "key_legal_tts_reward_play_expire_time", System.currentTimeMillis() + info.rewardDuration * 1000L);
            }
        }

        // Types 5000 and 7000 store the multi-reward leftTime as it is, with no clock added; 5000
        // looks up by book id.
        if (host.adData != null && host.adData.adType == 5000) {
            TtsMultiRewardInfo info = TtsMultiRewardHelper.getMultiRewardInfo(NovelUtils.getCurrentBookId());
            if (info != null) {
                StringUtils.putLong(NovelPrefs.getInstance("NOVEL_SP_READER").preferences, "key_tts_multi_reward_total_left_time", info.leftTime);
            }
        }
        if (host.adData != null && host.adData.adType == 7000) {
            // Type 7000 looks up the multi-reward by the player's current id.
            TtsMultiRewardInfo info = TtsMultiRewardHelper.getMultiRewardInfo(PlayerManager.getInstance().getCurrentId());
            if (info != null) {
                StringUtils.putLong(NovelPrefs.getInstance("NOVEL_SP_READER").preferences, "key_tts_multi_reward_total_left_time", info.leftTime);
            }
        }

        // A sign-in ad posts a SignInEvent that carries the panel's extraInfo and true.
        if (host.adData != null && host.adData.adType == 3000) {
            NovelAdVideoView.SignInEvent o = new NovelAdVideoView.SignInEvent(host.extraInfo, true);
            AdEventBus.post(o);
        }

    }


}
