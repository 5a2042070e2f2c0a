/*
 * Forwards each of the three seek bar callbacks (progress change, start of touch tracking, end of
 * touch tracking) unchanged to the matching method of the brightness menu it was built with. All
 * slider logic therefore lives in that menu.
 */
package app.reader.menu;

import android.widget.SeekBar;

import com.baidu.searchbox.reader.view.BrightMenuView;

public class BrightSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    
    public final BrightMenuView brightMenu;

    public BrightSeekBarListener(BrightMenuView brightMenu) {
        this.brightMenu = brightMenu;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        brightMenu.onSeekProgressChanged(seekBar, progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        brightMenu.onSeekStart(seekBar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        brightMenu.onSeekStop(seekBar);
    }
}
