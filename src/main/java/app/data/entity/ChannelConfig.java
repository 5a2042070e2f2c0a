/*
 * Gson-mapped configuration carrying two string lists, read from the defaultList and trendingList
 * JSON keys.
 */
package app.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("all")
public class ChannelConfig {

    @SerializedName("defaultList")
    public List<String> defaultList;
    @SerializedName("trendingList")
    public List<String> trendingList;

}
