/*
 * Caches a preloaded chapter reply only when its status is 100; other statuses leave nothing. A
 * later reply for the same cid replaces the earlier entry.
 */
package sdk.novel.reader.data;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import app.core.net.AdLoadCallback;
import sdk.novel.reader.data.model.ChapterInfo;

/**
 * Takes the first chapter loaded ahead of the reader: a readable answer (status 100) is kept in
 * DataServiceCallbackImpl.chapterCache under the chapter's id, where the reader's request for that
 * chapter finds it.
 */
public class ContentCallback implements AdLoadCallback {
    public final String cid;
    public final boolean notOnShelf;

    public ContentCallback(String cid, boolean notOnShelf) {
        this.cid = cid;
        this.notOnShelf = notOnShelf;
    }

    @Override
    public void onSuccess(Object result) {
        ChapterInfo info = (ChapterInfo) result;
        if (info.getStatusCode() == 100) {
            DataServiceCallbackImpl.chapterCache.put(cid, info);
        }
    }

    /**
     * Nothing is cached on failure, so the cache holds no entry for that chapter.
     */
    @Override
    public void onFail() {
    }
}
