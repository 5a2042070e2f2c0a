/*
 * Holds the views of one chapter row (indicator image, title, postfix text and background) so they
 * can be reused.
 */
package reader.chaptermenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ChapterItemHolder {
    public ImageView indicator;
    public TextView titleText;
    public TextView postfixText;
    public View itemBackground;

    public ChapterItemHolder(GroupedChapterListAdapter adapter, GroupClickListener listener) {
    }
}
