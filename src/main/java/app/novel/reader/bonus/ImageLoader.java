package app.novel.reader.bonus;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/** Sets a view's background to the app's drawable of that name (a view keeps its own when there is none). */
public class ImageLoader {
    public void loadBackground(Context context, Resources resources, View view, String drawableName) {
        int id = resources.getIdentifier(drawableName, "drawable", context.getPackageName());
        if (view != null && id != 0) {
            view.setBackground(resources.getDrawable(id, context.getTheme()));
        }
    }
}
