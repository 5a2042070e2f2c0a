/*
 * Carries the view to the main thread, where its default background is put back.
 */
package novel.sdk.core.feature.tts.player.view;

import com.baidu.searchbox.novel.reader.tts.view.BlurSimpleDraweeView;

/** The player's default blurred background is ready: the view shows it (posted to the main thread). */
public class ShowDefaultBlurTask implements Runnable {
    public final BlurSimpleDraweeView view;

    public ShowDefaultBlurTask(BlurSimpleDraweeView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // The view is passed as an argument because reloadDefaultDrawable is static.
        BlurSimpleDraweeView.reloadDefaultDrawable(view);
    }
}
