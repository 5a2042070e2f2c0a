/*
 * Bridges the general reward ad request from NovelAdRepository.requestRewardAd to the caller's
 * lambdas. Errors run onError and non-null ads run onSuccess, and either outcome marks a trace
 * step and finishes the request trace when a token was given.
 */
package app.novel.ads;

import app.novel.reader.ad.AdUtils;
import app.core.net.AdLoadCallback;
import app.novel.reader.sdk.trace.AdRequestToken;

import app.novel.ad.AdInfo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RewardAdCallback implements AdLoadCallback<AdInfo> {
    public final Function0 onError;
    public final AdRequestToken loadingHandle;
    public final Function1 onSuccess;

    @Override
    public void onError() {
        // The caller hears of the failure before the trace steps are recorded.
        this.onError.invoke();
        AdUtils.markStep("adfail");
        AdUtils.markStep("adcontenterror");
        AdRequestToken loadingHandle = this.loadingHandle;
        if (loadingHandle != null) {
            AdUtils.finishTrace(loadingHandle);
        }
    }

    @Override
    public void onSuccess(AdInfo adInfo) {
        // A null ad is still logged as adsuccess but reaches neither of the caller's handlers.
        if (adInfo != null) {
            this.onSuccess.invoke(adInfo);
        }

        AdUtils.markStep("adsuccess");
        AdRequestToken loadingHandle = this.loadingHandle;
        if (loadingHandle != null) {
            AdUtils.finishTrace(loadingHandle);
        }
    }

    public RewardAdCallback(Function0 onError, AdRequestToken loadingHandle, Function1 onSuccess) {
        this.onError = onError;
        this.loadingHandle = loadingHandle;
        this.onSuccess = onSuccess;
    }
}
