/*
 * Holds the reader activity for the menu's event callbacks; the class declares nothing beyond that
 * field and its constructor.
 */
package reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

public class MenuEventListener implements NADefaultMenuView.OnMenuEventListener {

    public final LiteReaderActivity activity;

    public MenuEventListener(LiteReaderActivity activity) {
        this.activity = activity;
    }
}
