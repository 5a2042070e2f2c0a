/*
 * Pairs a page key with the Target that loads it; both are fixed at construction, and the content
 * to fill arrives only when execute is called.
 */
package app.ui.pages;

import app.pagination.state.BookContent;

/** A page the scrolled display loads ahead: its key and what loads it. */
public class PreloadTask {
    /** Loads the page of a key into the content it is given. */
    public interface Target {
        void execute(Object key, BookContent content);
    }

    public final Object key;
    public final Target target;

    public PreloadTask(Object key, Target target) {
        this.key = key;
        this.target = target;
    }
}
