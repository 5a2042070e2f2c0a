/*
 * Subclasses pass their action name, call super.putData first and then add their own keys; all of
 * them share parse.
 */
package app.service.task;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.pay.cache.PayInfoCache;
import app.core.net.JsonRequest;
import app.core.net.ResponseData;
import app.core.net.ResponseInfo;
import app.service.model.BuyResultInfo;

/**
 * A purchase of the book's chapters (data {"gid","cid",...}): the answer is a BuyResultInfo; an
 * order made is kept in PayInfoCache under "gid_cid" until it is confirmed.
 */
public abstract class OrderTask extends JsonRequest {
    public final long gid;
    public final String cid;

    public OrderTask(String action, long gid, String cid) {
        super(action);
        this.gid = gid;
        this.cid = cid;
    }

    @Override
    public void putData(JSONObject data) throws JSONException {
        // gid is sent as a decimal string.
        data.put("gid", String.valueOf(gid)).put("cid", cid);
    }

    @Override
    public Object parse(ResponseData responseData, ResponseInfo responseInfo) {
        // Without JSON nothing is cached and null is returned.
        if (responseData.json == null) {
            return null;
        }
        BuyResultInfo info = BuyResultInfo.fromJson(responseData.json);
        if ("1".equals(info.status)) {
            // e.g. gid 42 and cid "7" give "42_7"; a refused answer, any status but "1", is
            // returned uncached and keeps cacheKey null.
            info.cacheKey = gid + "_" + cid;
            PayInfoCache.cache.put(info.cacheKey, info);
        }
        return info;
    }
}
