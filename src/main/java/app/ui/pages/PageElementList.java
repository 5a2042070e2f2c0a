/*
 * Holds extra page elements for the display in a copy-on-write list, so code iterating over it
 * sees a snapshot and does not fail when another thread adds or removes elements.
 */
package app.ui.pages;

import java.util.concurrent.CopyOnWriteArrayList;

import reader.text.element.PageElement;

/** What the display shows besides the pages' text; refresh draws the page again. */
public class PageElementList {
    public final CopyOnWriteArrayList<PageElement> elements = new CopyOnWriteArrayList<>();
    public final DisplayUtils display;

    public PageElementList(DisplayUtils display) {
        this.display = display;
    }

    public void refresh(boolean redraw) {
        if (redraw) {
            display.refresh();
        }
    }
}
