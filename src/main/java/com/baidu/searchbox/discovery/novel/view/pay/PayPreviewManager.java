/*
 * Builds and runs the pay-preview page that sits in a novel reader's chapter list when a chapter
 * needs a login or a purchase. The constructor inflates the layout and binds every view through
 * initViews. updateData reads the chapter's JSON contentKey into buy and bonus info, then picks
 * the bonus, login or purchase view and applies the reader theme. Clicks go through onClick to
 * login, the discount panel, direct pay, the half-buy panel, the buy-more offer, the banner link,
 * the auto-buy switch or the multi-chapter panel. PayPreviewPanel reports back through the
 * listener methods, which send PayManager or BeanBuyRequest calls whose results come back as tasks
 * posted on AdEventBus or mainHandler. Several click and panel paths read buyInfo and currentData
 * without null checks, so updateData must have filled them first.
 */
package com.baidu.searchbox.discovery.novel.view.pay;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import core.common.novel.pay.model.BannerInfo;
import novel.pay.model.BuyMoreInfo;
import app.core.lib.pay.model.ChapterPreview;
import app.core.lib.pay.model.MultiBuyInfo;
import app.reader.chapter.ChapterEntry;
import app.reader.chapter.NovelServiceLocator;
import core.common.novel.view.reader.ad.ScrollToSelection;
import novel.pay.preview.PayPreviewPanel;
import app.toast.ToastBuilder;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.baidu.searchbox.novel.reader.widget.NovelPayPreviewTextView;
import com.baidu.searchbox.novel.reader.widget.NovelReaderLoginBtnView;
import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import app.util.text.StringUtils;
import lib.box.runtime.app.ActivityStack;
import app.config2.AdStatistics;
import app.novel.ChapterMeta;
import app.novel.core.util.BeanManager;
import novel.util.NovelUtils;
import reader.core.lib.common.model.BuyResult;
import sdk.novel.reader.data.model.ChapterInfo;
import reader.core.lib.common.request.BeanBuyRequest;
import app.core.net.AdLoadCallback;
import app.core.net.BuyRequest;
import novelsdk.core.base.util.net.env.NovelNavigator;
import app.novel.NovelLog;
import app.novel.bookshelf.BookshelfDataManager;
import app.novel.reader.bonus.ClickFilter;
import app.novel.pay.preview.BuyFailedTask;
import app.novel.pay.preview.BuySuccessTask;
import app.novel.pay.preview.ChapterBuyCallbackTask;
import app.novel.pay.preview.ListTouchHelper;
import app.novel.pay.preview.MultiBuyTask;
import app.novel.pay.preview.NetworkErrorLoadingTask;
import app.novel.pay.preview.NetworkErrorToastTask;
import app.novel.pay.preview.PayManager;
import app.novel.pay.preview.PayPreviewCallback;
import app.novel.pay.preview.PayPreviewRunnable;
import app.novel.pay.preview.PayStatsReporter;
import app.novel.pay.preview.BonusCountDownTimer;
import novel.bookid.BookIdCodec;
import impl.common.novel.framework.book.format.model.info.BookIdInfo;
import lib.screen.ScreenUtils;
import ui.dialog.callback.DialogHolder;
import pay.widget.purchase.AdEventBus;
import novel.core.lib.common.book.Logger;
import novel.sdk.core.host.runtime.AdSdkManager;
import sdk.novel.host.stats.StatsClient;
import app.browser.sailor.adapter.ResourceUtils;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as click listener for its own views and as the listener of every PayPreviewPanel it opens.
 * State moves between updateData, the render methods and the PayManager singleton, which holds the
 * pay context, mode and callback.
 */
public class PayPreviewManager implements View.OnClickListener, PayPreviewPanel.PayPreviewListener {

    /**
     * Static, so every instance shares one map; the first constructor that finds it null creates
     * it, and later constructors keep the existing map.
     */
    public static ConcurrentHashMap<Integer, Boolean> sStatusCache;

    /**
     * Indexed 0 to 9 by the saved text-size preference, or by NovelUtils.getTextSizeIndex() minus
     * one. The value goes to setTextSize with unit 0, which is pixels; for example, index 5 gives
     * a title of 81 px.
     */
    public static final int[] titleSizes = new int[]{53, 55, 63, 69, 75, 81, 88, 95, 101, 108};
    /**
     * Content sizes for the same index as titleSizes; index 2 gives 50, which matches the default
     * in contentTextSize, just as titleSizes[2] matches the title default of 63.
     */
    public static final int[] contentSizes = new int[]{42, 44, 50, 55, 60, 65, 70, 76, 81, 86};
    /**
     * Used when neither the preference nor the NovelUtils index falls in 0 to 9; initViews
     * overwrites it before any view is sized.
     */
    public int titleTextSize = 63;
    public int contentTextSize = 50;

    /**
     * Timestamp of the last accepted ad-video click; a second click within 500 ms of it is ignored
     * in onClick.
     */
    public long lastClickTime = 0L;
    public TextView titleView;
    public TextView liteTitleView;
    public NovelPayPreviewTextView contentView;
    public View underLine;
    public BonusPreviewManager bonusPreviewManager;
    public RelativeLayout loginRoot;
    public TextView loginTipView;
    public TextView loginSubTipView;
    public TextView singlePriceTip;
    public TextView couponDetailTip;
    public ImageView couponArrow;
    public LinearLayout autoBuyContainer;
    public BdBaseImageView autoBuyCheckIcon;
    public TextView autoBuyTipView;
    public TextView submitButton;
    public TextView couponButton;
    public View inflatedView;
    public Context context;
    public LoadingView loadingView;
    public View payPreviewRoot;
    public View rootView;
    public Handler mainHandler;

    /**
     * Set by updateData: true when buy info or bonus info parsed, or when the chapter status is
     * not-logged-in; it decides whether updateData renders anything.
     */
    public boolean hasData = false;
    /**
     * Parsed from the "buy_info" JSON string; it drives the price text, button labels, pay mode,
     * buy-more offer, banner and the half-buy chapter count.
     */
    public ChapterInfo.ChargeRequest buyInfo;
    public ChapterInfo.BonusInfo bonusInfo;
    public ChapterEntry currentData;
    /**
     * Book id read with optLong, so a missing "gid" gives 0. saveAutoBuyState skips values of 0 or
     * less, and every pay request sends it as is.
     */
    public long gid;
    public ListView parentListView;
    public PayPreviewPanel buyDialog;

    /**
     * Starts true. The auto-buy container click toggles it, and showPayPreviewView2 can lower it
     * from the stored shelf choice. PayManager gets it as 1 or 0.
     */
    public boolean autoBuyEnabled = true;
    public LinearLayout autoBuyMoreContainer;
    public TextView autoBuyMoreText;
    public ImageView autoBuyMoreIcon;
    public RelativeLayout operateArea;
    public TextView buyMoreView;
    public LinearLayout buyMoreContainer;
    public NovelContainerImageView bonusVideoTip;
    public BdBaseImageView operateTimerIcon;
    public TextView operateTipText;

    public LinearLayout bottomBannerContainer;
    public NovelContainerImageView bottomLeftIcon;
    public TextView bottomTipText;
    public BdBaseImageView bottomRightArrow;
    public BannerInfo bottomBannerInfo;

    public BuyMoreInfo buyMoreInfo;
    /**
     * Cid of the last purchase view drawn; updateData skips redrawing when the new cid matches it,
     * ignoring case.
     */
    public String lastCid;
    /**
     * Created by updateBuyMoreView while an offer is live; the detach listener cancels it and sets
     * it to null, so no tick outlives the view.
     */
    public CountDownTimer countDownTimer;
    /**
     * Type codes for what the buy-more link does. updateBuyMoreView sets TYPE_BUY_MORE_BOUNS while
     * the offer's end time is ahead, and onClick branches on buyMoreType.
     */
    private static final int TYPE_BUY_MORE_NONE = 0;
    private static final int TYPE_BUY_MORE_BOUNS = 1;
    private static final int TYPE_BUY_MORE_AD = 2;
    public int buyMoreType = 0;

