/*
 * Singleton entry point for the ad-free purchase flow. Both query methods report a statistic and
 * then run prepareRecharge, which starts an AdFreeRequest with success and failure wrappers around
 * the caller's boolean result handler. A separate static rechargeCallback runs when the user
 * returns from recharging and is then replaced by an empty callback.
 */
package app.novel.ads;

import app.novel.NovelLog;
import novel.sdk.core.host.runtime.AdSdkManager;
import app.config2.AdStatistics;
import app.novel.reader.ad.request.AdFreeRequest;

import ext.novel.ui.ad.callback.AdFreeRechargeFailure;
import ext.novel.ui.ad.callback.AdFreeRechargeSuccess;
import ext.novel.ui.ad.callback.AdFreeStatusFailure;
import ext.novel.ui.ad.callback.AdFreeStatusSuccess;
import ext.novel.ui.ad.callback.EmptyRechargeCallback;
import ext.novel.ui.ad.callback.InitialRechargeCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NovelAdFreeFlow {

    public static final NovelAdFreeFlow INSTANCE = new NovelAdFreeFlow();
    /**
     * Mutable static slot: it starts as InitialRechargeCallback and becomes EmptyRechargeCallback
     * after its first run in onRechargeReturn.
     */
    public static Function0<Unit> rechargeCallback = InitialRechargeCallback.INSTANCE;

    public final void onRechargeReturn() {
        NovelLog.debug("NovelAdFreeBy8yuanWorkFlow", "recharge return");
        // Invoking before resetting makes the stored callback run once per return; a second return
        // in a row runs only the empty callback.
        rechargeCallback.invoke();
        rechargeCallback = EmptyRechargeCallback.INSTANCE;
    }


    /**
     * Asks the novel server whether reading without ads is bought: rechargeSuccess runs when it is,
     * rechargeFailed when not (the purchase is refused) or when the request fails.
     */
    public final void prepareRecharge(Function0<Unit> rechargeSuccess, Function0<Unit> rechargeFailed) {
        AdSdkManager.ensureInitialized();
        new AdFreeRequest(rechargeSuccess, rechargeFailed).start();
    }

    public final void queryAdFreeStatus(final Function1<? super Boolean, Unit> onResult) {
        Intrinsics.checkNotNullParameter(onResult, "onResult");
        // The SDK is initialized here as well as in prepareRecharge, so the statistic report below
        // runs after initialization.
        AdSdkManager.ensureInitialized();
        AdStatistics.reportAdFreeQuery();
        this.prepareRecharge(new AdFreeStatusSuccess(onResult), new AdFreeStatusFailure(onResult));
    }

    public final void queryAdFreeRecharge(Function1<? super Boolean, Unit> onResult) {
        Intrinsics.checkNotNullParameter(onResult, "onResult");
        AdSdkManager.ensureInitialized();
        AdStatistics.reportAdFreeQuery();
        // Sends the same request as queryAdFreeStatus; only the success and failure wrappers
        // differ.
        this.prepareRecharge(new AdFreeRechargeSuccess(onResult), new AdFreeRechargeFailure(onResult));
    }
}
