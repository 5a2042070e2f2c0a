/*
 * Builds a JSON summary of the book read most recently and publishes it. The book list is sorted
 * with the manager's comparator and its first entry is encoded. The result goes into the manager's
 * static lastRead field, the loading flag is cleared, and a non-null result is saved as a string
 * preference. A null result, from content type 3 or a JSON failure, clears the shared field but
 * leaves the stored preference as it was.
 */
package app.novel.lastread;

import android.content.Context;

import lib.novel.core.base.util.common.helper.impl.format.IdUtils;
import app.common.model.BookDetail;
import lib.novel.core.shelf.main.history.MostRecentlyReadBookManager;
import novel.prefs.NovelPrefs;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SaveLastReadTask implements Runnable {

    public final Context context;

    public SaveLastReadTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        JSONObject lastRead = new JSONObject();
        try {
            // The list is raw, so the cast to BookDetail below relies on the manager's list
            // holding BookDetail objects.
            List list = MostRecentlyReadBookManager.getBookList(this.context);
            String key = "errorCode";
            String value;
            if (list != null && list.size() != 0) {
                // Sorts the returned list in place, then treats index 0 as the book to report.
                Collections.sort(list, MostRecentlyReadBookManager.bookComparator);
                BookDetail book = (BookDetail) list.get(0);
                // Books with content type 3 are not recorded as last read.
                if (book != null && book.contentType == 3) {
                    lastRead = null;
                } else {
                    if (book != null) {
                        lastRead.put("errorCode", "0");
                        lastRead.put("gid", IdUtils.format(book.gId));
                        lastRead.put("bookReadTime", book.bookReadTime);
                        // Negative progress is written as 0. For example, -1.0 becomes 0.0, while
                        // 0.4 stays 0.4.
                        lastRead.put("viewProgress", !(book.viewProgress.floatValue() < 0.0F) ? book.viewProgress.floatValue() : 0.0F);
                        lastRead.put("bookUpdateTime", book.bookUpdateTime);
                        lastRead.put("contentType", book.contentType);
                        // key and value are written after the other fields. A found book gets its
                        // title under "title" while errorCode stays "0". A null first entry keeps
                        // the default key and writes errorCode "1".
                        key = "title";
                        value = book.title;
                    } else {
                        value = "1";
                    }
                    lastRead.put(key, value);
                }
            } else {
                // No books: report error code 1.
                value = "1";
                lastRead.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            lastRead = null;
        }
        // The field is published even when it is null, so readers of the shared field see the
        // cleared value. loading is reset on every path, including the JSON failure.
        MostRecentlyReadBookManager.lastRead = lastRead;
        MostRecentlyReadBookManager.loading = false;
        if (lastRead != null) {
            NovelPrefs.putString(this.context, "com.baidu.channel.novel.lastreadbook", lastRead.toString());
        }
    }
}
