/*
 * Detail-button callback whose constructor discards the mask layer handler.
 */
package app.novel.ad.video.btn.listener;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvMaskLayerViewLarge;

public class DetailMaskLayerListener implements NovelAdInnerDetailBtnView.Callback {

    public DetailMaskLayerListener(NovelAdVvMaskLayerViewLarge.ButtonHandler buttonHandler) {
    }
}
