/*
 * One page of Video results: the JSON key materialList maps to videos, and nextPageIndex is read
 * from the key of the same name.
 */
package app.data.entity;

import com.milavia.mango.video.entity.Video;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("all")
public class VideoPage {

    @SerializedName("nextPageIndex")
    public int nextPageIndex;
    @SerializedName("materialList")
    public List<Video> videos;
}
