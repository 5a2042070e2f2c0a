/*
 * Exposes the search repository's two LiveData streams and its search call to the UI, and starts
 * the hot-word request as soon as the view model is created.
 */
package app.search;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.data.entity.VideoPage;

import java.util.List;

public class SearchViewModel extends ViewModel {

    public SearchRepository repository;

    /**
     * Because LiveData keeps its last value, an observer that attaches after the request finishes
     * still receives the hot words.
     */
    public SearchViewModel() {
        repository = new SearchRepository();
        repository.loadHotWords();
    }

    public MutableLiveData<List<String>> getHotWords() {
        return repository.getHotWords();
    }

    public MutableLiveData<VideoPage> getSearchResults() {
        return repository.getSearchResults();
    }

    public void search(int type, String keyword) {
        repository.search(type, keyword);
    }
}
