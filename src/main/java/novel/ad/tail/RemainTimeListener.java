package novel.ad.tail;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJvRemainTimeView;

/**
 * Gives remain-time view callbacks a way back to the video layer.
 */
public class RemainTimeListener implements NovelAdJvRemainTimeView.Listener {

    public RemainTimeListener(AdVideoLayer videoLayer) {
        this.owner = videoLayer;
    }

    public final AdVideoLayer owner;


}
