package app.download.listener;

import java.util.List;
import java.util.Map;

import app.feature.download.presenter.DownloadPresenter;
import app.fetch.DownloadTask;
import app.fetch.breakpoint.BreakpointInfo;
import app.fetch.listener.DownloadTaskListener;
import core.fetch.cause.EndCause;
import core.fetch.cause.ResumeFailedCause;

/**
 * Relays start, progress and finish of a download to the presenter; the other callbacks do
 * nothing.
 */
public class DownloadListener implements DownloadTaskListener {
    public final DownloadPresenter presenter;





    @Override
    public void onTaskStart(DownloadTask bdDbModel) {
        // The URL is read here but not passed on.
        String url = bdDbModel.url;
        presenter.onDownloadStart();
    }

    @Override
    public void onFetchStart(DownloadTask bdDbModel, int index, long length) {

    }

    @Override
    public void onConnectEnd(DownloadTask bdDbModel, int index, int code, Map<String, List<String>> headers) {

    }

    @Override
    public void onResumeFromBreakpoint(DownloadTask bdDbModel, BreakpointInfo downloadFileInfo) {

    }

    @Override
    public void onFetchEnd(DownloadTask bdDbModel, int index, long length) {

    }

    @Override
    public void onTaskEnd(DownloadTask bdDbModel, EndCause err, Exception e) {
        // Success only on COMPLETED; every other end cause counts as failure.
        presenter.onDownloadFinish(bdDbModel.url, err == EndCause.COMPLETED);
    }

    @Override
    public void onConnectStart(DownloadTask bdDbModel, int index, Map<String, List<String>> headers) {

    }

    @Override
    public void onTrialConnectStart(DownloadTask bdDbModel, Map<String, List<String>> headers) {

    }

    @Override
    public void onDownloadFromBeginning(DownloadTask bdDbModel, BreakpointInfo downloadFileInfo, ResumeFailedCause error) {

    }

    @Override
    public void onTrialConnectEnd(DownloadTask bdDbModel, int code, Map<String, List<String>> headers) {

    }

    @Override
    public void onFetchProgress(DownloadTask bdDbModel, int index, long length) {
        String url = bdDbModel.url;
        presenter.onDownloadProgress();
    }


    /**
     * The starter is accepted but not kept.
     */
    public DownloadListener(DownloadStarter starter, DownloadPresenter presenter) {
        this.presenter = presenter;

    }
}
