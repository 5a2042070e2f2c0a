/*
 * Host-side callback: setBook names the book, and update also passes the chapter id and title.
 */
package impl.client.novel.func.online.state.client.api;

/** The host's client that hears which book and chapter is read online. */
public interface OnlineStateClient {
    void setBook(String bookName);

    void update(String bookName, String chapterId, String chapterTitle);
}
