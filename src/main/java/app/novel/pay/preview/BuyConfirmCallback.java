/*
 * Handles the reply to a purchase confirmation sent by PayManager.confirmBuy. A null reply counts
 * as failure and reaches the manager's callback as onPayFailed. Otherwise the numeric status is
 * passed on through onPayStatus and the purchase's entry in PayInfoCache is removed. Both paths
 * read the manager's callback field when the reply arrives, so whichever callback is set at that
 * moment gets the result.
 */
package app.novel.pay.preview;

import android.text.TextUtils;

import app.common.pay.cache.PayInfoCache;
import app.novel.NovelLog;
import app.service.model.BuyResultInfo;
import app.service.model.ConfirmBuyResultInfo;
import app.core.net.AdLoadCallback;

public class BuyConfirmCallback implements AdLoadCallback {
    public final PayManager manager;
    /**
     * The purchase being confirmed; its cacheKey names the PayInfoCache entry that is dropped
     * after a non-null reply.
     */
    public final BuyResultInfo payInfo;

    public BuyConfirmCallback(PayManager manager, BuyResultInfo payInfo) {
        this.manager = manager;
        this.payInfo = payInfo;
    }

    @Override
    public void onSuccess(Object obj) {
        PayManager.PayCallback callback;
        ConfirmBuyResultInfo resultInfo = (ConfirmBuyResultInfo) obj;
        if (resultInfo == null) {
            NovelLog.d("NovelPayManager", "doConfirmBuyTask():onSuccess():onBuyFailed");
            callback = this.manager.callback;
            if (callback != null) {
                callback.onPayFailed();
                return;
            }
            return;
        }
        // A status that is null or not an integer throws NumberFormatException here, and it is
        // only logged, so no status reaches the callback but the cache entry below is still
        // removed.
        try {
            if (this.manager.callback != null) {
                NovelLog.d("NovelPayManager", "doConfirmBuyTask():handleNoResponse():confirmBuyResultInfo.mStatus= " + resultInfo.status);
                this.manager.callback.onPayStatus(Integer.valueOf(resultInfo.status).intValue());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Drop the cached entry for this purchase once it is confirmed
        if (!TextUtils.isEmpty(this.payInfo.cacheKey) && PayInfoCache.get(this.payInfo.cacheKey) != null) {
            String str = this.payInfo.cacheKey;
            if (!TextUtils.isEmpty(str) && PayInfoCache.cache != null) {
                PayInfoCache.cache.remove(str);
            }
        }
    }

    @Override
    public void onFail() {
        NovelLog.d("NovelPayManager", "doConfirmBuyTask():onFail():onBuyFailed");
        PayManager.PayCallback callback = this.manager.callback;
        if (callback != null) {
            callback.onPayFailed();
        }
    }
}
