/*
 * Network callback that hands a parsed free-status result to a FreeInfoCallback. On success with a
 * result it forwards the info and, when the book is free now, saves the book's free end time in
 * milliseconds. On failure it resets the activity task manager and forwards null, so the callback
 * falls back to its cached end time.
 */
package app.novel.shelf.free;

import novel.util.NovelUtils;
import app.core.net.AdLoadCallback;
import app.novel.NovelLog;
import app.novel.reader.bonus.NewActTaskManager;

/**
 * 免费信息请求监听
 */
public class FreeEndTimeFetchListener implements AdLoadCallback {
    public final BookshelfManager manager;
    public final FreeInfoCallback callback;
    public final long bookId;

    public FreeEndTimeFetchListener(BookshelfManager bookshelfManager, FreeInfoCallback freeInfoCallback, long bookId) {
        this.manager = bookshelfManager;
        this.callback = freeInfoCallback;
        this.bookId = bookId;
    }

    @Override
    public void onSuccess(Object obj) {
        NovelFreeInfo novelFreeInfo = (NovelFreeInfo) obj;
        // A null success result is dropped and the callback is not called.
        if (novelFreeInfo != null) {
            this.callback.onFreeInfo(novelFreeInfo);
            NovelLog.d(BookshelfManager.getTag(), "fetchNovelFreeEndTime():onSuccess()");
            if (novelFreeInfo.isFreeForNow) {
                this.manager.saveFreeEndTime(this.bookId, NovelUtils.parseLong(novelFreeInfo.bookFreeEndTime) * 1000);
            }
        }
    }

    @Override
    public void onFail() {
        NewActTaskManager.getInstance().setSuspended(false);
        NewActTaskManager.getInstance().applyResponse(null);
        this.callback.onFreeInfo(null);
        NovelLog.d(BookshelfManager.getTag(), "fetchNovelFreeEndTime():onFail()");
    }
}
