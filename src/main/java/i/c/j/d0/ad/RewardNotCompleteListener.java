/*
 * One-shot listener for the reward-not-complete event. On its first event it unregisters
 * everything keyed by InnerAdView.lock, itself included, and then sends "reward_not_complete"
 * through BeanManager.
 */
package i.c.j.d0.ad;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import novel.core.lib.common.listener.TypedListener;
import pay.widget.purchase.AdEventBus;
import app.novel.core.util.BeanManager;

public class RewardNotCompleteListener implements TypedListener {
    /**
     * The InnerAdView argument is not kept.
     */
    public RewardNotCompleteListener(InnerAdView innerAdView) {
    }

    @Override
    public void onEvent(Object obj) {
        NovelAdJiliVideoView.RewardNotCompleteEvent event = (NovelAdJiliVideoView.RewardNotCompleteEvent) obj;
        AdEventBus.unregister(InnerAdView.lock);
        BeanManager.dispatchEvent("reward_not_complete");
    }
}
