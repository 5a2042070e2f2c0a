/*
 * Both methods resolve the name through ReaderUtils.getDrawable and apply the result only when it
 * is non-null.
 */
package app.novel.reader.bonus;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.reader.menu.ReaderUtils;

/** Puts the app's drawable of a name (such as "novel_voice_open_vip_bg") on a view; a name the app lacks leaves the view as it is. */
public class ImageLoader {
    public void loadBackground(Context context, Resources resources, View view, String name) {
        Drawable drawable = ReaderUtils.getDrawable(name);
        if (drawable != null) {
            // The drawable replaces the view's whole background.
            view.setBackground(drawable);
        }
    }

    public void loadImage(Context context, Resources resources, ImageView view, String name) {
        Drawable drawable = ReaderUtils.getDrawable(name);
        if (drawable != null) {
            // The image goes into the ImageView's content, leaving its background as it was.
            view.setImageDrawable(drawable);
        }
    }
}
