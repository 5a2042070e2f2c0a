package novel.sdk.core.reader.manager;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import app.novel.ads.NovelAdRepository;
import app.runtime.AppRuntime;
import i.c.j.d0.ad.InnerAdView;
import novel.sdk.core.module.request.inner.data.InnerAdRequest;
import novel.sdk.core.reader.model.AdItem;
import novel.util.NovelUtils;

/**
 * The reader's inner ad page: each ad page the reader places between its pages takes the ad its ad
 * list left waiting, in an InnerAdView (its picture in the view's container; a tap opens its landing
 * page), and the next ad is asked for. No ad waiting (no fill, or ads dropped for a VIP member): no
 * ad page.
 */
public final class InnerAdManager {
    private static final InnerAdManager INSTANCE = new InnerAdManager();

    /** The inner ad shown last; null before any. */
    public volatile InnerAdView adView;

    public static InnerAdManager getInstance() {
        return INSTANCE;
    }

    /** The view of the ad page with that key; null without an ad. */
    public View createAdView(String pageKey) {
        InnerAdRequest request = InnerAdRequest.take();
        NovelAdRepository.INSTANCE.preloadWithGid(false, NovelUtils.getBookId());
        if (request == null) {
            return null;
        }
        InnerAdView view = new InnerAdView();
        view.adRequest = request;
        AdItem ad = view.getAdInfo();
        view.adId = ad.id;
        view.imageUrl = ad.imageUrl;
        view.makeAdView();
        if (view.viewContainer != null) {
            view.bannerImage = new NovelContainerImageView(view.viewContainer.getContext(), null);
            view.viewContainer.addView(view.bannerImage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    view.viewContainer.getResources().getDimensionPixelSize(com.example.novelaarmerge.R.dimen.novel_inner_ad_image_height)));
            view.onThemeChanged(AppRuntime.isNightMode());
        }
        adView = view;
        return view.rootView;
    }
}
