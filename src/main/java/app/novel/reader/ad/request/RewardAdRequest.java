/*
 * Reads the reward ad out of the answer's "ad" object with Gson.
 */
package app.novel.reader.ad.request;

import com.google.gson.Gson;

import org.json.JSONObject;

import app.core.net.ResponseData;
import app.core.net.ResponseInfo;
import app.novel.ad.AdInfo;

/**
 * A reward video ad, the novel server's action "rewardad" (the request's extra_info.page_type tells
 * the TTS, multi-role TTS and chapter-end slots apart). The answer's data holds the ad as "ad"; an
 * answer without one is no fill, and the request fails.
 */
public class RewardAdRequest extends AdJsonRequest<AdInfo> {
    public RewardAdRequest(String requestJson) {
        super("rewardad", 0, requestJson);
    }

    @Override
    public Object parse(ResponseData responseData, ResponseInfo responseInfo) {
        // optJSONObject gives null when ad is absent or is not an object, and either case ends as
        // null.
        JSONObject ad = responseData.json == null ? null : responseData.json.optJSONObject("ad");
        // Only the ad object goes to Gson, so the fields beside it in the answer are ignored.
        return ad == null ? null : new Gson().fromJson(ad.toString(), AdInfo.class);
    }
}
