/*
 * Implements the detail-button callback interface and adds no members of its own.
 */
package novel.ad.player;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;

public class DetailBtnListener implements NovelAdInnerDetailBtnView.DetailBtnCallback {

    public DetailBtnListener(NovelAdPlayerManager owner) {

    }

}
