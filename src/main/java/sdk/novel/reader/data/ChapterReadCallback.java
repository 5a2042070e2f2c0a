/*
 * Carries what a chapter request needs to answer once the network reply arrives: the service, the
 * request id, the book and the entry asked for. The reply is sorted by its status and buy info
 * into one of three results. Every result leaves through dispatch to the data handle, the same
 * handle that carries the engine's requests.
 */
package sdk.novel.reader.data;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import app.core.net.AdLoadCallback;
import app.reader.chapter.ChapterEntry;
import app.reader.chapter.NovelServiceLocator;
import app.reader.chapter.ReadProgress;
import app.reader.core.api.task.TaskHandle;
import sdk.novel.reader.data.model.ChapterInfo;

/**
 * The server's answer to the reader's request for a chapter, handed to the request's task handle:
 * a readable chapter (status 100) goes through DataServiceCallbackImpl.handleChapterData (code 0
 * with the ChapterEntry); a paid chapter not bought (an answer with buy_info) gives code 4 with the
 * entry (status STATUS_NOT_PAY, its price, payInfo the book and chapter), whose contentKey carries the
 * buy information for the pay preview; any other status or a failed
 * request gives code 1.
 */
public class ChapterReadCallback implements AdLoadCallback {
    public final DataServiceCallbackImpl service;
    public final long begin;
    public final ReadProgress readProgress;
    public final String cacheCid;
    public final long bookGid;
    public final long id;
    public final boolean autoBuy;
    public final ChapterEntry entry;
    public final String originCid;
    public final boolean chapterStart;

    public ChapterReadCallback(DataServiceCallbackImpl service, long begin, ReadProgress readProgress, String cacheCid,
                               long bookGid, long id, boolean autoBuy, ChapterEntry entry, String originCid,
                               boolean chapterStart) {
        this.service = service;
        this.begin = begin;
        this.readProgress = readProgress;
        this.cacheCid = cacheCid;
        this.bookGid = bookGid;
        this.id = id;
        this.autoBuy = autoBuy;
        this.entry = entry;
        this.originCid = originCid;
        this.chapterStart = chapterStart;
    }

    @Override
    public void onSuccess(Object result) {
        ChapterInfo info = (ChapterInfo) result;
        if (info.getStatusCode() == 100) {
            // A readable chapter is answered by handleChapterData. Only when it returns false does
            // this send code 1, so after a true result nothing more is dispatched here.
            if (!service.handleChapterData(readProgress, info, entry, bookGid, autoBuy, id)) {
                dispatch(1, new Object[0]);
            }
            return;
        }
        if (info.getBuyInfo() != null) {
            // The paid entry is a new ChapterEntry whose content key comes from
            // buildChapterWithBuyInfo. Its listener and index are copied from the requested entry,
            // so the answer keeps that entry's place and listener.
            ChapterEntry paid = new ChapterEntry(entry.bookId, entry.chapterTitle, null,
                    DataServiceCallbackImpl.buildChapterWithBuyInfo(originCid, info, bookGid, cacheCid).contentKey);
            paid.listener = entry.listener;
            paid.index = entry.index;
            paid.free = "0";
            paid.status = ChapterEntry.PayStatus.STATUS_NOT_PAY;
            // For bookGid 42 and cacheCid "c7" this gives "gid=42&cid=c7".
            paid.payInfo = "gid=" + bookGid + "&cid=" + cacheCid;
            // Uses chapter_price from buy_info, which falls back to price when it is absent.
            paid.price = ChapterInfo.parseBuyInfo(String.valueOf(info.getBuyInfo())).chapterPrice;
            dispatch(4, new Object[]{paid});
            return;
        }
        dispatch(1, new Object[0]);
    }

    @Override
    public void onFail() {
        dispatch(1, new Object[0]);
    }

    private void dispatch(int code, Object[] args) {
        // With no data handle registered, the result is dropped.
        TaskHandle handle = NovelServiceLocator.getInstance(service.appContext).dataHandle;
        if (handle != null) {
            handle.dispatchResult(id, code, args);
        }
    }
}
