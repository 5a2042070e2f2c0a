/*
 * A RetryPolicy that does nothing but increment a counter each time a network check is reported.
 */
package internal.core.novel.video.policy;

/** Counts the network checks a player made before starting. */
public class DefaultRetryPolicy implements RetryPolicy {
    public int networkChecks;

    @Override
    public void onNetworkChecked() {
        networkChecks++;
    }
}