    /**
     * Handed whole to the reward-video activity as the "novel_ad_video_info" extra.
     */
    public ScrollToSelection adVideoInfo;

    /**
     * Needs a Context that can inflate the layout and start activities; the caller adds getView()
     * to a list.
     */
    public PayPreviewManager(Context context) {
        this.context = context;
        // A main-looper Handler, so BuySuccessTask and BuyFailedTask run on the UI thread
        // whichever thread posts them.
        mainHandler = new Handler(Looper.getMainLooper());
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Inflated with no parent; the view's place comes later, when the caller adds it (the
        // attach listener expects a ListView in the new layout).
        inflatedView = inflater.inflate(R.layout.novel_pay_preview, null, false);

        if (sStatusCache == null) {
            sStatusCache = new ConcurrentHashMap<Integer, Boolean>();
        }

        // Must run after inflation, since every view is looked up inside inflatedView.
        initViews();
    }

    /**
     * INVISIBLE rather than GONE, so the buy-more row keeps its space and the layout below does
     * not move.
     */
    public static void hideBuyMore(PayPreviewManager manager) {
        LinearLayout container = manager.buyMoreContainer;
        if (container != null) {
            container.setVisibility(View.INVISIBLE);
        }
        ImageView tip = manager.bonusVideoTip;
        if (tip != null) {
            tip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Writes "1" or "0" for this book into the shelf data. It writes nothing when gid is not
     * positive or when the switch icon is not visible, as for whole-book buys.
     */
    public static void saveAutoBuyState(PayPreviewManager manager) {
        if (manager.gid > 0L) {
            ImageView icon = manager.autoBuyCheckIcon;
            // only record the choice while the auto-buy switch is on screen
            if (icon != null && icon.getVisibility() == View.VISIBLE) {
                String state = manager.autoBuyEnabled ? "1" : "0";
                BookshelfDataManager.getInstance().saveAutoBuy(manager.gid, state);
            }
        }
    }

    public static void refreshCountdown(PayPreviewManager manager) {
        manager.updateCountdownText();
    }

    /**
     * The code argument is not read; every call just marks the current chapter as bought.
     */
    public static void onPurchased(PayPreviewManager manager, int code) {
        manager.updatePurchaseState();
    }

    public static void openHome(PayPreviewManager manager) {
        manager.openNovelHome();
    }

    /**
     * The text-size lookup runs twice, once for the title and once for the content. For example, a
     * stored preference of -1 falls back to NovelUtils; if that returns 3, index 2 gives a title
     * of 63 and content of 50, while a preference of 5 gives 81 and 65.
     */
    public final void initViews() {
        int mSpNip = getTextSizePref();
        // Any preference outside 0 to 9, including the -1 that getTextSizePref returns when unset,
        // falls back to the NovelUtils index.
        if (mSpNip < 0 || mSpNip >= 10) {
            int textSizeIndex = NovelUtils.getTextSizeIndex() - 1;
            if (textSizeIndex < 0 || textSizeIndex >= 10) {
                titleTextSize = 63;
            } else {
                titleTextSize = titleSizes[textSizeIndex];
            }
        } else {
            titleTextSize = titleSizes[mSpNip];
        }

        // Reads the preference again, so the content size comes from the same source as the title
        // size.
        mSpNip = getTextSizePref();
        if (mSpNip < 0 || mSpNip >= 10) {
            int textSizeIndex = NovelUtils.getTextSizeIndex() - 1;
            if (textSizeIndex < 0 || textSizeIndex >= 10) {
                contentTextSize = 50;
            } else {
                contentTextSize = contentSizes[textSizeIndex];
            }
        } else {
            contentTextSize = contentSizes[mSpNip];
        }

        // If the root id is missing, every view field stays null, and later methods that
        // dereference them would throw.
        rootView = inflatedView.findViewById(R.id.pay_preview_root);

        if (rootView != null) {

            // On attach in the new layout, the hosting ListView is captured and bound to
            // ListTouchHelper. On detach the countdown is stopped so it does not keep updating a
            // view that is off screen.
            rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if(NovelUtils.isNewNovelLayout()){
                        if(inflatedView != null && inflatedView.getParent() != null && inflatedView.getParent() instanceof ListView){
                            parentListView = (ListView) inflatedView.getParent();
                            ListTouchHelper.getInstance().bindListView(parentListView);
                        }
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                }
            });

            titleView = (TextView) rootView.findViewById(R.id.pay_preview_title);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the table values are raw pixels and do not
            // scale with density.
            titleView.setTextSize(0, titleTextSize);
            liteTitleView = (TextView) rootView.findViewById(R.id.tv_pay_preview_title_lite);

            // The new layout lifts the title by the 24dp dimension and hides the lite title. The
            // compact layout, with ads on, instead pushes the lite title below the status bar.
            if(NovelUtils.isNewNovelLayout()){
                LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
                int detal = (int) (context.getResources().getDimension(R.dimen.novel_dimens_24dp));
                titleParams.topMargin = titleParams.topMargin - detal;
                titleView.setLayoutParams(titleParams);
                liteTitleView.setVisibility(View.INVISIBLE);
            }else if(NovelUtils.isCompactLayout() &&  AdStatistics.isAdEnabled(ActivityStack.getTopActivity())){
                LinearLayout.LayoutParams liteTitleParams = (LinearLayout.LayoutParams) liteTitleView.getLayoutParams();
                int topMargin = liteTitleParams.topMargin;  topMargin = topMargin + ScreenUtils.getStatusBarHeight();
                liteTitleParams.topMargin = topMargin;
                liteTitleView.setLayoutParams(liteTitleParams);
            }
            contentView = (NovelPayPreviewTextView) rootView.findViewById(R.id.pay_preview_content);
            // The custom content view takes its size through applyTextSize with the same pixel
            // unit as the title.
            contentView.applyTextSize(0, contentTextSize);
            underLine = rootView.findViewById(R.id.pay_under_line);

            RelativeLayout bonusPreviewRoot = (RelativeLayout) rootView.findViewById(R.id.relative_novel_bonus_root);
            // The bonus subtree is handed to BonusPreviewManager, which updateData and
            // showPayPreviewView2 show or hide as a whole.
            bonusPreviewManager = new BonusPreviewManager(context, bonusPreviewRoot);

            loginRoot = (RelativeLayout) rootView.findViewById(R.id.relative_novel_pay_login_root);
            loginTipView = (TextView) rootView.findViewById(R.id.tv_novel_pay_preview_login_tip);
            loginSubTipView = (TextView) rootView.findViewById(R.id.tv_novel_pay_preview_login_sub_tip);

            NovelReaderLoginBtnView loginBtn = (NovelReaderLoginBtnView) rootView.findViewById(R.id.btn_novel_pay_login);
            // The login button is the only view here looked up with a null check; the others are
            // assumed to exist in the layout.
            if (loginBtn != null) {
                loginBtn.setOnClickListener(this);
            }

            payPreviewRoot = rootView.findViewById(R.id.relative_novel_pay_preview_root);
            singlePriceTip = (TextView) rootView.findViewById(R.id.tv_pay_preview_sigle_price_tip);
            couponDetailTip = (TextView) rootView.findViewById(R.id.tv_pay_preview_coupon_detail_tip);
            couponDetailTip.setOnClickListener(this);
            couponArrow = (ImageView) rootView.findViewById(R.id.iv_pay_preview_coupon_detail_arrow);
            couponArrow.setOnClickListener(this);
            autoBuyContainer = (LinearLayout) rootView.findViewById(R.id.ll_auto_buy_contrainer);
            autoBuyContainer.setOnClickListener(this);
            autoBuyCheckIcon = (BdBaseImageView) rootView.findViewById(R.id.bbiv_auto_buy_check_icon);
            autoBuyTipView = (TextView) rootView.findViewById(R.id.tv_auto_buy_check_tip);
            submitButton = (TextView) rootView.findViewById(R.id.bt_pay_submit);
            couponButton = (TextView) rootView.findViewById(R.id.tv_pay_preview_pay_button_coupon);
            // Made clickable here, but its click listener is attached only in showPayPreviewView2;
            // doPay turns clickable off while a payment runs.
            submitButton.setClickable(true);
            autoBuyMoreContainer = (LinearLayout) rootView.findViewById(R.id.ll_auto_buy_more_container);
            autoBuyMoreText = (TextView) rootView.findViewById(R.id.tv_auto_buy_more);
            autoBuyMoreIcon = (ImageView) rootView.findViewById(R.id.bbiv_auto_buy_more_icon);
            autoBuyMoreContainer.setOnClickListener(this);

            operateArea = (RelativeLayout) rootView.findViewById(R.id.rl_oprate_area_contrainer);
            buyMoreView = (TextView) rootView.findViewById(R.id.tv_pay_preview_buy_more);
            operateArea.setOnClickListener(this);
            buyMoreView.setOnClickListener(this);
            buyMoreContainer = (LinearLayout) rootView.findViewById(R.id.ll_pay_preview_buy_more);
            bonusVideoTip = (NovelContainerImageView) rootView.findViewById(R.id.sdv_buy_preview_bonus_video_tip);
            operateTimerIcon = (BdBaseImageView) rootView.findViewById(R.id.bbiv_pay_preview_buy_oprate_tip_timer);
            operateTipText = (TextView) rootView.findViewById(R.id.tv_pay_preview_buy_oprate_tip_text);

            bottomBannerContainer = (LinearLayout) rootView.findViewById(R.id.ll_pay_preview_bottom_banner_contrainer);
            bottomLeftIcon = (NovelContainerImageView) rootView.findViewById(R.id.bbiv_pay_preview_buy_bottom_left_icon);
            bottomTipText = (TextView) rootView.findViewById(R.id.tv_pay_preview_buy_bottom_tip_text);
            bottomRightArrow = (BdBaseImageView) rootView.findViewById(R.id.bbiv_bottom_banner_right_arrow);

            loadingView = (LoadingView) rootView.findViewById(R.id.novel_pay_preview_loading);
            // Default loading text; the panel callbacks swap in the multi-chapter loading text
            // before showing it.
            loadingView.setMsg(R.string.novel_pay_preview_loading_text);
        }
    }

