/*
 * Holds one content channel: the id and name are mapped from JSON by Gson, and a sort position and
 * an added flag that defaults to true sit beside them. toString prints all four fields.
 */
package app.data.entity;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("all")
public class Channel {
    public boolean added = true;//是否是已添加通道 true 是已添加通道 false 是未添加通道
    @SerializedName("channelId")
    public String channelId;
    @SerializedName("channelName")
    public String channelName;
    public int sort;

    @Override
    public String toString() {
        return "Channel{" +
                "id='" + channelId + '\'' +
                ", name='" + channelName + '\'' +
                ", sort=" + sort +
                ", add=" + added +
                '}';
    }
}
