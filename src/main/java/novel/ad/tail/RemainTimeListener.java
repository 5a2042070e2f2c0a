/*
 * Time callback registered on the remain-time view by AdVideoLayer.initLayer, holding that layer
 * as owner.
 */
package novel.ad.tail;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliRemainTimeView;

public class RemainTimeListener implements NovelAdJiliRemainTimeView.TimeCallback {

    public RemainTimeListener(AdVideoLayer videoLayer) {
        this.owner = videoLayer;
    }

    public final AdVideoLayer owner;


}
