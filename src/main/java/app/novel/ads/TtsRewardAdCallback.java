package app.novel.ads;

import app.novel.reader.ad.AdUtils;
import app.novel.reader.ad.request.base.AdLoadCallback;
import app.novel.reader.sdk.trace.AdRequestToken;

import ext.novel.ui.shelf.ad.model.AdInfo;

import n.w.b.a_2;
import n.w.b.l_2;

/**
 * Load callback for TTS reward ads. onError is invoked first, then failure steps are marked.
 */
public final class TtsRewardAdCallback implements AdLoadCallback<AdInfo> {

    public final a_2 onError;
    public final AdRequestToken loadingHandle;
    public final l_2 onSuccess;

    @Override
    public void onError() {
        onError.invoke();
        AdUtils.markStep("adfail");
        AdUtils.markStep("adcontenterror");
        if (loadingHandle != null) {
            AdUtils.finishTrace(loadingHandle);
        }

    }

    @Override
    public void onSuccess(AdInfo adInfo) {
        // A null ad means onSuccess is never called, but the success step is still marked.
        if (adInfo != null) {
            onSuccess.invoke(adInfo);
        }

        AdUtils.markStep("adsuccess");
        if (loadingHandle != null) {
            AdUtils.finishTrace(loadingHandle);
        }
    }

    public TtsRewardAdCallback(a_2 onError, AdRequestToken loadingHandle, l_2 onSuccess) {
        this.onError = onError;
        this.loadingHandle = loadingHandle;
        this.onSuccess = onSuccess;
    }


}
