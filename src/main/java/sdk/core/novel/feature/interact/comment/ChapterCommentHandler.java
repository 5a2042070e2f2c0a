/*
 * Serves one chapter's comment entries, fixed by gid and cid. load and requestCommentData both run
 * a ChapterCommentRequest. On success it updates the asking entry, if there is one, and then posts
 * the data to AdEventBus as a NovelEvent. onCommentClick logs the click and, when there is a
 * comment id, opens the web comment screen on that comment's page.
 */
package sdk.core.novel.feature.interact.comment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWebCommentActivity;
import com.baidu.searchbox.novel.hudong.comment.widget.NovelPayPreviewCommentView;

import app.core.net.AdLoadCallback;
import novelsdk.core.base.util.net.env.NovelNavigator;
import pay.widget.purchase.AdEventBus;
import sdk.core.novel.event.NovelEvent;
import sdk.core.novel.feature.interact.comment.callback.CommentClickListener;
import sdk.core.novel.feature.reader.chapter.comment.model.CommentData;

/**
 * The comment entries of one chapter (at its end, on its pay preview): fetches the chapter's
 * comment count and text from the content server and posts them on the SDK's bus as a NovelEvent,
 * which the chapter-end entries show; a pay preview entry that asks gets them at once. A tap opens
 * the chapter's comment page of the content server in the web comment screen.
 */
public class ChapterCommentHandler implements CommentClickListener {
    public final String gid;
    public final String cid;

    public ChapterCommentHandler(String gid, String cid) {
        this.gid = gid;
        this.cid = cid;
    }

    /** Fetches the chapter's comments for the chapter-end entries; a failure leaves them as they are. */
    public void load() {
        fetch(null);
    }

    @Override
    public void requestCommentData(NovelPayPreviewCommentView entry) {
        fetch(entry);
    }

    /**
     * One path serves both callers; entry is null for load, so only the bus hears the result.
     */
    private void fetch(final NovelPayPreviewCommentView entry) {
        ChapterCommentRequest request = new ChapterCommentRequest(gid, cid);
        // The callback runs once the request finishes, so the entry it captures must be final.
        request.callback = new AdLoadCallback() {
            @Override
            public void onSuccess(Object result) {
                CommentData data = (CommentData) result;
                if (entry != null) {
                    entry.updateComment(data);
                }
                // The event is posted even after a direct update, so chapter-end entries on the
                // same thread fill too.
                AdEventBus.post(new NovelEvent(data));
            }

            @Override
            public void onFail() {
            }
        };
        request.execute();
    }

    @Override
    public void onCommentClick(View entry, String commentId) {
        // The click is logged before the id check, so taps on an entry without data still count.
        AdEventBus.logEvent("novel", "click", "readpage", "chapterscomment", null);
        if (!TextUtils.isEmpty(commentId)) {
            Intent intent = new Intent(entry.getContext(), DiscoveryNovelWebCommentActivity.class);
            // The id is URL-encoded into the query, so characters such as & or spaces cannot split
            // it.
            intent.putExtra("bdsb_light_start_url", NovelNavigator.getHostUrl() + "/boxnovel/comment?id=" + Uri.encode(commentId));
            NovelNavigator.startActivity(entry.getContext(), intent);
        }
    }
}
