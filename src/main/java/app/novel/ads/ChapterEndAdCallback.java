/*
 * Receives the result of the chapter-end reward ad request made by
 * NovelAdRepository.requestChapterEndAd, passes it to the caller's lambdas, records a trace step
 * and closes the request trace.
 */
package app.novel.ads;

import app.novel.reader.ad.AdUtils;
import app.core.net.AdLoadCallback;
import app.novel.reader.sdk.trace.AdRequestToken;

import app.novel.ad.AdInfo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ChapterEndAdCallback implements AdLoadCallback<AdInfo> {
    public final Function0 onError;
    public final AdRequestToken loadingHandle;
    public final Function1 onSuccess;

    @Override
    public void onError() {
        // The caller's error handler runs first; then the failure steps are marked, and the trace
        // is finished when a token exists.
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
        // A null ad skips the caller's success handler yet is still marked adsuccess, so the
        // caller may get neither callback.
        if (adInfo != null) {
            this.onSuccess.invoke(adInfo);
        }

        AdUtils.markStep("adsuccess");
        AdRequestToken loadingHandle = this.loadingHandle;
        if (loadingHandle != null) {
            AdUtils.finishTrace(loadingHandle);
        }
    }

    public ChapterEndAdCallback(Function0 onError, AdRequestToken loadingHandle, Function1 onSuccess) {
        this.onError = onError;
        this.loadingHandle = loadingHandle;
        this.onSuccess = onSuccess;
    }
}
