/*
 * Maps a tapped menu index to the owner's entry list, passes the matching entry to the owner's
 * select listener, then hides the menu.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;

import java.util.List;

import sdk.novel.reader.api.ReadTextEntry;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget$m;

public class ChapterSelectListener implements BMenuView.OnItemClickListener {
    
    public final ReaderPresenter owner;

    @Override
    public void onItemClick(int index) {
        List<ReadTextEntry> entries = owner.entries;
        // A null list or an index outside 0..size-1 is ignored; the menu still hides.
        if (entries != null
                && index >= 0
                && index < entries.size()) {
            if (owner.selectListener != null) {
                ReadTextEntry entry = owner.entries.get(index);
                ((ZLAndroidWidget$m) owner.selectListener).a(entry);
            }
        }
        owner.hideMenu();
    }

    public ChapterSelectListener(ReaderPresenter s) {
        this.owner = s;
    }
}
