/*
 * Gson-mapped author record: display name from the "name" key and avatar URL from "avatar".
 */
package com.milavia.mango.video.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Author implements Serializable {

    @SerializedName(value = "name")
    public String authorName;

    @SerializedName(value = "avatar")
    public String avatarUrl;

}
