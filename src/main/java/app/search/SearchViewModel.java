package app.search;

import f.n.o_2;
import f.n.w;

import app.data.entity.VideoPage;

import java.util.List;

public class SearchViewModel extends w {

    public SearchRepository repository;

    /**
     * Hot words are requested as soon as the view model is created, so no caller has to trigger
     * the first load.
     */
    public SearchViewModel() {
        repository = new SearchRepository();
        repository.loadHotWords();
    }

    public o_2<List<String>> getHotWords() {
        return repository.getHotWords();
    }

    public o_2<VideoPage> getSearchResults() {
        return repository.getSearchResults();
    }

    public void search(int type, String keyword) {
        repository.search(type, keyword);
    }
}
