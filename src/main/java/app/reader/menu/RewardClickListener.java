/*
 * Click handler for a toolbar item on the main menu. It ignores the click while the menu animates
 * or when isRapidClick(500L) reports a rapid click. Otherwise it passes the item to the toolbar's
 * item handler. When the library instance and its activity exist, it then sends stat event 753
 * carrying the novel id and chapter title. It ends by hiding the menu.
 */
package app.reader.menu;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.reader.view.MainMenuView;

import java.util.HashMap;

import platform.reader.engine.ui.android.library.AppLibrary;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import app.reader.holder.ReaderHolder;
import reader.session.NovelSession;
import app.toolbar.action.ToolbarItemHandler;
import clipboard.ReaderStatUtils;
import novel.reader.app.state.AppState;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;

public class RewardClickListener implements View.OnClickListener {
    
    public final MainMenuView menuView;
    public final ToolbarItem item;

    public RewardClickListener(MainMenuView mainMenuView, ToolbarItem info) {
        this.menuView = mainMenuView;
        this.item = info;
    }

    @Override
    public void onClick(View v) {
        // This early return also skips hiding the menu, so an ignored tap leaves the menu as it
        // is.
        if (menuView.isAnimating() || ReaderUtils.isRapidClick(500L)) {
            return;
        }
        ToolbarItemHandler action = menuView.toolbar.getItemHandler();
        if (action != null) {
            action.handle(item, menuView.getContext(), MainMenuView.getToolbarData(menuView));
        }

        AppLibrary mInstance = (AppLibrary) ZLibrary.Instance();
        if (mInstance != null) {
            FBReader reader = mInstance.getActivity();
            if (reader != null) {
                // The novel id comes from the session's book first. If that is null or empty, it
                // comes from the current app state's book. It stays empty if neither exists.
                String gid = "";
                NovelSession session = NovelSession.getInstance();
                if (session != null && session.book != null) {
                    gid = session.book.getNovelId();
                }
                if (TextUtils.isEmpty(gid)) {
                    AppState state = (AppState) ReaderHolder.current;
                    if (state != null) {
                        Book book = state.book;
                        if (book != null) {
                            gid = book.getNovelId();
                        }
                    }
                }
                String chapterId = "";
                AppState state = (AppState) ReaderHolder.current;
                if (state != null) {
                    // The cid field holds the chapter title, or stays empty with no current state.
                    chapterId = state.getChapterTitle();
                }
                HashMap<String, String> ext = new HashMap<>();
                ext.put("gid", gid);
                ext.put("cid", chapterId);
                ReaderStatUtils.sendNovelStat(reader, "753", "click", "reader_setting",
                        "reward", "novel", null, ext);
            }
        }
        menuView.hide();
    }

}
