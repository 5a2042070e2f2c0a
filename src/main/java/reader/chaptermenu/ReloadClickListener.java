/*
 * Handles child taps on the grouped catalog by asking the adapter for the tapped item and passing
 * its catalog-wide index to the adapter's listener.
 */
package reader.chaptermenu;

import android.view.View;
import android.widget.ExpandableListView;

import app.reader.core.book.catalog.ChapterCatalog;

/** A tap on a chapter of the grouped catalog: the chapter's index goes to the catalog's listener; a group still loading is filled again. */
public class ReloadClickListener implements ExpandableListView.OnChildClickListener {
    public final GroupedChapterListAdapter adapter;

    public ReloadClickListener(GroupedChapterListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        ChapterCatalog.ChapterItem child = adapter.getChild(groupPosition, childPosition);
        // A null child means the row has no loaded item yet, so the groups are filled again and
        // the tap still counts as handled.
        if (child == null) {
            adapter.refreshData();
            return true;
        }
        if (adapter.listener != null && adapter.isChildSelectable(groupPosition, childPosition)) {
            adapter.listener.onChapterClick(adapter.indexOfChild(child));
        }
        // Returning true in every case marks the click as consumed.
        return true;
    }
}
