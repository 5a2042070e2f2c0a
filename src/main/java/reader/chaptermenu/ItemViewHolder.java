/*
 * Caches a chapter row's title and postfix text views so TextItemAdapter avoids repeated lookups.
 */
package reader.chaptermenu;

import android.widget.TextView;

public class ItemViewHolder {
    public TextView titleText;
    public TextView postfixText;
}
