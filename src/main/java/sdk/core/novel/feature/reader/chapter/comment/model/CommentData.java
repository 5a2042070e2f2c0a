/*
 * A plain mutable holder; its fields stay at null and 0 until set.
 */
package sdk.core.novel.feature.reader.chapter.comment.model;

/**
 * A chapter's comments as its entries show them: the id of the chapter's comment thread, how many
 * comments it holds, and the server's text for a chapter that has none yet.
 */
public class CommentData {
    public String id;
    public int count;
    public String text;
}
