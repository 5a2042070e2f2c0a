/*
 * View click listener that hands card clicks to NovelDetailAd.onButtonClick. That method opens the
 * ad's link and reports the click; a null detail makes the click a no-op.
 */
package app.novel.ad.video.btn.listener;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvCardViewLarge;

import app.novel.ad.detail.NovelDetailAd;

public class CardViewClickListener implements View.OnClickListener {

    public final NovelDetailAd adDetail;

    /**
     * The card view argument is not stored.
     */
    public CardViewClickListener(NovelAdVvCardViewLarge novelAdVvCardViewLarge, NovelDetailAd novelDetailAd) {
        this.adDetail = novelDetailAd;
    }

    @Override
    public void onClick(View view) {
        NovelDetailAd novelDetailAd = this.adDetail;
        if (novelDetailAd != null) {
            novelDetailAd.onButtonClick();
        }
    }
}
