/*
 * Turns a buy request's result into a pay outcome. A non-null BuyResultInfo with status "1" goes
 * to PayManager.confirmBuy. A failure, a null result or any other status calls onPayFailed on the
 * manager's callback, and does nothing when no callback is set.
 */
package app.novel.pay.preview;

import android.text.TextUtils;

import app.core.net.AdLoadCallback;
import app.service.model.BuyResultInfo;
import app.novel.NovelLog;

/**
 * 【支付回调处理类】购买结果处理：<br/>
 * 状态为"1"时确认购买，否则（包括null）按失败处理<br/>
 */
public class PayCallbackAdapter implements AdLoadCallback {
    public final PayManager payManager;

    public PayCallbackAdapter(PayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public void onFail() {
        NovelLog.debug("NovelPayManager", "doPayTask():onFail():onBuyFailed");
        if (null != payManager.callback) {
            payManager.callback.onPayFailed();
        }
    }

    @Override
    public void onSuccess(Object msg) {
        // The message must be a BuyResultInfo or null; any other type throws ClassCastException.
        BuyResultInfo buyRes = (BuyResultInfo) msg;
        if (buyRes == null) {
            if (null != payManager.callback) {
                payManager.callback.onPayFailed();
            }
            return;
        }
        // TextUtils.equals treats a null status as a mismatch, so that case is handled as a
        // failure too.
        if (TextUtils.equals("1", buyRes.status)) {
            payManager.confirmBuy(buyRes);
        } else {
            if(null != payManager.callback) {
                payManager.callback.onPayFailed();
            }
        }
    }
}
