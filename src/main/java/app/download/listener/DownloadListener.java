/*
 * Receives OkDownload callbacks for a task and reports three of them to a DownloadPresenter: the
 * start, each progress step and the end. The remaining callbacks have empty bodies, so connection,
 * trial and breakpoint events go nowhere. The presenter is the only state and is fixed at
 * construction; the starter argument is not stored.
 */
package app.download.listener;

import java.util.List;
import java.util.Map;

import app.feature.download.presenter.DownloadPresenter;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

public class DownloadListener implements com.liulishuo.okdownload.DownloadListener {
    public final DownloadPresenter presenter;





    /**
     * Tells the presenter a download began. Neither the task nor its URL is passed on.
     */
    @Override
    public void taskStart(DownloadTask bdDbModel) {
        String url = bdDbModel.getUrl();
        presenter.onDownloadStart();
    }

    @Override
    public void fetchStart(DownloadTask bdDbModel, int index, long length) {

    }

    @Override
    public void connectEnd(DownloadTask bdDbModel, int index, int code, Map<String, List<String>> headers) {

    }

    @Override
    public void downloadFromBreakpoint(DownloadTask bdDbModel, BreakpointInfo downloadFileInfo) {

    }

    @Override
    public void fetchEnd(DownloadTask bdDbModel, int index, long length) {

    }

    /**
     * Reports the task's URL and a success flag. Only EndCause.COMPLETED gives true; an error, a
     * cancel or any other cause gives false. The exception e is not forwarded.
     */
    @Override
    public void taskEnd(DownloadTask bdDbModel, EndCause err, Exception e) {
        presenter.onDownloadFinish(bdDbModel.getUrl(), err == EndCause.COMPLETED);
    }

    @Override
    public void connectStart(DownloadTask bdDbModel, int index, Map<String, List<String>> headers) {

    }

    @Override
    public void connectTrialStart(DownloadTask bdDbModel, Map<String, List<String>> headers) {

    }

    @Override
    public void downloadFromBeginning(DownloadTask bdDbModel, BreakpointInfo downloadFileInfo, ResumeFailedCause error) {

    }

    @Override
    public void connectTrialEnd(DownloadTask bdDbModel, int code, Map<String, List<String>> headers) {

    }

    /**
     * OkDownload calls this for each fetched chunk, so the presenter may hear it many times per
     * task. No byte count or URL reaches it.
     */
    @Override
    public void fetchProgress(DownloadTask bdDbModel, int index, long length) {
        String url = bdDbModel.getUrl();
        presenter.onDownloadProgress();
    }


    public DownloadListener(DownloadStarter starter, DownloadPresenter presenter) {
        this.presenter = presenter;

    }
}
