/*
 * Base for the ad requests here. It sends exactly one parameter and is its own parser, so each
 * subclass only supplies parse.
 */
package app.novel.reader.ad.request;

import java.util.ArrayList;
import java.util.List;

import app.core.net.BuyRequest;
import app.core.net.RequestParam;
import novel.core.lib.net.parser.ResponseParser;

/** An ad action of the novel server whose parameter "data" is the request's JSON text; it parses its own answer. */
public abstract class AdJsonRequest<T> extends BuyRequest<T> implements ResponseParser<T> {
    public final String requestJson;

    public AdJsonRequest(String actionName, int actionCode, String requestJson) {
        super(actionName, actionCode);
        this.requestJson = requestJson;
    }

    @Override
    public List<RequestParam<?>> getRequestParams() {
        // A fresh list on each call, holding only the data parameter with the JSON text exactly as
        // it was passed in.
        List<RequestParam<?>> params = new ArrayList<>();
        params.add(new RequestParam<>("data", requestJson));
        return params;
    }

    @Override
    public ResponseParser<T> getParser() {
        // The request itself is the parser, so the subclass's parse method handles the answer.
        return this;
    }
}
