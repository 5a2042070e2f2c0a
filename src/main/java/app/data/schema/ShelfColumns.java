/*
 * The bookshelf table's name and its column names as constants, so the CREATE TABLE statement, the
 * queries and the ContentValues in BookshelfDataManager share one spelling.
 */
package app.data.schema;

/** The columns of the bookshelf table (BookshelfDataManager). */
public final class ShelfColumns {
    public static final String TABLE = "bookshelf";
    public static final String gid = "gid";
    /**
     * Defaults to -1 in the table; together with gid it forms the row's unique key.
     */
    public static final String download_id = "download_id";
    public static final String name = "name";
    public static final String author = "author";
    public static final String cover_url = "cover_url";
    public static final String type = "type";
    public static final String free = "free";
    public static final String auto_buy = "auto_buy";
    public static final String latest_chapter = "latest_chapter";
    public static final String current_chapter = "current_chapter";
    public static final String read_progress = "read_progress";
    public static final String read_position = "read_position";
    public static final String read_time = "read_time";
    public static final String update_time = "update_time";
    public static final String need_new = "need_new";
    public static final String file_path = "file_path";
    public static final String last_cid = "last_cid";
    public static final String enter_time = "enter_time";

    /**
     * Private, so the class only holds constants.
     */
    private ShelfColumns() {
    }
}
