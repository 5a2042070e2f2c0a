/*
 * Requests the pictures of one chapter and turns the answer into ResourceItem objects. The
 * constructor fixes book, title and chapter, and getRequestParams packs them into the single data
 * parameter. parse, used as the request's own parser, returns the list and also stores the
 * answer's page_info in pageInfo, so that value can be read next to the result.
 */
package sdk.novel.reader.data.task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.net.BuyRequest;
import app.core.net.RequestParam;
import app.core.net.ResponseData;
import app.core.net.ResponseInfo;
import novel.core.lib.net.parser.ResponseParser;
import sdk.novel.reader.data.model.ResourceItem;

/**
 * The content server's "resource" action: a chapter's pictures (a list of ResourceItem) and the
 * answer's page information. Sends data={"gid", "title", "cid"}.
 */
public class ResourceLoadTask extends BuyRequest<List<ResourceItem>> implements ResponseParser<List<ResourceItem>> {
    public final long gid;
    public final String title;
    public final String cid;
    /**
     * Written by parse; volatile, so a value written on the parsing thread is visible to any other
     * thread that reads it. It stays null until an answer is parsed, and is null again after an
     * answer without JSON.
     */
    public volatile String pageInfo;

    public ResourceLoadTask(long gid, String title, String cid) {
        super("resource", 0);
        this.gid = gid;
        this.title = title;
        this.cid = cid;
    }

    /**
     * Sends without any check and returns true on every call.
     */
    public boolean start() {
        execute();
        return true;
    }

    @Override
    public List<RequestParam<?>> getRequestParams() {
        JSONObject data = new JSONObject();
        try {
            // title and cid go in without the null-to-empty replacement the other tasks apply.
            data.put("gid", String.valueOf(gid)).put("title", title).put("cid", cid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<RequestParam<?>> params = new ArrayList<>();
        params.add(new RequestParam<>("data", data.toString()));
        return params;
    }

    @Override
    public ResponseParser<List<ResourceItem>> getParser() {
        return this;
    }

    @Override
    public Object parse(ResponseData responseData, ResponseInfo responseInfo) {
        // The result is never null: an answer without JSON, or without an items array, gives an
        // empty list.
        List<ResourceItem> items = new ArrayList<>();
        JSONArray list = responseData.json == null ? null : responseData.json.optJSONArray("items");
        // The null check sits in the loop condition, so a missing array ends the loop before its
        // first pass.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject json = list.optJSONObject(i);
            // Entries that are not objects are skipped, so the list can be shorter than the array.
            // Missing fields become empty strings through optString.
            if (json != null) {
                ResourceItem item = new ResourceItem();
                item.url = json.optString("url");
                item.title = json.optString("title");
                item.cid = json.optString("cid");
                items.add(item);
            }
        }
        // Set on every parse, after the items. A missing page_info key gives an empty string
        // rather than null.
        pageInfo = responseData.json == null ? null : responseData.json.optString("page_info");
        return items;
    }
}
