/*
 * Builds and holds the in-reader ad view and connects it to the ad event bus, the reader lifecycle
 * and the video players. makeAdView inflates a layout chosen by reader mode and compact mode,
 * looks up the view's parts and registers attach listeners. Those listeners tie
 * AdLifecycleCallback to the lifecycle registry, and on each attach they re-register the theme and
 * reward listeners and run refreshOnPageChange. The state field moves from 0 to 1 to 2 as the view
 * is built. The ad itself is read from adRequest's response through getAdInfo.
 */
package i.c.j.d0.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.baidu.searchbox.novel.ad.inner.widget.NovelAdInnerJiliTextView;
import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.novel.ad.video.vv.NovelAdVvPlayer;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ad.NovelAdRootView;
import com.bjygwh.duqu.video.R;

import app.util.text.StringUtils;
import app.runtime.AppRuntime;
import novel.sdk.core.host.ad.AdViewProcessor;
import novel.sdk.core.host.runtime.AdSdkManager;
import pay.widget.purchase.AdEventBus;
import novel.ad.player.AdViewHolder;
import ad.video.layer.NovelAdPlayerManager;
import novel.sdk.core.module.request.inner.data.InnerAdRequest;
import novel.sdk.core.module.request.inner.data.InnerAdResponse;
import app.novel.reader.ad.AdUtils;
import novel.util.NovelUtils;
import impl.client.novel.story.NightModeChangedEvent;
import novel.sdk.core.reader.model.AdItem;
import app.novel.reader.ad.model.DetailItem;
import app.novel.ads.AdInputData;
import app.novel.ad.detail.click.AdDetailTitleClick;
import app.novel.NovelLog;
import app.reader.chapter.NovelServiceLocator;

public class InnerAdView implements View.OnClickListener, AdViewProcessor {


    /**
     * Shared by all instances: the time in milliseconds of the previous refreshOnPageChange call.
     * That call compares the gap against 1000 ms.
     */
    public static long lastShowTime = 0L;

    // 上一个页面id
    public static String lastPageId = null;

    /**
     * 广告包含图片时设置图片
     */
    public String imageUrl;

    /**
     * Passed to the click handler together with the ad item.
     */
    public String adId;
    public BannerCallback listener;

    /**
     * 广告状态 0-空 1-准备中 2-就绪
     */
    public volatile int state;

    /**
     * Static key used to register the reward listener. Because every instance shares it,
     * unregistering this key removes the reward listener registered by any instance.
     */
    public static final Object lock = new Object();


    public NovelAdInnerJiliTextView jiliText;
    public RelativeLayout jiliTextLayout;

    /**
     * Inner layout inside rootView that takes this object as its click listener and the theme
     * background colour.
     */
    public View rootLayout;

    // adRootView完整的view
    public NovelAdRootView rootView;
    public NovelContainerImageView bannerImage;
    public RelativeLayout bitmapContainer;
    public RelativeLayout viewContainer;
    public AdInputData adDataHolder;
    /**
     * Both players are created only by a full makeAdView build. AdLifecycleCallback skips
     * whichever player is still null.
     */
    public AdViewHolder adPlayer;
    public NovelAdPlayerManager vvPlayer;
    /**
     * Source of the ad: getAdInfo returns null until this request, its response and the response's
     * detail are all set.
     */
    public InnerAdRequest adRequest;




    /**
     * 是否是紧凑模式
     */
    public  boolean isCompact = false;


    /**
     * Flushes pending reports only when the page id differs from the one seen on the previous
     * call, at least 1000 ms have passed since that call, and the view is in neither reader mode
     * nor compact mode. Both statics are updated on every call, even when nothing is flushed.
     * Example: calls on page A at t=0 and on page B at t=1500 flush. A call on page B at t=600
     * does not flush, and a later call still on B does not either, because the page has not
     * changed.
     */
    public final void refreshOnPageChange() {
        long current = System.currentTimeMillis();
        long diff = current - lastShowTime;
        lastShowTime = current;
        String pageId = AdPageTracker.getInstance().pageId;
        // TextUtils.equals treats two nulls as equal, so a call made before any page id is set
        // does not count as a page change.
        boolean hasDiffPage = !TextUtils.equals(pageId, lastPageId);
        lastPageId = pageId;
        if (diff >= 1000 && hasDiffPage) {
            if(!NovelUtils.isReaderMode() && !isCompact) {
                AdPendingEvents.flushPendingEvents();
                AdPendingEvents.flushPendingRewards();
                NovelLog.d("bannerAls", "adinside show pv");
            }
        }
    }

