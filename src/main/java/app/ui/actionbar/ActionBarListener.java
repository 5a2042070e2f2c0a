package app.ui.actionbar;

import android.view.View;

/**
 * Told of each click on a bottom tool bar item (NovelBottomToolBarActivity.setItemClickListener).
 */
public interface ActionBarListener {
    void onItemClick(View v, ViewHolder item);
}
