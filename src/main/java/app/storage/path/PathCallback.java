/*
 * One method, so a lambda or method reference can serve as the callback.
 */
package app.storage.path;

/** Told the storage path a provider resolved ("" when none is available). */
public interface PathCallback {
    void onPathResolved(String path);
}
