/*
 * Builds and sends one chapter request. The constructor fixes the book, chapter and start flag.
 * The mutable from, source and readHistory fields are read only when getRequestParams packs
 * everything into the single data parameter. The task is also its own parser, turning the answer
 * into a ChapterInfo. A request without a chapter id is never sent.
 */
package sdk.novel.reader.data.task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.net.BuyRequest;
import app.core.net.RequestParam;
import app.core.net.ResponseData;
import app.core.net.ResponseInfo;
import novel.core.lib.net.parser.ResponseParser;
import sdk.novel.reader.data.model.ChapterInfo;

/**
 * The content server's "content" action: one chapter's text and status (ChapterInfo). Sends
 * data={"gid", "cid" (the chapter), "extra" (what the catalog tells of it), "chapter_start",
 * "from" ("viewcontent"), "source", "read_history"}; the answer goes to callback on the main thread.
 */
public class ChapterLoadTask extends BuyRequest<ChapterInfo> implements ResponseParser<ChapterInfo> {
    public final long gid;
    public final String extra;
    public final String cid;
    public final boolean chapterStart;
    /**
     * Sent as it stands: unlike extra and readHistory, a null here is not replaced by an empty
     * string.
     */
    public String from = "";
    public int source;
    public String readHistory = "";

    public ChapterLoadTask(long gid, String extra, String cid, boolean chapterStart) {
        super("content", 0);
        this.gid = gid;
        this.extra = extra;
        this.cid = cid;
        this.chapterStart = chapterStart;
    }

    /** Sends the request; false when there is no chapter to ask for. */
    public boolean start() {
        // Both a null and an empty id return false before execute, so no request leaves without a
        // chapter.
        if (cid == null || cid.isEmpty()) {
            return false;
        }
        execute();
        return true;
    }

    /** Sends the request at once (as start does: requests are not queued here). */
    public boolean startDirect() {
        // Only delegates to start, so it also returns false for a missing chapter.
        return start();
    }

    @Override
    public List<RequestParam<?>> getRequestParams() {
        JSONObject data = new JSONObject();
        try {
            // gid goes as a decimal string and chapter_start as 1 for true and 0 for false. A null
            // extra or readHistory becomes an empty string, so those keys are present in every
            // payload.
            data.put("gid", String.valueOf(gid)).put("cid", cid).put("extra", extra == null ? "" : extra)
                    .put("chapter_start", chapterStart ? 1 : 0).put("from", from).put("source", source)
                    .put("read_history", readHistory == null ? "" : readHistory);
        } catch (JSONException e) {
            // If a put fails, the keys put before it are still sent, since the partly filled
            // object is used below.
            e.printStackTrace();
        }
        List<RequestParam<?>> params = new ArrayList<>();
        // The whole payload travels as one parameter named data that holds the JSON text.
        params.add(new RequestParam<>("data", data.toString()));
        return params;
    }

    @Override
    public ResponseParser<ChapterInfo> getParser() {
        // The task parses its own answers, so BuyRequest gets this same object back as the parser.
        return this;
    }

    @Override
    public Object parse(ResponseData responseData, ResponseInfo responseInfo) {
        // An answer without JSON yields null rather than a ChapterInfo; otherwise
        // ChapterInfo.fromJson reads the whole object.
        return responseData.json == null ? null : ChapterInfo.fromJson(responseData.json);
    }
}
