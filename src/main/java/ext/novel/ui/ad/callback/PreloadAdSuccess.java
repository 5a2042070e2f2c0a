/*
 * Ends one step of the preload chain: it clears the preloading flag, then asks for the next
 * preload with the same isPirated and count and with remain lowered by one.
 */
package ext.novel.ui.ad.callback;

import app.novel.ad.AdResponse;
import app.novel.ads.NovelAdRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A preload's ad came: the preload is over, and the next one runs while fewer than count ads wait (one attempt less). */
public final class PreloadAdSuccess implements Function1<AdResponse, Unit> {
    public final boolean isPirated;
    public final int count;
    public final int remain;

    public PreloadAdSuccess(boolean isPirated, int count, int remain) {
        this.isPirated = isPirated;
        this.count = count;
        this.remain = remain;
    }

    @Override
    public Unit invoke(AdResponse response) {
        // The flag must be cleared before the call, so preloadAds is free to start another; for
        // remain 3, the next call gets 2.
        NovelAdRepository.preloading = false;
        NovelAdRepository.INSTANCE.preloadAds(isPirated, count, remain - 1);
        return Unit.INSTANCE;
    }
}
