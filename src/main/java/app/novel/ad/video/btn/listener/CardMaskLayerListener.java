/*
 * Card callback that keeps the mask layer's button handler in a final field; no callback methods
 * are overridden.
 */
package app.novel.ad.video.btn.listener;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvCardViewLarge;
import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvMaskLayerViewLarge;

public class CardMaskLayerListener implements NovelAdVvCardViewLarge.Callback {

    public final NovelAdVvMaskLayerViewLarge.ButtonHandler maskLayer;

    public CardMaskLayerListener(NovelAdVvMaskLayerViewLarge.ButtonHandler buttonHandler) {
        this.maskLayer = buttonHandler;
    }
}
