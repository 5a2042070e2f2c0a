/*
 * Retrofit endpoint declarations; getChannels fetches api/channels relative to ApiClient's base
 * URL.
 */
package app.data;

import app.data.entity.Channel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/** The app's general endpoints. */
public interface Api {

    @GET("api/channels")
    Call<List<Channel>> getChannels();
}
