/*
 * Builds the addshelf request body by putting the progress's bookId under gid, the only field it
 * adds.
 */
package impl.client.novel.feature.app.request;

import org.json.JSONException;
import org.json.JSONObject;
import app.core.net.JsonRequest;
import app.reader.chapter.ReadProgress;

/** Tells the content server (action "addshelf") that a book was added to the shelf. */
public class AddShelfRequest extends JsonRequest {
    public final ReadProgress progress;

    public AddShelfRequest(ReadProgress progress) {
        super("addshelf");
        this.progress = progress;
    }

    @Override
    public void putData(JSONObject data) throws JSONException {
        // progress must not be null here, or this throws NullPointerException.
        data.put("gid", progress.bookId);
    }
}
