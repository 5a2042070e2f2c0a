/*
 * A single public mutable field, null until set.
 */
package lib.novel.core.base.view.custom.pager.tab.model;

/** One header of a BdPagerTabHost: its title. */
public class TabInfo {
    public String mTitle;
}
