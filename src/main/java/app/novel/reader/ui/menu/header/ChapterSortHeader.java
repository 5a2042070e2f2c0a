/*
 * Builds a horizontal header row in code: a count label that takes all spare width, and an order
 * label pushed to the right end. bind fills both labels.
 */
package app.novel.reader.ui.menu.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The catalog panel's head: the chapter count and the order switch (orderText, "正序" / "倒序"). */
public class ChapterSortHeader extends LinearLayout {
    public final TextView countText;
    public final TextView orderText;

    public ChapterSortHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 12dp to pixels with the screen density, so at density 3.0 the padding becomes
        // 36 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        countText = new TextView(context);
        // Zero width with weight 1 lets the count label absorb the leftover space, which keeps
        // orderText at the right edge.
        addView(countText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        orderText = new TextView(context);
        addView(orderText);
    }

    /** Shows the chapter count and the order. */
    public void bind(int count, boolean ascending) {
        countText.setText("共" + count + "章");
        orderText.setText(ascending ? "正序" : "倒序");
    }
}
