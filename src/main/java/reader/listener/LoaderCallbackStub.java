/*
 * DataLoadListener whose constructor accepts a LoaderHost and a ReaderCallback but keeps neither
 * of them.
 */
package reader.listener;

import app.reader.chapter.ReaderCallback;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import reader.data.DataLoadListener;

public class LoaderCallbackStub implements DataLoadListener {

    public LoaderCallbackStub(LiteReaderActivity.LoaderHost readerCallback, ReaderCallback callback) {

    }

}
