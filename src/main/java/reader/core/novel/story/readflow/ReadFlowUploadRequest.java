/*
 * Builds and parses the read-time sync request. getRequestParams sends a single Base64 "data"
 * field that holds the current time, the time to upload and the last update time. parse reads
 * novel.readtimesync.val, decodes it with AdEventBus.decode and reads the resulting UTF-8 JSON
 * into a ReadFlowWeekResult. The request is its own parser.
 */
package reader.core.novel.story.readflow;

import android.util.Log;

import android.util.Base64;

import app.core.net.BuyRequest;
import app.core.net.RequestParam;
import app.core.net.ResponseData;
import app.core.net.ResponseInfo;
import novel.core.lib.net.parser.ResponseParser;
import pay.widget.purchase.AdEventBus;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadFlowUploadRequest extends BuyRequest<ReadFlowWeekResult> implements ResponseParser {
    public long readTime;

    public ReadFlowUploadRequest(long readTime, String uid) {
        super("readtimesync", 1503);
        this.readTime = readTime;
    }

    @Override
    public Object parse(ResponseData data, ResponseInfo info) {
        JSONObject json;
        // Returns null when the data, the "novel" node or the "readtimesync" node is missing,
        // which the callback treats as a failure.
        if (data != null && (json = data.json) != null) {
            JSONObject response = json.optJSONObject("novel");
            if (response != null) {
                JSONObject syncObject = response.optJSONObject("readtimesync");
                if (syncObject != null) {
                    ReadFlowWeekResult result = new ReadFlowWeekResult();
                    try {
                        // If decoding or JSON parsing fails, the result is still returned with
                        // default fields. Its null status then fails the callback's status check.
                        JSONObject object = new JSONObject(new String(AdEventBus.decode(syncObject.getString("val").getBytes()), StandardCharsets.UTF_8));
                        result.weekReadTime = object.optInt("week_readtime");
                        result.status = object.optString("status");
                        result.lastUpdateTime = object.optString("last_update_time");
                    }
                    catch (Exception ex) {
                        Log.e("parse error", ex.getMessage());
                    }
                    return result;
                }
            }
        }
        return null;
    }

    @Override
    public ResponseParser<ReadFlowWeekResult> getParser() {
        return this;
    }

    @Override
    public List<RequestParam<?>> getRequestParams() {
        List<RequestParam<?>> params = new ArrayList<>(1);
        JSONObject object = new JSONObject();
        // The request time is sent in whole seconds.
        long time = System.currentTimeMillis() / 1000;
        try {
            object.put("time", time);
            object.put("readtime", this.readTime);
            // getReadFlowInfo can show the coupon reminder toast as a side effect of building this
            // request.
            ReadFlowInfo info = ReadFlowManager.getInstance().getReadFlowInfo();
            ReadFlowWeekResult result = ReadFlowManager.getInstance().getWeekReadResult();
            String lastUpdate = ReadFlowManager.getInstance().uploadTime;
            // Picks last_update_time in this order: the week result's value when both the info and
            // the result exist, then the info's value, then the manager's uploadTime. The week
            // result is ignored when there is no info.
            if (info != null) {
                lastUpdate = info.lastUpdateTime;
                if (result != null) {
                    lastUpdate = result.lastUpdateTime;
                }
            }
            object.put("last_update_time", lastUpdate);
        }
        catch (JSONException e2) {
            e2.printStackTrace();
        }
        // NO_WRAP keeps the encoded JSON on one line without newlines.
        byte[] data = Base64.encode(object.toString().getBytes(), Base64.NO_WRAP);
        String dataStr = new String(data);
        params.add(new RequestParam<>("data", dataStr));
        return params;
    }
}
