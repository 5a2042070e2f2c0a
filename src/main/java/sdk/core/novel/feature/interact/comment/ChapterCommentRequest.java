/*
 * A request for the action "chapterscomment" that serves as its own parser. getRequestParams packs
 * gid and cid into one JSON string under "data", and parse turns the answer's json into a
 * CommentData.
 */
package sdk.core.novel.feature.interact.comment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.net.BuyRequest;
import app.core.net.RequestParam;
import app.core.net.ResponseData;
import app.core.net.ResponseInfo;
import novel.core.lib.net.parser.ResponseParser;
import sdk.core.novel.feature.reader.chapter.comment.model.CommentData;

/**
 * The content server's action "chapterscomment": sends data={"gid","cid"} and reads the chapter's
 * comment thread (id, count, text) from the answer's data.
 */
public class ChapterCommentRequest extends BuyRequest<CommentData> implements ResponseParser<CommentData> {
    public final String gid;
    public final String cid;

    public ChapterCommentRequest(String gid, String cid) {
        super("chapterscomment", 0);
        this.gid = gid;
        this.cid = cid;
    }

    @Override
    public List<RequestParam<?>> getRequestParams() {
        List<RequestParam<?>> params = new ArrayList<>(1);
        JSONObject data = new JSONObject();
        try {
            data.put("gid", gid);
            data.put("cid", cid);
        } catch (JSONException e) {
            // put does not throw for string keys and string values, so the checked exception is
            // rewrapped as an unchecked one.
            throw new IllegalStateException(e);
        }
        // A single parameter: gid "1" and cid "2" give data = {"gid":"1","cid":"2"}.
        params.add(new RequestParam<>("data", data.toString()));
        return params;
    }

    @Override
    public ResponseParser<CommentData> getParser() {
        return this;
    }

    @Override
    public Object parse(ResponseData responseData, ResponseInfo responseInfo) {
        JSONObject json = responseData.json;
        // A missing json, or one with no id, gives null rather than a comment without a thread.
        if (json == null || json.optString("id").isEmpty()) {
            return null;
        }
        CommentData comment = new CommentData();
        comment.id = json.optString("id");
        // optInt gives 0 when count is missing or not a number.
        comment.count = json.optInt("count");
        comment.text = json.optString("text");
        return comment;
    }
}
