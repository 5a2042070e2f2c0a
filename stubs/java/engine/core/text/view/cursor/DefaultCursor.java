package engine.core.text.view.cursor;

import app.view.pages.Cursor2;

/** Stand-in for the reading engine's cursor a page animator starts with: the first page of the first chapter. */
public class DefaultCursor extends Cursor2 {
}
