/*
 * Holds where a book is being read and round-trips it through JSON. fromJson parses a string into
 * a ReadProgress, or returns null when the string is not a usable progress. toJson rebuilds JSON
 * on top of the stored rawJson. Keys this class does not model therefore survive a fromJson/toJson
 * round trip. The constructors and the copy constructor fill different subsets of the fields, and
 * all other fields keep their declared defaults.
 */
package app.reader.chapter;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadProgress implements Serializable {
    // 书籍id
    public String bookId = null;
    // 显示名称
    public String displayName = null;
    // 有效值为 0 - 4
    public int type = -1;
    /**
     * -1 means no chapter; toJson writes "chapter_index" only when this is 0 or more.
     */
    public int chapterIndex = -1;
    public String chapterOffset = null;
    /**
     * -1 means unknown; toJson writes "percentage" only for values from 0 to 100 inclusive, which
     * also excludes NaN.
     */
    public float percentage = -1.0f;
    public String chapterId = null;
    // 当前章节名称
    public String chapterName = null;
    // 起始在最后一页
    public boolean gotoLast = false;
    // 原来的 json 数据
    public String rawJson = null;
    public float progressRatio = 0.0f;
    // 老规则的进度类型
    public int oldReadPositionType = -1;
    /**
     * fromJson never sets this; toJson writes it as "OldReadPosition" only when it is non-empty.
     */
    public String oldReadPosition = null;

    //免费阅读章节
    public String free = "1";

    // 盗版站点阅读体验
    public String pirateCatalogUrl;
    public String pirateSiteUrl;
    public String pirateCategory;
    public String pirateJsParams;
    public String pirateCallback;
    public String pirateLogo;
    public String pirateAuthor;
    public boolean pirateReadExp;

    // 阅读模式
    public int readMode = 2;
    // 章节类型
    public int chapterType;
    public String pageStr;
    public String extra;
    /** "0" for a book an older engine kept offline ("engine_type" of the JSON). */
    public String engineType;
    /** Where the book was opened from ("source" of the JSON); 2, the default, is not sent with requests. */
    public int source = 2;


    /**
     * Copies the position, mode, free and old-position fields of progress. A null progress returns
     * at once and leaves every field at its declared default.
     */
    public ReadProgress(ReadProgress progress) {
        if (progress == null) {
            return;
        }
        bookId = progress.bookId;
        displayName = progress.displayName;
        type = progress.type;
        chapterIndex = progress.chapterIndex;
        chapterOffset = progress.chapterOffset;
        percentage = progress.percentage;
        chapterId = progress.chapterId;
        chapterName = progress.chapterName;
        gotoLast = progress.gotoLast;
        rawJson = progress.rawJson;
        readMode = progress.readMode;
        chapterType = progress.chapterType;
        pirateReadExp = progress.pirateReadExp;
        oldReadPositionType = progress.oldReadPositionType;
        oldReadPosition = progress.oldReadPosition;
        free = progress.free;
    }
    public ReadProgress() {

    }

    /**
     * chapterName and gotoLast are reset to null and false, and free keeps its default "1".
     */
    public ReadProgress(final String bookId, final String displayName, final int type, final int chapterIndex,
                        final String chapterOffset, final float percentage, final String chapterId, final String rawJson) {
        this.bookId = bookId;
        this.displayName = displayName;
        this.type = type;
        this.chapterIndex = chapterIndex;
        this.chapterOffset = chapterOffset;
        this.percentage = percentage;
        this.chapterId = chapterId;
        this.chapterName = null;
        this.gotoLast = false;
        this.rawJson = rawJson;
        this.oldReadPosition = null;
    }

    /**
     * The same as the constructor above, but free is taken from the caller instead of staying "1".
     */
    public ReadProgress(final String bookId, final String displayName, final int type, final String free, final int chapterIndex,
                        final String chapterOffset, final float percentage, final String chapterId, final String rawJson) {
        this.bookId = bookId;
        this.displayName = displayName;
        this.type = type;
        this.free = free;
        this.chapterIndex = chapterIndex;
        this.chapterOffset = chapterOffset;
        this.percentage = percentage;
        this.chapterId = chapterId;
        this.chapterName = null;
        this.gotoLast = false;
        this.rawJson = rawJson;
        this.oldReadPosition = null;
    }

    /**
     * Always marks the progress as pirateReadExp; chapterOffset stays null and percentage stays
     * -1.
     */
    public ReadProgress(final String bookId, final String displayName, final int type,
                        final String free, final String chapterId, final int chapterIndex, final String pirateCallback,
                        final String pirateLogo, final String pirateAuthor, final String pirateCategory,
                        final String pirateSiteUrl, final String pirateCatalogUrl, final String pirateJsParams, final String rawJson) {
        this.bookId = bookId;
        this.free = free;
        this.chapterIndex = chapterIndex;
        this.chapterId = chapterId;
        this.displayName = displayName;
        this.type = type;

        this.pirateReadExp = true;
        this.pirateCallback = pirateCallback;
        this.pirateLogo = pirateLogo;
        this.pirateAuthor = pirateAuthor;
        this.pirateCategory = pirateCategory;
        this.pirateSiteUrl = pirateSiteUrl;
        this.pirateJsParams = pirateJsParams;
        this.pirateCatalogUrl = pirateCatalogUrl;
        this.rawJson = rawJson;
    }


    /**
     * Returns null for an empty string, for unparsable JSON, and when "id" or "type" is absent,
     * because getString and getInt throw into the catch. It also returns null when id is empty or
     * type is outside 0-4. For example, {"id":"42","type":5} gives null.
     * {"id":"42","type":1,"goto_last":1} gives a progress with gotoLast true, chapterIndex -1 and
     * percentage -1.
     */
    public static ReadProgress fromJson(final String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        String bookId = "";
        String displayName = "";
        String chapterOffset = "";
        String chapterId = "";
        String chapterName = "";

        String free = "1";
        String pirateCatalogUrl = "";
        String pirateSiteUrl = "";
        String pirateCategory = "";
        String pirateJsParams = "";
        String pirateCallback = "";
        String pirateLogo = "";
        String pirateAuthor = "";
        String pageStr = "";

        int readMode = 2;
        int type = -1;
        int chapterIndex = -1;
        int gotoLast = 0;
        int chapterType = 0;
        float percentage = -1.0f;

        boolean pirateReadExp = false;

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            bookId = jsonObject.getString("id");
            displayName = jsonObject.optString("display_name");
            type = jsonObject.getInt("type");
            chapterIndex = jsonObject.optInt("chapter_index", -1);
            chapterOffset = jsonObject.optString("chapter_offset");
            // optDouble falls back to -1.0 when the key is missing, and the result is narrowed to
            // float.
            percentage = (float) jsonObject.optDouble("percentage", -1.0);
            chapterId = jsonObject.optString("chapter_id");
            chapterName = jsonObject.optString("current_chapter_name");
            // Read as an int; only the value 1 becomes true further down, so 2 or -1 both read as
            // false.
            gotoLast = jsonObject.optInt("goto_last", 0);
            free = jsonObject.optString("free", "1");
            pirateCatalogUrl = jsonObject.optString("PiratedWebsiteWebSiteCatalogUrl");
            pirateSiteUrl = jsonObject.optString("PiratedWebsiteWebSiteUrl");
            pirateCategory = jsonObject.optString("PiratedWebsiteCategory");
            pirateJsParams = jsonObject.optString("PiratedWebsiteJsParams");
            pirateCallback = jsonObject.optString("PiratedWebsiteCallback");
            pirateLogo = jsonObject.optString("PiratedWebsiteLogo");
            pirateAuthor = jsonObject.optString("PiratedWebsiteAuthor");
            pageStr = jsonObject.optString("PageStr");
            readMode = jsonObject.optInt("ReadMode");
            chapterType = jsonObject.optInt("CurrentChapterType");
            jsonObject.optInt("OldReadPositionType");
            jsonObject.optInt("OldReadPosition");
            pirateReadExp = jsonObject.optBoolean("isPiratedWebsiteReadExp");

            // Only a non-empty id with a type from 0 to 4 yields an object; this is the same type
            // range toJson uses before writing "type".
            if ((!TextUtils.isEmpty(bookId))
                    && (type == 0 || type == 1 || type == 2 || type == 3 || type == 4)) {
                ReadProgress progress = new ReadProgress();
                progress.bookId = bookId;
                progress.displayName = displayName;
                progress.type = type;

                progress.chapterIndex = chapterIndex;

                progress.chapterOffset = chapterOffset;
                progress.percentage = percentage;

                progress.chapterId = chapterId;
                progress.chapterName = chapterName;
                progress.gotoLast = (gotoLast == 1);
                // The whole input string is kept so that toJson can start from it and keep keys
                // this class does not parse.
                progress.rawJson = jsonStr;
                progress.free = free;

                progress.pirateCatalogUrl = pirateCatalogUrl;
                progress.pirateSiteUrl = pirateSiteUrl;
                progress.pirateCategory = pirateCategory;
                progress.pirateJsParams = pirateJsParams;
                progress.pirateCallback = pirateCallback;
                progress.pirateLogo = pirateLogo;
                progress.pirateAuthor = pirateAuthor;
                progress.pirateReadExp = pirateReadExp;

                progress.pageStr = pageStr;
                progress.readMode = readMode;
                progress.chapterType = chapterType;
                progress.engineType = jsonObject.optString("engine_type");
                // Unlike the discarded read above, this read falls back to -1 when the key is
                // missing, which matches the field's default.
                progress.oldReadPositionType = jsonObject.optInt("OldReadPositionType", -1);
                // Falls back to 2 when "source" is missing, which matches the field's default.
                progress.source = jsonObject.optInt("source", 2);


                return progress;
            }
        } catch (JSONException e) {
        }

        // Reached when parsing threw or the id/type check failed.
        return null;
    }

    /**
     * Starts from rawJson, or from an empty object when rawJson is empty or unparsable, and then
     * overlays the fields. Most puts are guarded, so a field holding its "unset" value leaves the
     * rawJson entry unchanged. For example, percentage -1 with rawJson containing "percentage":30
     * still outputs 30, while percentage 45 replaces it.
     */
    public JSONObject toJson() {
        JSONObject progressJsonObj;
        if (TextUtils.isEmpty(rawJson)) {
            progressJsonObj = new JSONObject();
        } else {
            try {
                progressJsonObj = new JSONObject(rawJson);
            } catch (JSONException e) {
                progressJsonObj = new JSONObject();
            }
        }
        try {
            if (!TextUtils.isEmpty(bookId)) {
                progressJsonObj.put("id", bookId);
            }
            if (!TextUtils.isEmpty(displayName)) {
                progressJsonObj.put("display_name", displayName);
            }
            // A type outside 0-4 is not written, so the type from rawJson, if any, stays.
            if ((type == 0 || type == 1 || type == 2 || type == 3 || type == 4)) {
                progressJsonObj.put("type", type);
            }
            if (chapterIndex >= 0) {
                progressJsonObj.put("chapter_index", chapterIndex);
            }

            if (!TextUtils.isEmpty(chapterOffset)) {
                progressJsonObj.put("chapter_offset", chapterOffset);
            }
            if (percentage >= 0 && percentage <= 100) {
                progressJsonObj.put("percentage", percentage);
            }
            if (!TextUtils.isEmpty(chapterId)) {
                progressJsonObj.put("chapter_id", chapterId);
            }
            if (!TextUtils.isEmpty(chapterName)) {
                progressJsonObj.put("current_chapter_name", chapterName);
            }
            // Always written, so a false gotoLast overwrites a "goto_last":1 carried in rawJson
            // with 0.
            if (gotoLast) {
                progressJsonObj.put("goto_last", 1);
            } else {
                progressJsonObj.put("goto_last", 0);
            }
            if (!TextUtils.isEmpty(pirateCatalogUrl)) {
                progressJsonObj.put("PiratedWebsiteWebSiteCatalogUrl", pirateCatalogUrl);
            }
            if (!TextUtils.isEmpty(pirateSiteUrl)) {
                progressJsonObj.put("PiratedWebsiteWebSiteUrl", pirateSiteUrl);
            }
            if (!TextUtils.isEmpty(pirateCategory)) {
                progressJsonObj.put("PiratedWebsiteCategory", pirateCategory);
            }
            if (!TextUtils.isEmpty(pirateAuthor)) {
                progressJsonObj.put("PiratedWebsiteAuthor", pirateAuthor);
            }
            if (!TextUtils.isEmpty(pirateLogo)) {
                progressJsonObj.put("PiratedWebsiteLogo", pirateLogo);
            }
            if (!TextUtils.isEmpty(pirateCallback)) {
                progressJsonObj.put("PiratedWebsiteCallback", pirateCallback);
            }
            if (!TextUtils.isEmpty(pirateJsParams)) {
                progressJsonObj.put("PiratedWebsiteJsParams", pirateJsParams);
            }
            if (!TextUtils.isEmpty(pageStr)) {
                progressJsonObj.put("PageStr", pageStr);
            }
            if (!TextUtils.isEmpty(free)) {
                progressJsonObj.put("free", free);
            }
            // These four keys are written unconditionally, so their defaults (such as -1 for
            // OldReadPositionType) replace whatever rawJson held.
            progressJsonObj.put("ReadMode", readMode);
            progressJsonObj.put("CurrentChapterType", chapterType);
            progressJsonObj.put("OldReadPositionType",oldReadPositionType);
            progressJsonObj.put("isPiratedWebsiteReadExp", pirateReadExp);
            if (!TextUtils.isEmpty(oldReadPosition)) {
                progressJsonObj.put("OldReadPosition", oldReadPosition);
            }
        } catch (JSONException e) {
        }
        // If a put threw, the remaining keys were skipped and this returns the partly updated
        // object rather than null.
        return progressJsonObj;
    }

}
