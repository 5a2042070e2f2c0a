package sdk.core.novel.feature.interact.comment.callback;

import android.view.View;

import com.baidu.searchbox.novel.hudong.comment.widget.NovelPayPreviewCommentView;

/** What a chapter's comment entry asks of its chapter: open its comments, fetch what it shows. */
public interface CommentClickListener {

    /** The entry was tapped; commentId is the chapter's comment thread (null before its data came). */
    void onCommentClick(View entry, String commentId);

    /** The entry has no data yet: fetch it and hand it to entry.updateComment. */
    void requestCommentData(NovelPayPreviewCommentView entry);
}
