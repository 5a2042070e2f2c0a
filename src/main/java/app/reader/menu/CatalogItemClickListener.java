/*
 * Handles a tap on a catalog entry. It records the tap time and chapter index in Logger and has
 * the current app state jump to that chapter. It then updates the shared current chapter and
 * redraws. Last, it hides the menu, reports the click and sends NOTIFY_LEGAL_STOP_VIDEO_AD through
 * the reader callback.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;

import app.reader.chapter.ReaderCallback;
import app.reader.core.chapter.voice.VoiceEvent;
import app.reader.holder.ReaderHolder;
import clipboard.ReaderStatUtils;
import novel.reader.app.state.AppState;
import novel.core.lib.common.book.Logger;
import app.reader.catalog.CatalogHolder;

import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

public class CatalogItemClickListener implements BMenuView.OnItemClickListener {
    
    public final ReaderPresenter owner;

    @Override
    public void onItemClick(int position) {
        Logger.time = System.currentTimeMillis();
        Logger.chapter = position;

        // With no current state the jump is skipped, but the menu is still hidden and the click
        // still reported.
        AppState state = (AppState) ReaderHolder.current;
        if (state != null) {
            try {
                int[] catalog = CatalogHolder.createPosition(0, 0, 0);
                state.jumpToChapter(position, catalog);
                state.clearCache();
                ReaderUtils.setCurrentChapter(position);
                ReaderUtils.refreshUi();
                Logger.flush();
            } catch (CachedCharStorageException e) {
                state.handleError(null);
            }
        }

        owner.hideMenu();
        ReaderStatUtils.report(VoiceEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "catalog_bookmark", "catalog_item");
        ReaderCallback callback = ReaderUtils.getCallback();
        if (callback != null) {
            callback.notifyReaderEvent("NOTIFY_LEGAL_STOP_VIDEO_AD", null);
        }

    }

    public CatalogItemClickListener(ReaderPresenter o) {
        this.owner = o;
    }
}
