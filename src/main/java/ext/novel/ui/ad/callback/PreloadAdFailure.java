/*
 * Clears NovelAdRepository's preloading flag and starts no new preload, so the preload chain stops
 * until something calls preloadAds again.
 */
package ext.novel.ui.ad.callback;

import app.novel.ads.NovelAdRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A preload got no ad (no fill or a failed request): the preload is over and is not tried again at once. */
public final class PreloadAdFailure implements Function0<Unit> {
    public final boolean isPirated;
    public final int count;
    public final int remain;

    public PreloadAdFailure(boolean isPirated, int count, int remain) {
        this.isPirated = isPirated;
        this.count = count;
        this.remain = remain;
    }

    @Override
    public Unit invoke() {
        NovelAdRepository.preloading = false;
        return Unit.INSTANCE;
    }
}
