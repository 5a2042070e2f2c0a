/*
 * JsonRequest subclass with action "chaptererror" that writes the book id, the chapter's content
 * key and its title into the payload.
 */
package impl.client.novel.story.request;

import org.json.JSONException;
import org.json.JSONObject;
import app.core.net.JsonRequest;
import app.reader.chapter.ChapterEntry;
import novel.download.DownloadEntry;

/** Reports a chapter's error to the content server (action "chaptererror"). */
public class ChapterErrorReportRequest extends JsonRequest {
    public final DownloadEntry book;
    public final ChapterEntry chapter;

    public ChapterErrorReportRequest(DownloadEntry book, ChapterEntry chapter) {
        super("chaptererror");
        this.book = book;
        this.chapter = chapter;
    }

    @Override
    public void putData(JSONObject data) throws JSONException {
        // Both book and chapter must be non-null, since putData reads from both.
        data.put("gid", book.bookId);
        // The chapter's content key is sent as cid.
        data.put("cid", chapter.contentKey);
        data.put("title", chapter.chapterTitle);
    }
}
