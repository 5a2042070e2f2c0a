/*
 * Applies a chapter buy result. It hides the outer callback manager's loading view, then, if both
 * the result and the buy dialog exist, stores the result on the dialog and rebinds the half-buy
 * view at the callback's index.
 */
package app.novel.pay.preview;

import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager.BuyCallback;
import reader.core.lib.common.model.BuyResult;

public class ChapterBuyCallbackTask implements Runnable{
    public final BuyCallback outerCallback;
    public final BuyResult chapterInfo;

    public ChapterBuyCallbackTask(BuyCallback outerCallback, BuyResult chapterInfo) {
        this.outerCallback = outerCallback;
        this.chapterInfo = chapterInfo;
    }

    @Override
    public void run() {
        // Loading is cleared even when there is no result, so a failed load does not leave the
        // spinner showing.
        outerCallback.manager.loadingView.setVisibility(View.GONE);
        if(chapterInfo != null && outerCallback.manager.buyDialog != null) {
            outerCallback.manager.buyDialog.buyResult = chapterInfo;
            outerCallback.manager.buyDialog.bindHalfBuyView(outerCallback.index);
        }
    }
}
