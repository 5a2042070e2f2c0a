/*
 * A single-method listener taking the tapped view, the row's item and position.
 */
package app.listener;

import android.view.View;

/**
 * A tap on a view of a list row, with the row's item and position.
 */
public interface OnItemClickListener<T> {
    void onItemClick(View view, T data, int position);
}
