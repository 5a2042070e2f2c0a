/*
 * The callbacks a download's screen implements; the finish call carries the URL and whether it
 * succeeded.
 */
package app.feature.download.presenter;

/** What a file download's screen hears of it: its start, its progress and its end (with whether it worked). */
public interface DownloadPresenter {
    void onDownloadStart();

    void onDownloadProgress();

    void onDownloadFinish(String url, boolean success);
}
