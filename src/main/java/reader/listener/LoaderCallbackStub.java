package reader.listener;

import app.reader.chapter.ReaderCallback;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity$d;
import reader.data.DataLoadListener;

/**
 * The constructor ignores both arguments and nothing is stored.
 */
public class LoaderCallbackStub implements DataLoadListener {

    public LoaderCallbackStub(LiteReaderActivity$d readerCallback, ReaderCallback callback) {

    }

}
