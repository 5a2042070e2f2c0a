/*
 * Walks a view tree depth-first for the TextView whose text equals a fixed sample string. It
 * stores that view's current text color in a static field.
 */
package impl.client.novel.feature.app.pay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds the title colour of the system's notifications, so the voice notification's title reads on them. */
public final class NotificationColorHelper {
    /** The colour found; -1 (white) when none could be found. */
    public static Integer sTitleColor;

    private NotificationColorHelper() {
    }

    /** Looks in a sample notification's views for its title text and keeps that text's colour. */
    public static boolean findTitleColor(ViewGroup group) {
        if (group == null) {
            return false;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // contentEquals compares the characters of any CharSequence, so styled text matches
            // too. The first match in child order wins and stops the search.
            if (child instanceof TextView && "SOME_SAMPLE_TEXT".contentEquals(((TextView) child).getText())) {
                sTitleColor = ((TextView) child).getCurrentTextColor();
                return true;
            }
            // A match found deeper is passed straight up, so the outer loops stop as well.
            if (child instanceof ViewGroup && findTitleColor((ViewGroup) child)) {
                return true;
            }
        }
        return false;
    }
}
