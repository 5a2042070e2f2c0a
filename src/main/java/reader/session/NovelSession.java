package reader.session;
// TEMP (lite's): delete before commit
public class NovelSession {
    private static final NovelSession INSTANCE = new NovelSession();
    public volatile org.geometerplus.fbreader.book.Book book;
    public static NovelSession getInstance() { return INSTANCE; }
}
