package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.reader.chapter.ReadProgress;
import app.reader.chapter.ReaderCallback;
import app.reader.menu.MenuAlphaUpdater;
import app.reader.menu.ReaderPresenter;
import app.reader.menu.ReaderUtils;
import app.reader.menu.ToolbarItem;
import novel.reader.app.state.AppState;

import org.geometerplus.android.fbreader.FBReader;

/**
 * The reader's main menu: the top bar (back, the book's title, "more": the bookmark / more popup,
 * ReaderMarkMoreView) and the bottom panel: the chapter progress bar between "上一章" and "下一章"
 * (letting it go on a chapter goes there), and the tool bar: the catalog panel ("目录"), the
 * settings panel ("设置"), night or day ("夜间" / "日间") and the host's items (ReaderMenu).
 */
public class MainMenuView extends BMenuView {
    public final FBReader reader;
    public final ReaderPresenter presenter;
    public final ReaderActionBar actionBar;
    public final MainMenuSeekBarControlView seekControl;
    public final TextView progressHint;
    public final TextView nightButton;
    public final LinearLayout toolbarRow;
    /** The host's items of the menu. */
    public ReaderMenu toolbar;
    /** The popup over the menu (the more menu's layer). */
    public RelativeLayout popupLayout;
    public ReaderMarkMoreView moreView;

    public MainMenuView(FBReader reader, ReaderPresenter presenter) {
        super(reader);
        this.reader = reader;
        this.presenter = presenter;
        actionBar = new ReaderActionBar(reader);
        actionBar.backButton.setOnClickListener(v -> reader.finish());
        actionBar.moreButton.setOnClickListener(v -> showMore());
        addView(actionBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout panel = new LinearLayout(reader);
        panel.setOrientation(LinearLayout.VERTICAL);
        progressHint = new TextView(reader);
        progressHint.setGravity(Gravity.CENTER);
        panel.addView(progressHint);
        LinearLayout progressRow = new LinearLayout(reader);
        progressRow.setGravity(Gravity.CENTER_VERTICAL);
        button(progressRow, "上一章", v -> step(-1)).setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        seekControl = new MainMenuSeekBarControlView(reader);
        progressRow.addView(seekControl, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        button(progressRow, "下一章", v -> step(1)).setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        panel.addView(progressRow);
        toolbarRow = new LinearLayout(reader);
        button(toolbarRow, "目录", v -> presenter.showMenu(presenter.chapterMenu));
        button(toolbarRow, "设置", v -> presenter.showMenu(presenter.settingsMenu));
        nightButton = button(toolbarRow, "夜间", v -> toggleNight());
        panel.addView(toolbarRow);
        setContentView(panel, true);
        seekControl.getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressHint.setText(presenter.state.getChapterTitle(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                presenter.seekToChapter(seekBar.getProgress());
                updateProgress();
            }
        });
    }

    private TextView button(LinearLayout row, String text, View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        row.addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    private void step(int chapters) {
        presenter.seekToChapter(presenter.state.getCurrentChapterIndex() + chapters);
        updateProgress();
    }

    private void toggleNight() {
        boolean night = !AppState.prefs().getBoolean(AppState.KEY_NIGHT, false);
        presenter.state.setNight(night);
        setAlphaMode(night ? AlphaMode.Night : AlphaMode.Day);
        updateTheme();
    }

    @Override
    public void onShown() {
        actionBar.titleView.setText(presenter.state.book.getDisplayName());
        if (toolbar == null) {
            ReaderCallback callback = ReaderUtils.getCallback();
            toolbar = callback == null ? null : callback.getReaderMenu(getToolbarData(this));
            for (int i = 0; toolbar != null && i < toolbar.items.size(); i++) {
                final ToolbarItem item = toolbar.items.get(i);
                button(toolbarRow, String.valueOf(item.title), v -> {
                    if (toolbar.itemClickListener != null) {
                        toolbar.itemClickListener.handle(item, getContext(), getToolbarData(this));
                    }
                });
            }
        }
        updateProgress();
        updateTheme();
    }

    /** The progress bar stands on the chapter being read. */
    public void updateProgress() {
        AppState state = presenter.state;
        seekControl.getSeekBar().setMax(Math.max(0, state.getChapterCount() - 1));
        seekControl.getSeekBar().setProgress(state.getCurrentChapterIndex());
        progressHint.setText(state.getChapterTitle());
    }

    public void updateTheme() {
        boolean night = getAlphaMode() == AlphaMode.Night;
        nightButton.setText(night ? "日间" : "夜间");
        contentView.setBackgroundColor(night ? Color.parseColor("#222222") : Color.parseColor("#FAFAFA"));
        int text = night ? Color.parseColor("#999999") : Color.parseColor("#333333");
        progressHint.setTextColor(text);
        for (int i = 0; i < toolbarRow.getChildCount(); i++) {
            ((TextView) toolbarRow.getChildAt(i)).setTextColor(text);
        }
        new MenuAlphaUpdater(this).run();
        seekControl.applyTheme(getAlphaMode());
    }

    /** The "more" popup: bookmark and more, under the top bar's "more". */
    public void showMore() {
        if (moreView == null) {
            moreView = new ReaderMarkMoreView(getContext());
            moreView.setAnchorView(actionBar.moreButton);
            moreView.setMainMenuView(this);
            moreView.bindMenuViews();
        } else if (moreView.menuView instanceof com.baidu.searchbox.novel.reader.widget.BookmarkMenuView) {
            ((com.baidu.searchbox.novel.reader.widget.BookmarkMenuView) moreView.menuView).show();
        }
        moreView.updateBookmarkButton();
    }

    public ReaderMenu getMenu() {
        return toolbar;
    }

    public void updateVoiceState() {
    }

    /** The book being read, as the host's menu items take it. */
    public static ReadProgress getToolbarData(MainMenuView view) {
        return view.reader.book;
    }

    @Override
    public void hide() {
        if (moreView != null && moreView.menuView instanceof com.baidu.searchbox.novel.reader.widget.BookmarkMenuView) {
            ((com.baidu.searchbox.novel.reader.widget.BookmarkMenuView) moreView.menuView).dismiss();
        }
        super.hide();
    }
}
