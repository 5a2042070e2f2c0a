/*
 * One static instance holds session fields that other code sets and reads directly. Because the
 * fields are volatile, a write on one thread is seen by reads on other threads. submit sends an ad
 * request to dataService, or fails it at once with NO_FILL; getCpid reads one key from the book's
 * aux info JSON.
 */
package reader.session;

import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;
import org.json.JSONException;
import org.json.JSONObject;

import app.pagination.state.BookContent;
import novel.data.DataService;

/**
 * The lite reader's session, one for the app: the book it reads (book), that book's content (content:
 * the engine's CatalogHolder with its catalog and the chapters' texts) and the requests of its ad
 * pages (submit), which go to the ad data service when one is set (dataService) and else answer that
 * no ad fills the page.
 */
public class NovelSession {
    /** submit's error code when no ad data service is set. */
    public static final int NO_FILL = 3;

    private static final NovelSession INSTANCE = new NovelSession();

    public volatile Book book;
    public volatile BookContent content;
    public volatile DataService dataService;

    public static NovelSession getInstance() {
        return INSTANCE;
    }

    public void submit(DataService.DataCallback callback) {
        // Reading the field once into a local means the null check and the call use the same
        // service, even if another thread clears the field in between.
        DataService service = dataService;
        if (service != null) {
            service.request(callback);
        } else {
            callback.onError(NO_FILL, "no fill");
        }
    }

    /** The book's content provider id ("cpid" of its extra information); "" without one. */
    public String getCpid() {
        Book current = book;
        if (current == null || TextUtils.isEmpty(current.getAuxInfo())) {
            return "";
        }
        try {
            // optString returns "" when cpid is absent, so a missing key ends the same way as
            // malformed JSON.
            return new JSONObject(current.getAuxInfo()).optString("cpid");
        } catch (JSONException e) {
            return "";
        }
    }
}
