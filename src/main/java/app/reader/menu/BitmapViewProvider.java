/*
 * Lets a component hand out the view that shows its image.
 */
package app.reader.menu;

import android.view.View;

public interface BitmapViewProvider {

    /**
     * 返回图片视图
     * @return 图片视图
     */
    View getBitmapView();
}
