/*
 * Receives a parsed free-status result, or null when the fetch failed.
 */
package app.novel.shelf.free;

public interface FreeInfoCallback {
    void onFreeInfo(NovelFreeInfo novelFreeInfo);
}
