/*
 * Abstract base for tab host fragments that holds the pager tab host and a five-kind tab enum. Its
 * codes extend NovelTabHost's with RANK as 1003 and SORT as 1004, and RECOMMEND and unlisted kinds
 * give 0.
 */
package app.novel.hometab;

import androidx.fragment.app.Fragment;

import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;

public abstract class NovelTabHostBase extends Fragment implements BdPagerTabHost.TabChangeListener {
    public BdPagerTabHost tabHost = null;

    public enum TabKind {
        RECOMMEND,
        MALE,
        FEMALE,
        RANK,
        SORT
    }

    // Tab codes as used in the "tab" launch parameter.
    public static int getTabCode(TabKind tabKind) {
        return tabKind == TabKind.MALE ? 1001
                : tabKind == TabKind.FEMALE ? 1002
                : tabKind == TabKind.RANK ? 1003
                : tabKind == TabKind.SORT ? 1004
                : 0;
    }
}
