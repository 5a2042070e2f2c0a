/*
 * Builds and sends a book's catalog request in the same shape as the chapter request. gid and
 * lastCid are fixed at construction, while from, version and anchorId may be changed afterwards.
 * All five are read when getRequestParams builds the single data parameter, and the task parses
 * its own answer into a CatalogInfo.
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
import sdk.novel.reader.data.model.CatalogInfo;

/**
 * The content server's "catalog" action: a book's catalog (CatalogInfo), all of it or the chapters
 * after lastCid. Sends data={"gid", "last_cid", "from", "version" (the package version held),
 * "anchor_id" (the mod held)}; the answer goes to callback on the main thread.
 */
public class ContentLoadTask extends BuyRequest<CatalogInfo> implements ResponseParser<CatalogInfo> {
    public final long gid;
    public final String lastCid;
    public String from = "";
    public String version = "";
    public String anchorId = "";

    public ContentLoadTask(long gid, String lastCid) {
        super("catalog", 0);
        this.gid = gid;
        this.lastCid = lastCid;
    }

    /** Sends the request; false when it cannot be sent. */
    public boolean start() {
        // No precondition is checked: execute runs and true comes back on every call, even with a
        // null lastCid.
        execute();
        return true;
    }

    @Override
    public List<RequestParam<?>> getRequestParams() {
        JSONObject data = new JSONObject();
        try {
            // A null lastCid becomes an empty string, so last_cid is present in every payload;
            // from, version and anchorId go as they stand.
            data.put("gid", String.valueOf(gid)).put("last_cid", lastCid == null ? "" : lastCid)
                    .put("from", from).put("version", version).put("anchor_id", anchorId);
        } catch (JSONException e) {
            // On a failed put, the keys put before it are still sent.
            e.printStackTrace();
        }
        List<RequestParam<?>> params = new ArrayList<>();
        params.add(new RequestParam<>("data", data.toString()));
        return params;
    }

    @Override
    public ResponseParser<CatalogInfo> getParser() {
        return this;
    }

    @Override
    public Object parse(ResponseData responseData, ResponseInfo responseInfo) {
        // Only the answer's catalog object is parsed. With no JSON, or no object under catalog
        // (optJSONObject gives null), CatalogInfo.fromJson receives null, and the outcome rests
        // with fromJson.
        return CatalogInfo.fromJson(responseData.json == null ? null : responseData.json.optJSONObject("catalog"));
    }
}