    /**
     * Static entry point used by the attach handler.
     */
    public static void dispatchPageChange(InnerAdView adView) {
        adView.refreshOnPageChange();
    }

    /**
     * 创建广告视图
     */
    public void makeAdView() {
        NovelLog.d("adinside", "step1.1 in host: makeAdView");
        // A view in state 2 keeps its existing views, listeners and players.
        if (this.state == 2) {
            return;
        }

        int resId = layoutResId();
        // Inflated with no parent, so the layout params of the XML root are not applied until a
        // caller adds rootView to a container.
        rootView = (NovelAdRootView) LayoutInflater.from(AdSdkManager.getAppContext())
                .inflate(resId, null);

        if (rootView != null) {
            // Lets the root view call back into this object through the AdViewProcessor interface,
            // which includes onThemeChanged.
            rootView.setAdViewProcessor(this);

            rootLayout = rootView.findViewById(R.id.ad_root_layout);
            final RelativeLayout rootView1 = this.rootView;
            if (rootView1 != null) {
                final RelativeLayout viewContainer = (RelativeLayout) rootView1.findViewById(R.id.ad_view_container);
                this.viewContainer = viewContainer;
                if (viewContainer != null) {
                    viewContainer.setTag("ad_view_container");
                }

                bitmapContainer = (RelativeLayout) rootView.findViewById(R.id.ad_view_container_bitmap);

                jiliText = (NovelAdInnerJiliTextView) (rootView.findViewById(R.id.ad_jili_text_view));
                jiliTextLayout = (RelativeLayout) (rootView.findViewById(R.id.ad_jili_text_view_layout));
            }
        }
        if (rootLayout != null) {
            rootLayout.setOnClickListener(this);
        }

        // Added before the state 1 check, so a repeated call in state 1 also attaches a lifecycle
        // listener to the newly inflated root view.
        AdLifecycleCallback callback = new AdLifecycleCallback(InnerAdView.this);
        rootView.addOnAttachStateChangeListener(new AdViewAttachListener(InnerAdView.this, callback));

        // A build already in state 1 keeps the new views but creates no players and does not
        // advance the state.
        if (state == 1) {
            return;
        }

        adPlayer = new AdViewHolder(!isCompact);
        vvPlayer = new NovelAdPlayerManager(!isCompact);

        // The state is 1 only while the theme is applied, then moves straight to 2; nothing waits
        // in between.
        setAdState(1);

        if (rootView != null) {
            rootView.setTag(R.color.BC134, true);
        }

        // Sent outside reader mode whatever the compact setting; after the state reaches 2 it is
        // sent again when the view is also not compact.
        if (!NovelUtils.isReaderMode()) {
            StringUtils.sendEvent("updateAdBitmap", "");
        }

        onThemeChanged(AppRuntime.isNightMode());

        this.setAdState(2);

        if (!NovelUtils.isReaderMode() && !isCompact) {
            StringUtils.sendEvent("updateAdBitmap", "");
        }

        // Added only on a full build. On each attach it runs the page-change check and
        // re-registers the theme and reward listeners; on detach it unregisters them.
        rootView.addOnAttachStateChangeListener(new AdViewAttachHandler(InnerAdView.this));

        if (!isCompact) {
            if (rootView != null) {
                rootView.invalidate();
            }
        }
    }

    /**
     * Returning to state 0 makes the next makeAdView build the views, players and listeners again.
     */
    public void resetState() {
        setAdState(0);
    }

