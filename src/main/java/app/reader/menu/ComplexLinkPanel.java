/*
 * Keeps a link string and a list of picture entries; update replaces the list, and refresh redraws
 * through the shared DisplayUtils when one exists.
 */
package app.reader.menu;

import java.util.ArrayList;
import java.util.List;

import sdk.novel.reader.api.ReadTextEntry;

/**
 * What the paged reader's picture panel shows for a chapter ("complex link"): the chapter's title
 * it was asked for and its pictures. Nothing in the build draws it; this holds its state.
 */
public class ComplexLinkPanel {
    public String link;
    public final List<ReadTextEntry> entries = new ArrayList<>();

    public void clear() {
        link = null;
        entries.clear();
    }

    public void setComplexLink(String link) {
        this.link = link;
    }

    /** Shows the pictures again (the reader's page is drawn again). */
    public void refresh() {
        app.ui.pages.DisplayUtils display = app.ui.pages.DisplayUtils.getInstance();
        if (display != null) {
            display.refresh();
        }
    }

    /**
     * Copies the given entries into the panel's own list, so later changes to the caller's list
     * don't reach it; null leaves the panel empty.
     */
    public void update(List<ReadTextEntry> content) {
        entries.clear();
        if (content != null) {
            entries.addAll(content);
        }
    }
}
