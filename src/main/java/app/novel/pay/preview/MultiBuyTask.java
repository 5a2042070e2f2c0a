/*
 * Hides the manager's loading view and, when both the multi-buy info and the buy dialog exist,
 * binds that info to the dialog in MUTIBUY mode.
 */
package app.novel.pay.preview;

import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager.LoadingErrorCallback;
import app.core.lib.pay.model.MultiBuyInfo;
import novel.pay.preview.PayPreviewPanel;

public class MultiBuyTask implements Runnable {
    public final LoadingErrorCallback outer;
    public final MultiBuyInfo buyItem;

    public MultiBuyTask(LoadingErrorCallback outer, MultiBuyInfo buyItem){
        this.outer = outer;
        this.buyItem = buyItem;
    }

    @Override
    public void run() {
        // Runs before the null checks, so loading is cleared even when nothing gets bound.
        outer.manager.loadingView.setVisibility(View.GONE);
        if (buyItem != null && outer.manager.buyDialog != null) {
            outer.manager.buyDialog.bindPayData(buyItem, PayPreviewPanel.PayPreviewMode.MUTIBUY);
        }
    }
}
