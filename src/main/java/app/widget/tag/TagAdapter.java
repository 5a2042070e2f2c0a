/*
 * Base adapter over a list of items with a set of selected positions. Subclasses create and bind
 * one view per position, and the selection hooks default to nothing selected.
 */
package app.widget.tag;

import android.view.View;

import com.milavia.mango.video.view.tagview.FlowLayout;

import java.util.HashSet;
import java.util.List;

public abstract class TagAdapter<T> {
    public List<T> dataList;
    public HashSet<Integer> selectedPositions = new HashSet<>();

    public TagAdapter(List<T> list) {
        dataList = list;
    }

    public int getCount() {
        // A null list counts as empty, but getItem does not check and throws on it.
        return dataList == null ? 0 : dataList.size();
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    public abstract View createView(FlowLayout parent, int position, T o);

    public abstract void bindView(int position, View view);

    public boolean isSelected(int position, T t) {
        return false;
    }

    public void onSelected(int position, View view) {

    }

    /**
     * Returns the live set itself, so changes made by the caller show up here.
     */
    public HashSet<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public void setOnDataChangeListener(OnDataChangeListener listener) {
    }

    public interface OnDataChangeListener {
    }
}
