/*
 * Callback for one page bitmap render. On success it stores the bitmap in the renderer's maps,
 * keyed by the page end cursor and cropped to the page's clipped height when that is smaller. It
 * then marks the page ready and notifies the list controller and the renderer. On error it only
 * tells the list controller. The success path first decrements the renderer's shared count of
 * pending tasks.
 */
package app.ui.pages;

import android.graphics.Bitmap;

import app.pagination.model.PageData;
import platform.reader.engine.ui.android.view.PageState;

import app.reader.menu.ReaderUtils;

import java.util.concurrent.ConcurrentHashMap;

import novel.core.lib.common.book.Logger;

public class PageLoadTask implements PageBitmapCache.RenderCallback {

    public final PageRenderer owner;
    public final PageData pageData;
    public final Bitmap pageBitmap;

    public PageLoadTask(PageRenderer owner, PageData pageData, Bitmap bitmap) {
        this.owner = owner;
        this.pageData = pageData;
        this.pageBitmap = bitmap;
    }

    @Override
    public void onError() {
        DisplayUtils s = owner.listController;
        if (s != null) {
            s.onLoadFailed();
        }
    }

    @Override
    public void onSuccess() {
        try{
            // Decremented before anything else, so the count drops even if a later step throws.
            PageRenderer.pendingTasks.decrementAndGet();
            // Both maps are created on the first success. Being ConcurrentHashMap, they can be
            // read from other threads while entries are added.
            if (owner.pageBitmaps == null) {
                owner.pageBitmaps = new ConcurrentHashMap<>();
            }
            if (owner.pageStates == null) {
                owner.pageStates = new ConcurrentHashMap<>();
            }

            // 切边剩余的高度
            int clipHeight = ReaderUtils.getClippedHeight(pageData, owner.clipSetting);
            // Crops only when the clipped height is positive and below the bitmap height. For
            // example, a clip of 700 on a 1000 px bitmap stores a new 700 px copy taken from the
            // top, while a clip of 0 or 1000 stores the original.
            if (clipHeight > 0 && clipHeight < pageBitmap.getHeight()) {
                Bitmap clipedBitmap = Bitmap.createBitmap(pageBitmap, 0, 0, owner.width, clipHeight);
                owner.pageBitmaps.put(pageData.endCursor, clipedBitmap);
            } else {
                owner.pageBitmaps.put(pageData.endCursor, pageBitmap);
            }

            owner.pageStates.put(pageData.endCursor, PageState.ready);

            if (pageData.status == PageData.PageStatus.Ready) {
                Logger.logDebug("listview", "ready");
                Logger.print(pageData.chapterIndex);
            }

            DisplayUtils s = owner.listController;
            if (s != null) {
                s.notifyPageReady();
            }
            owner.onPageLoaded();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
