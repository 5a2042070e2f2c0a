/*
 * Turns an ad server answer into objects: parse re-reads the whole JSON text through Gson into an
 * AdResponse, and getAd walks data to the first item of the first block of the first section,
 * which getItem converts for the reader's views. The nested classes each have a JSONObject
 * constructor that copies keys by hand with the opt methods, so a missing key leaves an empty
 * string, zero or null rather than failing. AdInfo.fillMonitorUrls reads the monitor URL list
 * built here.
 */
package app.novel.ad;

import android.text.TextUtils;

import app.info.AppInfo;
import app.novel.reader.ad.model.AdResponseData;
import app.novel.reader.ad.model.DetailItem;
import app.novel.reader.ad.model.DetailSection;
import novel.sdk.core.reader.model.AdItem;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import app.novel.NovelLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdResponse implements Serializable{
    public JSONObject json;

    public AdBase ad;

    /** 1 when the answer holds ads; other values: no fill. */
    public int status;
    public AdResponseData data;

    /** The first ad of the answer's first section and block; null with none. */
    public DetailItem getAd() {
        // Each level is checked in turn, so an answer missing sections, blocks or items yields
        // null instead of throwing.
        if (data == null || data.sections == null || data.sections.isEmpty()) {
            return null;
        }
        DetailSection section = data.sections.get(0);
        if (section == null || section.blocks == null || section.blocks.isEmpty() || section.blocks.get(0) == null) {
            return null;
        }
        List<DetailItem> items = section.blocks.get(0).items;
        return items == null || items.isEmpty() ? null : items.get(0);
    }

    /** The first ad as the reader's ad views take it; null with none. */
    public AdItem getItem() {
        DetailItem item = getAd();
        return item == null ? null : item.toAdItem();
    }

    public AdResponse(JSONObject json) {
        this.json = json;
    }

    /**
     * Gson maps JSON keys to fields by their SerializedName, or by field name where there is none.
     */
    public static AdResponse parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        String response = object.toString();
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        AdResponse adResponse = null;
        Gson mapper = new Gson();
        try {
            // Any mapping failure is printed and swallowed, so callers get null both for null
            // input and for JSON that does not fit the class.
            adResponse = mapper.fromJson(response, AdResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return adResponse;
    }

    public boolean isValid() {
        return false;
    }

    public static class AdData implements Serializable {
        @SerializedName("ad_common")
        public AdCommon adCommon;
        @SerializedName("ad_monitor_url")
        public List<MonitorUrl> monitorUrls;
        public OperateInfo operate;
        public VideoInfo video;
        @SerializedName("encourage_info")
        public EncourageInfo encourage;

        public AdData() {

        }

        /**
         * Each part is optional: a missing or non-object key leaves its field null.
         */
        public AdData(JSONObject json) {
            if (json == null) {
                return;
            }
            JSONObject jsonObject = json.optJSONObject("ad_common");
            if (jsonObject != null) {
                this.adCommon = new AdCommon(jsonObject);
            }
            JSONArray jsonArray = json.optJSONArray("ad_monitor_url");
            // An absent or empty array leaves monitorUrls null, and AdInfo.fillMonitorUrls then
            // keeps its existing lists untouched instead of clearing them.
            if (jsonArray != null && jsonArray.length() > 0) {
                monitorUrls = new ArrayList<>();
                // The catch sits outside the loop, so if element 3 of 5 is not an object, the
                // first two URLs are kept and the rest are dropped.
                try {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            MonitorUrl monitorUrl = new MonitorUrl(jsonObject);
                            monitorUrls.add(monitorUrl);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            jsonObject = json.optJSONObject("operate");
            if (jsonObject != null) {
                this.operate = new OperateInfo(jsonObject);
            }
            jsonObject = json.optJSONObject("video");
            if (jsonObject != null) {
                this.video = new VideoInfo(jsonObject);
            }

            jsonObject = json.optJSONObject("encourage_info");
            if (jsonObject != null) {
                this.encourage = new EncourageInfo(jsonObject);
            }
        }
    }

    public static class VideoInfo implements Serializable {
        public String url;
        public String cover;
        public String duration;
        @SerializedName("video_type")
        public int videoType;

        public VideoInfo(JSONObject json) {
            if (json == null) {
                return;
            }
            this.url = json.optString("url");
            this.cover = json.optString("cover");
            this.duration = json.optString("duration");
            // optInt gives 0 for a missing key; AdInfo.getActionState only gives a non-zero state
            // for types 1 and 2.
            this.videoType = json.optInt("video_type");
        }
    }

    public static class OperateInfo implements Serializable{
        public String type;
        public String desc;
        public String url;

        @SerializedName("package_name")
        public String packageName;

        @SerializedName("app_info")
        public AppInfo appInfo;

        public OperateInfo(JSONObject json) {
            if (json == null) {
                return;
            }
            this.type = json.optString("type");
            this.desc = json.optString("desc");
            this.url = json.optString("url");
            this.packageName = json.optString("package_name");

            // Unlike the other fields, app_info is mapped through Gson by key names.
            JSONObject jsonObject = json.optJSONObject("app_info");
            // Nothing here catches a Gson mapping failure, so one would leave this constructor.
            if (jsonObject != null) {
                Gson mapper = new Gson();
                appInfo = mapper.fromJson(jsonObject.toString(), AppInfo.class);
            }
        }
    }


    public static class MonitorUrl implements Serializable{
        @SerializedName("show_url")
        public String showUrl;
        @SerializedName("click_url")
        public String clickUrl;

        public MonitorUrl(JSONObject json) {
            if (json == null) {
                return;
            }

            this.showUrl = json.optString("show_url");
            this.clickUrl = json.optString("click_url");
        }
    }


    public static class AdCommon  implements Serializable{
        public String title;
        @SerializedName("jump_url")
        public String jumpUrl;
        @SerializedName("brand_url")
        public String brandUrl;
        @SerializedName("brand_name")
        public String brandName;

        public AdCommon(JSONObject json) {
            if (json == null) {
                return;
            }

            this.title = json.optString("title");
            this.jumpUrl = json.optString("jump_url");
            this.brandUrl = json.optString("brand_url");
            this.brandName = json.optString("brand_name");
            String flag = json.optString("flag_name");
            String charge = json.optString("landing_charge_url");


        }
    }


    public static class EncourageInfo implements Serializable {
        /**
         * These defaults stay when json is null or when parsing the score fails.
         */
        public int downloads = 0;
        public int comments = 0;
        public float score = 0;

        public EncourageInfo(JSONObject json) {
            if (json == null) {
                return;
            }
            try {
                this.downloads = json.optInt("downloads");
                this.comments = json.optInt("comments");
                String scoreStr = json.optString("score");
                // A score given as text such as "4.5" is parsed to 4.5f. When the text is empty or
                // reads null, the score falls back to optInt. Non-numeric text throws, is logged,
                // and leaves score at 0, while downloads and comments keep the values already
                // read.
                this.score = (TextUtils.isEmpty(scoreStr) || scoreStr.toLowerCase().equals("null")) ? json.optInt("score") : Float.valueOf(json.optString("score"));
            } catch (Exception e) {
                NovelLog.error(e);
            }
        }
    }

    public abstract static class AdBase  implements Serializable{

    }
}
