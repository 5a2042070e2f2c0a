/*
 * Runs a whole-book offline download flow through a Handler. onCreate reads the book's
 * ContentValues from the intent and sends a message, type 1 by default, to the handler. Message 1
 * checks the login state and the gid and starts a catalog request, message 4 acts on a catalog
 * result code, and message 5 shows the size dialog. Messages 2 and 3 show a network error toast,
 * and 2 also closes the activity. In the dialog the confirm button sets the global download-all
 * flag, clears the cached catalog data, saves the values with key_download_all and starts the
 * download; both buttons close the activity.
 */
package com.baidu.searchbox.story;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.toast.ToastBuilder;
import lib.core.novel.storage.ValuesWriter;

import com.baidu.android.ext.widget.dialog.BdDialog;
import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.SingleChoiceDialog;
import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.baidu.searchbox.noveladapter.appframework.NovelBaseActivity;
import com.example.novelaarmerge.R;

import app.util.text.StringUtils;
import app.core.novel.reader.DownloadCatalogCallback;
import novel.util.NovelUtils;
import app.core.novel.reader.PayResponseCallback;
import app.core.novel.reader.download.DownloadSummary;
import app.core.novel.reader.catalog.CatalogRequest;
import novelsdk.core.base.util.net.env.NovelNavigator;
import lib.novel.core.business.main.StatisticsLogger;
import app.novel.shelf.free.BookshelfManager;
import app.novel.reader.bonus.ReaderPvReporter;
import app.novel.bookshelf.BookshelfDataManager;
import novel.core.lib.common.book.Logger;
import novel.sdk.core.host.runtime.AdSdkManager;
import app.core.novel.platform.dialog.CancelClickListener;
import app.core.novel.platform.dialog.ConfirmClickListener;
import app.browser.sailor.adapter.ResourceUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public class PayDownloadCoreStoryActivity extends NovelBaseActivity {
    public static final boolean DEBUG = AdSdkManager.DEBUG;
    /**
     * Holds the activity only through a weak reference, so queued messages do not keep a closed
     * activity alive; messages arriving after it is collected are dropped.
     */
    public static class PayDownloadHandler extends Handler {

        public WeakReference<PayDownloadCoreStoryActivity> activityRef;

        public PayDownloadHandler(PayDownloadCoreStoryActivity activity) {
            activityRef = new WeakReference<PayDownloadCoreStoryActivity>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (activityRef == null) {
                return;
            }
            final PayDownloadCoreStoryActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case 1:
                    /**
                     * 请求目录接口
                     */
                    activity.setContentView(new LoadingView(activity));
                    // Missing values or no login posts message 2, which closes the activity with a
                    // network error toast.
                    if (activity.novelValues == null || !NovelNavigator.isLoggedIn()) {
                        Message m = Message.obtain();
                        m.what = 2;
                        activity.handler.sendMessage(m);
                        break;
                    }
                    activity.gid = activity.novelValues.getAsLong("gid");
                    // A missing or negative gid also ends with message 2; gid 0 passes here, but
                    // case 4 checks the pay status only when gid > 0.
                    if (activity.gid == null || activity.gid < 0) {
                        Message m = Message.obtain();
                        m.what = 2;
                        activity.handler.sendMessage(m);
                        break;
                    }
                    activity.novelValues.getAsBoolean("key_exist_story");
                    activity.lastCid = activity.novelValues.getAsString("key_last_cid");
                    CatalogRequest catalogRequest = new CatalogRequest(activity.gid);
                    // 如果有lastCid，指定请求数据lastCid之后(包括lastCid)的数据
                    if (!TextUtils.isEmpty(activity.lastCid)) {
                        catalogRequest.lastCid = activity.lastCid;
                    }
                    catalogRequest.callback = new DownloadCatalogCallback(activity);
                    // A request that does not start ends the flow with message 2.
                    boolean thisSuccess = catalogRequest.start();
                    if (!thisSuccess) {
                        Message m = Message.obtain();
                        m.what = 2;
                        activity.handler.sendMessage(m);
                    }
                    break;
                case 5:
                    /**
                     * 显示整本下载大小弹框
                     */
                    DownloadSummary dSummary = (DownloadSummary) msg.obj;
                    // The size dialog is built from the summary before the downloaded check below
                    // changes its size.
                    PayDownloadCoreStoryActivity.showDownloadDialogFor(activity, dSummary);
                    BookshelfDataManager myshelfManager = BookshelfDataManager.getInstance();
                    if (myshelfManager.isDownloaded(myshelfManager.getBookByGid(activity.gid))) {
                        dSummary.setSize(0);
                    }
                    break;
                case 4:
                    /**
                     * 处理目录请求结果
                     */
                    DownloadSummary summary = (DownloadSummary) msg.obj;
                    // Result codes: 100 checks the pay status through PayResponseCallback when gid
                    // is positive, 200 only logs in debug builds, and 101 shows the offline pay
                    // dialog with the gid read again from the values.
                    if (summary.result.code == 100) {
                        if (activity.gid > 0) {
                            BookshelfManager.getInstance().checkPayStatus(activity.gid, new PayResponseCallback(this, summary, activity));
                        }
                    } else if (summary.result.code == 200) {
                        if (PayDownloadCoreStoryActivity.DEBUG) {
                            Log.v("PayDownload", "PayDownload handleResponse result status isn't login.");
                        }
                        AdSdkManager.getContext();

                    } else if (summary.result.code == 101) {
                        if (PayDownloadCoreStoryActivity.DEBUG) {
                            Log.v("PayDownload", "PayDownload handleResponse result status isn't pay.");
                        }
                        Long gid = null;
                        if (activity.novelValues != null) {
                            gid = activity.novelValues.getAsLong("gid");
                        }
                        NovelUtils.showPayDialog(activity, R.string.offline_pay_dialog_toast_text, String.valueOf(gid), "", "offline");
                    }
                    break;
                // Message 2 closes the activity; message 3 shows the same toast but keeps it open.
                case 2:
                    activity.finish();
                    ToastBuilder.makeFromResource(activity, R.string.novel_net_error).
                            showLegacy(false);
                    break;
                case 3:
                    ToastBuilder.makeFromResource(activity, R.string.novel_net_error).
                            showLegacy(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Process-wide flag, shared by every instance and set only through setDownloadAll.
     */
    public static boolean downloadAllFlag = false;

    /**
     * Created with the instance, so messages sent from onCreate reach this activity.
     */
    public Handler handler = new PayDownloadHandler(this);

    public Long gid;
    public ContentValues novelValues;
    public String lastCid;

    /**
     * 构建dialog的view
     * 显示整本下载大小
     */
    @SuppressLint("PrivateResource")
    public final View createDialogView(Context context, DownloadSummary summary) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RelativeLayout view = (RelativeLayout) inflater
                .inflate(R.layout.novel_download_dlg, null, false);
        TextView msgText = view.findViewById(R.id.msg);
        msgText.setTextColor(ResourceUtils.getColor(R.color.GC4));
        TextView textView = view.findViewById(R.id.text1);
        textView.setTextColor(ResourceUtils.getColor(R.color.GC1));
        ArrayList<SingleChoiceDialog.Item> items = buildChoiceList(summary);
        Iterator<SingleChoiceDialog.Item> iterator = items.iterator();
        // 取出列表中唯一的条目（含文件大小）
        SingleChoiceDialog.Item next = iterator.next();
        textView.setText(next.text);
        return view;
    }

    @SuppressLint("PrivateResource")
    public final void showDownloadDialog(DownloadSummary summary) {
        // Skips the dialog when the activity is already closing, for example after a message 2.
        if (this.isFinishing()) {
            return;
        }
        String title = getString(R.string.story_offline);
        // The dialog view is inflated with the application context, not the activity.
        View customView = createDialogView(this.getApplicationContext(), summary);
        BdDialog.Builder builder = new BdDialog.Builder();
        builder.title = title;
        builder.customView = customView;
        builder.addButton(new BdDialog.ButtonItem("取消", Logger.getColorResId("R.color.GC1"), new CancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayDownloadCoreStoryActivity.this.finish();
            }
        })));
        builder.addButton(new BdDialog.ButtonItem("马上离线", Logger.getColorResId("R.color.GC1"), new ConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置整本下载标志
                PayDownloadCoreStoryActivity.setDownloadAll(true);
                // Clears the cached catalog and chapters and the reporter's permissions, then sets
                // reloadCatalog so the catalog is loaded again.
                DataServiceCallbackImpl.catalog = null;
                DataServiceCallbackImpl.chapterCache.clear();
                ReaderPvReporter reporter = ReaderPvReporter.getInstance();
                reporter.clearPermissions();
                DataServiceCallbackImpl.reloadCatalog = true;

                // The flag is saved with the book's values before the download starts, and the
                // activity closes afterwards.
                novelValues.put("key_download_all", true);
                ValuesWriter db = ValuesWriter.from(PayDownloadCoreStoryActivity.this);
                db.save(novelValues);
                Long gid = novelValues.getAsLong("gid");
                // The logged page is "reader" while the reader is active and "detail" otherwise.
                String page = NovelCoreReaderManagerCallbackImpl.sReaderActive ? "reader" : "detail";
                StatisticsLogger.logEvent(page, "confirm_button");
                BookshelfManager.getInstance().downloadStory(gid, false);
                PayDownloadCoreStoryActivity.this.finish();
            }
        })));
        builder.show();
    }

    public final ArrayList<SingleChoiceDialog.Item> buildChoiceList(DownloadSummary summary) {
        ArrayList<SingleChoiceDialog.Item> items = new ArrayList<>();
        /**
         * 设置标题
         */
        int titleRes = R.string.novel_offline_total_title;
        // Paid books use the paid title string, and the formatted size is passed into the title as
        // a format argument.
        if (!summary.free) {
            titleRes = R.string.novel_offline_pay_total_title;
        }
        long filesize = summary.size;
        String size = "未知";
        // Sizes of zero or less keep the unknown label. Other sizes use binary units and at most
        // two decimals: 1536 gives 1536/1024 = 1.5, shown as "1.5KB", and 3145728 gives "3MB"
        // because the format drops trailing zeros.
        if (filesize > 0) {
            if (filesize < 1024) {
                size = StringUtils.formatLong(filesize, "B");
            } else if (filesize < 1024 * 1024) {
                size = new DecimalFormat("####.##").format((float) filesize / 1024) + "KB";
            } else if (filesize < 1024 * 1024 * 1024) {
                size = new DecimalFormat("####.##").format((float) filesize / (1024 * 1024)) + "MB";
            } else {
                size = new DecimalFormat("####.##").format((float) filesize / (1024 * 1024 * 1024)) + "GB";

            }
        }

        // The list always holds exactly one item, whose value is 100.
        items.add(new SingleChoiceDialog.Item(getString(titleRes, size), 100));

        return items;
    }

    public static void showDownloadDialogFor(PayDownloadCoreStoryActivity activity, DownloadSummary summary) {
        activity.showDownloadDialog(summary);
    }

    /**
     * Returns its argument so the call can be used as a value.
     */
    public static boolean setDownloadAll(boolean all) {
        downloadAllFlag = all;
        return all;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        novelValues = intent.getParcelableExtra("key_novel_values");
        // With no MSG_TYPE_KEY the catalog flow (message 1) starts; other values go straight to
        // that handler case, for example 3 only shows the toast.
        int msgType = intent.getIntExtra("MSG_TYPE_KEY", 1);
        handler.sendEmptyMessage(msgType);

    }


}
