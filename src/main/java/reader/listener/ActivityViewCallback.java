/*
 * Implements LiteReaderView.StateListener and keeps the LiteReaderActivity passed to its
 * constructor in a final field for later use.
 */
package reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ActivityViewCallback implements LiteReaderView.StateListener {
    public final LiteReaderActivity activity;

    public ActivityViewCallback(LiteReaderActivity activity) {
        this.activity = activity;
    }

}
