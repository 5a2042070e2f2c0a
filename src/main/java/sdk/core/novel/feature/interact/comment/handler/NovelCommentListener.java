/*
 * An EventAction that filters bus events for one chapter-end view. Events whose data is not
 * CommentData are dropped. The view updates when it has no comment id yet, or when the data's id
 * matches its own.
 */
package sdk.core.novel.feature.interact.comment.handler;

import com.baidu.searchbox.novel.hudong.comment.widget.NovelChapterEndCommentView;

import novel.core.lib.action.EventAction;
import sdk.core.novel.event.NovelEvent;
import sdk.core.novel.feature.reader.chapter.comment.model.CommentData;

/**
 * Shows a chapter's comments that come on the SDK's bus in a chapter-end entry: one that has no
 * thread yet takes the first, one that has takes its own thread's.
 */
public class NovelCommentListener implements EventAction<NovelEvent> {
    public final NovelChapterEndCommentView view;

    public NovelCommentListener(NovelChapterEndCommentView view) {
        this.view = view;
    }

    @Override
    public void call(NovelEvent event) {
        // instanceof is false for null, so events with no data are dropped too.
        if (!(event.data instanceof CommentData)) {
            return;
        }
        CommentData data = (CommentData) event.data;
        if (view.commentId == null || view.commentId.equals(data.id)) {
            view.updateComment(data);
        }
    }
}
