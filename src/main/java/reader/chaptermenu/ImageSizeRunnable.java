/*
 * When run, squares the menu's thumbnail to the bottom bar's current height. The bar must already
 * be laid out, because getHeight returns 0 before layout and the thumbnail would then be bounded
 * to nothing.
 */
package reader.chaptermenu;

import android.widget.ImageView;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

public class ImageSizeRunnable implements Runnable {
    public final NADefaultMenuView menuView;

    public ImageSizeRunnable(NADefaultMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void run() {
        // For example, a 120px bar bounds the thumbnail to exactly 120 by 120.
        int height = menuView.bottomBar.getHeight();
        ImageView imageView = menuView.thumbView;
        if (imageView != null) {
            imageView.setMaxWidth(height);
            menuView.thumbView.setMinimumWidth(height);
            menuView.thumbView.setMaxHeight(height);
            menuView.thumbView.setMinimumHeight(height);
            // Invalidate makes the thumbnail redraw within its new bounds.
            menuView.thumbView.invalidate();
        }
    }
}
