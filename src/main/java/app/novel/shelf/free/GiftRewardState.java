/*
 * Mutable holder for the book id and gift reward schema from the latest free-status result.
 */
package app.novel.shelf.free;

public final class GiftRewardState {
    public long bookId;

    public String rewardSchema;
}
