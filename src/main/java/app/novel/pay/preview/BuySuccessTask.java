/*
 * Runs the steps after a purchase succeeds, all reading and writing the shared PayPreviewManager.
 * It closes the buy dialog and, for buy types 0 and 1, tells the reader to refresh. It re-enables
 * the submit button, then either shows a success toast or builds the add-to-shelf chain. Finally
 * it hides loading, reports the auto-buy state and notifies the reader and shelf. The manager's
 * fields must be set before run() is called.
 */
package app.novel.pay.preview;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.example.novelaarmerge.R;

import novel.util.NovelUtils;
import app.common.model.BookDetail;
import app.novel.NovelLog;
import app.novel.bookshelf.BookshelfDataManager;
import app.reader.chapter.NovelServiceLocator;
import app.task.TaskBuilder;
import app.toast.ToastBuilder;

public class BuySuccessTask implements Runnable{
    public final PayPreviewManager manager;

    @Override
    public void run() {
        NovelLog.debug("PayPreviewManager", "buySuccessed()");
        // The dialog may be absent, so hiding the multi-chapter view and scheduling dismissal
        // happen only when it exists.
        if (manager.buyDialog != null) {
            manager.buyDialog.hideMutiChapters();
            manager.buyDialog.scheduleDismiss();
        }

        if (manager.buyMoreType == 1 ||
                manager.buyMoreType == 0) {
            NovelServiceLocator.getInstance(manager.context).setReaderState(-1);
            NovelServiceLocator.getInstance(manager.context)
                    .notifyReader(
                            "buy_success_to_refresh_reader",
                            "");
        }
        manager.submitButton.setClickable(true);
        // When gid is 0 or negative the shelf is not queried, and a fresh BookDetail carrying that
        // gid goes to the add-to-shelf branch; otherwise the shelf lookup replaces it.
        BookDetail book = new BookDetail();
        boolean isExist = false;
        book.bookId = manager.gid;
        if (manager.gid > 0) {
            book = BookshelfDataManager.getInstance().getBook(manager.gid);
            if (book != null && book.status == 1) {
                isExist = true;
            }
        }
        // Only a shelf book whose status is 1 gets the toast; a missing book or any other status
        // takes the add-to-shelf branch.
        if (isExist) {
            String buySuccessTip = manager.context.getResources()
                    .getString(R.string.novel_pay_preview_buy_successed);
            ToastBuilder.makeText(manager.context, buySuccessTip).show();
        } else {
            // The chain pairs ChapterPayCallback, which adds the book when its status allows, with
            // ReloadClickListener, both given this task.
            new TaskBuilder("add_book_to_shelf")
                    .enqueue(true, new ChapterPayCallback(this, book))
                    .enqueue(true, new ReloadClickListener(this))
                    .cancel();
        }

        // 关闭Loading动画
        manager.loadingView.setVisibility(View.GONE);

        manager.lastCid = null;
        PayPreviewManager.reportAutoBuyState(manager);

        String autoBuyStatus = BookshelfDataManager.getInstance().getAutoBuyStatus(manager.gid);
        // Only an auto-buy status equal to "1", ignoring case, sends status 1; empty, null or any
        // other value sends 3. Both calls read currentData.price, so currentData must not be null
        // here.
        if (!TextUtils.isEmpty(autoBuyStatus) && autoBuyStatus.equalsIgnoreCase("1")) {
            NovelLog.debug("PayPreviewManager", "buySuccessed():AUTOBUY_STATUS_ON: notify payPreview success!");
            NovelServiceLocator.getInstance(manager.context).updateStatus(1, manager.currentData.price);
        } else {
            NovelLog.debug("PayPreviewManager", "buySuccessed():AUTOBUY_STATUS_OFF: notify payPreview hide!");
            NovelServiceLocator.getInstance(manager.context).updateStatus(3, manager.currentData.price);
        }

        NovelServiceLocator.getInstance(manager.context).refreshBookshelf();
        NovelUtils.onBuySuccess(manager.context, String.valueOf(manager.gid));
    }

    public BuySuccessTask(PayPreviewManager manager) {
        this.manager = manager;
    }

}
