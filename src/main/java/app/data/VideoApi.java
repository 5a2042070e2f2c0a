/*
 * Retrofit endpoint declarations; each method returns a Call the caller must execute or enqueue,
 * and every argument is sent as a query parameter.
 */
package app.data;

import app.data.entity.ChannelConfig;
import app.data.entity.VideoPage;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The video endpoints: pages of a channel, search, hot words, play URLs and related videos. */
public interface VideoApi {

    @GET("api/videos")
    Call<VideoPage> fetchVideoPage(@Query("channelId") String channelId, @Query("pageIndex") int pageIndex);

    /**
     * Unlike fetchVideoPage, search also takes an explicit pageSize.
     */
    @GET("api/search")
    Call<VideoPage> searchVideos(@Query("keyword") String keyword, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("api/hotwords")
    Call<ChannelConfig> getHotWords();

    /** The body is the URL as a JSON string. */
    @GET("api/playurl")
    Call<String> getPlayUrl(@Query("videoId") String videoId);

    @GET("api/related")
    Call<VideoPage> getRelatedVideos();
}
