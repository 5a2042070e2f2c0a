/*
 * Gives the reader a view for each ad page. The view is either the one kept for that book and page
 * key, or a new InnerAdView built from an ad taken off the repository queue. Each build attempt
 * also asks the repository to preload the next ad. request tells the reader only whether an ad
 * waits, and clear drops every kept view.
 */
package novel.sdk.core.reader.manager;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import app.browser.sailor.adapter.ResourceUtils;
import app.novel.ads.NovelAdRepository;
import app.novel.reader.ad.AdUtils;
import app.runtime.AppRuntime;
import i.c.j.d0.ad.InnerAdView;
import novel.sdk.core.module.request.inner.data.InnerAdRequest;
import novel.sdk.core.reader.model.AdItem;
import novel.util.NovelUtils;
import novel.ReaderItem;
import novel.data.DataService;
import reader.session.NovelSession;

/**
 * The reader's inner ad page: each ad page the reader places between its pages takes the ad its ad
 * list left waiting, in an InnerAdView (its picture in the view's container, or for a video ad the
 * card its player plays in while the page is on screen; a tap opens its landing page), and the next ad
 * is asked for; the page keeps its ad when it is shown again (the last few
 * pages' views are kept by the book and page key). No ad waiting (no fill, or ads dropped for a VIP
 * member): no ad page.
 */
public final class InnerAdManager implements DataService {
    private static final InnerAdManager INSTANCE = new InnerAdManager();

    /**
     * At most 8 page views are kept; adding a ninth drops one.
     */
    private static final int KEPT_PAGES = 8;

    /** The inner ad shown last; null before any. */
    public volatile InnerAdView adView;
    /**
     * Insertion order, not access order, so the page stored earliest is dropped, even if it was
     * just shown again.
     */
    private final Map<String, View> pages = new LinkedHashMap<String, View>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, View> eldest) {
            return size() > KEPT_PAGES;
        }
    };

    public static InnerAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * The lite reader's ad data service (its session's dataService): asked once pages come, it
     * answers that an ad waits (the list then places its ad pages due), else no fill.
     */
    @Override
    public void request(DataService.DataCallback callback) {
        // Only reports whether an ad waits; the ad itself is taken later by createAdView.
        if (NovelAdRepository.pendingAds.isEmpty()) {
            callback.onError(NovelSession.NO_FILL, "no fill");
        } else {
            // The item is empty; success alone is the signal.
            callback.onSuccess(new ReaderItem());
        }
    }

    /** Forgets the ad pages shown (a VIP member reads without ads). */
    public void clear() {
        pages.clear();
        adView = null;
    }

    /** The view of the ad page with that key; null without an ad. */
    public View createAdView(String pageKey) {
        // The book id in the key keeps the same page key in two books apart. For example, book 123
        // with page p5 gives "123/p5".
        String key = NovelUtils.getBookId() + "/" + pageKey;
        View kept = pages.get(key);
        // A kept view is returned without taking another ad off the queue.
        if (kept != null) {
            return kept;
        }
        InnerAdRequest request = InnerAdRequest.take();
        // The preload runs even when nothing was taken, so a later page can find an ad.
        NovelAdRepository.INSTANCE.preloadWithGid(false, NovelUtils.getBookId());
        if (request == null) {
            // A null answer is not kept, so the same page tries to take an ad again the next time
            // it is asked for.
            return null;
        }
        InnerAdView view = new InnerAdView();
        view.adRequest = request;
        // getAdInfo reads the request set just above, so that assignment must come first.
        AdItem ad = view.getAdInfo();
        view.adId = ad.id;
        view.imageUrl = ad.imageUrl;
        // makeAdView has to run before viewContainer is read; if it leaves the container null, the
        // view gets no picture or video card.
        view.makeAdView();
        // The video card needs both a type that maps to "video" and a video link; any other ad
        // gets the picture.
        if (view.viewContainer != null && "video".equals(ResourceUtils.mapAdType(ad.type)) && ad.videoUrl != null) {
            LayoutInflater.from(view.viewContainer.getContext()).inflate(com.example.novelaarmerge.R.layout.novel_ad_hv_video_card, view.viewContainer);
        } else if (view.viewContainer != null) {
            view.bannerImage = new NovelContainerImageView(view.viewContainer.getContext(), null);
            // the picture's place shows until the picture has come
            view.bannerImage.getHierarchy().setPlaceholderImage(new ColorDrawable(AdUtils.PICTURE_PLACEHOLDER));
            view.viewContainer.addView(view.bannerImage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    view.viewContainer.getResources().getDimensionPixelSize(com.example.novelaarmerge.R.dimen.novel_inner_ad_image_height)));
            // The new view takes the current theme, so it matches the page it appears on.
            view.onThemeChanged(AppRuntime.isNightMode());
        }
        adView = view;
        // Only views that were built are kept, under the book-and-page key.
        pages.put(key, view.rootView);
        return view.rootView;
    }
}
