/*
 * Handles the reply to a chapter purchase sent by PayManager.buyChapter. A reply with status "1"
 * moves on to PayManager.confirmBuy. A null reply, any other status or a request failure ends in
 * onPayFailed on the manager's current callback, when one is set.
 */
package app.novel.pay.preview;

import android.text.TextUtils;

import app.novel.NovelLog;
import app.service.model.BuyResultInfo;
import app.core.net.AdLoadCallback;
import app.util.text.StringUtils;

public class BuyStatusCallback implements AdLoadCallback {
    public final PayManager manager;

    public BuyStatusCallback(PayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object obj) {
        PayManager.PayCallback callback;
        BuyResultInfo resultInfo = (BuyResultInfo) obj;
        if (resultInfo == null) {
            NovelLog.d("NovelPayManager", "doPayTask():onSuccess():onBuyFailed");
            callback = this.manager.callback;
            if (callback != null) {
                callback.onPayFailed();
                return;
            }
            return;
        }
        // TextUtils.equals accepts null, so a reply with no status takes the failure path below
        // instead of throwing.
        if (TextUtils.equals("1", resultInfo.status)) {
            NovelLog.d("NovelPayManager", StringUtils.newBuilder("doPayTask():onSuccess():BuyResultInfo.status=").append(resultInfo.status).toString());
            this.manager.confirmBuy(resultInfo);
            return;
        }
        callback = this.manager.callback;
        if (callback != null) {
            callback.onPayFailed();
        }
    }

    @Override
    public void onFail() {
        // Failure reaches the callback only; unlike the null-reply path, nothing is logged here.
        PayManager.PayCallback callback = this.manager.callback;
        if (callback != null) {
            callback.onPayFailed();
        }
    }
}
