/*
 * When the speech menu reports that it is hidden, this stops and hides the speech menu view if it
 * exists, closes the main menu, restores normal mode and refreshes the reader. A showing state
 * does nothing.
 */
package reader.listener;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.view.BMenuView;

public class SpeechMenuListener implements BMenuView.OnSpeechMenuVisibilityListener {

    public final LiteReaderActivity activity;

    public SpeechMenuListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(boolean isShowing) {
        if (!isShowing) {
            if (activity.speechMenuView != null) {
                activity.speechMenuView.stop();
                activity.speechMenuView.setVisibility(View.GONE);
            }
            activity.menuView.hide();
            activity.restoreNormalMode();
            activity.refreshReader();
        }
    }
}
