/*
 * Holds the reader activity for the seekbar bubble callbacks; the class declares nothing beyond
 * that field and its constructor.
 */
package reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.SeekbarBubbleView;

public class SeekbarListener implements SeekbarBubbleView.OnBubbleListener {

    public final LiteReaderActivity activity;

    public SeekbarListener(LiteReaderActivity activity) {
        this.activity = activity;
    }
}
