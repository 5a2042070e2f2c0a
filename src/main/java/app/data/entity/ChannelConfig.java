package app.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("all")
public class ChannelConfig {

    @SerializedName("defaultList")
    public List<Object> defaultList;
    @SerializedName("trendingList")
    public List<Object> trendingList;

}
