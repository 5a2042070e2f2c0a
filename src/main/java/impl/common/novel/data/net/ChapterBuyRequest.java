/*
 * Builds the request body and parses the answer itself. getRequestParams packs all five fields
 * into one JSON object, sent as the single "data" parameter. Because the class is its own parser,
 * parse turns the answer's JSON into a PriceInfo.
 */
package impl.common.novel.data.net;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.core.net.BuyRequest;
import app.core.net.RequestParam;
import app.core.net.ResponseData;
import app.core.net.ResponseInfo;
import core.common.novel.pay.price.PriceInfo;
import novel.core.lib.net.parser.ResponseParser;

/**
 * The content server's "chapterbuy" for chapters of a book (ids joined by "|"): with pcount 0 their
 * prices and states; with pcount chapters, buys them from the balance (billing sells nothing past
 * it). The answer is a PriceInfo.
 */
public class ChapterBuyRequest extends BuyRequest<PriceInfo> implements ResponseParser<PriceInfo> {
    public final long gid;
    public final String cids;
    public final String from;
    public final int type;
    public final int pcount;

    public ChapterBuyRequest(long gid, String cids, String from, int type, int pcount) {
        super("chapterbuy", 1520);
        this.gid = gid;
        this.cids = cids;
        this.from = from;
        this.type = type;
        this.pcount = pcount;
    }

    @Override
    public List<RequestParam<?>> getRequestParams() {
        List<RequestParam<?>> params = new ArrayList<>();
        try {
            // Example: gid 42, cids "7|8" and pcount 0 send data as
            // {"gid":42,"cids":"7|8",...,"pcount":0}.
            params.add(new RequestParam<>("data", new JSONObject().put("gid", gid).put("cids", cids).put("from", from)
                    .put("type", type).put("pcount", pcount).toString()));
        } catch (JSONException e) {
            // The keys are fixed literals, so this is not expected. It is rethrown unchecked
            // rather than letting a request go out without its data.
            throw new IllegalStateException(e);
        }
        return params;
    }

    @Override
    public ResponseParser<PriceInfo> getParser() {
        return this;
    }

    @Override
    public PriceInfo parse(ResponseData data, ResponseInfo info) {
        // A missing answer, or one without JSON, yields null instead of a PriceInfo.
        return data == null || data.json == null ? null : PriceInfo.fromJson(data.json);
    }
}
