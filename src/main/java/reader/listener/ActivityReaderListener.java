/*
 * Binds a reader view listener to one reader activity, which the constructor stores in a final
 * field for later use.
 */
package reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

/**
 * Reader view listener bound to the activity.
 */
public class ActivityReaderListener implements LiteReaderView.ReaderListener {
    public final LiteReaderActivity activity;

    public ActivityReaderListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

}
