/*
 * Runs when the server catalog arrives after the reader opened on the saved one. The merge starts
 * from DataServiceCallbackImpl.catalogInfo, and the file write is queued on TaskExecutor. The
 * merged catalog is then installed twice: in the engine's form through setCatalog, and as the raw
 * CatalogInfo that the next merge reads as its saved catalog.
 */
package sdk.novel.reader.data;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import app.core.net.AdLoadCallback;
import app.reader.chapter.ReadProgress;
import app.util.text.StringUtils;
import novel.util.NovelUtils;
import sdk.novel.reader.common.thread.pool.core.helper.TaskExecutor;
import sdk.novel.reader.data.model.CatalogInfo;

/**
 * The server's catalog after the reader started on the catalog kept on disk: it is merged into the
 * kept one (replaced when the first chapter is paid or the answer is a whole new catalog, else the
 * new chapters are added), written back, and becomes the catalog in use; a new package version asks
 * the reader to reload. A failed request keeps the catalog on disk.
 */
public class PreloadReadCallback implements AdLoadCallback {
    public final long start;
    public final ReadProgress readProgress;
    public final Object listener;
    public final boolean firstChapterPaid;
    public final String modId;
    public final Context context;

    public PreloadReadCallback(long start, ReadProgress readProgress, Object listener, boolean firstChapterPaid,
                               String modId, Context context) {
        this.start = start;
        this.readProgress = readProgress;
        this.listener = listener;
        this.firstChapterPaid = firstChapterPaid;
        this.modId = modId;
        this.context = context;
    }

    @Override
    public void onSuccess(Object result) {
        CatalogInfo loaded = (CatalogInfo) result;
        CatalogInfo local = DataServiceCallbackImpl.catalogInfo;
        String gid = readProgress.bookId;
        CatalogInfo merged = NovelUtils.mergeCatalog(local, "", loaded, firstChapterPaid ? 0 : 2, true,
                loaded.hasMod(), false);
        // The merged catalog carries the gid of the book being read, whatever the reply held.
        merged.setGid(gid);
        TaskExecutor.postTask(new BookDirectoryWriter(merged, gid), "novel_writeBookDirectory", 3);
        DataServiceCallbackImpl.setCatalog(NovelUtils.transferCatalog(merged));
        DataServiceCallbackImpl.catalogInfo = merged;
        // A missing saved catalog always asks for a reload. Otherwise the package versions are
        // compared with TextUtils.equals: "3" against "4" reloads, and two nulls count as equal
        // and do not.
        if (local == null || !TextUtils.equals(loaded.getPackageVersion(), local.getPackageVersion())) {
            StringUtils.sendEvent("reload", "");
        }
    }

    @Override
    public void onFail() {
    }
}
