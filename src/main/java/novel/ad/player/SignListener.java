/*
 * Routes clicks from the sign view to the shared static stats listener: a hot-area click is
 * reported as a hot-area click, and a user-name click as a detail-URL click in the user-name area.
 * Nothing happens when no listener is set.
 */
package novel.ad.player;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;

import novel.stat.event.ClickArea;

public class SignListener implements NovelAdInnerSignView.SignClickListener {


    public SignListener(NovelAdPlayerManager owner) {

    }

    @Override
    public void onHotAreaClick() {
        if (NovelAdPlayerManager.statsListener != null) {
            NovelAdPlayerManager.statsListener.clickHotArea();
        }
    }

    @Override
    public void onUserNameClick() {
        if (NovelAdPlayerManager.statsListener != null) {
            NovelAdPlayerManager.statsListener.clickArea("addetailurl", ClickArea.USERNAME);
        }
    }
}
