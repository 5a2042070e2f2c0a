/*
 * A single-method callback that FinishAction invokes from its run method.
 */
package internal.core.novel.hybrid.bridge;

/** Finishes the light browser's activity once its container is done closing. */
public interface FinishCallback {

    void onFinish();
}
