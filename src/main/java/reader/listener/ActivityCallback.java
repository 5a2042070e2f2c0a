/*
 * Implements LiteReaderView.ReaderListener and keeps the LiteReaderActivity passed to its
 * constructor in a final field.
 */
package reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ActivityCallback implements LiteReaderView.ReaderListener {
    public final LiteReaderActivity activity;

    public ActivityCallback(LiteReaderActivity activity) {
        this.activity = activity;
    }

}
