/*
 * Shows one book's chapters for download in an Android activity. The user picks chapters, sees a
 * price quote, and then buys, charges or downloads them; a download already running for the book
 * is shown as progress. onCreate reads the book id and page tag from the intent, builds the views,
 * subscribes handler objects to AdEventBus and StateDispatcher, and asks for a first quote.
 * Selection changes come back through onListChanged into updateSelectedCount and loadPriceInfo.
 * The submit button's current label decides what onSubmitClick does, so any code that sets the
 * label also changes what a tap does.
 */
package com.baidu.searchbox.novel.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.common.novel.pay.price.PriceInfo;
import novel.pay.preview.PayPreviewPanel;
import app.reader.chapter.NovelServiceLocator;
import core.common.novel.ui.download.model.status.DownloadStatus;
import app.toast.ToastBuilder;

import com.baidu.searchbox.discovery.novel.wrapper.NovelBaseWrapperActivity;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.baidu.searchbox.noveladapter.loading.NovelBdShimmerViewWrapper;
import com.example.novelaarmerge.R;

import lib.box.runtime.app.ActivityStack;
import app.novel.NovelLog;
import app.novel.reader.bonus.ImageLoader;
import app.novel.pay.preview.PayStatsReporter;
import app.config.AppConfig;
import novel.util.NovelUtils;
import reader.core.lib.common.model.BuyResult;
import sdk.novel.reader.data.model.ChapterInfo;
import reader.core.lib.common.request.BeanBuyRequest;
import impl.common.novel.data.net.ChapterBuyRequest;
import app.core.net.AdLoadCallback;
import app.core.net.BuyRequest;
import novelsdk.core.base.util.net.env.NovelNavigator;
import impl.common.novel.feature.account.vip.model.VipInfo;
import pay.widget.purchase.AdEventBus;
import impl.common.novel.feature.download.activity.AdapterListener;
import impl.common.novel.feature.download.activity.BuyEventHandler;
import impl.common.novel.feature.download.activity.BuyFailHandler;
import impl.common.novel.feature.download.activity.BuyOkHandler;
import impl.common.novel.feature.download.activity.ChargeResultHandler;
import impl.common.novel.feature.download.activity.HeaderClickListener;
import impl.common.novel.feature.download.activity.LeftIconListener;
import impl.common.novel.feature.download.activity.LoginEventHandler;
import impl.common.novel.feature.download.activity.NetworkEventHandler;
import impl.common.novel.feature.download.activity.PayEventHandler;
import impl.common.novel.feature.download.activity.PriceLoadFailedHandler;
import impl.common.novel.feature.download.activity.PriceLoadedHandler;
import impl.common.novel.feature.download.activity.ScrollListener;
import impl.common.novel.feature.download.activity.SelectAllListener;
import impl.common.novel.feature.download.activity.TitleCloseListener;
import impl.common.novel.feature.download.list.adapter.DownloadAdapter;
import impl.common.novel.feature.download.list.helper.DownloadHelper;
import impl.common.novel.feature.download.list.model.ChapterItem;
import impl.common.novel.feature.download.list.model.DownloadItem;
import impl.common.novel.feature.download.list.model.SectionItem;
import impl.common.novel.feature.event.BuyEvent;
import impl.common.novel.feature.event.LoginEvent;
import impl.common.novel.feature.event.NetworkEvent;
import impl.common.novel.feature.event.PayEvent;
import impl.common.novel.feature.state.observer.StateDispatcher;
import impl.common.novel.feature.state.observer.VipStateObserver;
import impl.common.novel.feature.widget.scroll.FastScroller;
import impl.common.novel.feature.widget.util.DensityUtils;
import novel.sdk.core.host.runtime.AdSdkManager;
import app.browser.sailor.adapter.ResourceUtils;
import app.runtime.AppRuntime;

import java.util.ArrayList;

/**
 * Acts as the click listener for the bottom VIP area views wired in initVipViews. It also receives
 * PayPreviewPanel callbacks for the panel it creates, and VipStateObserver callbacks through the
 * StateDispatcher registration made in onCreate.
 */
