/*
 * Handles the reply to the novel ad-list request. On success it digs the picture URLs out of the
 * first section, block and item of the response. It keeps the response when that yields pictures
 * or when the response carries an ad, pushing it onto NovelAdRepository.pendingAds before the
 * caller's success handler runs; otherwise the caller's error handler runs. Every path ends by
 * marking a trace step and finishing the request trace when a token exists.
 */
package app.novel.ads;

import android.text.TextUtils;

import app.novel.reader.ad.AdUtils;
import app.novel.ad.AdResponse;
import app.novel.reader.ad.model.AdResponseData;
import app.novel.reader.ad.model.DetailBlock;
import app.novel.reader.ad.model.DetailItem;
import app.novel.reader.ad.model.DetailSection;
import app.core.net.AdLoadCallback;
import app.novel.reader.sdk.trace.AdRequestToken;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NovelAdListCallback implements AdLoadCallback<AdResponse> {

    public final Function0 onError;
    public final AdRequestToken loadingHandle;
    public final Function1 onSuccess;

    @Override
    public void onError() {
        // The caller's handler runs before the failure steps are marked and the trace closes.
        this.onError.invoke();
        AdUtils.markStep("adfail");
        AdUtils.markStep("adcontenterror");
        AdRequestToken loadingHandle = this.loadingHandle;
        if (loadingHandle != null) {
            AdUtils.finishTrace(loadingHandle);
        }
    }

    @Override
    public void onSuccess(AdResponse adResponse) {
        if (adResponse != null) {
            // The picture list serves only to judge the reply and is not passed on.
            List<String> list = new ArrayList<>();
            // Only status 1 is searched for pictures; a reply with another status can still pass
            // through the getAd() check below.
            if (1 == adResponse.status) {
                AdResponseData adResponseData = adResponse.data;
                if (adResponseData != null) {
                    List<DetailSection> sectionList = adResponseData.sections;
                    // Each level uses only its first element, and a null or empty list at any
                    // level leaves the picture list empty. For example, sections [s0, s1] where s0
                    // has no blocks yields no pictures, even if s1 has some.
                    if (sectionList != null && sectionList.size() != 0) {
                        DetailSection sec = sectionList.get(0);
                        if (sec != null) {
                            List<DetailBlock> blockList = sec.blocks;
                            if (blockList != null && blockList.size() != 0) {
                                DetailBlock blk = blockList.get(0);
                                if (blk != null) {
                                    List<DetailItem> itemList = blk.items;
                                    if (itemList != null && itemList.size() != 0) {
                                        DetailItem item = itemList.get(0);
                                        if (item != null) {
                                            List<String> picList = item.imageUrls;
                                            if (picList != null && picList.size() > 0) {
                                                list.addAll(picList);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // A reply with at least one picture, or with a non-null getAd(), counts as usable.
            boolean isValidResponse  = (list.size() != 0 || !TextUtils.isEmpty("") || adResponse.getAd() != null);
            if (isValidResponse) {
                // Because the push happens before onSuccess, the handler already finds this
                // response on top of pendingAds.
                NovelAdRepository.pendingAds.push(adResponse);
                this.onSuccess.invoke(adResponse);
            } else {
                // An unusable reply is reported as an error, yet the step below is still marked
                // adsuccess.
                this.onError.invoke();
            }
        }

        // This also runs for a null reply, which invokes neither handler.
        AdUtils.markStep("adsuccess");
        AdRequestToken loadingHandle = this.loadingHandle;
        if (loadingHandle != null) {
            AdUtils.finishTrace(loadingHandle);
        }

    }

    public NovelAdListCallback(Function0 onError, AdRequestToken loadingHandle, Function1 onSuccess) {
        this.onError = onError;
        this.loadingHandle = loadingHandle;
        this.onSuccess = onSuccess;
    }
}