    /**
     * Static teardown shared by all instances. It unregisters the reward key, releases both static
     * players and clears the static player references listed here, so later playback has to set
     * them again.
     */
    public static void releaseAll() {
        if (lock != null) {
            AdEventBus.unregister(lock);
        }

        NovelAdHvPlayer hvPlayer = AdViewHolder.player;
        if (hvPlayer != null) {
            hvPlayer.release();
        }
        AdViewHolder.player = null;
        AdViewHolder.currentVideo = null;
        AdViewHolder.maskContainer = null;
        AdViewHolder.detailButton = null;
        AdViewHolder.statsCollector = null;
        AdViewHolder.hideTask = null;
        AdViewHolder.adConfig = null;
        AdViewHolder.downloadButton = null;
        NovelAdVvPlayer vvPlayer = NovelAdPlayerManager.player;
        if (vvPlayer != null) {
            vvPlayer.release();
        }
        NovelAdPlayerManager.player = null;
        NovelAdPlayerManager.currentData = null;
        NovelAdPlayerManager.coverView = null;
        NovelAdPlayerManager.statsTracker = null;
    }

    /**
     * 设置广告状态
     */
    public void setAdState(int state) {
        NovelLog.d("adinside", "step2 in host: updateAdState 0-empty 1-preparing 2-ready = " + state);
        this.state = state;
    }

    /**
     * 根据阅读模式和紧凑模式选择容器布局
     */
    public final int layoutResId(){
        // Outside reader mode, a non-compact view uses the empty container; reader mode or compact
        // mode uses the portrait listview layout.
        if(!NovelUtils.isReaderMode() && !isCompact){
            return R.layout.novel_ad_empty_container;
        }
        return R.layout.novel_inner_ad_container_portrait_listview_layout;
    }

    /**
     * 判断广告是否在前台
     */
    public boolean isAdShowing() {
        return false;
    }


    public final void registerRewardListener() {
        // Keyed by the shared static lock. The listener unregisters that key on its first event,
        // so each registration fires at most once.
        AdEventBus.register(lock, NovelAdJiliVideoView.RewardNotCompleteEvent.class, new RewardNotCompleteListener(InnerAdView.this));
    }

    public final void registerThemeListener() {
        // Keyed by this instance, so the detach handler can remove it by owner.
        AdEventBus.register(this, NightModeChangedEvent.class, new ThemeChangeListener(this));
    }





    /** A tap on the ad opens its landing page (its detail page, else its ad page) and counts the click. */
    @Override
    public void onClick(View v) {
        AdItem ad = getAdInfo();
        // A click before the ad response is loaded does nothing; the show and click URLs come from
        // the same item.
        if (ad != null) {
            new AdDetailTitleClick(false, true, ad, adId, ad.showUrls, ad.clickUrls).clickTitle();
        }
    }

    @Override
    public void onThemeChanged(boolean z) {
        if (rootView != null) {
            Context context = rootView.getContext();
            context.getResources();
            final int color = AdUtils.getBackgroundColor(context);
            try {
                if (rootLayout != null) {
                    rootLayout.setBackgroundColor(color);
                }

                // The banner is reloaded only when an image URL has been set.
                if (bannerImage != null && !TextUtils.isEmpty(imageUrl)) {
                    bannerImage.setImageURI(imageUrl);

                    ViewParent parent = bannerImage.getParent();
                    if (parent instanceof View) {
                        ((View) parent).setBackgroundColor(color);
                    }
                }

                // Sent after the colours are applied, so receivers see the new theme.
                NovelServiceLocator.getInstance(AdSdkManager.getAppContext()).dispatchEvent("updateAdBitmap", "");
            } catch (Exception e) {
                NovelLog.printStack(e);
            }
        }
    }

    public AdItem getAdInfo() {
        // Walks from adRequest to its response to the response's detail and converts the detail to
        // an AdItem. Any missing step yields null, which the callers in these files treat as no
        // ad.
        InnerAdRequest adRequest = this.adRequest;
        if (adRequest != null) {
            InnerAdResponse response = adRequest.response;
            if (response != null) {
                DetailItem detailItem = response.detail;
                if (detailItem != null) {
                    return detailItem.toAdItem();
                }
            }
        }
        return null;
    }
}
