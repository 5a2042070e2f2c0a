/*
 * Delivers the outcome of the TTS reward ad request made by NovelAdRepository.requestTtsAd to the
 * caller's handlers, then marks a success or failure step and closes the request trace.
 */
package app.novel.ads;

import app.novel.reader.ad.AdUtils;
import app.core.net.AdLoadCallback;
import app.novel.reader.sdk.trace.AdRequestToken;

import app.novel.ad.AdInfo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TtsRewardAdCallback implements AdLoadCallback<AdInfo> {

    public final Function0 onError;
    public final AdRequestToken loadingHandle;
    public final Function1 onSuccess;

    @Override
    public void onError() {
        onError.invoke();
        AdUtils.markStep("adfail");
        AdUtils.markStep("adcontenterror");
        // A null token, which the constructor allows, skips finishing the trace.
        if (loadingHandle != null) {
            AdUtils.finishTrace(loadingHandle);
        }

    }

    @Override
    public void onSuccess(AdInfo adInfo) {
        // Without an ad the success handler is skipped, yet adsuccess is still recorded.
        if (adInfo != null) {
            onSuccess.invoke(adInfo);
        }

        AdUtils.markStep("adsuccess");
        if (loadingHandle != null) {
            AdUtils.finishTrace(loadingHandle);
        }
    }

    public TtsRewardAdCallback(Function0 onError, AdRequestToken loadingHandle, Function1 onSuccess) {
        this.onError = onError;
        this.loadingHandle = loadingHandle;
        this.onSuccess = onSuccess;
    }


}
