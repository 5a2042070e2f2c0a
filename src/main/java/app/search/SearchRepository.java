/*
 * Fetches search hot words and search results from the video API and publishes each outcome
 * through a lazily created LiveData. Both network callbacks reach the LiveData through the lazy
 * getters, so it exists and receives the value even if no observer asked for it earlier. A failure
 * posts null to the matching LiveData, so observers must treat null as no data.
 */
package app.search;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.App;

import androidx.lifecycle.MutableLiveData;

import app.data.entity.ChannelConfig;
import app.data.entity.VideoPage;
import app.data.ApiCallback;
import app.data.ApiClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchRepository {

    public MutableLiveData<List<String>> hotWords;
    public MutableLiveData<VideoPage> searchResults;

    public void loadHotWords() {
        ApiClient.enqueueCall(ApiClient.getVideoApi().getHotWords(), new ApiCallback<ChannelConfig>() {
            @Override
            public void onFailure(Throwable t, boolean network) {
                getHotWords().postValue(null);
            }

            @Override
            public void onSuccess(ChannelConfig result) {
                // A null body posts nothing, so observers keep whatever value they already had,
                // unlike a failure, which posts null.
                if (result == null) {
                    return;
                }
                // When the server's default list is non-empty it is used as is, and trending words
                // are appended to that same list object; for example, 3 defaults and 2 trending
                // words give 5 words, defaults first.
                List<String> words = result.defaultList.isEmpty() ? new ArrayList<>() : result.defaultList;
                if (result.trendingList != null && !result.trendingList.isEmpty()) {
                    words.addAll(result.trendingList);
                }
                // The bundled default words stand in when the server gives none.
                String[] defaultWordArray = App.getInstance().getResources().getStringArray(R.array.search_hot_words_default);
                if (words.isEmpty()) {
                    words = new ArrayList<>(Arrays.asList(defaultWordArray));
                }
                getHotWords().postValue(words);
            }
        });
    }

    public MutableLiveData<List<String>> getHotWords() {
        if (hotWords == null) {
            hotWords = new MutableLiveData<>();
        }
        return hotWords;
    }

    public MutableLiveData<VideoPage> getSearchResults() {
        if (searchResults == null) {
            searchResults = new MutableLiveData<>();
        }
        return searchResults;
    }

    /**
     * Type and keyword go to the API unchanged; each response replaces the previous value, so
     * overlapping searches leave whichever response is posted last.
     */
    public void search(int type, String keyword) {
        ApiClient.enqueueCall(ApiClient.getVideoApi().searchVideos(keyword, type, 10), new ApiCallback<VideoPage>() {
            @Override
            public void onFailure(Throwable t, boolean network) {
                getSearchResults().postValue(null);
            }

            @Override
            public void onSuccess(VideoPage result) {
                getSearchResults().postValue(result);
            }
        });
    }
}
