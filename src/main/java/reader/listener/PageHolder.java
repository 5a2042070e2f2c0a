/*
 * Pairs an append callback with the last page of the list it delivered; the adapter receives it
 * together with the posted list.
 */
package reader.listener;

import app.pagination.model.PageData;

public class PageHolder {
    public final ChapterAppendCallback parent;
    public final PageData page;

    public PageHolder(ChapterAppendCallback parent, PageData page) {
        this.parent = parent;
        this.page = page;
    }
}
