package app.view.pages;

/** Stand-in for the reading engine's page cursor: the page a page animator stands on. */
public class Cursor2 {
    public int chapterIndex;
    public int pageIndex;
}
