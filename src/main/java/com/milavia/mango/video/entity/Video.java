/*
 * Gson-mapped video entry plus client-side fields that no JSON key fills: source type, page index,
 * extra, state, tag, pinned, hidden and last state. The int state drives isAccessible and
 * isLockedState. isAccessible also reads a global AppPrefs flag and the comma-separated
 * categoryIds string. getVideoId falls back to entryId when videoId is empty.
 */
package com.milavia.mango.video.entity;

import android.text.TextUtils;

import app.data.AppPrefs;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class Video implements Serializable {

    /**
     * STATE_ACTIVE, STATE_EDIT and DEFAULT_MODE all equal 1, so comparing state against one of
     * them also matches the others.
     */
    public static int STATE_PREVIEW = 3;
    public static int STATE_PAID = 4;
    public static int STATE_ACTIVE = 1;

    public static int DEFAULT_MODE = 1;
    public static int STATE_NORMAL = 0;
    public static int STATE_EDIT = 1;
    public static int STATE_LOCKED = 2;

    @SerializedName(value = "id")
    public String entryId;

    @SerializedName(value = "videoId")
    public String videoId;

    @SerializedName(value = "title")
    public String title;

    @SerializedName(value = "coverUrl")
    public String coverUrl;

    @SerializedName(value = "duration")
    public long duration;

    @SerializedName(value = "views")
    public int views;

    @SerializedName(value = "praiseNum")
    public int praiseCount;

    @SerializedName(value = "size")
    public long fileSize;

    @SerializedName(value = "createTime")
    public String createTime;


    @SerializedName(value = "author")
    public String author;

    @SerializedName(value = "authorHeadUrl")
    public String authorHeadUrl;

    @SerializedName(value = "fileUrl")
    public String fileUrl;

    @SerializedName(value = "categoryIds")
    public String categoryIds;


    public int sourceType;

    public int pageIndex;

    public String extra;

    public int state = STATE_NORMAL;

    public String tag;

    /**
     * Copies entryId into videoId on the first call where videoId is null or empty, so later
     * direct reads of the field also see the fallback.
     */
    public String getVideoId() {
        if (TextUtils.isEmpty(videoId)) {
            videoId = entryId;
        }
        return videoId;
    }

    public boolean pinned;

    public boolean hidden;

    public int lastState;

    public static Video createDefault() {
        Video video = new Video();
        video.state = STATE_EDIT;
        return video;
    }

    /**
     * True only when AppPrefs.isAdsDisabled() holds, categoryIds contains "40" and state is
     * STATE_NORMAL; e.g. categoryIds "7,40" with state 0 gives true, but the same entry in
     * STATE_LOCKED gives false.
     */
    public boolean isAccessible() {
        if (!AppPrefs.isAdsDisabled()) {
            return false;
        }
        boolean v = hasVipCategory();
        if (v && state == STATE_NORMAL) {
            return true;
        }
        return false;
    }

    // true when category id "40" is among the comma-separated category ids
    public boolean hasVipCategory() {
        if (!TextUtils.isEmpty(categoryIds)) {
            // Exact token match: "7,40" matches, while "7, 40" or "140" do not, since split keeps
            // spaces.
            List<String> cList = Arrays.asList(categoryIds.split(","));
            return cList.contains("40");
        }
        return false;
    }

    public boolean isLockedState() {
        return state == STATE_LOCKED;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }


    public void resetLastState() {
        lastState = DEFAULT_MODE;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setPaidState() {
        this.state = STATE_PAID;
    }
}
