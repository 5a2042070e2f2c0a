/*
 * Each constant's name is a column name, and its type string is that column's SQLite declaration,
 * so name() followed by type gives one full column definition.
 */
package lib.base.novel.store.schema;

/**
 * The columns of the searchboxdownload table (the books' download records: which download holds
 * which book, and what is known of the book), each with its SQLite type.
 */
public enum DownloadColumn {
    /**
     * _id is the autoincrement key. download_id and gid default to -1 when a row is inserted
     * without them.
     */
    _id("INTEGER PRIMARY KEY AUTOINCREMENT"),
    download_id("INTEGER DEFAULT -1"),
    is_read("INTEGER DEFAULT 0"),
    gid("INTEGER DEFAULT -1"),
    viewposition("TEXT"),
    booktype("INTEGER DEFAULT 0"),
    bookauthor("TEXT"),
    bookname("TEXT"),
    bookcoverurl("TEXT"),
    booknewchapter("TEXT"),
    bookupdatetime("INTEGER"),
    bookneednewtime("INTEGER"),
    booksrc("TEXT"),
    bookdownloadinfo("TEXT"),
    bookneednew("INTEGER DEFAULT 0"),
    bookreadtime("INTEGER"),
    bookcurrentchapter("TEXT"),
    attachment("TEXT"),
    lastcid("TEXT"),
    lastchapter("TEXT"),
    offlineurl("TEXT"),
    offlineurltime("INTEGER"),
    bookfree("TEXT"),
    autobuy("TEXT"),
    viewprogress("REAL"),
    txtid("TEXT"),
    bookaccesstime("INTEGER"),
    uid("TEXT"),
    operatestatus("TEXT"),
    operatetime("INTEGER"),
    currentcid("TEXT"),
    chapterprogress("REAL"),
    contenttype("INTEGER DEFAULT 0");

    /**
     * The declaration text that follows the column name, including any DEFAULT clause.
     */
    public final String type;

    DownloadColumn(String type) {
        this.type = type;
    }
}
