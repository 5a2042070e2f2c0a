/*
 * A single hook, called each time a player makes a network check.
 */
package internal.core.novel.video.policy;

/** When a player tries again. */
public interface RetryPolicy {
    void onNetworkChecked();
}
