/*
 * Click handler that makes the brightness menu follow the system setting, then reports a
 * follow-system click under the menu's static stat source.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.BrightMenuView;

import clipboard.ReaderStatUtils;

public class BrightClickListener implements View.OnClickListener {
    
    public final BrightMenuView brightMenu;

    public BrightClickListener(BrightMenuView brightMenu) {
        this.brightMenu = brightMenu;
    }

    @Override
    public void onClick(View v) {
        BrightMenuView.setFollowSystem(brightMenu, true);
        ReaderStatUtils.reportNovelEvent(BrightMenuView.statSource, "click",
                "reader_setting", "followsystem",
                "");
    }
}
