/*
 * Implements LiteReaderView.ActionListener and keeps the LiteReaderActivity passed to its
 * constructor in a final field for later use.
 */
package reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ActivityReaderCallback implements LiteReaderView.ActionListener {
    public final LiteReaderActivity activity;

    public ActivityReaderCallback(LiteReaderActivity activity) {
        this.activity = activity;
    }

}
