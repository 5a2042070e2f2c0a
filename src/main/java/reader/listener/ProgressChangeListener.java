/*
 * Turns a change on the menu's progress bar into a jump. It records a setting-click stat named
 * progress, then asks the reader view to jump to that progress with a zero position from
 * CatalogHolder and the page type for 1.
 */
package reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;
import clipboard.ReaderStatUtils;
import app.reader.catalog.CatalogHolder;

public class ProgressChangeListener implements NADefaultMenuView.OnProgressChangeListener {

    public final LiteReaderActivity activity;

    public ProgressChangeListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(int progress) {
        ReaderStatUtils.reportReaderSettingClick("progress");
        activity.readerView.jumpTo(progress, CatalogHolder.createPosition(0, 0, 0), activity.getPageType(1), 0, null, 0);
    }
}
