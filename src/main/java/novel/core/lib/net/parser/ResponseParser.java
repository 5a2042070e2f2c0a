/*
 * parse returns Object whatever T is, so callers cast its result.
 */
package novel.core.lib.net.parser;

import app.core.net.ResponseData;
import app.core.net.ResponseInfo;

/**
 * A request's own response parser, as RequestBuilder.setParser hands one to a request factory and
 * a BuyRequest parses its answer with; null means the answer held no result.
 */
public interface ResponseParser<T> {
    Object parse(ResponseData responseData, ResponseInfo responseInfo);
}
