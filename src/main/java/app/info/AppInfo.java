/*
 * Holds app metadata that Gson fills from snake_case keys, and checks it according to strictMode.
 * With strictMode "1", isComplete and isUsable both require developerName, summary, developer.name
 * and detail.title to be present. With "0", isUsable needs only one of them, and isComplete
 * accepts anything. clampRating normalises the rating and reports whether it can be shown.
 */
package app.info;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * app info
 */
public class AppInfo implements Serializable {
    /**
     * 应用名称
     */
    @SerializedName("app_name")
    public String appName;
    /**
     * 开发者名称
     */
    @SerializedName("developer_name")
    public String developerName;
    /**
     * 是否严格校验字段是否为空
     */
    @SerializedName("strict_mode")
    public String strictMode;
    public String summary;
    /**
     * 评分
     */
    public double rating;

    /**
     * 开发者信息
     */
    public Developer developer;

    public Detail detail;

    /**
     * 是否配置齐了
     * @return true:配置齐了,false:还有配置没齐
     */
    public boolean isComplete() {
        // Any strictMode other than "1", including null, counts as complete.
        if ("1".equals(strictMode)) {
            if (TextUtils.isEmpty(developerName) || TextUtils.isEmpty(summary)
                    || developer == null || TextUtils.isEmpty(developer.name)
                    || detail == null || TextUtils.isEmpty(detail.title)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 配置信息是否可用
     * @return true:可用,false:不可用
     */
    public boolean isUsable() {
        if ("1".equals(strictMode)) {
            if (TextUtils.isEmpty(developerName) || TextUtils.isEmpty(summary)
                    || developer == null || TextUtils.isEmpty(developer.name)
                    || detail == null || TextUtils.isEmpty(detail.title)) {
                return false;
            }
        } else if ("0".equals(strictMode)){
            // In non-strict mode the info is unusable only when all four fields are empty, so any
            // one present is enough. A strictMode that is neither "0" nor "1" is always usable.
            if (TextUtils.isEmpty(developerName)
                    && TextUtils.isEmpty(summary)
                    && (developer == null || TextUtils.isEmpty(developer.name))
                    && (detail == null || TextUtils.isEmpty(detail.title))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 规正评分范围
     * @return true:评分可用,false:不可用
     */
    public boolean clampRating() {
        // Ratings above 5 become 5 and positive ratings below 2.5 become 2.5, so 7 gives 5 and 1.2
        // gives 2.5. Zero and negative ratings stay unchanged and return false.
        if (rating > 5) {
            rating = 5.0;
        }
        if (rating > 0 && rating < 2.5) {
            rating = 2.5;
        }
        return rating > 0;
    }

    public static class Developer implements Serializable {
        public String name;
        public String website;
    }

    public static class Detail implements Serializable {
        public String title;
        public String link;
    }
}
