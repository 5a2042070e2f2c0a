/*
 * fromJson copies one JSON answer into a new PriceInfo: the top-level numbers, an optional
 * summary, the VIP fields, and two per-chapter maps keyed by each chapter's cid. A missing key
 * gives 0, false or an empty string. Both maps keep the chapters in the answer's order, so
 * statuses and prices can be walked side by side.
 */
package core.common.novel.pay.price;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import impl.common.novel.feature.account.vip.model.VipInfo;

/**
 * The content server's answer on chapters of a book ("chapterbuy"): their prices and states (or
 * what a purchase of them bought), the sum still to pay, what of it is paid and the reader's
 * balance (beans).
 */
public class PriceInfo {
    /** What the chapters cost together, and the coupon that may pay part of it. */
    public static class Summary {
        public int total;
        public String couponId;
    }

    public int paid;
    public int balance;
    public Summary summary;
    public VipInfo vipInfo;
    /** Each chapter's state by its id (0 free, 1 bought, 3 to buy, 10 for VIP members). */
    public final Map<String, Integer> statuses = new LinkedHashMap<>();
    public final Map<String, Integer> prices = new LinkedHashMap<>();

    public static PriceInfo fromJson(JSONObject json) {
        PriceInfo info = new PriceInfo();
        info.paid = json.optInt("paid");
        info.balance = json.optInt("balance");
        JSONObject summary = json.optJSONObject("summary");
        if (summary != null) {
            info.summary = new Summary();
            info.summary.total = summary.optInt("total");
            // A JSON null coupon_id becomes a Java null; optString alone would turn it into the
            // text "null".
            info.summary.couponId = summary.isNull("coupon_id") ? null : summary.optString("coupon_id");
        }
        // vipInfo is always created, even when the answer has no VIP keys, while summary stays
        // null when the answer has no summary.
        info.vipInfo = new VipInfo();
        info.vipInfo.vipFlag = json.optInt("vip_flag");
        info.vipInfo.downloadedAll = json.optInt("downloaded_all") == 1;
        info.vipInfo.tipText = json.optString("tip_text");
        JSONArray chapters = json.optJSONArray("chapters");
        // A missing chapters array leaves both maps empty. A repeated cid overwrites the earlier
        // values but keeps its first position in each map.
        for (int i = 0; chapters != null && i < chapters.length(); i++) {
            JSONObject chapter = chapters.optJSONObject(i);
            info.statuses.put(chapter.optString("cid"), chapter.optInt("status"));
            info.prices.put(chapter.optString("cid"), chapter.optInt("price"));
        }
        return info;
    }
}
