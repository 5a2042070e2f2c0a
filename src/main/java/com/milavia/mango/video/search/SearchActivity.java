/*
 * Hosts the search screen, which shows a keyword list (hot words and saved history) before a
 * search and a paged list of video results after one. The keyboard's search action and a tapped
 * keyword both end in search(true). That call resets to page 1, saves the keyword to history and
 * asks the view model for results, while load-more calls search(false) for the next page. Results
 * come back through the view model's LiveData into onResultLoaded, which reads the shared refresh
 * flag to decide whether to replace or append items. onCreate builds the adapters before
 * initViewModel, because the observers it registers write into those adapters.
 */
package com.milavia.mango.video.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.db.AppDatabase;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.helper.ViewMoveHelper;
import com.milavia.mango.video.home.VideoAdapter;
import com.milavia.mango.video.home.VideoDetailActivity;
import com.milavia.mango.video.tiny.TinyPlayerActivity;
import com.milavia.mango.video.view.EmptyRetryView;
import com.milavia.mango.video.view.refresh.MFooter;
import com.milavia.mango.video.view.refresh.MHeader;

import androidx.lifecycle.ViewModelProvider;

import app.util.KeyboardUtils;
import app.util.ToastUtils;
import app.util.VideoUtils;
import app.data.entity.TimedText;
import app.data.entity.VideoPage;
import app.listener.IndexedConsumer;
import app.search.SearchViewModel;
import app.ui.binding.SearchBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class SearchActivity extends BaseActivity {

    public SearchBinding binding;
    //是否搜索过了
    public boolean searched = false;
    public EmptyRetryView emptyView;
    /**
     * Current result page: 1 after a fresh search, one higher after each load-more.
     */
    public int page = 1;
    /**
     * Set by every search call and read when results arrive, so a response is handled as a replace
     * or an append according to the latest request.
     */
    public boolean refresh = true;
    public VideoAdapter videoAdapter;
    public SearchViewModel viewModel;
    /**
     * Last submitted keyword. It starts empty and is set from the text box or from a tapped
     * keyword.
     */
    public String keyword = "";
    public SearchAdapter searchAdapter;
    /**
     * Reacts only to the IME search action; any other action returns false so the text view keeps
     * its default handling. Blank or whitespace-only input shows a toast and clears the box
     * without searching.
     */
    public TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            setKeyword(v.getText().toString());
            if (getKeyword() == null || getKeyword().length() == 0 || getKeyword().trim().length() == 0) {
                ToastUtils.showToastRes(R.string.search_empty_char_tips);
                binding.searchContent.setText("");
                return true;
            }
            KeyboardUtils.hideKeyboard(this);
            search(true);
            return true;
        }
        return false;
    };
    /**
     * Cancel goes back to the keyword list when results are showing, and otherwise leaves the
     * screen.
     */
    public View.OnClickListener clickListener = v -> {
        if (v == binding.cancelSearch) {
            //取消搜索
            if (isSearched()) {
                //已有搜索结果
                showHome();
            } else {
                onBackPressed();
            }
        }
    };
    /**
     * Items whose pageIndex equals STATE_ACTIVE open the small player directly. For the rest,
     * isAccessible decides between showing the unlock prompt and opening the detail screen.
     */
    public IndexedConsumer<Video> videoClickListener = (video, index) -> {
        if (video.pageIndex == Video.STATE_ACTIVE) {
            TinyPlayerActivity.start(this, video);
            return;
        }
        if (video.isAccessible()) {
            showMessage(this.getString(R.string.video_unlock_prompt));
        } else {
            VideoDetailActivity.start(SearchActivity.this, video, new ViewMoveHelper.ViewAttr(), false, true);
        }
    };

    public static void start(Context context) {
        Intent starter = new Intent(context, SearchActivity.class);
        context.startActivity(starter);
    }

    private String getKeyword() {
        return keyword;
    }

    private String setKeyword(String keyword) {
        return this.keyword = keyword;
    }

    /**
     * With refresh=true it shows the loading indicator, records the keyword in history and starts
     * again at page 1. With refresh=false it asks for page+1. The counter changes even when no
     * request is sent, for example when the view model is null or the keyword is blank. Example:
     * after two load-mores page is 3, and a new search sets it back to 1.
     */
    public final void search(boolean refresh) {
        this.refresh = refresh;
        if (refresh) {
            binding.searchLoading.show();
            this.saveHistory();
        }
        page = refresh ? 1 : page + 1;
        if (this.viewModel != null) {
            if (!keyword.isEmpty() && !keyword.trim().isEmpty()) {
                this.viewModel.search(this.page, this.keyword);
            } else {
                ToastUtils.showToastRes(R.string.search_empty_char_tips);
                binding.searchContent.setText("");
            }
        }
    }

    /**
     * Stores the keyword only when history does not already contain it. If 20 or more words are
     * already stored, the oldest is deleted first, so a full history of 20 entries stays at 20
     * after the insert.
     */
    public final void saveHistory() {
        List<TimedText> dbSearch = AppDatabase.getInstance().getSearchHistoryDao()
                .getHistoryByKeyword(this.keyword);
        if (dbSearch.isEmpty()) {
            if (AppDatabase.getInstance().getSearchHistoryDao().getAllWords().size() >= 20) {
                AppDatabase.getInstance().getSearchHistoryDao().deleteOldest(1);
            }
            TimedText keyword = new TimedText();
            keyword.text = this.keyword;
            AppDatabase.getInstance().getSearchHistoryDao().insertWords(keyword);
            // Position 1 is the history row in SearchAdapter, so this rebind makes it query the
            // database again and show the new word.
            this.searchAdapter.notifyItemChanged(1);
        }
    }

    private boolean isSearched() {
        return this.searched;
    }

    /**
     * Returns to the keyword list. Results are cleared only when the result list is visible and
     * its adapter exists, and the keyword list is always made visible.
     */
    public final void showHome() {
        this.searched = false;
        if (binding.refreshLayout.getVisibility() != View.GONE) {
            if (this.videoAdapter != null) {
                this.videoAdapter.setItems(null);
                // With empty=true, updateEmptyView only removes any empty-state view. It also
                // makes the result list visible, which the next line hides again.
                this.updateEmptyView(true);
                binding.refreshLayout.setVisibility(View.GONE);
            }
        }
        binding.searchRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The keyword list has both refresh and load-more turned off. The result list allows only
     * load-more, which is wired to fetch the next page.
     */
    public final void initAdapters() {
        searchAdapter = new SearchAdapter(this);
        binding.searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.searchRecyclerView.setAdapter(searchAdapter);
        searchAdapter.setKeywordClickListener(this::onKeywordClick);
        binding.searchRefreshLayout.setRefreshFooter(new MFooter(this));
        binding.searchRefreshLayout.setEnableRefresh(false);
        binding.searchRefreshLayout.setEnableLoadMore(false);

        this.videoAdapter = new VideoAdapter(this);
        videoAdapter.setShowLock(true);
        videoAdapter.setItemClickListener(videoClickListener);
        binding.resultRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.resultRecyclerView.setAdapter(videoAdapter);
        binding.refreshLayout.setRefreshHeader(new MHeader(this));
        binding.refreshLayout.setRefreshFooter(new MFooter(this));
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);
    }

    public final void initListeners() {
        binding.cancelSearch.setOnClickListener(clickListener);
        binding.searchContent.setOnEditorActionListener(editorActionListener);
        // Clearing the text box goes back to the keyword list.
        binding.searchContent.setOnClickClearListener(this::showHome);
        binding.back.setOnClickListener(this::onBackClick);
    }


    /**
     * The observers are tied to this activity's lifecycle, and ViewModelProvider hands back the
     * same view model across configuration changes.
     */
    public final void initViewModel() {
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        this.viewModel.getHotWords()
                .observe(this, this::onHotWordsLoaded);
        this.viewModel.getSearchResults()
                .observe(this, this::onResultLoaded);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Puts the tapped keyword into the text box with the cursor at its end, then runs a fresh
     * search for it.
     */
    private void onKeywordClick(String keyword) {
        this.keyword = keyword;
        KeyboardUtils.hideKeyboard(this);
        binding.searchContent.requestFocus();
        binding.searchContent.setText(keyword);
        binding.searchContent.setSelection(keyword.length());
        search(true);
    }

    /**
     * The layout argument is not used; the paging state lives in the page field.
     */
    private void onLoadMore(RefreshLayout page) {
        this.search(false);
    }

    private void onHotWordsLoaded(List<String> keywords) {
        if (keywords != null) {
            this.searchAdapter.setKeywords(keywords);
        }
    }

    /**
     * The loading indicator is hidden before the lifecycle check so it does not stay on screen
     * after the activity is gone. The keyword list is then hidden to make room for the results.
     * Each non-empty page goes through VideoUtils.insertPortraitAds before it reaches the adapter.
     */
    private void onResultLoaded(VideoPage result) {
        binding.searchLoading.hide();
        if (this.isActivityGone()) {
            return;
        }
        binding.searchRefreshLayout.setVisibility(View.GONE);
        if (result != null) {
            this.searched = true;
            // A null result leaves the searched flag untouched; an empty load-more page keeps the
            // current items, so a load-more that returns nothing leaves the list as it was.
            if (result.videos != null && !result.videos.isEmpty()) {
                List<Video> videos = VideoUtils.insertPortraitAds(result.videos);
                if (this.refresh) {
                    this.videoAdapter.setItems(videos);
                    binding.resultRecyclerView.scrollToPosition(0);
                } else {
                    this.videoAdapter.appendItems(videos);
                }
            } else if (this.refresh) {
                this.videoAdapter.setItems(null);
            }
        }
        // Ends the load-more animation whether or not the page had items, then rebuilds the
        // empty-state view against the new item count.
        binding.refreshLayout.finishLoadMore();
        this.updateEmptyView(false);
    }

    /**
     * Always makes the result list visible and removes the previous empty-state view, so at most
     * one is attached at a time. With empty=false, an EmptyRetryView filling the root (-1 is
     * MATCH_PARENT for width and height) is added when the adapter holds no items. With empty=true
     * the method only clears.
     */
    public final void updateEmptyView(boolean empty) {
        binding.refreshLayout.setVisibility(View.VISIBLE);
        if (this.emptyView != null) {
            binding.getRoot().removeView(this.emptyView);
            this.emptyView = null;
        }
        if (empty) {
            return;
        }
        if (this.videoAdapter.getItemCount() == 0) {
            this.emptyView = new EmptyRetryView(this);
            this.emptyView.setText(this.getString(R.string.no_data_now));
            binding.getRoot().addView(this.emptyView, -1, -1);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Focuses the search box and opens the keyboard straight away, so the user can type
        // without tapping first.
        super.onCreate(savedInstanceState);
        this.binding = SearchBinding.inflate(this.getLayoutInflater());
        this.setContentView(this.binding.getRoot());
        binding.searchContent.requestFocus();
        KeyboardUtils.showKeyboard(this);
        this.initAdapters();
        this.initListeners();
        this.initViewModel();
    }


}
