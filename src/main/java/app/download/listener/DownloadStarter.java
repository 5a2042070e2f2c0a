/*
 * Turns a DownloadTaskConfig into an OkDownload task and queues it on the shared OkDownload
 * dispatcher, attaching a new DownloadListener bound to the given presenter.
 */
package app.download.listener;

import android.net.Uri;

import com.liulishuo.okdownload.OkDownload;

import java.io.File;

import app.feature.download.presenter.DownloadPresenter;
import com.liulishuo.okdownload.DownloadTask;

public class DownloadStarter {

    public DownloadTaskConfig config;



    public DownloadStarter(DownloadTaskConfig config,DownloadListener listener) {

        this.config = config;

    }

    /**
     * A null config makes this a no-op. Otherwise each call builds a new DownloadTask from the
     * config's URL, file, file name and resume flag.
     */
    public void start(DownloadPresenter presenter) {
        if(config!= null){
            String url =   config.url;
            File savePath = config.file;
            int defaultPriority = 0;
            // The three buffer arguments evaluate to 4096, 16384 and 65536.
            DownloadTask task = new DownloadTask(url, Uri.fromFile(savePath),defaultPriority, 1024 * 4, 1024 * 16, 1024 * 64, 2000, true, 3000,null, config.fileName, config.allowResume, false, null, null, null);

            // This listener must be set before enqueue so that the first callbacks already reach
            // the presenter.
            task.replaceListener(new DownloadListener(this,presenter));

            OkDownload.with().downloadDispatcher().enqueue(task);

        }
    }
}
