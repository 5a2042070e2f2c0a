/*
 * Every item gets the same back icon, and the style argument is ignored. Cells are found in two
 * ways: by item id through the view stored on each item, or by child position for red tips. Text
 * updates take the cell's third child as its TextView, so the icon, tip, text order of each cell
 * must hold.
 */
package widget.core.base.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.novelaarmerge.R;

import app.core.base.toolbar.ToolBarItemClickListener;
import app.toolbar.ToolBarEvent;

import java.util.List;

/**
 * Stand-in for the host browser's bottom tool bar: one equal-width cell per item, each with its
 * icon (R.id.redtip_icon), a red tip dot and a line of text (the comment item's count, id 7, and
 * the badge of item 10), clicks handed to the item click listener.
 */
public class ToolBarView extends LinearLayout {
    public enum ToolBarStyle {
        NORMAL
    }

    private final List<ToolBarEvent> items;
    private ToolBarItemClickListener itemClickListener;

    public ToolBarView(Context context, List<ToolBarEvent> items, ToolBarStyle style) {
        super(context);
        this.items = items;
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.toolbar_bg);
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        for (ToolBarEvent item : items) {
            FrameLayout cell = new FrameLayout(context);
            ImageView icon = new ImageView(context);
            icon.setId(R.id.redtip_icon);
            icon.setImageResource(R.drawable.toolbar_back_icon);
            cell.addView(icon, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
            View tip = new View(context);
            tip.setBackgroundColor(0xFFE53935);
            tip.setVisibility(GONE);
            cell.addView(tip, new FrameLayout.LayoutParams(height / 6, height / 6, Gravity.TOP | Gravity.END));
            TextView text = new TextView(context);
            text.setTextSize(10);
            text.setVisibility(GONE);
            cell.addView(text, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            cell.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onToolItemClick(v, item);
                }
            });
            item.view = cell;
            addView(cell, new LayoutParams(0, height, 1f));
        }
    }

    public void setItemClickListener(ToolBarItemClickListener listener) {
        itemClickListener = listener;
    }

    /** The cell of the item with this id, or null. */
    public View getItemView(int id) {
        for (ToolBarEvent item : items) {
            if (item.id == id) {
                return item.view;
            }
        }
        return null;
    }

    /** Shows or hides the red tip of the cell at this position. */
    public void setRedTipVisible(int position, boolean visible) {
        if (position >= 0 && position < getChildCount()) {
            ((FrameLayout) getChildAt(position)).getChildAt(1).setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setItemVisible(int id, boolean visible) {
        View cell = getItemView(id);
        if (cell != null) {
            cell.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /** Every item shown and enabled again, without text. */
    public void reset() {
        for (ToolBarEvent item : items) {
            item.view.setVisibility(VISIBLE);
            setItemText(item.id, null);
        }
        enableTool();
    }

    public void setBadgeText(String text) {
        setItemText(10, text);
    }

    public void setBadgeSpannable(CharSequence text) {
        setItemText(10, text);
    }

    /** The comment item's count; null hides it. */
    public void setSubtitle(String text) {
        setItemText(7, text);
    }

    public void disableTool() {
        setItemsEnabled(false);
    }

    public void enableTool() {
        setItemsEnabled(true);
    }

    private void setItemsEnabled(boolean enabled) {
        for (ToolBarEvent item : items) {
            item.view.setEnabled(enabled);
        }
    }

    private void setItemText(int id, CharSequence text) {
        View cell = getItemView(id);
        if (cell != null) {
            TextView view = (TextView) ((FrameLayout) cell).getChildAt(2);
            view.setText(text);
            view.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        }
    }
}
