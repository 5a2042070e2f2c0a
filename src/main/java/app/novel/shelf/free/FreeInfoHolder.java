/*
 * Pairs the callback with the free info it handled; ReadTimeScheduler keeps it as its pending
 * report.
 */
package app.novel.shelf.free;

public class FreeInfoHolder {
    public final FreeEndTimeCallback callback;
    public final NovelFreeInfo info;

    public FreeInfoHolder(FreeEndTimeCallback freeEndTimeCallback, NovelFreeInfo novelFreeInfo) {
        this.callback = freeEndTimeCallback;
        this.info = novelFreeInfo;
    }
}
