package reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

/**
 * Holds a reference to a reader view listener.
 */
public class ReaderViewHolder {
    /**
     * Plain holder; adds no behaviour to the listener.
     */
    public final LiteReaderView.ViewListener viewListener;

    public ReaderViewHolder(LiteReaderView.ViewListener viewListener) {
        this.viewListener = viewListener;
    }

}
