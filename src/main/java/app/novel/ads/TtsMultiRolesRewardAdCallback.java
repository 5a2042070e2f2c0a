/*
 * Handles the reply to NovelAdRepository.requestTtsMultiRolesAd. Failures invoke the caller's
 * onError and a non-null ad goes to onSuccess, and both outcomes mark a trace step and close the
 * trace when a token exists.
 */
package app.novel.ads;

import app.novel.reader.ad.AdUtils;
import app.core.net.AdLoadCallback;
import app.novel.reader.sdk.trace.AdRequestToken;

import app.novel.ad.AdInfo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TtsMultiRolesRewardAdCallback implements AdLoadCallback<AdInfo> {

    public final Function0 onError;
    public final AdRequestToken loadingHandle;
    public final Function1 onSuccess;

    @Override
    public void onError() {
        // The caller's handler runs first, then the two failure steps are marked, then the trace
        // is closed.
        this.onError.invoke();
        AdUtils.markStep("adfail");
        AdUtils.markStep("adcontenterror");
        if (this.loadingHandle != null) {
            AdUtils.finishTrace(this.loadingHandle);
        }
    }

    @Override
    public void onSuccess(AdInfo adInfo) {
        // A null ad skips onSuccess but is still marked as success.
        if (adInfo != null) {
            this.onSuccess.invoke(adInfo);
        }

        AdUtils.markStep("adsuccess");
        if (this.loadingHandle != null) {
            AdUtils.finishTrace(this.loadingHandle);
        }
    }

    public TtsMultiRolesRewardAdCallback(Function0 onError, AdRequestToken loadingHandle, Function1 onSuccess) {
        this.onError = onError;
        this.loadingHandle = loadingHandle;
        this.onSuccess = onSuccess;
    }
}
