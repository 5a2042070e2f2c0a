package app.reader.menu;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import app.reader.core.chapter.voice.VoiceEventHub;
import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.BrightMenuView;
import com.baidu.searchbox.reader.view.ChangeChapterMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;
import engine.app.settings.MenuSettings;
import novel.reader.app.state.AppState;
import novel.reader.engine.core.application.ReaderContext;
import novel.reader.listener.StatCallback;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import sdk.novel.reader.api.ReadTextEntry;

/**
 * The paged reader's presenter: its menus over the page (the main menu with the progress bar and
 * tool bar, the settings panel, the catalog panel) and what their entries do, through the reader's
 * named actions (readerContext) and its state; and, for a chapter's pictures, the pictures a load
 * brought (entries) and the picture panel they are shown in.
 */
public class ReaderPresenter {
    public FBReader reader;
    public ZLAndroidWidget readerView;
    public List<ReadTextEntry> entries;
    public List<ReadTextEntry> complexLinkData;
    public final ComplexLinkPanel contentView = new ComplexLinkPanel();
    public ReaderContext readerContext;
    public AppState state;
    public StatCallback statCallback = VoiceEventHub.sInstance.callback;
    /** Hears a picture of the panel being picked. */
    public Object selectListener;
    public AnimatedViewHolder viewHolder;
    /** The reader's bottom bar; none while the host gives none. */
    public BottomBar bottomBar;
    /** The menu shown; null while none is. */
    public BMenuView menu;
    public MainMenuView mainMenu;
    public BrightMenuView settingsMenu;
    public ChangeChapterMenuView chapterMenu;
    /** The listening menu; none until listening is offered. */
    public BMenuView voiceMenu;

    /** The reader's bottom bar. */
    public static class BottomBar extends RelativeLayout {
        public BottomBar(android.content.Context context) {
            super(context);
        }

        public void hideBar() {
            setVisibility(GONE);
        }
    }

    public ReaderPresenter() {
    }

    /** The presenter of a reader: its menus go into the layer above the page. */
    public ReaderPresenter(FBReader reader, ZLAndroidWidget readerView, AppState state, ViewGroup layer) {
        this.reader = reader;
        this.readerView = readerView;
        this.state = state;
        this.readerContext = state;
        viewHolder = new AnimatedViewHolder(reader, layer);
        mainMenu = new MainMenuView(reader, this);
        settingsMenu = new BrightMenuView(reader, state);
        settingsMenu.menuClickListener = new MenuActionListener(this);
        chapterMenu = new ChangeChapterMenuView((FragmentActivity) reader, state);
        chapterMenu.itemClickListener = new CatalogItemClickListener(this);
        for (BMenuView view : new BMenuView[]{mainMenu, settingsMenu, chapterMenu}) {
            view.visibilityListener = new MenuVisibilityListener(this);
            view.tapListener = new MenuTapListener(this);
            layer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        onBackgroundChanged();
    }

    /** The main menu shows, or the menu shown hides. */
    public void toggleMenu() {
        if (menu != null) {
            hideMenu();
        } else {
            showMenu(mainMenu);
        }
    }

    public void showMenu(BMenuView view) {
        if (menu != null && menu != view) {
            BMenuView shown = menu;
            menu = null;
            shown.hide();
        }
        menu = view;
        MenuSettings.menuShown = true;
        view.setAlphaMode(AppState.prefs().getBoolean(AppState.KEY_NIGHT, false) ? BMenuView.AlphaMode.Night : BMenuView.AlphaMode.Day);
        view.show();
    }

    public void hideMenu() {
        BMenuView shown = menu;
        menu = null;
        if (shown != null) {
            shown.hide();
        }
    }

    public boolean isMenuShowing() {
        return menu != null;
    }

    /** The settings panel and the menus follow the theme. */
    public void onBackgroundChanged() {
        if (settingsMenu != null) {
            settingsMenu.refresh();
        }
    }

    public void onLineSpaceChange() {
    }

    public void onFontSizeChange() {
    }

    /** The page is drawn again after a change of its layout. */
    public void refreshLayout() {
        if (settingsMenu != null) {
            settingsMenu.refresh();
        }
        readerView.refresh();
    }

    public static void changeFontSize(ReaderPresenter presenter, boolean bigger) {
        presenter.state.changeFontSize(bigger);
    }

    /** Turns the screen (the reader's orientation actions). */
    public void setOrientation(String orientation) {
        ReaderContext.Action action = readerContext.actionMap.get("landscape".equals(orientation)
                ? "screenOrientationLandscape" : "screenOrientationPortrait");
        if (action != null) {
            action.checkAndRun();
        }
        if (settingsMenu != null) {
            settingsMenu.refresh();
        }
    }

    /** The book's id, which the menu's statistics carry. */
    public String getStatId() {
        return state == null || state.book == null ? "" : state.book.getNovelId();
    }

    /** The progress bar is let go on a chapter: the reader goes to its first page. */
    public void seekToChapter(int chapter) {
        state.jumpToChapter(chapter, new int[]{0, 0, 0});
    }

    public void updatePayState() {
        if (mainMenu != null) {
            mainMenu.updateProgress();
        }
    }

    /** The pictures the panel shows: those of the presenter's last load, else the data given. */
    public static List<ReadTextEntry> buildContent(ReaderPresenter presenter, List<ReadTextEntry> data) {
        List<ReadTextEntry> content = new ArrayList<>();
        if (presenter.entries != null) {
            content.addAll(presenter.entries);
        } else if (data != null) {
            content.addAll(data);
        }
        return content;
    }
}
