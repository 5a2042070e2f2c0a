/*
 * Returning false leaves the click unconsumed, so ExpandableListView applies its default expand or
 * collapse. An expand then reaches the adapter's onGroupExpanded, which closes the other groups.
 */
package reader.chaptermenu;

import android.view.View;
import android.widget.ExpandableListView;

/** A tap on a group of the grouped catalog opens or closes it: the list's own toggle (opening one closes the others, GroupedChapterListAdapter.onGroupExpanded). */
public class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final GroupedChapterListAdapter adapter;

    public GroupClickListener(GroupedChapterListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        return false;
    }
}
