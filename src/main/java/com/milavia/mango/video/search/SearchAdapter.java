/*
 * Feeds the keyword list on the search screen. Row 0 shows hot words pushed in through
 * setKeywords, and row 1 shows search history read from AppDatabase each time the row is bound.
 * Both rows use one layout, a header plus a flow of tags, and send a chosen tag's text to the
 * OnKeywordClickListener set by the activity. An empty row is collapsed by giving it zero size and
 * GONE visibility rather than being removed, so the item count stays at two.
 */
package com.milavia.mango.video.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.db.AppDatabase;
import com.milavia.mango.video.view.tagview.FlowLayout;

import app.widget.tag.TagAdapter;

import app.data.entity.TimedText;
import app.ui.binding.ItemFlowViewBinding;
import app.ui.binding.LayoutSearchItemBinding;
import app.ui.binding.LayoutSearchTitleBinding;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the latest non-empty hot-word list; row 0 reads it on every bind.
     */
    public List<String> keywords = new ArrayList<>();
    public LayoutInflater inflater;
    public Context context;
    public OnKeywordClickListener keywordClickListener;

    public SearchAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Null or empty input is ignored, so the previous hot words stay on screen. Only row 0 is
     * rebound.
     */
    public void setKeywords(List<String> keywords) {
        if (keywords == null || keywords.isEmpty()) {
            return;
        }
        this.keywords.clear();
        this.keywords.addAll(keywords);
        this.notifyItemChanged(0);
    }
    /**
     * Hiding sets GONE and a zero width and height. Showing restores wrap-content height and full
     * width. The view's layout params must be RecyclerView.LayoutParams, or the cast throws.
     */
    public final void setItemVisibility(boolean show, View view) {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (show) {
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
        }
        view.setLayoutParams(param);
    }

    public void setKeywordClickListener(OnKeywordClickListener keywordClickListener) {
        this.keywordClickListener = keywordClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the view type rather than on the position, so the mapping in
        // getItemViewType decides which holder each row gets.
        switch (getItemViewType(position)) {
            case TYPE_HOT_WORD: {
                HotWordViewHolder h = (HotWordViewHolder) holder;
                List<String> hotWords = this.keywords;
                // Before any hot words arrive the list is empty, so the row stays collapsed.
                if (hotWords == null || hotWords.isEmpty()) {
                    h.setContentVisible(false);
                    return;
                }
                h.setContentVisible(true);
                h.binding.searchItemHeadDelete.setVisibility(View.INVISIBLE);
                h.binding.searchItemHeadTitle.setText(context.getString(R.string.search_hot_word_tips));
                // A new TagAdapter is built on each bind over the shared keywords list. Because
                // setKeywords replaces that list's contents in place, the next bind shows the new
                // words.
                h.binding.searchTag.setAdapter(new TagAdapter<String>(keywords) {
                    @Override
                    public View createView(FlowLayout parent, int position, String entity) {
                        TextView textView = ItemFlowViewBinding.inflate(LayoutInflater.from(SearchAdapter.this.context), h.binding.searchTag, false).getRoot();
                        textView.setText(entity);
                        return textView;
                    }

                    @Override
                    public void bindView(int position, View view) {
                        // Passes the keyword at the given position to the listener.
                        // keywordClickListener must already be set, which the activity does in
                        // initAdapters.
                        keywordClickListener.onKeywordSelected(keywords.get(position));
                    }
                });
                break;
            }
            case TYPE_HOT_NEWS: {
                HotNewsViewHolder h = (HotNewsViewHolder) holder;
                h.setTitle(context.getResources().getString(R.string.hot_news));
                break;
            }
            case TYPE_HISTORY: {
                HistoryViewHolder h = (HistoryViewHolder) holder;
                // History is queried on every bind, which is why the activity rebinds row 1 after
                // saving a keyword.
                List<TimedText> history = AppDatabase.getInstance().getSearchHistoryDao()
                        .getAllWords();
                if (history.isEmpty()) {
                    h.setContentVisible(false);
                    return;
                }
                h.setContentVisible(true);
                h.binding.searchItemHeadTitle.setText(context.getString(R.string.search_history_tips));
                h.binding.searchItemHeadDelete.setVisibility(View.VISIBLE);
                h.setContentVisible(true);
                // The tag adapter keeps the list fetched for this bind, so later database changes
                // show up only after the next bind.
                h.binding.searchTag.setAdapter(new TagAdapter<TimedText>(history) {
                    @Override
                    public View createView(FlowLayout parent, int position, TimedText entity) {
                        TextView textView = ItemFlowViewBinding.inflate(LayoutInflater.from(SearchAdapter.this.context), h.binding.searchTag, false).getRoot();
                        textView.setText(entity.text);
                        return textView;
                    }

                    @Override
                    public void bindView(int position, View view) {
                        keywordClickListener.onKeywordSelected(history.get(position).text);
                    }
                });
                // Deletes every stored keyword and collapses the row at once, without rebinding
                // it.
                h.binding.searchItemHeadDelete.setOnClickListener(v -> {
                    AppDatabase.getInstance().getSearchHistoryDao().deleteAll();
                    h.setContentVisible(false);
                });
                break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than hot word or history gets the title-only layout.
        if (viewType == TYPE_HOT_WORD) {
            return new HotWordViewHolder(LayoutSearchItemBinding.inflate(inflater, parent, false));
        } else if (viewType == TYPE_HISTORY) {
            return new HistoryViewHolder(LayoutSearchItemBinding.inflate(inflater, parent, false));
        } else {
            return new HotNewsViewHolder(LayoutSearchTitleBinding.inflate(inflater, parent, false));
        }
    }


    /**
     * Positions map to types by fixed slot: 0 is hot words, 1 history, 2 the title row, and
     * anything later is TYPE_VIDEO.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HOT_WORD;
        } else if (position == 1) {
            return TYPE_HISTORY;
        } else if (position == 2) {
            return TYPE_HOT_NEWS;
        } else {
            return TYPE_VIDEO;
        }
    }

    /**
     * Counts the hot-word and history rows only. Both are always present and collapse when they
     * are empty.
     */
    @Override
    public int getItemCount() {
        return 2;
    }

    /**
     * These values are only compared with one another, so they just need to be distinct.
     */
    private static final int TYPE_HOT_WORD = 0x2;
    private static final int TYPE_HOT_NEWS = 0x1;
    private static final int TYPE_HISTORY = 0x3;
    private static final int TYPE_VIDEO = 0x4;

    /**
     * Receives the text of a chosen hot word or history entry.
     */
    public interface OnKeywordClickListener {
        void onKeywordSelected(String keyword);
    }

    public class HotWordViewHolder extends RecyclerView.ViewHolder {

        public LayoutSearchItemBinding binding;

        public HotWordViewHolder(@NonNull LayoutSearchItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Delegates to the enclosing adapter's setItemVisibility, which resizes the whole item
         * view.
         */
        public void setContentVisible(boolean show) {
            setItemVisibility(show, itemView);
        }
    }

    public class HotNewsViewHolder extends RecyclerView.ViewHolder {

        public LayoutSearchTitleBinding binding;

        public HotNewsViewHolder(@NonNull LayoutSearchTitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void setTitle(String title) {
            this.binding.searchItemHeadTitle.setText(title);
        }
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        public LayoutSearchItemBinding binding;

        public HistoryViewHolder(@NonNull LayoutSearchItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void setContentVisible(boolean show) {
            setItemVisibility(show, itemView);
        }
    }
}
