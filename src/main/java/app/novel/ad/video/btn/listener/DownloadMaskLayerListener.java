/*
 * Download-button callback whose constructor discards the mask layer handler and keeps no state.
 */
package app.novel.ad.video.btn.listener;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvMaskLayerViewLarge;

public class DownloadMaskLayerListener implements NovelAdVvBottomDownloadBtnView.Callback {

    public DownloadMaskLayerListener(NovelAdVvMaskLayerViewLarge.ButtonHandler buttonHandler) {
    }
}
