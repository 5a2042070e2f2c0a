/*
 * Serves as the remaining-time view's callback and holds the host video layer, but declares no
 * methods of its own.
 */
package app.novel.ad.jili.click;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliRemainTimeView;

public class RemainTimeListener implements NovelAdJiliRemainTimeView.TimeCallback {

    public final AdJiliVideoLayer host;

    public RemainTimeListener(AdJiliVideoLayer host) {
        this.host = host;
    }

}
