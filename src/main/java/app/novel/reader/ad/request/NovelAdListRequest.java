/*
 * Parses the adlist answer into an AdResponse and, as a side effect of parsing, stores the book's
 * ad setting in NovelAdRepository.
 */
package app.novel.reader.ad.request;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.net.ResponseData;
import app.core.net.ResponseInfo;
import app.novel.ad.AdResponse;
import app.novel.ads.ChapterAdConfig;
import app.novel.ads.NovelAdRepository;
import app.novel.reader.ad.model.AdResponseData;

/**
 * The reader's ad list, the novel server's action "adlist" for a book (the request's "id"): the ads
 * to show between the reader's pages. The answer's data is {"status": 1 with ads, else no fill,
 * "sections": [{"blocks": [{"items": [ad]}]}]}; with ads it also gives the book's ad setting
 * ("frequency": the pages between ad pages, "frequency_type": "content" for ad pages between text
 * pages, "source_type"), which the repository keeps for the book.
 */
public class NovelAdListRequest extends AdJsonRequest<AdResponse> {
    public NovelAdListRequest(String requestJson) {
        super("adlist", 0, requestJson);
    }

    @Override
    public Object parse(ResponseData responseData, ResponseInfo responseInfo) {
        if (responseData.json == null) {
            return null;
        }
        AdResponse response = new AdResponse(responseData.json);
        // optInt gives 0 when status is missing, and 0 counts as no fill.
        response.status = responseData.json.optInt("status");
        // Gson reads the whole answer, so sections is taken from its top level.
        response.data = new Gson().fromJson(responseData.json.toString(), AdResponseData.class);
        // The setting is stored only when frequency is present. The book id is read back out of
        // the request's own JSON text.
        if (responseData.json.has("frequency")) {
            String bookId;
            try {
                bookId = new JSONObject(requestJson).optString("id");
            } catch (JSONException e) {
                bookId = null;
            }
            // The -1 and the empty string are passed as they stand. A missing frequency_type or
            // source_type becomes an empty string.
            NovelAdRepository.INSTANCE.cacheBookConfig(new ChapterAdConfig(bookId, -1, "", responseData.json.optInt("frequency"),
                    responseData.json.optString("frequency_type"), responseData.json.optString("source_type")));
        }
        return response;
    }
}
