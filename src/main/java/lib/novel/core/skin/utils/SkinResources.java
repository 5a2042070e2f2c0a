/*
 * Reads through the application context, so resources follow the app's configuration rather than
 * an activity's.
 */
package lib.novel.core.skin.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;

import app.runtime.AppRuntime;

/** The SDK's skin: colours and drawables from the app's resources (each drawable its own copy). */
public class SkinResources {
    public static int getColor(int id) {
        // With a null theme, themed attributes in a color state list are not resolved.
        return AppRuntime.getAppContext().getResources().getColor(id, null);
    }

    public static Drawable getDrawable(int id) {
        // mutate() gives this drawable its own state, so tint or alpha changes do not reach other
        // drawables loaded from the same resource.
        return AppRuntime.getAppContext().getResources().getDrawable(id, null).mutate();
    }

    /** A badge of the type, sizeDp across, offset from its target's top right corner. */
    public static BadgeView createBadgeView(Context context, BadgeView.Type type, int sizeDp, int rightDp, int topDp, int textSizeSp) {
        return new BadgeView(context, type, sizeDp, rightDp, topDp);
    }
}
