/*
 * Every event is sent under the category "bookshelf"; the class holds no state.
 */
package lib.novel.core.shelf.main;

import app.config2.AdStatistics;

/** The bookshelf's statistics events (type and value), handed to the statistics service. */
public class ShelfStatistics {
    public static void log(String type, String value) {
        AdStatistics.reportEvent("bookshelf", type, value);
    }
}
