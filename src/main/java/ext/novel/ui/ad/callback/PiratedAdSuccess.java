/*
 * The success path for the pirated-site banner request. Each usable banner is wrapped in its own
 * AdResponse holding one section, one block and one item. Every wrapper is pushed onto
 * NovelAdRepository.pendingAds, and the first one built is kept for onSuccess. If nothing was
 * built, onError runs instead. The step is recorded after the callback, and the trace ends last.
 */
package ext.novel.ui.ad.callback;

import java.util.ArrayList;
import java.util.Collections;

import app.novel.ad.AdResponse;
import app.novel.ads.NovelAdRepository;
import app.novel.reader.ad.AdUtils;
import app.novel.reader.ad.model.AdResponseData;
import app.novel.reader.ad.model.DetailBlock;
import app.novel.reader.ad.model.DetailItem;
import app.novel.reader.ad.model.DetailSection;
import app.novel.reader.ad.repository.model.PiratedAdData;
import app.novel.reader.sdk.trace.AdRequestToken;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The pirated-site banners' answer: each banner waits as an ad of its own (NovelAdRepository's
 * pendingAds) and the first goes to onSuccess; no banner (no fill) goes to onError. The trace ends
 * either way.
 */
public final class PiratedAdSuccess implements Function1<PiratedAdData, Unit> {
    public final Function1<? super AdResponse, Unit> onSuccess;
    public final Function0<Unit> onError;
    public final AdRequestToken token;

    public PiratedAdSuccess(Function1<? super AdResponse, Unit> onSuccess, Function0<Unit> onError, AdRequestToken token) {
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.token = token;
    }

    @Override
    public Unit invoke(PiratedAdData data) {
        AdResponse first = null;
        // Only status 1 counts; a null data, any other status, a null banner list or an empty list
        // all lead to onError below.
        if (data != null && data.status == 1 && data.banners != null) {
            for (DetailItem banner : data.banners) {
                // Builds response.data.sections[0].blocks[0].items[0] = banner, one banner per
                // response, with status 1.
                AdResponse response = new AdResponse(null);
                response.status = 1;
                DetailBlock block = new DetailBlock();
                // The single-item lists are copied into ArrayLists because
                // Collections.singletonList gives an immutable list.
                block.items = new ArrayList<>(Collections.singletonList(banner));
                DetailSection section = new DetailSection();
                section.blocks = new ArrayList<>(Collections.singletonList(block));
                response.data = new AdResponseData();
                response.data.sections = new ArrayList<>(Collections.singletonList(section));
                // Every response is pushed, the first included, so the one handed to onSuccess
                // also stays in pendingAds.
                NovelAdRepository.pendingAds.push(response);
                // For example, three banners push three responses, and only the first one built
                // goes to onSuccess.
                if (first == null) {
                    first = response;
                }
            }
        }
        // The callback runs before the step is recorded, so onSuccess or onError always precedes
        // adsuccess or adfail.
        if (first != null) {
            onSuccess.invoke(first);
            AdUtils.markPiratedStep("adsuccess");
        } else {
            onError.invoke();
            AdUtils.markPiratedStep("adfail");
        }
        // With a null token there is no trace to finish, so the call is skipped.
        if (token != null) {
            AdUtils.finishTrace(token);
        }
        return Unit.INSTANCE;
    }
}
