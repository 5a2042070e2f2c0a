/*
 * Gson-mapped video record whose fields take their values from snake_case JSON keys, such as
 * "love_count" into loveCount. The id and counts are primitive longs, so a missing key leaves 0,
 * while missing string fields stay null.
 */
package com.milavia.mango.video.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CmsVideo implements Serializable {

    @SerializedName(value = "id")
    public long id;

    @SerializedName(value = "title")
    public String title;

    @SerializedName(value = "bsy_url")
    public String bsyUrl;

    @SerializedName(value = "bsy_img_url")
    public String bsyImgUrl;

    @SerializedName(value = "love_count")
    public long loveCount;

    @SerializedName(value = "watch_count")
    public long watchCount;

    @SerializedName(value = "video_author")
    public String videoAuthor;

    @SerializedName(value = "bsy_head_url")
    public String bsyHeadUrl;

    @SerializedName(value = "video_time")
    public String videoTime;

    @SerializedName(value = "video_size")
    public String videoSize;

}