    public final void checkBuyType(String cid) {
        if ("all".equals(cid)) {

        } else if ("chapter".equals(cid)) {

        }
    }

    /**
     * Returns the flag boxed as Boolean, the type setAutoBuyEnabled expects back.
     */
    public Object getAutoBuyEnabled() {
        return autoBuyEnabled;
    }

    /**
     * Ignores null and any non-Boolean value, leaving the flag unchanged.
     */
    public void setAutoBuyEnabled(Object in) {
        if (in == null) return;
        if (in instanceof Boolean) {
            this.autoBuyEnabled = ((Boolean) in).booleanValue();
        }
    }

    /**
     * Runs ClickFilter on the view on every call, then returns the same inflated view each time.
     */
    public View getView() {
        ClickFilter.filterClicks(inflatedView);
        return inflatedView;
    }

    /**
     * Returns true when there is something to show and the views were filled. Note that
     * currentData is replaced even on the early false returns.
     */
    public boolean updateData(ChapterEntry data) {
        if (data == null) {
            return false;
        }

        // Runs only for the first chapter given to this instance in the new layout: a changed
        // keyword for the book id resets the list's scrolling flag.
        if (null == currentData && NovelUtils.isNewNovelLayout()) {
            if (ListTouchHelper.getInstance().updateKeyword(data.bookId)) {
                ListTouchHelper.getInstance().isScrolling = false;
            }
        }

        currentData = data;
        if (currentData == null) {
            hasData = false;
        } else {
            // contentKey carries the JSON with gid, buy_info, bonus_info and cid; an empty one
            // clears hasData and returns before any view changes.
            String dataInfoStr = data.contentKey;
            if (TextUtils.isEmpty(dataInfoStr)) {
                hasData = false;
                return false;
            }
            try {
                // A JSONException is printed and leaves hasData, gid, buyInfo and bonusInfo as the
                // previous call left them.
                JSONObject dataInfo = new JSONObject(dataInfoStr);

                dataInfo.optInt("show_autobuy_setting");
                gid = dataInfo.optLong("gid");

                String strBuyInfo = dataInfo.optString("buy_info");
                buyInfo = ChapterInfo.parseBuyInfo(strBuyInfo);

                String strBonusInfo = dataInfo.optString("bonus_info");
                bonusInfo = ChapterInfo.parseBonusInfo(strBonusInfo);

                // A not-logged-in chapter counts as showable even without buy or bonus info, so
                // the login view can appear.
                hasData = buyInfo != null || bonusInfo != null
                        || data.status == ChapterEntry.PayStatus.STATUS_NOT_LOGIN;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (hasData) {
            NovelLog.debug("PayPreviewManager", "updateDataToView()");
            if (currentData != null) {
                if (titleView != null && contentView != null) {
                    titleView.setText(currentData.chapterTitle);
                    liteTitleView.setText(currentData.chapterTitle);

                    // The trimmed chapterUrl text is prefixed with two ideographic spaces (U+3000)
                    // as a paragraph indent; an empty one clears the content.
                    contentView.setText(TextUtils.isEmpty(currentData.chapterUrl) ? "" : StringUtils.concat("\u3000\u3000", currentData.chapterUrl.trim()));

                    if (currentData != null) {
                        String bookid = currentData.bookId;
                        // Binds the content view to the book id and its parsed BookIdInfo.
                        BookIdInfo info = BookIdCodec.parse(bookid);
                        contentView.bindBook(bookid, info);
                    }
                }
                // An enabled bonus wins over every status: login and purchase views go, and
                // BonusPreviewManager shows the bonus.
                if (bonusInfo != null && bonusInfo.enabled) {
                    loginRoot.setVisibility(View.GONE);
                    payPreviewRoot.setVisibility(View.GONE);
                    if (bonusPreviewManager != null) {
                        bonusPreviewManager.show(bonusInfo, currentData);
                    }
                } else {
                    // ordinal 1 is the not-logged-in state, ordinal 2 shows the purchase view
                    switch (currentData.status.ordinal()) {
                        case 1:
                            if (bonusPreviewManager != null) {
                                bonusPreviewManager.hide();
                            }
                            loginRoot.setVisibility(View.VISIBLE);
                            payPreviewRoot.setVisibility(View.GONE);

                            // A "show" stats event for the login view. It is encoded by the plugin
                            // helper and sent as event "1146" when a listener is set.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("from", PayStatsReporter.fromValue);
                                jsonObject.put("type", "show");
                                jsonObject.put("page", "chapterbuy");
                                jsonObject.put("source", "paynovel");
                                jsonObject.put("value", "logon");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            StatsClient eHEncoder = Logger.getPluginHelperInstance();
                            String jsonStr = eHEncoder.encode(jsonObject.toString());

                            if (eHEncoder.getListener() != null){
                                eHEncoder.getListener().onEvent("1146", jsonStr);
                            }
                            break;
                        case 2:
                            // Skips redraws for the same chapter. For example, lastCid "123" and
                            // cid "123" leave the view as is, while cid "124" redraws it and
                            // stores "124".
                            if (!TextUtils.isEmpty(currentData.contentKey)) {
                                String cid = NovelUtils.getJsonString(currentData.contentKey, "cid");
                                if (!TextUtils.isEmpty(lastCid) && lastCid.equalsIgnoreCase(cid)) {
                                    NovelLog.debug("PayPreviewManager", "isRefreshView(): mLastCid = cid, not refresh view!");
                                } else {
                                    NovelLog.debug("PayPreviewManager", "isRefreshView(): lastCid=" + lastCid + "cid=" + cid + "mLastCid != cid ,refresh view!");
                                    lastCid = cid;
                                    showPayPreviewView2();
                                }
                            } else {
                                NovelLog.debug("PayPreviewManager", "isRefreshView():extraInfo is empty! refresh view!");
                                showPayPreviewView2();
                            }
                            break;
                        default:
                            break;
                    }
                }
                // The pay callback is pointed at this manager only when no AdEventBus dialog is
                // active, so an open dialog keeps the callback it already has.
                DialogHolder dialog = AdEventBus.dialog;
                if (dialog == null || !dialog.isActive()) {
                    PayManager.getInstance().setCallback(new PayPreviewCallback(this));
                }
            }
            if (currentData != null) {
                try {
                    // Theme choice: "defaultDark" gets the night palette on black; the listed
                    // light themes get the day palette on the reader's own background color; any
                    // other or empty theme gets the day palette on white. Errors are printed and
                    // the theme is left as it was.
                    String readerTheme = (String) NovelServiceLocator.from(context).invoke("getReaderTheme");
                    int mBgColor = NovelServiceLocator.from(context).getReaderBgColor();
                    if (!TextUtils.isEmpty(readerTheme) && readerTheme.equalsIgnoreCase("defaultDark")) {
                        int color = Color.parseColor("#000000");
                        applyTheme(1, color);
                    } else if (!TextUtils.isEmpty(readerTheme) && (readerTheme.equalsIgnoreCase("simple") || readerTheme.equalsIgnoreCase("gray")
                            || readerTheme.equalsIgnoreCase("parchment") || readerTheme.equalsIgnoreCase("darkyellow")
                            || readerTheme.equalsIgnoreCase("eye_friendly") || readerTheme.equalsIgnoreCase("memory"))) {
                        applyTheme(0, mBgColor);
                    } else {
                        int color = Color.parseColor("#FFFFFF");
                        applyTheme(0, color);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * themeType 0 is the day palette and 1 the night palette; any other value only refreshes the
     * auto-buy icon. A banner image is swapped when the matching theme URL is present.
     */
    public final void applyTheme(int themeType, int backgroundColor) {
        // Run first so the check icon follows the theme even when themeType matches neither case.
        updateAutoBuyIcon();
        switch (themeType) {
            case 0:
                rootView.setBackgroundColor(backgroundColor);
                // Colors use #AARRGGBB where alpha is given; "#89000000" is black at alpha 0x89.
                liteTitleView.setTextColor(Color.parseColor("#89000000"));
                titleView.setTextColor(Color.parseColor("#292929"));
                contentView.setTextColor(Color.parseColor("#292929"));
                underLine.setBackgroundColor(Color.parseColor("#1A000000"));
                loginTipView.setTextColor(Color.parseColor("#333333"));
                loginSubTipView.setTextColor(Color.parseColor("#999999"));
                singlePriceTip.setTextColor(Color.parseColor("#333333"));
                couponDetailTip.setTextColor(Color.parseColor("#66000000"));
                couponArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_day));
                submitButton.setTextColor(Color.parseColor("#FFFFFF"));
                submitButton.setBackgroundResource(R.drawable.pay_button_bg_day);
                autoBuyTipView.setTextColor(Color.parseColor("#66000000"));
                couponButton.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right);
                buyMoreView.setTextColor(ResourceUtils.getColorValue(R.color.NC1));
                buyMoreContainer.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right);
                operateTipText.setTextColor(Color.parseColor("#6e3a0c"));
                operateTimerIcon.setBackgroundResource(R.drawable.novel_pay_preview_paydiscount_timer_day);
                updateBonusTipImage(false);
                bottomBannerContainer.setBackgroundResource(R.drawable.novel_pay_preview_bottombanner_daybg);
                bottomTipText.setTextColor(Color.parseColor("#333333"));
                bottomRightArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_bottom_banner_rightarrow_day));
                if (bottomBannerInfo != null && !TextUtils.isEmpty(bottomBannerInfo.dayImageUrl)) {
                    bottomLeftIcon.setImageURI(bottomBannerInfo.dayImageUrl);
                }
                autoBuyMoreContainer.setBackground(ResourceUtils.getDrawable(R.drawable.novel_pay_preview_buy_more_chapters_shape));
                autoBuyMoreText.setTextColor(Color.parseColor("#66000000"));
                autoBuyMoreIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.novel_pay_preview_auto_buy_more_icon));

                break;
            case 1:
                rootView.setBackgroundColor(backgroundColor);
                liteTitleView.setTextColor(Color.parseColor("#5A5A5A"));
                titleView.setTextColor(Color.parseColor("#666666"));
                contentView.setTextColor(Color.parseColor("#666666"));
                underLine.setBackgroundColor(Color.parseColor("#1AFFFFFF"));
                loginTipView.setTextColor(Color.parseColor("#666666"));
                loginSubTipView.setTextColor(Color.parseColor("#494949"));
                singlePriceTip.setTextColor(Color.parseColor("#666666"));
                couponDetailTip.setTextColor(Color.parseColor("#666666"));
                couponArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_night));
                submitButton.setTextColor(Color.parseColor("#80ffffff"));
                submitButton.setBackgroundResource(R.drawable.pay_button_bg_night);
                autoBuyTipView.setTextColor(Color.parseColor("#666666"));
                couponButton.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right_night);
                buyMoreView.setTextColor(ResourceUtils.getColorValue(R.color.NC1));
                buyMoreContainer.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right_night);
                operateTipText.setTextColor(Color.parseColor("#391F07"));
                operateTimerIcon.setBackgroundResource(R.drawable.novel_pay_preview_paydiscount_timer_night);
                updateBonusTipImage(true);
                bottomBannerContainer.setBackgroundResource(R.drawable.novel_pay_preview_bottombanner_nightbg);
                bottomRightArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_bottom_banner_rightarrow_night));
                if (bottomBannerInfo != null && !TextUtils.isEmpty(bottomBannerInfo.nightImageUrl)) {
                    bottomLeftIcon.setImageURI(bottomBannerInfo.nightImageUrl);
                }
                bottomTipText.setTextColor(Color.parseColor("#666666"));

                autoBuyMoreContainer.setBackground(ResourceUtils.getDrawable(R.drawable.novel_pay_preview_buy_more_chapters_shape_night));
                autoBuyMoreText.setTextColor(Color.parseColor("#666666"));
                autoBuyMoreIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.novel_pay_preview_auto_buy_more_icon_night));

                break;
        }
    }

    /**
     * Takes the cid from contentKey, or from the listener's ChapterMeta when that is empty. It
     * stores 0 for that cid in PayManager's params, then posts BuySuccessTask to the UI thread.
     */
    public final void updatePurchaseState() {
        String cid = NovelUtils.getJsonString(currentData.contentKey, "cid");
        if (TextUtils.isEmpty(cid)) {
            ChapterMeta meta = currentData.listener;
            if (meta != null) {
                cid = meta.cid;
            }
        }
        ContentValues params = PayManager.getInstance().params;
        if (params != null) {
            params.put(cid, Integer.valueOf(0));
        }
        mainHandler.post(new BuySuccessTask(this ));
    }

    /**
     * Fills the purchase view from buyInfo in this order: price line, button labels and coupon,
     * auto-buy switch, stored auto-buy choice, buy-more offer and bottom banner. The bonus and
     * login views are hidden first.
     */
    public final void showPayPreviewView2() {
        NovelLog.debug("PayPreviewManager", "showPayPreviewView()");

        if (bonusPreviewManager != null) {
            bonusPreviewManager.hide();
        }
        loginRoot.setVisibility(View.GONE);
        // Without buy info the purchase view is hidden and nothing else is drawn.
        if (buyInfo == null) {
            payPreviewRoot.setVisibility(View.GONE);
            return;
        }
        payPreviewRoot.setVisibility(View.VISIBLE);

        // The price line is buyInfo.totalText followed by the format string filled with
        // totalCount.
        StringBuilder priceTipBuilder = new StringBuilder(buyInfo.totalText);
        String description = context.getString(R.string.novel_pay_preview_total_pay_count);
        description = String.format(description, StringUtils.appendValue(new StringBuilder(), buyInfo.totalCount, ""));
        priceTipBuilder.append(description);
        singlePriceTip.setText(priceTipBuilder.toString());

        String buyType = buyInfo.buyType;
        PayStatsReporter.reportYhPage("show");
        // payMode 1 means the balance covers the buy: the button pays directly and the coupon is
        // hidden. Any other mode labels the button as a recharge and shows rechargeTip on the
        // coupon when there is one.
        if (buyInfo.payMode == 1) {
            if (TextUtils.equals("chapter", buyType)) {
                submitButton.setText(context.getString(R.string.novel_pay_preview_chapter_pay));
                PayStatsReporter.reportPayValue("show", "paychapter");
            } else if (TextUtils.equals("all", buyType)) {
                submitButton.setText(context.getString(R.string.novel_pay_preview_total_pay_wholebook));
                PayStatsReporter.reportPayValue("show", "payall");
            }
            if (couponButton != null) {
                couponButton.setVisibility(View.INVISIBLE);
            }
        } else {
            if (TextUtils.equals("all", buyType)) {
                submitButton.setText(context.getString(R.string.novel_pay_preview_total_pay_rechage_wholebook));
                PayStatsReporter.reportPayValue("show", "payall");
            } else if (TextUtils.equals("chapter", buyType)) {
                submitButton.setText(context.getString(R.string.novel_pay_preview_total_pay_rechage_siglechapter));
                PayStatsReporter.reportPayValue("show", "paychapter");
            }
            if (buyInfo != null) {
                String couponText = buyInfo.rechargeTip;
                if (!TextUtils.isEmpty(couponText)) {
                    if (couponButton != null) {
                        couponButton.setVisibility(View.VISIBLE);
                        couponButton.setText(couponText);
                    }
                } else {
                    if (couponButton != null) {
                        couponButton.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        // "all" hides the auto-buy switch, "chapter" shows it and reports a show event, and any
        // other buy type leaves it as it was.
        if (TextUtils.equals("all", buyType)) {
            if (autoBuyContainer != null) {
                autoBuyContainer.setVisibility(View.INVISIBLE);
            }
        } else if (TextUtils.equals("chapter", buyType)) {
            if (autoBuyContainer != null) {
                autoBuyContainer.setVisibility(View.VISIBLE);
                PayStatsReporter.reportAutoPay("show");
            }
        }
        // The submit listener is attached here, so the button does nothing until a purchase view
        // has been drawn.
        submitButton.setOnClickListener(this);

        // An empty tip is replaced with the default string and written back into buyInfo, so later
        // reads see the default.
        if (TextUtils.isEmpty(buyInfo.autoBuyTip)) {
            buyInfo.autoBuyTip = context.getResources().getString(R.string.novel_pay_preview_autobuy_tip_new);
        }

        if (autoBuyTipView != null) {
            autoBuyTipView.setText(buyInfo.autoBuyTip);
        }

        // Only a stored "0" lowers the flag; a stored "1" leaves whatever the flag was, and
        // unparsable text is printed and ignored. When the VIP-free check passes, the flag is
        // forced back to true.
        if(NovelUtils.isAutoBuyRecorded(context, String.valueOf(gid))){
            String autoBuyStr = BookshelfDataManager.getInstance().getAutoBuy(gid);
            try {
                int autoBuyInt = Integer.valueOf(autoBuyStr);
                if (autoBuyInt == 0) {
                    this.autoBuyEnabled = false;
                }
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            if(BeanManager.isVipFree()){
                this.autoBuyEnabled = true;
            }
        }

        updateAutoBuyIcon();
        PayStatsReporter.reportPayChapters("show");
        // May start the offer countdown; it runs after the auto-buy part so the flag is settled
        // before the buy-more views are set.
        updateBuyMoreView();

        // The banner is hidden when linkUrl or title is empty, or when linkUrl is the text "null".
        // The day image is set here, and applyTheme, which updateData calls afterwards, swaps in
        // the night image when needed.
        if (!TextUtils.isEmpty(buyInfo.bannerJson)) {
            bottomBannerInfo = new BannerInfo(buyInfo.bannerJson);
            if (bottomBannerContainer == null) {
                return;
            }
            if (TextUtils.isEmpty(bottomBannerInfo.linkUrl)
                    || TextUtils.isEmpty(bottomBannerInfo.title)
                    || "null".equalsIgnoreCase(bottomBannerInfo.linkUrl)) {

                bottomBannerContainer.setVisibility(View.INVISIBLE);
                return;
            }
            bottomBannerContainer.setVisibility(View.VISIBLE);
            bottomBannerContainer.setOnClickListener(this);
            if (!TextUtils.isEmpty(bottomBannerInfo.dayImageUrl)) {
                if (bottomLeftIcon != null) {
                    bottomLeftIcon.setImageURI(Uri.parse(bottomBannerInfo.dayImageUrl));
                }
            }
            if (!TextUtils.isEmpty(bottomBannerInfo.title)) {
                if (bottomLeftIcon != null) {
                    bottomTipText.setText(bottomBannerInfo.title);
                }
            }
            // Each known banner type sends its own "show" pay event; any other type sends none.
            if("monthly".equalsIgnoreCase(bottomBannerInfo.type)){
                AdEventBus.reportPayEvent("novel","show","chapterbuy","paynovel", "ywby");
            }else if("checkin".equalsIgnoreCase(bottomBannerInfo.type)){
                AdEventBus.reportPayEvent("novel","show","chapterbuy","paynovel", "shuquan");
            }else if("bonus".equalsIgnoreCase(bottomBannerInfo.type)){
                AdEventBus.reportPayEvent("novel","show","chapterbuy","paynovel", "huodong");
            }else if("membershipplus_discount".equalsIgnoreCase(bottomBannerInfo.type)){
                AdEventBus.reportPayEvent("novel","show","chapterbuy","paynovel", "vip_purchase_discount");
            }else if("membershipplus_free".equalsIgnoreCase(bottomBannerInfo.type)){
                AdEventBus.reportPayEvent("novel","show","chapterbuy","paynovel", "vip_purchase_free");
            }
        } else {
            if (bottomBannerContainer != null) {
                bottomBannerContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns with the views untouched when there is no buy info or bonus JSON, or when the offer
     * has already ended. Otherwise it shows the offer, sets its underlined label, writes the
     * remaining time, reports it and starts a one-second timer.
     */
    public final void updateBuyMoreView() {
        if(buyInfo == null) return;
        String buyType = buyInfo.buyType;
        String bonusJson = buyInfo.bonusJson;
        if (TextUtils.isEmpty(bonusJson)) {
            return;
        }
        // A new BuyMoreInfo is built from bonusJson on each render, replacing the previous offer.
        buyMoreInfo = new BuyMoreInfo(buyInfo.bonusJson);

        if (buyMoreInfo == null) {
            hideBuyMoreForType(buyType);
            return;
        }
        if (!isCountdownOver()) {
            buyMoreType = TYPE_BUY_MORE_BOUNS;
            if (buyMoreContainer != null) {
                buyMoreContainer.setVisibility(View.VISIBLE);
            }
            if (bonusVideoTip != null) {
                bonusVideoTip.setVisibility(View.INVISIBLE);
            }
            if (operateArea != null) {
                operateArea.setVisibility(View.VISIBLE);
            }
        } else {
            return;
        }
        if (buyMoreView != null) {
            buyMoreView.setVisibility(View.VISIBLE);
            setUnderlineText(buyMoreInfo.label);
            updateCountdownText();
        }
        PayStatsReporter.reportCxNovel("show");
        if (buyMoreInfo == null || isCountdownOver()) {
            return;
        }
        // The timer gets endTime times 1000 as its length and ticks every 1000 ms; the new timer
        // replaces the field's reference.
        countDownTimer = new BonusCountDownTimer(this ,1000L * buyMoreInfo.endTime, 1000L);
        countDownTimer.start();
    }

    /**
     * endTime is in seconds and is compared against the clock in milliseconds. For example, an
     * endTime of 1000 ends once currentTimeMillis reaches 1,000,000. No offer counts as over.
     */
    public final boolean isCountdownOver() {
        if (buyMoreInfo == null) {
            return true;
        }
        return System.currentTimeMillis() >= (buyMoreInfo.endTime * 1000L);
    }

    /**
     * Formats the time left in whole seconds, from integer division. For example, 3725 s is above
     * 3600, so it gives 1 hour and (3725-3600)/60 = 2 minutes; 90061 s gives 1 day and 1 hour.
     * Under one second left gives "0" seconds, and an ended offer gives an empty string.
     */
    public final void updateCountdownText() {
        String timestampString;
        if (buyMoreInfo == null || isCountdownOver()) {
            timestampString = "";
        } else {
            long now = System.currentTimeMillis();
            long finish = buyMoreInfo.endTime * 1000L;
            long timeLeft = (finish - now) / 1000;
            if (timeLeft > 24 * 60 * 60) {
                int day = (int) Math.floor(timeLeft / (24 * 3600));
                int hour = (int) Math.ceil((timeLeft - day * 24 * 3600l) / 3600);
                timestampString = new StringBuilder().append(day).append("天").append(hour).append("小时").toString();
            } else if (timeLeft > 3600) {
                int hour = (int) Math.floor(timeLeft / 3600);
                int minute = (int) Math.ceil((timeLeft - hour * 3600l) / 60);
                timestampString = new StringBuilder().append(hour).append("小时").append(minute).append("分").toString();
            } else if (timeLeft > 60) {
                int minute = (int) Math.floor(timeLeft / 60);
                int second = (int) Math.ceil(timeLeft - minute * 60L);
                timestampString = new StringBuilder().append(minute).append("分").append(second).append("秒").toString();
            } else if (timeLeft > 0) {
                int second = (int) Math.ceil(timeLeft);
                timestampString = StringUtils.appendValue(new StringBuilder(), second, "秒");
            } else
                timestampString = "0秒";
        }

        // The text is written only while the tip is visible, so ticks on a hidden operate area
        // change nothing.
        if (operateTipText != null && operateTipText.getVisibility() == View.VISIBLE) {
            operateTipText.setText(timestampString);
        }
    }

    /**
     * "all" buys also hide the operate area; every buy type hides the buy-more row and the video
     * tip.
     */
    public final void hideBuyMoreForType(String buyType) {
        if (TextUtils.equals("all", buyType)) {
            if (operateArea != null) {
                operateArea.setVisibility(View.INVISIBLE);
            }
        }
        if (buyMoreContainer != null) {
            buyMoreContainer.setVisibility(View.INVISIBLE);
        }
        if (bonusVideoTip != null) {
            bonusVideoTip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Closes an open reader overlay first and lets the inflated view's children take focus, then
     * reuses one panel across calls. preselect and the page name are stored on the panel for
     * onHalfBuyPanelShown to read.
     */
    public final void showHalfBuyDialog(boolean preselect, String mPageName) {
        if (NovelServiceLocator.from(context).isReaderShowing()) {
            NovelServiceLocator.from(context).closeReader();
        }
        if (inflatedView != null) {
            ((ViewGroup) inflatedView).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        if (buyDialog == null) {
            buyDialog = new PayPreviewPanel(context, (ViewGroup) rootView, this);
        }
        buyDialog.preselected = preselect;
        buyDialog.pageName = mPageName;
        buyDialog.showPanel(PayPreviewPanel.PayPreviewMode.HALFBUY, buyInfo);
    }

    /**
     * Builds a new panel on every call and stores it in buyDialog, replacing any half-buy panel
     * kept there.
     */
    public final void showBuyDialog() {
        if (NovelServiceLocator.from(context).isReaderShowing()) {
            NovelServiceLocator.from(context).closeReader();
        }
        if (inflatedView != null) {
            ((ViewGroup) inflatedView).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        buyDialog = new PayPreviewPanel(context, (ViewGroup) rootView, this);
        buyDialog.showPanel(PayPreviewPanel.PayPreviewMode.MUTIBUY, buyInfo);
    }

    /**
     * Disables the submit button so repeated taps cannot start a second payment, and shows the
     * loading view. It then hands the buy type, gid, chapter and auto-buy flag (1 or 0) to
     * PayManager.
     */
    public final void doPay() {

        submitButton.setClickable(false);
        loadingView.setMsg(R.string.novel_pay_preview_loading_text);
        loadingView.setVisibility(View.VISIBLE);
        NovelLog.debug("PayPreviewManager", "doPayTask():buyType=" + buyInfo.buyType + "gid=" + gid);
        PayManager.getInstance().doPay(buyInfo.buyType, gid, currentData,autoBuyEnabled?1:0);
    }

    /**
     * Dispatches on the clicked view's id; each handled branch returns. The buy-more link with no
     * offer type falls through to the multi-chapter panel at the end.
     */
    @Override
    public void onClick(View v) {
        // Reports a login click as event "1146", then opens the login activity.
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an Activity.
        if (v.getId() == R.id.btn_novel_pay_login) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("from", PayStatsReporter.fromValue);
                jsonObject.put("type", "click");
                jsonObject.put("page", "chapterbuy");
                jsonObject.put("source", "paynovel");
                jsonObject.put("value", "logon");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StatsClient eHEncoder = Logger.getPluginHelperInstance();

            String jsonStr = eHEncoder.encode(jsonObject.toString());

            if (eHEncoder.getListener() != null){
                eHEncoder.getListener().onEvent("1146", jsonStr);
            }
            Intent loginIntent = new Intent(context, ReaderLoginActivity.class);
            loginIntent.putExtra("LOGIN_REQUEST_CODE", 1002);
            loginIntent.putExtra("LOGIN_SOURCE", "novel_pay");
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(loginIntent);
            return;
        } else if (v.getId() == R.id.tv_pay_preview_coupon_detail_tip || v.getId() == R.id.iv_pay_preview_coupon_detail_arrow) {

            // Clicks on the coupon tip or arrow within 500 ms of the last are dropped.
            if (ResourceUtils.isRapidClick(500L)) {
                return;
            }

            if (NovelServiceLocator.from(context).isReaderShowing()) {
                NovelServiceLocator.from(context).closeReader();
            }
            if (inflatedView != null) {
                ((ViewGroup) inflatedView).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            }
            // A new discount panel is built on every click; it is not kept in buyDialog.
            PayPreviewPanel discountPanel = new PayPreviewPanel(context, (ViewGroup) rootView, this);
            discountPanel.showPanel(PayPreviewPanel.PayPreviewMode.DISCOUNT, buyInfo);
            discountPanel.hideDiscountPanel();
            PayStatsReporter.reportYhPage("click");
            return;
        } else if (v.getId() == R.id.bt_pay_submit) {

            // payMode 1 pays at once through doPay. Any other mode sets PayManager to mode 0,
            // stores the pay context and opens the half-buy panel without a preselection, so
            // onHalfBuyPanelShown charges for buyInfo.totalCount.
            String buyType = buyInfo.buyType;
            if (buyInfo.payMode == 1) {

                checkBuyType(buyType);
                doPay();
            } else {

                checkBuyType(buyType);
                PayManager.getInstance().payMode = 0;

                PayManager.getInstance().setPayContext(currentData, buyInfo.buyType, gid);
                showHalfBuyDialog(false ,"chapter_purchase");
            }
            // Every buy type other than "all" is reported as a chapter payment.
            PayStatsReporter.reportPayValue("click", TextUtils.equals("all", buyType) ? "payall" : "paychapter");
            return;
        }
        if (v.getId() == R.id.tv_pay_preview_buy_more) {
            // without a bonus or ad offer the entry falls through to the multi-chapter panel
            if (buyMoreType != TYPE_BUY_MORE_NONE) {
                switch (buyMoreType) {
                    case TYPE_BUY_MORE_BOUNS:
                        // The offer is rebuilt from bonusJson at click time. The pay context is
                        // set with an empty buy type before the full-screen guide opens on the top
                        // activity, and a failure to start it is logged.
                        if (buyInfo != null && !TextUtils.isEmpty(buyInfo.bonusJson)) {
                            buyMoreInfo = new BuyMoreInfo(buyInfo.bonusJson);
                        }
                        if (buyMoreInfo != null) {
                            PayManager.getInstance().setPayContext(currentData, "", gid);
                            try {
                                Intent intent = new Intent(ActivityStack.getTopActivity(), NovelFloatGuideActivity.class);
                                intent.putExtra("guide_type", "buy_book_sale_bouns_dlg");
                                intent.putExtra("is_fullscreen", true);
                                intent.putExtra("extra", buyMoreInfo.extra);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ActivityStack.getTopActivity().startActivity(intent);
                            } catch (Exception e) {
                                NovelLog.error(e.toString());
                            }
                            PayStatsReporter.reportSecondPage("show", "popup");
                        }
                        PayStatsReporter.reportCxNovel("click");
                        break;
                    case TYPE_BUY_MORE_AD:
                        // A 500 ms debounce through lastClickTime keeps a double tap from opening
                        // the reward video twice, though the click is still reported.
                        if (System.currentTimeMillis() - lastClickTime >= 500L) {
                            lastClickTime = System.currentTimeMillis();
                            showAdVideo();
                        }
                        PayStatsReporter.reportPayment("click", "adclick");
                        break;
                }
                return;
            }
        } else if (v.getId() == R.id.ll_pay_preview_bottom_banner_contrainer) {
            // Membership banner types skip openUrl; the other types open linkUrl. Each known type
            // then sends its own "click" pay event.
            if (bottomBannerInfo != null) {
                if (!TextUtils.isEmpty(bottomBannerInfo.linkUrl)) {
                    if("membershipplus_discount".equalsIgnoreCase(bottomBannerInfo.type)||"membershipplus_free".equalsIgnoreCase(bottomBannerInfo.type)){
                        ActivityStack.getTopActivity();
                    }else {
                        ActivityStack.openUrl(context,bottomBannerInfo.linkUrl);
                    }
                    if("monthly".equalsIgnoreCase(bottomBannerInfo.type)){
                        AdEventBus.reportPayEvent("novel","click","chapterbuy","paynovel", "ywby");
                    }else if("checkin".equalsIgnoreCase(bottomBannerInfo.type)){
                        AdEventBus.reportPayEvent("novel","click","chapterbuy","paynovel", "shuquan");
                    }else if("bonus".equalsIgnoreCase(bottomBannerInfo.type)){
                        AdEventBus.reportPayEvent("novel","click","chapterbuy","paynovel", "huodong");
                    }else if("membershipplus_discount".equalsIgnoreCase(bottomBannerInfo.type)){
                        AdEventBus.reportPayEvent("novel","click","chapterbuy","paynovel", "vip_purchase_discount");
                    }else if("membershipplus_free".equalsIgnoreCase(bottomBannerInfo.type)){
                        AdEventBus.reportPayEvent("novel","click","chapterbuy","paynovel", "vip_purchase_free");
                    }
                }
            }
            return;
        } else if (v.getId() == R.id.ll_auto_buy_contrainer) {
            if (autoBuyEnabled) {
                autoBuyEnabled = false;

            } else {
                autoBuyEnabled = true;

            }
            BeanManager.setAutoBuy(autoBuyEnabled);
            PayStatsReporter.reportAutoPay("click");
            updateAutoBuyIcon();
            return;
        } else if (v.getId() != R.id.ll_auto_buy_more_container) {
            return;
        }

        showBuyDialog();
        PayStatsReporter.reportPayChapters("click");
        return;
    }

    /**
     * The check icon changes only for "defaultDark" and the listed light themes; an empty or other
     * theme leaves the layout's drawable in place.
     */
    public final void updateAutoBuyIcon() {
        String readerTheme = (String) NovelServiceLocator.from(context).invoke("getReaderTheme");
        if (TextUtils.isEmpty(readerTheme)) {
            return;
        }
        if (readerTheme.equalsIgnoreCase("defaultDark")) {
            if (autoBuyEnabled) {
                autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_selected_night);
            } else {
                autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_unselected_night);
            }
        } else if (readerTheme.equalsIgnoreCase("simple") || readerTheme.equalsIgnoreCase("gray")
                || readerTheme.equalsIgnoreCase("parchment") || readerTheme.equalsIgnoreCase("darkyellow")
                || readerTheme.equalsIgnoreCase("eye_friendly") || readerTheme.equalsIgnoreCase("memory")) {
            if (autoBuyEnabled) {
                autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_selected);
            } else {
                autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_unselected);
            }
        } else {
            return;
        }
    }

    /**
     * Returns -1 when the "sp_novel" preferences are unavailable or hold no "now_text_size_sp";
     * initViews treats -1 as "use the NovelUtils index".
     */
    public final int getTextSizePref() {
        int mNowTextSizeInSp = -1;
        SharedPreferences sharedPreferences = AdSdkManager.getContext().getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return mNowTextSizeInSp;
        }
        mNowTextSizeInSp = sharedPreferences.getInt("now_text_size_sp", -1);
        return mNowTextSizeInSp;
    }

    public final void updateBonusTipImage(boolean nightMode) {
        if (bonusVideoTip != null) {
            Uri imageUri;
            if (nightMode) {
                String tipImageUrl = StringUtils.newBuilder("res://").append(context.getPackageName())
                        .append("/").append(R.drawable.novel_pay_preview_bonus_activities_tip_night).toString();
                imageUri = Uri.parse(tipImageUrl);
            } else {
                String tipImageUrl = StringUtils.newBuilder("res://").append(context.getPackageName())
                        .append("/").append(R.drawable.novel_pay_preview_bonus_activities_tip).toString();
                imageUri = Uri.parse(tipImageUrl);
            }
            bonusVideoTip.setImageURI(imageUri);
        }
    }

    /**
     * Underlines the whole label; a null view or empty label leaves the previous text in place.
     */
    public final void setUnderlineText(String str) {
        if (buyMoreView == null || TextUtils.isEmpty(str)) {
            return;
        }
        SpannableString spanString = new SpannableString(str);
        UnderlineSpan span = new UnderlineSpan();
        spanString.setSpan(span, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        buyMoreView.setText(spanString);
    }

    public final void openNovelHome() {
        try {
            // A fixed scheme descriptor is parsed and passed to the SDK manager; a parse or launch
            // error is printed and nothing opens.
            JSONObject customStartData = new JSONObject("{\"mode\":0,\"intent\":\"intent:#Intent;action=android.intent.action.MAIN;component=com.baidu.searchbox/.discovery.novel.NovelHomeActivity;S.param={\\\"tab\\\":1000};launchFlags=0x04000000;S.invoke_fragment=DiscoveryNovelHomeFragment;S.key_novel_from_params=0_0;B.key_switch_to_home=true;end\",\"class\":\"com.baidu.searchbox.discovery.novel.NovelHomeActivity\",\"min_v\":\"16783629\"}");
            AdSdkManager.getInstance().openScheme(context, customStartData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the cid from contentKey, or from ChapterMeta as a fallback, and asks PayManager for a
     * batch price with the current auto-buy flag and the panel's IsAutoBuy. The preview result or
     * a toast task is posted on AdEventBus.
     */
    @Override
    public void onChapterRefresh(int IsAutoBuy) {

        if (currentData != null) {
            String cid = NovelUtils.getJsonString(currentData.contentKey, "cid");
            if (TextUtils.isEmpty(cid)) {
                ChapterMeta meta = currentData.listener;
                if (meta != null) {
                    cid = meta.cid;
                }
            }
            PayManager.getInstance().requestBatchPay(gid, cid, autoBuyEnabled?1:0, IsAutoBuy, new DiscountLoadCallback(this) {
                @Override
                public void onSuccess(Object model) {
                    ChapterPreview previewResult = (ChapterPreview) model;

                    // Inside the anonymous callback, this is the callback object, not the manager,
                    // so the runnable receives the callback.
                    AdEventBus.post(new PayPreviewRunnable(this ,previewResult));
                }

                @Override
                public void onFailure() {
                    AdEventBus.post(new NetworkErrorToastTask(this ));
                }
            });
        }
    }

    /**
     * Buys through PayManager with the panel's selected position and the current auto-buy flag; no
     * chapter means no request.
     */
    @Override
    public void onChapterSelected(int position) {
        checkBuyType("all");
        if (currentData != null) {
            String cid = NovelUtils.getJsonString(currentData.contentKey, "cid");
            if (TextUtils.isEmpty(cid)) {
                ChapterMeta meta = currentData.listener;
                if (meta != null) {
                    cid = meta.cid;
                }
            }
            PayManager.getInstance().buyChapter(gid, cid, currentData, position ,autoBuyEnabled?1:0);
        }
    }

    /**
     * Sets PayManager's mode to 1, chapter buy type, gid and the chapter data directly, with price
     * stored as chapterCount. It then opens the half-buy panel preselected under "multi_purchase",
     * so onHalfBuyPanelShown uses the panel's selected count.
     */
    @Override
    public void onChapterPriceChanged(int price) {
        checkBuyType("all");
        if (currentData != null) {
            String cid = NovelUtils.getJsonString(currentData.contentKey, "cid");
            if (TextUtils.isEmpty(cid)) {
                ChapterMeta meta = currentData.listener;
                if (meta != null) {
                    cid = meta.cid;
                }
            }
            PayManager.getInstance().payMode = 1;
            PayManager.getInstance().chapterInfo = currentData;
            PayManager.getInstance().buyType = "chapter";
            PayManager.getInstance().aGid = gid;
            PayManager.getInstance().chapterCount = price;
            showHalfBuyDialog(true ,"multi_purchase");
        }

    }

    /**
     * Chooses the charge count: buyInfo.totalCount by default, or the panel's selected count when
     * it was preselected and the count is not zero. For example, a total of 1 with 10 preselected
     * sends a request for 10.
     */
    @Override
    public void onHalfBuyPanelShown() {
        loadingView.setMsg(R.string.novel_pay_preview_muti_chapter_buy_chapter_loading);
        loadingView.setVisibility(View.VISIBLE);
        int count = buyInfo.totalCount;
        String mPageName = "";
        if (buyDialog != null) {
            mPageName = buyDialog.pageName;
            if(buyDialog.preselected && buyDialog.getSelectedCount() != 0){
                count = buyDialog.getSelectedCount();
            }
        }
        PayStatsReporter.reportChargeHalf("show", mPageName, "loading");
        BuyRequest request = new BeanBuyRequest(count);
        // The count is also stored as the callback's index. A failure ends the loading and shows a
        // toast at once; a success posts ChapterBuyCallbackTask with the BuyResult.
        request.callback = new BuyCallback(this, count) {
            @Override
            public void onFailure() {
                LoadingView loading = loadingView;
                if (loading != null) {
                    loading.dismiss();
                }
                ToastBuilder.makeText(context, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5").show();
            }

            @Override
            public void onSuccess(Object model) {
                BuyResult buyResult = (BuyResult) model;
                AdEventBus.post(new ChapterBuyCallbackTask(this ,buyResult));
            }
        };
        request.execute();
    }

    /**
     * Shows the loading view even when there is no chapter, in which case no request is sent.
     * Otherwise it asks PayManager for the multi-buy choices with the chapter's cid and posts
     * MultiBuyTask or NetworkErrorLoadingTask.
     */
    @Override
    public void onMutiPanelShown() {
        loadingView.setMsg(R.string.novel_pay_preview_muti_chapter_buy_chapter_loading);
        loadingView.setVisibility(View.VISIBLE);
        if (currentData != null) {
            String cid = NovelUtils.getJsonString(currentData.contentKey, "cid");
            if (TextUtils.isEmpty(cid)) {
                ChapterMeta meta = currentData.listener;
                if (meta != null) {
                    cid = meta.cid;
                }
            }
            PayManager.getInstance().requestSinglePay(gid, cid, autoBuyEnabled ? 1 : 0, new LoadingErrorCallback(this) {
                @Override
                public void onSuccess(Object model) {
                    MultiBuyInfo multiInfo = (MultiBuyInfo) model;
                    AdEventBus.post(new MultiBuyTask(this ,multiInfo));
                }

                @Override
                public void onFailure() {
                    AdEventBus.post(new NetworkErrorLoadingTask(this ));
                }
            });
        }
    }

    /**
     * Without a network connection it shows a toast and stops. The catch block is where the
     * reward-video activity opens, after a "not_complete" status and an ad click event are sent.
     */
    public final void showAdVideo() {
        boolean isNet = NovelNavigator.isNetworkAvailable();
        if (!isNet) {
            ToastBuilder.makeText(context, context.getString(R.string.novel_video_no_network))
                    .showLegacy(false);
            return;
        }
        try {
            ScrollToSelection.AdVideoSlot slot = this.adVideoInfo.slot;
            // the ad request always fails here, so the reward video page is opened directly
            throw null;
        } catch (Exception e) {
            NovelLog.warn("onEvaVideoClick Novel payPage AdVideo Request:", e.getMessage());
            BeanManager.reportStatus("not_complete");
            String videlSource = ResourceUtils.getAdSource(true);
            String cid = "";
            if (currentData != null) {
                cid = NovelUtils.getJsonString(currentData.contentKey, "cid");
            }
            AdEventBus.reportAdEvent(videlSource, "click", "afd", "913", null, null, "encourage","");
            Intent intent = new Intent(context, NovelAdJiliVideoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The activity gets the book id, the cid (empty when there is no chapter), the reward
            // and chapter price (both 0 without buy info), a fixed source code and the ad info.
            intent.putExtra("bookid", String.valueOf(gid));
            intent.putExtra("chapterID", cid);
            intent.putExtra("reward", buyInfo == null ? 0 : Integer.valueOf(buyInfo.reward).intValue());
            intent.putExtra("source_invoke_encourage_video", 1000);
            intent.putExtra("novel_ad_video_info", adVideoInfo);
            intent.putExtra("chapter_price", buyInfo == null ? 0 : buyInfo.chapterPrice);
            context.startActivity(intent);
        }
    }

    /** The answer of a confirmed purchase: status 1 is bought (the chapter reloads), any other a failure. */
    public static void handlePayStatus(PayPreviewManager manager, int status) {
        if (status == 1) {
            onPurchased(manager, status);
        } else {
            // BuyFailedTask goes through mainHandler, so it runs on the UI thread even when the
            // status arrives on another thread.
            manager.mainHandler.post(new BuyFailedTask(manager));
        }
    }

    /** Keeps the book's auto-buy choice on the shelf. */
    public static void reportAutoBuyState(PayPreviewManager manager) {
        saveAutoBuyState(manager);
    }

    /** The buy-more offer is over: its views go. */
    public static void hideBonusViews(PayPreviewManager manager) {
        hideBuyMore(manager);
    }

    /** A pay request's callback that reaches this manager (its failure toast). */
    public abstract static class ToastCallback implements AdLoadCallback {
        public final PayPreviewManager manager;

        public ToastCallback(PayPreviewManager manager) {
            this.manager = manager;
        }
    }

    /** The buy-more choices' callback: its answer fills the panel, a failure ends the loading. */
    public abstract static class LoadingErrorCallback implements AdLoadCallback {
        public final PayPreviewManager manager;

        public LoadingErrorCallback(PayPreviewManager manager) {
            this.manager = manager;
        }
    }

    /** The charge packages' callback; index is the beans (or chapters) the charge is for. */
    public abstract static class BuyCallback implements AdLoadCallback {
        public final PayPreviewManager manager;
        /**
         * onHalfBuyPanelShown passes the chapter count it requested here, the same number given to
         * BeanBuyRequest.
         */
        public final int index;

        public BuyCallback(PayPreviewManager manager, int index) {
            this.manager = manager;
            this.index = index;
        }
    }
}