public class NovelDownloadListActivity extends NovelBaseWrapperActivity
implements View.OnClickListener, PayPreviewPanel.PayPreviewListener, VipStateObserver.Callback {
    public RecyclerView downloadList;                // UI: list view
    public LinearLayoutManager layoutManager;       // UI: layout manager
    public DownloadAdapter adapter;
    public NovelBdShimmerViewWrapper shimmerView;       // UI: loading view
    public NovelNetworkErrorView networkErrorView;   // UI: network error view
    public TextView titleText, titleView, titleCloseView, selectAllText; // UI: title and buttons
    public ImageView leftIcon, rightIcon, selectAllImage;
    public ViewGroup headerItem;                   // UI: sticky header cell
    public View selectAllLayout, dividingLine, titleDivider, coverView, topTip;
    public TextView topTipText;                         // UI: top tip text view
    public View rootView;                  // UI: 主界面的根
    public FastScroller scrollbar;                   // UI: 右侧 scrollbar
    /**
     * Static, so it is shared by every instance and outlives the activity. prepareDownloadRefresh
     * and refresh() write it, and needsRefresh() reads it.
     */
    public static boolean needRefresh = false;
    public String bookId, ubcPage;
    /**
     * Select-all state for the whole list. toggleSelectAll cycles it, setCheckStatus overwrites
     * it, and updateSelectAllIcon draws it.
     */
    public DownloadStatus checkStatus = DownloadStatus.STATUS_NO_CHECK;
    /**
     * Adapter position of the first visible row, which the sticky header mirrors; at 0 the header
     * is hidden.
     */
    public int stickyPosition;
    /**
     * Compared with the top of the next section row in updateStickyHeader to decide how far the
     * header slides up.
     */
    public float headerHeight = 0;
    /**
     * Charge request shared by both panel modes. onCreate replaces it, the coupon click writes its
     * couponId, and onHalfBuyPanelShown reads its chargeId.
     */
    public ChapterInfo.ChargeRequest payParams;
    /**
     * buyPending is set when the half-buy panel opens; onResume then runs buyChapters once and
     * clears it. vipShown keeps the VIP area show event to one report per activity. couponHidden
     * carries a free-book result from getPriceText into bindPriceInfo.
     */
    public boolean buyPending = false, vipShown = false, couponHidden = false;
    public SectionItem currentSection;
    /**
     * downloadMode is passed as a tag with every reportUbc call. lastChapterIds holds the id
     * string of the last quote request so that an identical selection is not re-quoted.
     */
    public String downloadMode = "multi_download_0", lastChapterIds;
    public LinearLayout vipArea;
    public RelativeLayout vipBannerLayout;
    public TextView vipBannerText, vipBannerButton;
    public View vipBannerMask;
    public TextView selectedChapterText, priceText, couponText, balanceText, needPayText, submitButton, tipDownloadText, tipDeclarationText;
    public ImageView couponArrow;
    public LinearLayout balanceContainer;
    /**
     * Created lazily and reused by both the coupon click and showPurchaseDialog.
     */
    public PayPreviewPanel purchaseDialog;
    /**
     * Last quote passed to bindPriceInfo; the coupon click reads its summary.couponId.
     */
    public PriceInfo priceInfo;

    /**
     * Entry point for opening the list. A null context or empty book id does nothing. With no
     * network only a toast is shown. The extra keys must match the ones onCreate reads.
     */
    public static void prepareDownload(Context context, String bookId, String page) {
        if (context != null && !TextUtils.isEmpty(bookId)) {
            if (!NovelNavigator.isNetworkAvailable()) {
                ToastBuilder.makeFromResource(ActivityStack.getAppContext(), R.string.novel_download_list_toast_failed_network).show();
                return;
            }
            AdSdkManager.ensureInit();
            AppConfig.loadConfig();
            AdSdkManager.ensureInit();
            Intent intent = new Intent(context, NovelDownloadListActivity.class);
            intent.putExtra("key_book_id", bookId);
            intent.putExtra("key_ubc_page", page);
            // Started through NovelNavigator rather than context.startActivity, so context need
            // not be an Activity as far as this code requires.
            NovelNavigator.startActivity(context, intent);
        }
    }

    /**
     * Checks the network before delegating, then stores the refresh flag. The flag is stored even
     * when prepareDownload returns early for a null context or empty book id.
     */
    public static void prepareDownloadRefresh(Context context, String bookId, String page, boolean refresh) {
        if (!NovelNavigator.isNetworkAvailable()) {
            ToastBuilder.makeFromResource(ActivityStack.getAppContext(), R.string.novel_download_list_toast_failed_network).show();
            return;
        }
        NovelDownloadListActivity.prepareDownload(context, bookId, page);
        needRefresh = refresh;
    }

    /**
     * Order matters here. The transition animation is set before setContentView. Views are built
     * before the adapter is read at the items line. bookId is read from the extras before
     * initViews hands it to the adapter.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTransitionAnim();
        setContentView(R.layout.novel_download_list_activity);
        setImmersiveMode(true);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bd = intent.getExtras();
            if (bd != null) {
                bookId = bd.getString("key_book_id");
                ubcPage = bd.getString("key_ubc_page");
            }
        }
        // A fresh charge request per creation, so a coupon id chosen in an earlier instance is not
        // carried over.
        payParams = new ChapterInfo.ChargeRequest();
        buyPending = false;
        initVipViews();
        initViews();
        // All four subscriptions are keyed on this activity and removed together by
        // AdEventBus.unsubscribe(this) in onDestroy.
        AdEventBus.subscribe(this, PayEvent.class, new PayEventHandler(this));
        AdEventBus.subscribe(this, LoginEvent.class, new LoginEventHandler(this));
        AdEventBus.subscribe(this, BuyEvent.class, new BuyEventHandler(this));
        AdEventBus.subscribe(this, NetworkEvent.class, new NetworkEventHandler(this));
        StateDispatcher.instance.register(this, this);
        // The adapter was only just built, so items may be null here. The count then falls back to
        // 0, and loadPriceInfo quotes the id string "0".
        ArrayList<ChapterItem> items = adapter.getItems();
        loadPriceInfo(items);
        updateSelectedCount(items != null ? items.size() : 0);
        // Paired with the reset in onDestroy, so DownloadHelper.active is true only while an
        // instance of this screen exists.
        DownloadHelper.active = true;
        AdEventBus.reportUbc("novel", "show", ubcPage, downloadMode, "page", bookId, null, null);
        NovelLog.debug("jdoe oncreate = " + System.currentTimeMillis());
    }

    /**
     * Clears the static DownloadHelper state and unregisters from StateDispatcher, matching the
     * registrations made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AdEventBus.unsubscribe(this);
        DownloadHelper.release();           // remove references
        DownloadHelper.active = false;
        DownloadHelper.currentTask = null;
        StateDispatcher.instance.unregister(this, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies all theme colours on every resume, so a night-mode switch made elsewhere shows
        // up when the user returns.
        onNightModeChanged(AppRuntime.isNightMode());
        // A purchase started from the half-buy panel is finished here once the activity is visible
        // again. The flag is cleared after the attempt, so it is tried once.
        if (buyPending && adapter != null) {
            buyChapters();
            buyPending = false;
        }
        // While this book is downloading, the cover blocks the list, the selected count reads 0,
        // the price line shows progress, and the button offers to continue. Otherwise the cover is
        // removed.
        if (DownloadHelper.isDownloading(bookId)) {
            setCoverVisibility(View.VISIBLE);
            updateSelectedCount(0);
            if (adapter != null && !isFinishing()) {
                showProgress(DownloadHelper.getProgress());
            }
            showContinueButton();
        } else {
            setCoverVisibility(View.GONE);
        }
    }

    /**
     * Binds the bottom VIP and price area and hides it until setVipAreaVisible shows it. Six views
     * get this activity as click listener, and onClick tells them apart by id.
     */
    public final void initVipViews() {
        vipArea = (LinearLayout) findViewById(R.id.novel_bottom_vip_area);
        vipArea.setVisibility(View.GONE);
        vipBannerLayout = (RelativeLayout) findViewById(R.id.novel_bottom_vip_banner_layout);
        ImageView vipBannerIcon = (ImageView) findViewById(R.id.novel_bottom_vip_banner_icon);
        vipBannerText = (TextView) findViewById(R.id.novel_bottom_vip_banner_text);
        vipBannerButton = (TextView) findViewById(R.id.novel_bottom_vip_banner_button);
        vipBannerButton.setOnClickListener(this);
        vipBannerLayout.setOnClickListener(this);
        vipBannerMask = findViewById(R.id.novel_bottom_vip_banner_night_mask);
        selectedChapterText = (TextView) findViewById(R.id.novel_vip_selected_chapter);
        priceText = (TextView) findViewById(R.id.novel_vip_price);
        couponText = (TextView) findViewById(R.id.novel_vip_price_coupon);
        couponText.setOnClickListener(this);
        couponArrow = (ImageView) findViewById(R.id.novel_vip_coupon_detail_arrow);
        couponArrow.setOnClickListener(this);
        balanceContainer = (LinearLayout) findViewById(R.id.novel_vip_balance_container);
        balanceText = (TextView) findViewById(R.id.novel_vip_balance);
        needPayText = (TextView) findViewById(R.id.novel_vip_need_pay);
        submitButton = (TextView) findViewById(R.id.novel_vip_submit);
        submitButton.setOnClickListener(this);
        LinearLayout tip = (LinearLayout) findViewById(R.id.novel_vip_tip);
        tip.setOnClickListener(this);
        tipDownloadText = (TextView) findViewById(R.id.novel_vip_tip_download);
        tipDeclarationText = (TextView) findViewById(R.id.novel_vip_tip_declaration);
        (new ImageLoader()).loadBackground(this, getResources(), vipBannerLayout, "novel_download_chapters_vip_bg");

    }

    /**
     * Finds the list, title bar, sticky header and status views, then creates the adapter. Shimmer
     * starts visible, so the page opens in a loading state. The scrollbar thumb is picked for the
     * current mode here and swapped in applyNightTheme.
     */
    public final void initViews() {
        // set loading and error view
        shimmerView = (NovelBdShimmerViewWrapper)findViewById(R.id.novel_download_shimmer_view);
        shimmerView.setType(1);
        setLoadingVisible(true);
        networkErrorView = (NovelNetworkErrorView) findViewById(R.id.novel_download_network_error_view);
        coverView = findViewById(R.id.novel_download_list_cover_view);
        topTipText = (TextView)findViewById(R.id.novel_top_tip_tv);
        topTip = findViewById(R.id.novel_top_tip);
        headerItem = (ViewGroup) findViewById(R.id.novel_download_header_item);    // sticky header
        leftIcon = (ImageView) findViewById(R.id.left_icon);
        titleText = (TextView) findViewById(R.id.title_content);
        rightIcon = (ImageView) findViewById(R.id.right_icon);
        dividingLine = findViewById(R.id.novel_download_interval_cell__dividing_line);
        titleCloseView = (TextView) findViewById(R.id.novel_top_title_close);
        selectAllImage = (ImageView) findViewById(R.id.novel_top_title_all_select_im);
        selectAllLayout = findViewById(R.id.novel_top_title_all_select_ll);
        titleView = (TextView) findViewById(R.id.novel_top_title_title);
        selectAllText = (TextView) findViewById(R.id.novel_top_title_all_select_tv);
        titleDivider = findViewById(R.id.novel_top_title_bottom_divide);
        rootView = findViewById(R.id.novel_download_list_root);
        FrameLayout container = (FrameLayout) findViewById(R.id.novel_top_download_list_layout);
        downloadList = (RecyclerView)findViewById(R.id.novel_top_download_list_area);
        // scrollbar
        scrollbar = new FastScroller(downloadList,
                ResourceUtils.getDrawable(AppRuntime.isNightMode() ? R.drawable.novel_download_scrollbar_thumb_drawable_night : R.drawable.novel_download_scrollbar_thumb_drawable),
                ResourceUtils.getDrawable(R.drawable.novel_download_scrollbar_line_drawable),
                DensityUtils.dpToPx(this, 14.0F),
                DensityUtils.dpToPx(this, 38.0F));
        // Sets the scrollbar offset, then invalidates the list so the scrollbar is redrawn with
        // it.
        scrollbar.offset = DensityUtils.dpToPx(this, 6.0F);
        scrollbar.recyclerView.invalidate();

        layoutManager = new LinearLayoutManager(this);
        downloadList.setLayoutManager(layoutManager);                       // set layout
        // The adapter receives the book id right after creation. The retry handler below repeats
        // setBookId to reload after an error.
        adapter = new DownloadAdapter(this, downloadList);
        downloadList.setAdapter(adapter);
        adapter.setBookId(bookId);
        // Adapter events and scrolling are routed to separate listener objects that hold this
        // activity.
        adapter.listener = new AdapterListener(this);
        downloadList.addOnScrollListener(new ScrollListener(this));

        titleCloseView.setOnClickListener(new TitleCloseListener(this));
        if (selectAllLayout != null) {
            selectAllLayout.setOnClickListener(new SelectAllListener(this));
        }
        leftIcon.setOnClickListener(new LeftIconListener(this));
        headerItem.setOnClickListener(new HeaderClickListener(this));
        // Retry from the error view: hide the error, show the shimmer, and hand the book id to the
        // adapter again. Skipped once the activity is finishing.
        networkErrorView.setTextButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter != null && !isFinishing()) {
                    showNetworkError(false);
                    setLoadingVisible(true);
                    adapter.setBookId(bookId);
                }
            }
        });
    }

    /**
     * Recolours every themed view for the current mode. It is reached from onNightModeChanged,
     * which onResume calls each time.
     */
    public final void applyNightTheme() {
        boolean isNight = AppRuntime.isNightMode();
        coverView.setBackgroundColor(ResourceUtils.getColor(R.color.NC208));   // set cover background
        // The cover returns true for every touch, so while it is visible (during a download) taps
        // never reach the list beneath it.
        coverView.setOnTouchListener(new View.OnTouchListener() {  // swallow touch events
            @Override
            public boolean onTouch(View view, MotionEvent motionevent) {
                return true;
            }

        });
        topTip.setBackgroundColor(ResourceUtils.getColor(isNight ? R.color.ff333333 : R.color.novel_color_f5f5f5));
        topTipText.setTextColor(ResourceUtils.getColor(R.color.GC4));
        dividingLine.setBackgroundColor(ResourceUtils.getColor(R.color.GC34));
        headerItem.setBackgroundColor(ResourceUtils.getColor(R.color.GC18)); // setTheme for topbar
        titleText.setTextColor(ResourceUtils.getColor(R.color.GC1));
        rootView.setBackgroundColor(ResourceUtils.getColor(R.color.GC18));
        titleView.setTextColor(ResourceUtils.getColor(R.color.GC1));
        titleCloseView.setTextColor(ResourceUtils.getColor(R.color.GC3));
        selectAllText.setTextColor(ResourceUtils.getColor(R.color.GC3));
        titleDivider.setBackgroundColor(ResourceUtils.getColor(R.color.GC34));

        // set scrollbar image
        scrollbar.thumb = ResourceUtils.getDrawable(isNight
                ? R.drawable.novel_download_scrollbar_thumb_drawable_night :
                R.drawable.novel_download_scrollbar_thumb_drawable);
        // The new thumb drawable is only assigned. The list is invalidated to redraw it only when
        // scrollbar.state is 1.
        if (scrollbar.state == 1) {
            scrollbar.recyclerView.invalidate();
        }

        vipArea.setBackgroundColor(ResourceUtils.getColor(R.color.NC27));
        vipBannerMask.setVisibility(isNight ? View.VISIBLE : View.GONE);
        selectedChapterText.setTextColor(ResourceUtils.getColor(R.color.GC1));
        priceText.setTextColor(ResourceUtils.getColor(R.color.GC1));
        couponText.setTextColor(ResourceUtils.getColor(R.color.GC4));
        couponArrow.setBackgroundResource(isNight ? R.drawable.novel_pay_preview_bouns_detail_rightarrow_night :
                R.drawable.novel_pay_preview_bouns_detail_rightarrow_day);
        balanceText.setTextColor(ResourceUtils.getColor(R.color.GC4));
        needPayText.setTextColor(ResourceUtils.getColor(R.color.NC1));
        // The no-chapters label gets the grey default background; every other label gets the
        // normal button background. updateSubmitButton applies the same rule, so both places must
        // stay in step.
        String text = submitButton.getText().toString();
        if (TextUtils.equals(text, getResources().getString(R.string.novel_download_list_vip_btn_no_chapters))) {
            GradientDrawable draw = (GradientDrawable) ResourceUtils.getDrawable(R.drawable.novel_download_list_button_default_bg_day);
            draw.setColor(ResourceUtils.getColor(R.color.GC60));
            submitButton.setBackground(isNight ? ResourceUtils.getDrawable(R.drawable.novel_download_list_button_default_bg_night) : draw);
        } else {
            submitButton.setBackgroundResource(isNight ? R.drawable.novel_download_list_button_bg_night : R.drawable.novel_download_list_button_bg_day);
        }
        submitButton.setTextColor(ResourceUtils.getColor(R.color.GC67));
        tipDownloadText.setTextColor(ResourceUtils.getColor(R.color.GC4));
        tipDeclarationText.setTextColor(ResourceUtils.getColor(R.color.NC7));
        vipBannerText.setTextColor(ResourceUtils.getColor(R.color.NC172));
        vipBannerButton.setTextColor(ResourceUtils.getColor(R.color.NC172));
    }

    @Override
    public void onNightModeChanged(boolean night) {
        super.onNightModeChanged(night);
        applyNightTheme();
    }

    /**
     * Stores the new state and redraws the select-all icon; it does not touch the adapter, unlike
     * toggleSelectAll.
     */
    public void setCheckStatus(DownloadStatus status) {
        checkStatus = status;
        updateSelectAllIcon();
    }

    /**
     * Opening slides in from the bottom and closing slides out to the bottom, with the hold
     * animation for the other two slots.
     */
    public final void setTransitionAnim() {
        int createAnim = R.anim.novel_styles_slide_in_from_bottom;
        int closeAnim = R.anim.novel_styles_slide_out_to_bottom;
        setMargins(createAnim, R.anim.novel_styles_hold, R.anim.novel_styles_hold, closeAnim);
    }

    public void placeholder() {}

    /**
     * Reads the static flag, so it reflects the last writer from any instance.
     */
    public boolean needsRefresh() {
        return needRefresh;
    }

    /**
     * Null-checked because the cover view is only found in initViews.
     */
    public void setCoverVisibility(int visible) {
        if (coverView != null) {
            coverView.setVisibility(visible);
        }
    }

    /**
     * Runs through AdEventBus.runOnMainThread so network callbacks can call it. The shimmer
     * animation is started or stopped along with the visibility, so a hidden shimmer does not keep
     * animating.
     */
    public void setLoadingVisible(boolean visible) {
        AdEventBus.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (shimmerView != null) {
                    if (visible) {
                        shimmerView.startShimmer();
                    } else {
                        shimmerView.stopShimmer();
                    }
                    shimmerView.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * Same main-thread hand-off as setLoadingVisible; it only toggles the error view's visibility.
     */
    public void showNetworkError(boolean visible) {
        AdEventBus.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (networkErrorView != null) {
                    networkErrorView.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * Copies a section's state into the sticky header and remembers it as currentSection. The left
     * icon follows the five known statuses; any other status keeps the previous icon. The title
     * shows a 1-based chapter range. For example, first.index 0 and last.index 49 format as 1 and
     * 50, and equal indices use the single-chapter string. A null or empty chapter list updates
     * only the icons.
     */
    public void bindSectionHeader(SectionItem item) {
        if (item != null) {
            currentSection = item;
            if (item.status == DownloadStatus.STATUS_YES_CHECK) {
                leftIcon.setBackground(ResourceUtils.getDrawable(R.drawable.novel_download_chapters_all_select));
            } else if (item.status == DownloadStatus.STATUS_NO_CHECK) {
                leftIcon.setBackground(ResourceUtils.getDrawable(R.drawable.novel_download_chapters_not_select));
            } else if (item.status == DownloadStatus.STATUS_PART_CHECK) {
                leftIcon.setBackground(ResourceUtils.getDrawable(R.drawable.novel_download_chapters_part_select));
            } else if (item.status == DownloadStatus.STATUS_DOWNLOADED) {
                leftIcon.setBackground(ResourceUtils.getDrawable(R.drawable.novel_download_chapters_all_downloaded));
            } else if (item.status == DownloadStatus.STATUS_CANT_NOT_CHECK) {
                leftIcon.setBackground(ResourceUtils.getDrawable(R.drawable.novel_download_chapters_cant_not_select));
            }
            rightIcon.setImageDrawable(ResourceUtils.getDrawable(item.expanded ? R.drawable.novel_download_chapter_list_open : R.drawable.novel_download_chapter_list_close));
            // use chapters to set description
            ArrayList<ChapterItem> chapters = item.chapters;
            if (chapters != null && chapters.size() > 0) {
                ChapterItem first = chapters.get(0), last = chapters.get(chapters.size() - 1);
                if (first != null && last != null) {
                    String description = "";
                    if (first.index == last.index)
                        description = String.format(getResources().getString(R.string.novel_download_list_chapter_cell_title), first.index + 1);
                    else
                        description = String.format(getResources().getString(R.string.novel_download_list_interval_cell_duration), first.index + 1, last.index + 1);

                    titleText.setText(description);
                }
            }
        }
    }

    /**
     * Keeps the pinned header in step with scrolling. If the row after stickyPosition is a section
     * whose top is within headerHeight, the header slides up by the overlap. For example,
     * headerHeight 120 and a next-row top of 80 give a Y of -40. When the first visible position
     * changes, stickyPosition moves and Y resets to 0. The header is hidden at position 0 and for
     * a collapsed section; otherwise it is bound to the section or to the chapter's section.
     */
    public void updateStickyHeader() {
        if (isFinishing())
            return;
        DownloadItem item = adapter.getItem(stickyPosition + 1); // check next one
        if (item instanceof SectionItem) {  // 判断是否需要过渡
            SectionItem section = (SectionItem) item;
            if (section == null)
                return;
            View view = layoutManager.findViewByPosition(stickyPosition + 1);
            if (view != null) {
                // Once the next section's top is at or below the header's bottom edge, no push is
                // needed and the header stays at the top.
                if (headerHeight <= view.getTop()) {
                    headerItem.setY(0);
                } else if (headerHeight > view.getTop()) {
                    headerItem.setY(-(headerHeight - view.getTop()));
                }
            }
        } else {
            headerItem.setY(0);
        }

        // The push above used the old position. On a call where the first visible row changes,
        // that offset is dropped and the header snaps back to 0.
        if (stickyPosition != layoutManager.findFirstVisibleItemPosition()) {
            stickyPosition = layoutManager.findFirstVisibleItemPosition();
            headerItem.setY(0);
        }

        // Position 0 hides the header, and the return below skips rebinding it.
        headerItem.setVisibility(stickyPosition == 0 ? View.GONE : View.VISIBLE);
        if (stickyPosition == 0) {
            return;
        }

        item = adapter.getItem(stickyPosition);
        // A collapsed section at the top hides the header and returns, leaving the previous
        // binding in place.
        if (item != null && item instanceof SectionItem) {  // 如果当前项目是 section，则更新到当前
            SectionItem section = (SectionItem) item;
            headerItem.setVisibility(section.expanded ? View.VISIBLE : View.GONE);
            if (!section.expanded) {
                return;
            }
        }

        item = adapter.getItem(stickyPosition);
        // 更新 header 的值
        if (item instanceof SectionItem) {
            bindSectionHeader((SectionItem) item);
        } else if (item instanceof ChapterItem) {
            SectionItem section = ((ChapterItem)item).section;
            if (section != null) {
                bindSectionHeader(section);
            }
        }
    }

    /**
     * Selects the tag sent with later reports: multi_download_1 when selected, multi_download_0
     * otherwise.
     */
    public void setMultiDownloadMode(boolean selected) {
        downloadMode = selected ? "multi_download_1" : "multi_download_0";
    }

    /**
     * Shows or hides the VIP area. The show event is reported only the first time it becomes
     * visible; hiding it later does not reset vipShown, so it is not reported again.
     */
    public void setVipAreaVisible(boolean visible, boolean vip) {
        if (vipArea != null) {
            vipArea.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (visible && !vipShown) {
            AdEventBus.reportUbc("novel", "show", ubcPage, downloadMode, vip ? "open_viphalf_1" : "open_viphalf_0", bookId, null, null);
            vipShown = true;
        }
    }

    /**
     * A VIP flag of 1 reports select_vip_1. A null VipInfo or any other flag reports select_vip_0.
     */
    public void reportSelectVipClick() {
        VipInfo info = DownloadHelper.getVipInfo(bookId);
        boolean ok = info != null && info.vipFlag == 1;
        AdEventBus.reportUbc("novel", "click", ubcPage, downloadMode, ok ? "select_vip_1" : "select_vip_0", bookId, null, null);
    }

    public static String getLogTag() {
        return "NovelDownloadListActivity";
    }

    /**
     * Static forwards to instance members, taking the activity explicitly.
     */
    public static void callDownloadFreeChapters(NovelDownloadListActivity activity) {
        activity.downloadFreeChapters();
    }

    public static void callBindPriceInfo(NovelDownloadListActivity activity, PriceInfo info) {
        activity.bindPriceInfo(info);
    }

    public static String bookIdOf(NovelDownloadListActivity activity) {
        return activity.bookId;
    }

    /**
     * Called when the selection changes. It updates the count first, then asks for a new quote,
     * which loadPriceInfo skips if the id string has not changed.
     */
    public void onListChanged(ArrayList<ChapterItem> items) {
        updateSelectedCount(items != null ? items.size() : 0);
        loadPriceInfo(items);
    }

    public final void updateSelectedCount(int count) {
        if (selectedChapterText != null) {
            // The count is the size of the list passed in, formatted into the selected-chapters
            // string.
            String text = String.format(getString(R.string.novel_download_list_vip_chapters_select), count);
            selectedChapterText.setText(text);
        }
    }

    /**
     * Switches the submit button to the continue label; onSubmitClick maps that label to finish().
     * The show event is reported on every call, not only on the first one.
     */
    public final void showContinueButton() {
        if (submitButton != null) {
            String text = getResources().getString(R.string.novel_download_list_vip_btn_continue_download);
            if (!TextUtils.isEmpty(text)) {
                submitButton.setText(text);
                submitButton.setBackgroundResource(AppRuntime.isNightMode() ? R.drawable.novel_download_list_button_bg_night : R.drawable.novel_download_list_button_bg_day);
                AdEventBus.reportUbc("novel", "show", ubcPage, downloadMode, "getback_download", bookId, null, null);
            }
        }
    }

    /**
     * An empty or null message hides the tip and leaves the title divider as it was. Any other
     * text hides the divider and shows the tip with that text.
     */
    public void showTopTip(String message) {
        boolean hide = TextUtils.isEmpty(message);
        View target = hide ? topTip : titleDivider;
        target.setVisibility(View.GONE);
        if (!hide) {
            topTip.setVisibility(View.VISIBLE);
            topTipText.setText(message);
        }
    }

    /**
     * Placeholder text shown while a quote request is in flight. If any item has status 3 or 10,
     * the VIP or regular loading text is chosen by whether the book is a VIP book; otherwise,
     * including a null list, the free loading text is used. The submit label becomes the loading
     * text, so onSubmitClick does nothing while it shows, as long as that text differs from the
     * labels it checks.
     */
    public final void updateCouponLoading(ArrayList<ChapterItem> items) {
        boolean isVip = DownloadHelper.isVipBook(bookId);
        boolean isFree = true;
        if (items != null) {
            for (ChapterItem item : items) {
                if (item.status == 3 || item.status == 10) {
                    isFree = false;
                    break;
                }
            }
        }
        if (priceText != null) {
            priceText.setText(isFree ? getResources().getString(R.string.novel_download_list_vip_coupon_free_loading) :
                    getResources().getString(isVip ? R.string.novel_download_list_vip_coupon_vip_loading : R.string.novel_download_list_vip_coupon_baidu_loading));
        }
        if (balanceContainer != null) {
            balanceContainer.setVisibility(View.VISIBLE);
        }
        if (balanceText != null) {
            balanceText.setText(getResources().getString(R.string.novel_download_list_vip_balance_default));
        }
        if (submitButton != null) {
            submitButton.setText(getResources().getString(R.string.novel_download_list_vip_btn_loading));
            submitButton.setBackgroundResource(AppRuntime.isNightMode() ? R.drawable.novel_download_list_button_bg_night : R.drawable.novel_download_list_button_bg_day);
        }
    }

    /**
     * Drops a click when ResourceUtils.isFastClick(500L) reports true. The branches below are
     * separate ifs, each matching one or two view ids.
     */
    @Override
    public void onClick(View v) {
        if (ResourceUtils.isFastClick(500L)) {
            return;
        }
        // Coupon text or arrow: close the NovelServiceLocator panel if it is open and create the
        // shared panel on first use. When a quote with a summary exists, open the panel in
        // discount mode; the usage report is sent either way.
        if (v.getId() == R.id.novel_vip_price_coupon || v.getId() == R.id.novel_vip_coupon_detail_arrow) {
            if (NovelServiceLocator.getInstance(this).isShowing()) {
                NovelServiceLocator.getInstance(this).dismiss();
            }
            if (purchaseDialog == null) {
                purchaseDialog = new PayPreviewPanel(this, (ViewGroup) rootView, this);
                purchaseDialog.popupWindow.setClippingEnabled(false);
            }
            if (priceInfo != null && priceInfo.summary != null) {
                // req is the same object as payParams, so the coupon id written here stays on for
                // later half-buy panels.
                ChapterInfo.ChargeRequest req = payParams;
                req.couponId = priceInfo.summary.couponId;
                purchaseDialog.showPanel(PayPreviewPanel.PayPreviewMode.DISCOUNT, req);
                purchaseDialog.hideDiscountPanel();
            }
            PayStatsReporter.reportYhPage("click");
        }
        // Banner taps are only reported, split by whether the book's VIP info has flag 1.
        if (v.getId() == R.id.novel_bottom_vip_banner_button || v.getId() == R.id.novel_bottom_vip_banner_layout) {
            VipInfo info = DownloadHelper.getVipInfo(bookId);
            boolean isVip = info != null && info.vipFlag == 1;
            AdEventBus.reportUbc("novel", "click", ubcPage, downloadMode, isVip ? "open_viphalf_1" : "open_viphalf_0", bookId, null, null);
        }
        if (v.getId() == R.id.novel_vip_submit) {
            onSubmitClick();
        }
        // The tip view acts only when the adapter has VIP info with non-empty tipText. That text
        // is passed to invokeScheme and a report is sent.
        if (v.getId() == R.id.novel_vip_tip && adapter != null && !TextUtils.isEmpty(adapter.vipInfo != null ? adapter.vipInfo.tipText : "")) {
            ResourceUtils.invokeScheme(adapter.vipInfo != null ? adapter.vipInfo.tipText : "");
            AdEventBus.reportUbc("novel", "click", ubcPage, downloadMode, "multidownload_explain", bookId, null, null);
        }
    }

    /**
     * Must be called before the label is replaced, because it compares the new text with the one
     * still on the button. An unchanged label reports nothing, so repeated quotes do not repeat
     * show events. Only the free, pay and charge-pay labels are reported.
     */
    public final void reportButtonShow(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String show = submitButton.getText().toString();
        if (text.equals(show)) {
            return;
        }
        if (text.equals(getResources().getString(R.string.novel_download_list_vip_btn_free_download))) {
            AdEventBus.reportUbc("novel", "show", ubcPage, downloadMode, "free_download", bookId, null, null);
            return;
        }
        if (text.equals(getResources().getString(R.string.novel_download_list_vip_btn_pay_download))) {
            AdEventBus.reportUbc("novel", "show", ubcPage, downloadMode, "pay_download", bookId, null, null);
            return;
        }
        if (text.equals(getResources().getString(R.string.novel_download_list_vip_btn_charge_pay_download))) {
            AdEventBus.reportUbc("novel", "show", ubcPage, downloadMode, "charge_pay_download", bookId, null, null);
        }
    }

    /**
     * Runs only when the charge request has a positive chargeId. It asks for the charge result:
     * success hands the BuyResult to ChargeResultHandler on the main thread, and failure shows a
     * fixed network-error toast from the callback.
     */
    @Override
    public void onHalfBuyPanelShown() {
        if (payParams.chargeId > 0) {
            PayStatsReporter.reportChargeHalf("show", "", "loading");
            BuyRequest request = new BeanBuyRequest(payParams.chargeId);
            request.callback = new AdLoadCallback() {
                @Override
                public void onSuccess(Object obj) {
                    AdEventBus.runOnMainThread(new ChargeResultHandler(NovelDownloadListActivity.this, (BuyResult) obj));
                }

                @Override
                public void onFailure() {
                    ToastBuilder.makeText(NovelDownloadListActivity.this, "网络异常，请稍后再试").show();
                }
            };
            request.execute();
        }
    }

    /**
     * With network, it marks the static refresh flag and calls adapter.refresh(), but only when
     * adapter.isLoading() returns true. Without network it does nothing.
     */
    @Override
    public void refresh() {
        if (NovelNavigator.isNetworkAvailable()) {
            needRefresh = true;
            if (adapter != null && adapter.isLoading()) {
                adapter.refresh();
            }
        }
    }

    /**
     * Panel and pointer callbacks that this screen leaves empty.
     */
    @Override
    public void onChapterPriceChanged(int payCount) {
    }

    @Override
    public void onChapterRefresh(int payCount) {
    }

    @Override
    public void onChapterSelected(int payCount) {
    }

    @Override
    public void onMutiPanelShown() {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Builds the price line and may hide the coupon views, so it is not a pure getter.
     * couponHidden is reset first. If any item has status 3 or 10, the VIP or regular price string
     * is formatted with totalPrice; for example, 120 on a VIP book gives the VIP string with 120.
     * Otherwise a free book hides the coupon, sets couponHidden and formats 0. Any other book
     * formats totalPrice with the generic string.
     */
    public final String getPriceText(int totalPrice) {
        couponHidden = false;
        boolean isVip = DownloadHelper.isVipBook(bookId), hasUnpaid = false;
        if (adapter != null && adapter.getItems() != null) {
            ArrayList<ChapterItem> items = adapter.getItems();
            for (ChapterItem item : items) {
                if (item.status == 3 || item.status == 10) {
                    hasUnpaid = true;
                    break;
                }
            }
            if (hasUnpaid) {
                return isVip ? String.format(getString(R.string.novel_download_list_vip_coupon_vip_price), totalPrice) : String.format(getString(R.string.novel_download_list_vip_coupon_baidu_price), totalPrice);
            }
        }
        if (DownloadHelper.isFreeBook(bookId)) {
            couponText.setVisibility(View.GONE);
            couponArrow.setVisibility(View.GONE);
            couponHidden = true;
            totalPrice = 0;
        }
        return String.format(getString(R.string.novel_download_list_vip_price), totalPrice);
    }

    /**
     * DownloadHelper.buildButtonText picks the label from the items, book id and quote. The show
     * report runs before the label is set. An empty label leaves the button as it is.
     */
    public void updateSubmitButton(ArrayList<ChapterItem> items, PriceInfo info) {
        if (submitButton != null) {
            String text = DownloadHelper.buildButtonText(getApplicationContext(), items, getBookId(), info);
            reportButtonShow(text);
            if (!TextUtils.isEmpty(text)) {
                submitButton.setText(text);
                if (TextUtils.equals(text, getResources().getString(R.string.novel_download_list_vip_btn_no_chapters))) {
                    GradientDrawable draw = (GradientDrawable) ResourceUtils.getDrawable(R.drawable.novel_download_list_button_default_bg_day);
                    draw.setColor(ResourceUtils.getColor(R.color.GC60));
                    submitButton.setBackground(AppRuntime.isNightMode() ? ResourceUtils.getDrawable(R.drawable.novel_download_list_button_default_bg_night) : draw);
                } else {
                    submitButton.setBackgroundResource(AppRuntime.isNightMode() ? R.drawable.novel_download_list_button_bg_night : R.drawable.novel_download_list_button_bg_day);
                }
            }
        }
    }

    /**
     * Requests a quote for the given chapters. Ids are joined with pipes and the trailing pipe is
     * dropped: ids 11, 12, 13 give 11|12|13. A null or empty list sends "0". No request is made
     * while the book is downloading or when the string equals lastChapterIds. lastChapterIds is
     * recorded before the request is sent, after the loading placeholders are shown.
     */
    public final void loadPriceInfo(ArrayList<ChapterItem> items) {
        long bookIdValue = NovelUtils.parseBookId(bookId);
        String cids = "0";
        if (items == null || items.size() == 0) {
            cids = "0";
        } else {
            cids = "";
            for (ChapterItem item : items) {
                cids += item.chapterId + "|";
            }
            if (!TextUtils.isEmpty(cids)) {
                cids = cids.substring(0, cids.length() - 1);
            }
        }

        if (DownloadHelper.isDownloading(bookId)) {
            return;
        }

        if (TextUtils.isEmpty(cids)) {
            return;
        }

        if (TextUtils.equals(lastChapterIds, cids)) {
            return;
        }
        updateCouponLoading(items);
        lastChapterIds = cids;

        // Quote request. Its last argument is 0, where buyChapters passes the number of chapters
        // being bought.
        BuyRequest request = new ChapterBuyRequest(bookIdValue, cids, "reader", 1, 0);
        request.callback = new AdLoadCallback() {
            @Override
            public void onSuccess(Object obj) {
                // Both outcomes are handed to handler objects through AdEventBus.runOnMainThread,
                // so views are not touched from the callback itself.
                AdEventBus.runOnMainThread(new PriceLoadedHandler(NovelDownloadListActivity.this, (PriceInfo) obj));
            }

            @Override
            public void onFailure() {
                AdEventBus.runOnMainThread(new PriceLoadFailedHandler(NovelDownloadListActivity.this));
            }
        };
        request.execute();
    }

    /**
     * Buys only the items with status 3. For example, statuses 3, 10, 3 on ids 5, 6, 7 send 5|7
     * with a count of 2. A finishing activity or missing network stops it early. An empty result
     * is logged and nothing is sent. The adapter must already exist.
     */
    public final void buyChapters(){
        if (isFinishing())
            return;
        long bid = NovelUtils.parseBookId(bookId);
        if (!NovelNavigator.isNetworkAvailable()) {
            ToastBuilder.makeFromResource(ActivityStack.getAppContext(), R.string.novel_download_list_toast_failed_network).show();
            return;
        }
        String cids = "";
        ArrayList<ChapterItem> chapters = adapter.getItems();
        for (ChapterItem item : chapters) {
            if (item.status == 3) {
                cids += item.chapterId + "|";
            }
        }
        if (!TextUtils.isEmpty(cids)) {
            cids = cids.substring(0, cids.length() - 1);
        }
        if (TextUtils.isEmpty(cids)) {
            NovelLog.error("NovelDownloadListActivity", "buyChapters failed cids null");
            return;
        }
        // The count is taken by splitting the final string on pipes, so it matches the number of
        // ids sent.
        int pcount = cids.split("\\|").length;
        BuyRequest request = new ChapterBuyRequest(bid, cids, "reader", 1, pcount);
        request.callback = new AdLoadCallback() {
            @Override
            public void onSuccess(Object obj) {
                AdEventBus.runOnMainThread(new BuyOkHandler(NovelDownloadListActivity.this, (PriceInfo) obj));
            }

            @Override
            public void onFailure() {
                AdEventBus.runOnMainThread(new BuyFailHandler(NovelDownloadListActivity.this));
            }
        };
        request.execute();
    }

    /**
     * Cycles the select-all state. DOWNLOADED, or a finishing activity, does nothing. PART becomes
     * YES; if the adapter's selection is not locked and the VIP info says everything is
     * downloaded, it becomes NO with the delete_all action instead. YES becomes NO with
     * delete_all, and any other state becomes YES. check decides whether the click is reported,
     * and buttonCheck is passed to the adapter unchanged.
     */
    public void toggleSelectAll(boolean check, boolean buttonCheck) {
        if (checkStatus == DownloadStatus.STATUS_DOWNLOADED || isFinishing())
            return;
        String action = "select_all";
        if (checkStatus == DownloadStatus.STATUS_PART_CHECK) {
            checkStatus = DownloadStatus.STATUS_YES_CHECK;
            if (adapter != null && !adapter.isSelectionLocked()) {
                VipInfo info = DownloadHelper.getVipInfo(bookId);
                if (info != null && info.downloadedAll) {
                    checkStatus = DownloadStatus.STATUS_NO_CHECK;
                    action = "delete_all";
                }
            }
        } else if (checkStatus != DownloadStatus.STATUS_YES_CHECK) {
            checkStatus = DownloadStatus.STATUS_YES_CHECK;
        } else {
            checkStatus = DownloadStatus.STATUS_NO_CHECK;
            action = "delete_all";
        }
        if (check) {
            AdEventBus.reportUbc("novel", "click", ubcPage, downloadMode, action, bookId, null, null);
        }
        if (adapter != null) {
            adapter.applyCheckStatus(checkStatus, buttonCheck);
        }
        // The icon is redrawn before the adapter is told that every row changed, so the header and
        // list update in the same pass.
        updateSelectAllIcon();
        if (adapter != null && !isFinishing()) {
            adapter.notifyAllChanged();
        }
    }

    /**
     * Maps the five known states to icons. An unrecognised state returns early and keeps the
     * current icon, so the default assigned first is only a starting value.
     */
    public void updateSelectAllIcon() {
        if (selectAllImage == null) {
            return;
        }
        int drawable = R.drawable.novel_download_chapters_all_select;
        if (checkStatus == DownloadStatus.STATUS_DOWNLOADED) {
            drawable = R.drawable.novel_download_chapters_all_downloaded;
        } else if (checkStatus == DownloadStatus.STATUS_CANT_NOT_CHECK) {
            drawable = R.drawable.novel_download_chapters_cant_not_select;
        } else if (checkStatus == DownloadStatus.STATUS_YES_CHECK) {
            drawable = R.drawable.novel_download_chapters_all_select;
        } else if (checkStatus == DownloadStatus.STATUS_NO_CHECK) {
            drawable = R.drawable.novel_download_chapters_not_select;
        } else if (checkStatus == DownloadStatus.STATUS_PART_CHECK) {
            drawable = R.drawable.novel_download_chapters_part_select;
        } else {
            return;
        }
        selectAllImage.setBackground(ResourceUtils.getDrawable(drawable));
    }

    /**
     * Shows download progress in the price line. Only values 1 to 100 are shown; 0, negatives and
     * larger values leave the line untouched. The percent sign is appended after formatting, so 42
     * gives the process text for 42 followed by %. Coupon and balance views are hidden while
     * progress shows.
     */
    public void showProgress(int value) {
        if (value > 0 && value <= 100) {
            String title = String.format(getString(R.string.novel_download_list_process), value);
            title += "%";
            priceText.setText(title);
            couponText.setVisibility(View.GONE);
            couponArrow.setVisibility(View.GONE);
            balanceContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Each change is posted to a view's message queue, so callers need not be on the UI thread. An
     * empty text hides the banner and keeps the old text. hide controls only the button. The
     * banner's visibility is posted through balanceContainer.
     */
    public void updateBanner(final String bannerText, boolean hide){
        if (vipBannerLayout != null) {
            balanceContainer.post(new Runnable() {
                @Override
                public void run() {
                    vipBannerLayout.setVisibility(TextUtils.isEmpty(bannerText) ? View.GONE : View.VISIBLE);
                }
            });
        }
        if (vipBannerText != null && !TextUtils.isEmpty(bannerText)) {
            vipBannerText.post(new Runnable() {
                @Override
                public void run() {
                    vipBannerText.setText(bannerText);
                }
            });
        }
        if (vipBannerButton != null) {
            vipBannerButton.post(new Runnable() {
                @Override
                public void run() {
                    vipBannerButton.setVisibility(hide ? View.GONE : View.VISIBLE);
                }
            });
        }
    }

    /**
     * Applies a quote to the bottom area. The balance row is made visible even when info is null,
     * and then the method returns without storing anything. With a summary, coupon views appear
     * only when a coupon id exists, and the price line comes from getPriceText, which may hide
     * them again.
     */
    public final void bindPriceInfo(PriceInfo info) {
        if (isFinishing())
            return;
        if (balanceContainer != null) {
            balanceContainer.setVisibility(View.VISIBLE);
        }
        if (info == null) {
            return;
        }
        priceInfo = info;
        if (priceText != null && info.summary != null) {
            couponText.setVisibility(priceInfo.summary.couponId != null ? View.VISIBLE : View.GONE);
            couponArrow.setVisibility(priceInfo.summary.couponId != null ? View.VISIBLE : View.GONE);
            String msg = getPriceText(info.summary.total);
            priceText.setText(msg);
            // When paid is below the total, the shortfall text shows total minus balance: total
            // 300 and balance 120 give 180. A pending purchase that is still short toasts once and
            // is cleared. A free book from getPriceText hides this text again.
            if (needPayText != null && info.paid < info.summary.total) {
                String tip = String.format(getString(R.string.novel_download_list_vip_pay_diff), info.summary.total - info.balance);
                needPayText.setVisibility(View.VISIBLE);
                needPayText.setText(tip);

                if (buyPending) {
                    ToastBuilder.makeFromResource(ActivityStack.getAppContext(), R.string.novel_download_list_toast_charge).showLegacy(false);
                    buyPending = false;
                }
                if (couponHidden) {
                    needPayText.setVisibility(View.GONE);
                    couponHidden = false;
                }
            } else if (needPayText != null) {
                needPayText.setVisibility(View.GONE);
            }
        } else {
            // A quote without a summary shows the default price text and hides the need-pay and
            // coupon views.
            if (priceText != null) {
                String loading = getResources().getString(R.string.novel_download_list_vip_price_default);
                priceText.setText(loading);
            }
            needPayText.setVisibility(View.GONE);
            couponText.setVisibility(View.GONE);
            couponArrow.setVisibility(View.GONE);
        }
        // The balance line is updated for every non-null quote, with or without a summary.
        if (balanceText != null) {
            String balance = String.format(getString(R.string.novel_download_list_vip_balance), info.balance);
            balanceText.setText(balance);
        }
    }

    /**
     * Dispatches on the submit button's current text. The no-chapters label shows a select toast.
     * Pay and pay-whole call buyChapters. Charge-pay and charge-pay-whole open the half-buy panel.
     * Continue closes the screen, and free starts the free download. The click is reported after
     * the action, and a label that matches none of these does nothing.
     */
    public final void onSubmitClick() {
        if (ResourceUtils.isFastClick(500L)) {
            return;
        }
        if (submitButton != null) {
            String label = submitButton.getText().toString();
            if (!TextUtils.isEmpty(label)) {
                if (label.equals(getResources().getString(R.string.novel_download_list_vip_btn_no_chapters))) {
                    ToastBuilder.makeFromResource(ActivityStack.getAppContext(), R.string.novel_download_list_toast_select).showLegacy(false);
                    return;
                }
                if (label.equals(getResources().getString(R.string.novel_download_list_vip_btn_pay_download))) {
                    buyChapters();
                    AdEventBus.reportUbc("novel", "click", ubcPage, downloadMode, "pay_download", bookId, null, null);
                    return;
                }
                if (label.equals(getResources().getString(R.string.novel_download_list_vip_btn_charge_pay_download))) {
                    showPurchaseDialog();
                    AdEventBus.reportUbc("novel", "click", ubcPage, downloadMode, "charge_pay_download", bookId, null, null);
                    return;
                }
                if (label.equals(getResources().getString(R.string.novel_download_list_vip_btn_continue_download))) {
                    AdEventBus.reportUbc("novel", "click", ubcPage, downloadMode, "getback_download", bookId, null, null);
                    finish();
                    return;
                }
                if (label.equals(getResources().getString(R.string.novel_download_list_vip_btn_free_download))) {
                    downloadFreeChapters();
                    AdEventBus.reportUbc("novel", "click", ubcPage, downloadMode, "free_download", bookId, null, null);
                    return;
                }
                if (label.equals(getResources().getString(R.string.novel_download_list_vip_btn_pay_download_whole))) {
                    buyChapters();
                    AdEventBus.reportUbc("novel", "click", ubcPage, downloadMode, "pay_download", bookId, null, null);
                    return;
                }
                if (label.equals(getResources().getString(R.string.novel_download_list_vip_btn_charge_pay_download_whole))) {
                    showPurchaseDialog();
                    AdEventBus.reportUbc("novel", "click", ubcPage, downloadMode, "charge_pay_download", bookId, null, null);
                }
            }
        }
    }

    /**
     * Without network only a toast is shown. Otherwise the adapter is reset, the cover blocks the
     * list, and the button switches to continue.
     */
    public final void downloadFreeChapters() {
        if (!NovelNavigator.isNetworkAvailable()) {
            ToastBuilder.makeFromResource(ActivityStack.getAppContext(), R.string.novel_download_list_toast_failed_network).show();
            return;
        }
        if (adapter != null) {
            adapter.reset();
            setCoverVisibility(View.VISIBLE);
            showContinueButton();
        }
    }

    /**
     * Opens the shared panel in half-buy mode with the current charge request, closing the
     * NovelServiceLocator panel first if it is showing. Setting buyPending makes onResume retry
     * buyChapters, and lets bindPriceInfo toast if the balance is still short.
     */
    public final void showPurchaseDialog() {
        if (!NovelNavigator.isNetworkAvailable()) {
            ToastBuilder.makeFromResource(ActivityStack.getAppContext(), R.string.novel_download_list_toast_failed_network).show();
            return;
        }
        if (NovelServiceLocator.getInstance(this).isShowing()) {
            NovelServiceLocator.getInstance(this).dismiss();
        }
        if (purchaseDialog == null) {
            purchaseDialog = new PayPreviewPanel(this, (ViewGroup) rootView, this);
            purchaseDialog.popupWindow.setClippingEnabled(false);
        }
        PayPreviewPanel panel = purchaseDialog;
        // These fields are set on every call, because the same panel object is also used in
        // discount mode from the coupon click.
        panel.backArrowMode = false;
        panel.pageName = "chapter_purchase";
        panel.showPanel(PayPreviewPanel.PayPreviewMode.HALFBUY, payParams);
        buyPending = true;
    }

    public String getBookId() {
        return bookId;
    }

    public String getUbcPage() {
        return ubcPage;
    }
}
