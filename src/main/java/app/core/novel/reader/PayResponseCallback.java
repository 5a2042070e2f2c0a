/*
 * Picks the next step of a whole-book download from the pay state, either posting the summary to
 * the screen's handler or opening the pay dialog.
 */
package app.core.novel.reader;

import android.os.Handler;

import app.core.novel.reader.download.DownloadSummary;
import com.baidu.searchbox.story.PayDownloadCoreStoryActivity;
import com.example.novelaarmerge.R;
import novel.util.NovelUtils;

/**
 * The book's pay state for a whole-book download: a free or bought book shows the download's size
 * dialog (message 5), another the pay prompt.
 */
public class PayResponseCallback {
    public final Handler handler;
    public final DownloadSummary summary;
    public final PayDownloadCoreStoryActivity activity;

    public PayResponseCallback(Handler handler, DownloadSummary summary, PayDownloadCoreStoryActivity activity) {
        this.handler = handler;
        this.summary = summary;
        this.activity = activity;
    }

    public void onResult(boolean bought) {
        // Either condition is enough: a bought book or one whose chapters are all free posts
        // message 5 with the summary.
        if (bought || summary.free) {
            handler.obtainMessage(5, summary).sendToTarget();
        } else {
            // The book's gid is passed as text, with "offline" as the source of the pay prompt.
            NovelUtils.showPayDialog(activity, R.string.offline_pay_dialog_toast_text, String.valueOf(activity.gid), "", "offline");
        }
    }
}
