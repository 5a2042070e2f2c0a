/*
 * A one-method contract, so each item's action can be a lambda taking the item, a context and the
 * read progress.
 */
package app.toolbar.action;

import android.content.Context;

import app.reader.chapter.ReadProgress;
import app.reader.menu.ToolbarItem;

/** What a reader menu's tool bar item does when tapped, for the book being read. */
public interface ToolbarItemHandler {
    void handle(ToolbarItem item, Context context, ReadProgress progress);
}
