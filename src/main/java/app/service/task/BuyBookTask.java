/*
 * Passes an empty cid, so the cache key of an order it makes ends in "_", e.g. "42_".
 */
package app.service.task;

/** The action "buybook": buys every paid chapter of the book not bought yet, from the balance. */
public class BuyBookTask extends OrderTask {
    public BuyBookTask(long gid) {
        super("buybook", gid, "");
    }
}
