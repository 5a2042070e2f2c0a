/*
 * Builds every view of all three modes once, in the constructor, and switches between them by
 * visibility, so one popup window serves a whole pay session. Choice-cell and submit clicks go to
 * PayButtonClickListener and typed counts to ChapterCountWatcher, while back, close, charge and
 * package clicks come to onClick here. Answers flow in through bindPayData, refreshDiscountViews
 * and bindHalfBuyView, and priceToPay ties HALFBUY to the MUTIBUY choice through selectedChapter,
 * discountData and backArrowMode. hideHalfBuy closes the window through scheduleDismiss once no
 * view is left, 200 ms later, on the main-thread handler.
 */
package novel.pay.preview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.core.lib.pay.model.ChapterPreview;
import app.core.lib.pay.model.MultiBuyInfo;
import app.novel.pay.preview.Cell2WidthSyncTask;
import app.novel.pay.preview.Cell3WidthSyncTask;
import app.novel.pay.preview.ChapterCountWatcher;
import app.novel.pay.preview.DismissCallback;
import app.novel.pay.preview.HalfCell3WidthSyncTask;
import app.novel.pay.preview.HalfCell4WidthSyncTask;
import app.novel.pay.preview.HalfCell5WidthSyncTask;
import app.novel.pay.preview.HalfCell6WidthSyncTask;
import app.novel.pay.preview.ImageMinWidthTask;
import app.novel.pay.preview.MoveTouchListener;
import app.novel.pay.preview.NavWidthSyncTask;
import app.novel.pay.preview.PayAnimationEndListener;
import app.novel.pay.preview.PayAnimationEndLiteListener;
import app.novel.pay.preview.PayButtonClickListener;
import app.novel.pay.preview.PayManager;
import app.novel.pay.preview.PayPopupWindow;
import app.novel.pay.preview.SwipeMoveTouchListener;
import app.toast.ToastBuilder;
import i.c.j.d0.payment.PolymerPurchase;
import kotlin.Unit;
import reader.core.lib.common.model.BuyResult;
import reader.core.lib.common.model.PurchaseOrder;
import reader.core.lib.common.model.charge.ChargeRequest;
import sdk.novel.reader.data.model.ChapterInfo;

/**
 * The half-screen pay panel over the reader (a PayPopupWindow), in one of three modes: MUTIBUY, buy
 * several chapters (four choices from the "singlebuyinfo" answer, or a typed count priced by
 * "batchbuyinfo"); HALFBUY, charge the balance (the "beanbuy" packages; the charge goes to the
 * cashier); DISCOUNT, the coupons of the chapter's pay information. Its listener (the pay preview,
 * the listen screen's pay view or the download list) makes the requests and buys; the panel shows
 * their answers. A charge the cashier refuses leaves everything as it was.
 */
public class PayPreviewPanel implements DismissCallback, View.OnClickListener {

    public enum PayPreviewMode {
        MUTIBUY, HALFBUY, DISCOUNT
    }

    /** What the panel asks of its owner. */
    public interface PayPreviewListener {
        /** Buy count chapters from the balance. */
        void onChapterSelected(int count);

        /** Price a typed count of chapters. */
        void onChapterRefresh(int count);

        /** count chapters need a charge first: open HALFBUY for them. */
        void onChapterPriceChanged(int count);

        /**
         * Called by showPanel each time MUTIBUY is shown, after the title is set and the back
         * arrow hidden.
         */
        void onMutiPanelShown();

        /**
         * Called by showPanel for HALFBUY after the need text is cleared and the charge button
         * disabled, so nothing can be charged until bindHalfBuyView picks a package.
         */
        void onHalfBuyPanelShown();
    }

    /** Told when the panel starts to close. */
    public interface DismissListener {
        void onDismiss();
    }

    /**
     * One duration for both slides, the fade and the dismiss delay, so the window closes just as
     * an exit slide ends.
     */
    private static final long ANIMATION_MS = 200L;

    public final Context context;
    public final ViewGroup parent;
    /**
     * Bound to the main looper: tag width syncs and the delayed dismiss always run on the UI
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public PayPreviewListener listener;
    public DismissListener dismissListener;
    public PayPopupWindow popupWindow;
    public PayPreviewMode mode;
    /**
     * The chapter's pay information given to showPanel; it may be null, which showPanel,
     * showSubmit and priceToPay all allow for.
     */
    public ChapterInfo.ChargeRequest payInfo;
    public String pageName = "";
    /**
     * Together with a chosen count, makes priceToPay charge for the MUTIBUY choice even when
     * HALFBUY was not opened over MUTIBUY.
     */
    public boolean preselected;

    public View panelView;
    public View headerView;
    public ViewGroup maskLayout;
    /**
     * The constructor sets buyPageView to the same view as buyMutiView, and secondPageView to the
     * same view as halfBuyRoot.
     */
    public View buyPageView;
    public View secondPageView;
    public boolean buyPageSideExit;
    public boolean secondPageSideExit;
    /**
     * exitAnimation slides its view down by its own height and sideExitAnimation slides it right
     * by its own width, both over 200 ms.
     */
    public Animation exitAnimation;
    public Animation sideExitAnimation;
    public Animation fadeOutAnimation;
    public ImageView backView;
    public TextView titleView;
    public View accountInfoView;

    // MUTIBUY: four choices (cells 0 to 3) and the typed count (cell 4).
    public View buyMutiView;
    public View cell0Root;
    public View cell1Root;
    public View cell2Root;
    public View cell3Root;
    public View cell4Root;
    /**
     * Index 4 is the typed-count cell; cells 0 to 3 show up to four choices of chapterPayInfo.
     */
    public final View[] cells = new View[5];
    public final TextView[] tagTextViews = new TextView[5];
    public final ImageView[] tagImageViews = new ImageView[5];
    /**
     * The numbered cell tag fields are the tagTextViews and tagImageViews entries at the same
     * index; cell 0 has none.
     */
    public TextView cell1TagText;
    public ImageView cell1TagIcon;
    public TextView cell2TagText;
    public ImageView cell2TagIcon;
    public TextView cell3TagText;
    public ImageView cell3TagIcon;
    public TextView cell4TagText;
    public ImageView cell4TagIcon;
    public EditText countInput;
    public View selfCharge;
    public TextView selfInputView;
    public View activeTagContainer;
    public TextView activeTagText;
    public TextView countView;
    public TextView totalView;
    public TextView couponTip;
    public TextView submitButton;
    public TextView payButtonHint;
    /**
     * The MUTIBUY answer bound last; bindMutiChapter reads its items by cell index.
     */
    public MultiBuyInfo chapterPayInfo;
    /**
     * The choice picked in cells 0 to 3; null while the typed-count cell is picked, which makes
     * getSelectedCount fall back to currentIndex.
     */
    public MultiBuyInfo.Option selectedChapter;
    /**
     * The typed count's priced answer; refreshDiscountViews and priceToPay read its count, price,
     * priceText and mode.
     */
    public ChapterPreview discountData;
    /** The typed count (0: none). */
    public int currentIndex;
    public int targetIndex;
    /** The cell chosen last. */
    public int pendingIndex;

    // HALFBUY: the charge packages.
    public View halfBuyRoot;
    /**
     * True only when HALFBUY was shown while MUTIBUY was visible; priceToPay then charges for the
     * MUTIBUY choice.
     */
    public boolean backArrowMode;
    public TextView needView;
    /**
     * Six package cells, 0 to 2 in the first row and 3 to 5 in the second; their clicks come to
     * onClick.
     */
    public final View[] halfCells = new View[6];
    /**
     * Numbered one above the array: halfCell3 belongs to halfCells[2], and so on up to halfCell6
     * at halfCells[5].
     */
    public TextView halfCell3TagText;
    public ImageView halfCell3TagIcon;
    public TextView halfCell4TagText;
    public ImageView halfCell4TagIcon;
    public TextView halfCell5TagText;
    public ImageView halfCell5TagIcon;
    public TextView halfCell6TagText;
    public ImageView halfCell6TagIcon;
    public TextView chargeButton;
    /**
     * The packages answer; bindHalfBuyView does nothing while it is null.
     */
    public BuyResult buyResult;
    /**
     * The package whose order the charge button pays; null when none is picked or there are no
     * packages.
     */
    public BuyResult.Item selectedCharge;

    // DISCOUNT
    public View discountInfoView;
    public TextView discountText;
    /** The discount view was opened over MUTIBUY, which it goes back to. */
    public boolean discountShown;

    public PayPreviewPanel(Context context, ViewGroup parent, PayPreviewListener listener) {
        this.context = context;
        this.parent = parent;
        this.listener = listener;
        popupWindow = new PayPopupWindow(parent);
        popupWindow.listener = this;
        maskLayout = (ViewGroup) popupWindow.getContentView();
        ViewGroup root = popupWindow.getRootContainer();
        // Inflated against root for its layout params, then added by hand.
        panelView = LayoutInflater.from(context).inflate(R.layout.novel_pay_preview_panel, root, false);
        root.addView(panelView);
        panelView.setOnTouchListener(new MoveTouchListener(this));
        headerView = panelView.findViewById(R.id.pay_panel_header);
        backView = panelView.findViewById(R.id.pay_panel_back);
        backView.setOnClickListener(this);
        panelView.findViewById(R.id.pay_panel_close).setOnClickListener(this);
        titleView = panelView.findViewById(R.id.pay_panel_title);
        accountInfoView = panelView.findViewById(R.id.pay_panel_balance);

        buyMutiView = buyPageView = panelView.findViewById(R.id.pay_panel_muti);
        // One listener serves all five choice cells and the submit button; the package cells use
        // onClick instead.
        PayButtonClickListener cellClick = new PayButtonClickListener(this);
        LinearLayout cellRow = panelView.findViewById(R.id.pay_panel_cells);
        // Five cells share one layout, and each cell's tag views are kept by index so bindPayData
        // reaches them without another lookup.
        for (int i = 0; i < cells.length; i++) {
            cells[i] = LayoutInflater.from(context).inflate(R.layout.novel_pay_panel_cell, cellRow, false);
            cellRow.addView(cells[i]);
            cells[i].setOnClickListener(cellClick);
            tagTextViews[i] = cells[i].findViewById(R.id.pay_cell_tag_text);
            tagImageViews[i] = cells[i].findViewById(R.id.pay_cell_tag_icon);
        }
        cell0Root = cells[0];
        cell1Root = cells[1];
        cell2Root = cells[2];
        cell3Root = cells[3];
        cell4Root = cells[4];
        cell1TagText = tagTextViews[1];
        cell1TagIcon = tagImageViews[1];
        cell2TagText = tagTextViews[2];
        cell2TagIcon = tagImageViews[2];
        cell3TagText = tagTextViews[3];
        cell3TagIcon = tagImageViews[3];
        cell4TagText = tagTextViews[4];
        cell4TagIcon = tagImageViews[4];
        ((TextView) cell4Root.findViewById(R.id.pay_cell_title)).setText(R.string.novel_pay_panel_count_hint);
        countInput = panelView.findViewById(R.id.pay_panel_count_input);
        // Every edit of the typed count goes to ChapterCountWatcher, which holds the panel itself.
        countInput.addTextChangedListener(new ChapterCountWatcher(this));
        selfCharge = panelView.findViewById(R.id.pay_panel_self_charge);
        selfInputView = panelView.findViewById(R.id.pay_panel_self_input);
        activeTagContainer = panelView.findViewById(R.id.pay_panel_active_tag);
        activeTagText = panelView.findViewById(R.id.pay_panel_active_tag_text);
        countView = panelView.findViewById(R.id.pay_panel_count);
        totalView = panelView.findViewById(R.id.pay_panel_total);
        couponTip = panelView.findViewById(R.id.pay_panel_coupon_tip);
        submitButton = panelView.findViewById(R.id.pay_panel_submit);
        submitButton.setOnClickListener(cellClick);
        payButtonHint = panelView.findViewById(R.id.pay_panel_button_hint);

        halfBuyRoot = secondPageView = panelView.findViewById(R.id.pay_panel_half);
        // The charge view has its own swipe handling, apart from the panel's MoveTouchListener.
        halfBuyRoot.setOnTouchListener(new SwipeMoveTouchListener(this));
        needView = panelView.findViewById(R.id.pay_half_need);
        for (int i = 0; i < halfCells.length; i++) {
            // Indexes below 3 go to the first row, so the packages form two rows of three.
            LinearLayout row = panelView.findViewById(i < 3 ? R.id.pay_half_row1 : R.id.pay_half_row2);
            halfCells[i] = LayoutInflater.from(context).inflate(R.layout.novel_pay_panel_cell, row, false);
            row.addView(halfCells[i]);
            halfCells[i].setOnClickListener(this);
        }
        halfCell3TagText = halfCells[2].findViewById(R.id.pay_cell_tag_text);
        halfCell3TagIcon = halfCells[2].findViewById(R.id.pay_cell_tag_icon);
        halfCell4TagText = halfCells[3].findViewById(R.id.pay_cell_tag_text);
        halfCell4TagIcon = halfCells[3].findViewById(R.id.pay_cell_tag_icon);
        halfCell5TagText = halfCells[4].findViewById(R.id.pay_cell_tag_text);
        halfCell5TagIcon = halfCells[4].findViewById(R.id.pay_cell_tag_icon);
        halfCell6TagText = halfCells[5].findViewById(R.id.pay_cell_tag_text);
        halfCell6TagIcon = halfCells[5].findViewById(R.id.pay_cell_tag_icon);
        chargeButton = panelView.findViewById(R.id.pay_half_charge);
        chargeButton.setOnClickListener(this);

        discountInfoView = panelView.findViewById(R.id.pay_panel_discount);
        discountText = panelView.findViewById(R.id.pay_discount_text);

        exitAnimation = slide(0f, 1f);
        // Each slide has its own end listener; the fade has none.
        exitAnimation.setAnimationListener(new PayAnimationEndListener(this));
        sideExitAnimation = slide(1f, 0f);
        sideExitAnimation.setAnimationListener(new PayAnimationEndLiteListener(this));
        fadeOutAnimation = new AlphaAnimation(1f, 0f);
        fadeOutAnimation.setDuration(ANIMATION_MS);
    }

    /**
     * Both axes start at the view's own place; toX and toY are fractions of its own width and
     * height, so 1 means one full size.
     */
    private static Animation slide(float toX, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIMATION_MS);
        return animation;
    }

    /** Shows the panel in the mode, for the chapter's pay information; its listener is asked for the mode's data. */
    public void showPanel(PayPreviewMode mode, ChapterInfo.ChargeRequest info) {
        // Read before the visibilities change: whether MUTIBUY was showing decides the back arrow
        // for HALFBUY and discountShown for DISCOUNT.
        boolean overMuti = buyMutiView.getVisibility() == View.VISIBLE;
        this.mode = mode;
        this.payInfo = info;
        buyMutiView.setVisibility(mode == PayPreviewMode.MUTIBUY ? View.VISIBLE : View.GONE);
        halfBuyRoot.setVisibility(mode == PayPreviewMode.HALFBUY ? View.VISIBLE : View.GONE);
        discountInfoView.setVisibility(mode == PayPreviewMode.DISCOUNT ? View.VISIBLE : View.GONE);
        // The balance line shows in MUTIBUY and HALFBUY only.
        accountInfoView.setVisibility(mode == PayPreviewMode.DISCOUNT ? View.GONE : View.VISIBLE);
        if (mode == PayPreviewMode.MUTIBUY) {
            titleView.setText(R.string.novel_pay_panel_title_muti);
            updateBackArrowFlag(this, false);
            listener.onMutiPanelShown();
        } else if (mode == PayPreviewMode.HALFBUY) {
            titleView.setText(R.string.novel_pay_panel_title_half);
            needView.setText("");
            // Stays disabled until bindHalfBuyView selects a package that has an order.
            chargeButton.setEnabled(false);
            // Example: with MUTIBUY showing, HALFBUY gets the back arrow and priceToPay uses the
            // chosen chapters when a count is chosen; shown first, HALFBUY has no arrow and uses
            // the pay information's price.
            updateBackArrowFlag(this, overMuti);
            listener.onHalfBuyPanelShown();
        } else {
            titleView.setText(R.string.novel_pay_panel_title_discount);
            discountShown = overMuti;
            // DISCOUNT always shows back; hideDiscountPanel takes it away when there is nothing to
            // go back to.
            backView.setVisibility(View.VISIBLE);
            discountText.setText(info == null || TextUtils.isEmpty(info.couponText)
                    ? context.getString(R.string.novel_pay_panel_no_coupon) : info.couponText);
        }
        // A mode switch while the window is open reuses it instead of showing it again.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /** The discount view was opened on its own: no way back to MUTIBUY. */
    public void hideDiscountPanel() {
        discountShown = false;
        backView.setVisibility(View.GONE);
    }

    /**
     * Static and given the panel; keeps backArrowMode and the back view's visibility in step.
     */
    public static void updateBackArrowFlag(PayPreviewPanel panel, boolean backArrow) {
        panel.backArrowMode = backArrow;
        panel.backView.setVisibility(backArrow ? View.VISIBLE : View.GONE);
    }

    public static void hideActiveTag(PayPreviewPanel panel) {
        panel.activeTagContainer.setVisibility(View.GONE);
    }

    public static void refreshTotal(PayPreviewPanel panel, String total) {
        panel.totalView.setText(total);
    }

    /** The buy-more choices: cells 0 to 3 (a choice's tag, when it has one, over its label), the balance. */
    public void bindPayData(MultiBuyInfo info, PayPreviewMode mode) {
        chapterPayInfo = info;
        accountInfoView.setVisibility(View.VISIBLE);
        ((TextView) accountInfoView).setText(context.getString(R.string.novel_pay_panel_balance, info.balance));
        // Index 0 is null because cell 0 uses ImageMinWidthTask instead; each task sizes the tag
        // of one cell.
        Runnable[] tagSyncs = {null, new NavWidthSyncTask(this), new Cell2WidthSyncTask(this), new Cell3WidthSyncTask(this)};
        // At most four choices show: items past the fourth are never bound, and cells without an
        // item are GONE.
        for (int i = 0; i < 4; i++) {
            boolean shown = i < info.items.size();
            cells[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            if (!shown) {
                continue;
            }
            MultiBuyInfo.Option option = info.items.get(i);
            ((TextView) cells[i].findViewById(R.id.pay_cell_title)).setText(option.label);
            ((TextView) cells[i].findViewById(R.id.pay_cell_price)).setText(context.getString(R.string.novel_pay_panel_beans, option.price));
            boolean tagged = !TextUtils.isEmpty(option.tag);
            tagTextViews[i].setText(option.tag);
            tagTextViews[i].setVisibility(tagged ? View.VISIBLE : View.GONE);
            tagImageViews[i].setVisibility(tagged ? View.VISIBLE : View.GONE);
            // Posted so the width is set after the new tag text has been laid out.
            if (tagged) {
                handler.post(i == 0 ? new ImageMinWidthTask(this, 0) : tagSyncs[i]);
            }
        }
        // The first choice starts picked; with no items nothing is picked and the submit button
        // keeps its old state.
        if (!info.items.isEmpty()) {
            bindMutiChapter(0);
        }
    }

    /** Picks a cell: a choice of the answer (0 to 3), or the typed count (4). */
    public void bindMutiChapter(int index) {
        // pendingIndex and the highlight move even when the index turns out below to have no
        // choice.
        pendingIndex = index;
        for (int i = 0; i < cells.length; i++) {
            cells[i].setSelected(i == index);
        }
        // Typed-count cell: with a priced count (currentIndex above 0 and discountData set) that
        // price shows again; otherwise submit is off and the total reads --.
        if (index == 4) {
            selectedChapter = null;
            countInput.requestFocus();
            if (currentIndex > 0 && discountData != null) {
                refreshDiscountViews();
            } else {
                submitButton.setEnabled(false);
                refreshTotal(this, "--");
            }
            return;
        }
        // No answer yet, or an index past its items: the earlier choice stays in selectedChapter.
        if (chapterPayInfo == null || index >= chapterPayInfo.items.size()) {
            return;
        }
        selectedChapter = chapterPayInfo.items.get(index);
        // Example: a choice with count 20 and price 200 shows the count line for 20 and a total of
        // 200 beans, and its mode sets the submit button.
        updateTotalFromCount(selectedChapter.count);
        refreshTotal(this, context.getString(R.string.novel_pay_panel_beans, selectedChapter.price));
        showSubmit(selectedChapter.mode, selectedChapter.tag);
    }

    /** The typed count's price has come (discountData). */
    public void refreshDiscountViews() {
        if (discountData == null) {
            return;
        }
        // Forces the typed-count cell, so a price that arrives after another cell was picked moves
        // the selection back to cell 4.
        selectedChapter = null;
        pendingIndex = 4;
        for (int i = 0; i < cells.length; i++) {
            cells[i].setSelected(i == 4);
        }
        updateTotalFromCount(discountData.count);
        refreshTotal(this, discountData.priceText);
        // A typed count has no tag, so the active tag hides.
        showSubmit(discountData.mode, null);
    }

    /** The submit button buys (mode 1: the balance pays) or charges and buys. */
    private void showSubmit(int payMode, String tag) {
        submitButton.setEnabled(true);
        // Mode 1 buys from the balance with no hint; any other mode shows the charge-and-buy text
        // and its hint.
        submitButton.setText(payMode == 1 ? R.string.novel_pay_panel_buy_selected : R.string.novel_pay_panel_charge_buy);
        payButtonHint.setVisibility(payMode == 1 ? View.GONE : View.VISIBLE);
        // The coupon tip comes from the pay information, not from the choice.
        boolean hasCoupon = payInfo != null && !TextUtils.isEmpty(payInfo.couponText);
        couponTip.setVisibility(hasCoupon ? View.VISIBLE : View.GONE);
        couponTip.setText(hasCoupon ? payInfo.couponText : "");
        activeTagText.setText(tag);
        activeTagContainer.setVisibility(TextUtils.isEmpty(tag) ? View.GONE : View.VISIBLE);
    }

    public void updateTotalFromCount(int count) {
        // A zero or negative count empties the count line.
        countView.setText(count > 0 ? context.getString(R.string.novel_pay_panel_count, count) : "");
    }

    /** The typed count's price text, beside the count. */
    public void setSelfInputText(String text) {
        selfInputView.setText(text);
        // INVISIBLE rather than GONE, so the row keeps its space when there is no text.
        selfCharge.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
    }

    /** A typed count above what can be bought becomes that most. */
    public void syncInputValues(int maxCount) {
        // setText fires the TextWatcher again, so ChapterCountWatcher sees the capped value; the
        // caret then goes after the last digit.
        countInput.setText(String.valueOf(maxCount));
        countInput.setSelection(countInput.getText().length());
    }

    public void hideCouponTip() {
        couponTip.setVisibility(View.GONE);
    }

    public void hidePayButtonHint() {
        payButtonHint.setVisibility(View.GONE);
    }

    /** The chapters chosen: a choice's count, else the typed count. */
    public int getSelectedCount() {
        // Example: a choice with count 10 gives 10; the typed-count cell with 7 typed gives 7, and
        // with nothing typed gives 0.
        return selectedChapter != null ? selectedChapter.count : currentIndex;
    }

    public void hideMutiChapters() {
        buyMutiView.setVisibility(View.GONE);
    }

    /** The charge view goes; with no other view left the panel closes. */
    public void hideHalfBuy() {
        halfBuyRoot.setVisibility(View.GONE);
        // Closes only when MUTIBUY and DISCOUNT are not visible either.
        if (buyMutiView.getVisibility() != View.VISIBLE && discountInfoView.getVisibility() != View.VISIBLE) {
            scheduleDismiss();
        }
    }

    /** Closes the window once the exit animations have had their time. */
    public void scheduleDismiss() {
        // Delayed by ANIMATION_MS so the exit slide finishes first; the isShowing check skips a
        // window that was closed in between.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popupWindow.isShowing()) {
                    popupWindow.superDismiss();
                }
            }
        }, ANIMATION_MS);
    }

    /**
     * The charge packages of buyResult for the beans still needed, the price of what is bought less
     * the balance (the first package that covers them is picked); amount is what the owner asked the
     * packages for.
     */
    public void bindHalfBuyView(int amount) {
        if (buyResult == null) {
            return;
        }
        // Example: price 120 and balance 50 need 70, so packages of 30, 60 and 100 beans pick the
        // third; a balance above the price needs 0, so the first package is picked.
        int need = Math.max(0, priceToPay() - buyResult.balance);
        needView.setText(context.getString(R.string.novel_pay_panel_need, need, buyResult.balance));
        ((TextView) accountInfoView).setText(context.getString(R.string.novel_pay_panel_balance, buyResult.balance));
        // Only packages 2 to 5 have width tasks, so the first two packages never show a label.
        Runnable[] tagSyncs = {null, null, new HalfCell3WidthSyncTask(this), new HalfCell4WidthSyncTask(this),
                new HalfCell5WidthSyncTask(this), new HalfCell6WidthSyncTask(this)};
        int pick = -1;
        for (int i = 0; i < halfCells.length; i++) {
            boolean shown = i < buyResult.items.size();
            // INVISIBLE keeps the two rows' spacing when there are fewer than six packages.
            halfCells[i].setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
            if (!shown) {
                continue;
            }
            BuyResult.Item item = buyResult.items.get(i);
            ((TextView) halfCells[i].findViewById(R.id.pay_cell_title)).setText(context.getString(R.string.novel_pay_panel_beans, item.beans));
            ((TextView) halfCells[i].findViewById(R.id.pay_cell_price)).setText(context.getString(R.string.novel_pay_panel_yuan, item.price));
            boolean tagged = tagSyncs[i] != null && !TextUtils.isEmpty(item.label);
            halfCells[i].findViewById(R.id.pay_cell_tag_text).setVisibility(tagged ? View.VISIBLE : View.GONE);
            halfCells[i].findViewById(R.id.pay_cell_tag_icon).setVisibility(tagged ? View.VISIBLE : View.GONE);
            ((TextView) halfCells[i].findViewById(R.id.pay_cell_tag_text)).setText(item.label);
            if (tagged) {
                handler.post(tagSyncs[i]);
            }
            if (pick < 0 && item.beans >= need) {
                pick = i;
            }
        }
        // When no package covers the need the last one is picked; with no packages the index is -1
        // and nothing is picked.
        selectCharge(pick < 0 ? buyResult.items.size() - 1 : pick);
    }

    /** The price of what is bought: the chapters chosen over MUTIBUY, else the pay information's. */
    private int priceToPay() {
        // Example: HALFBUY over MUTIBUY with a 200-bean choice gives 200, with the typed-count
        // cell discountData's price; opened alone, or with count 0, the pay information's price,
        // or 0 without it.
        if ((backArrowMode || preselected) && getSelectedCount() > 0) {
            if (selectedChapter != null) {
                return selectedChapter.price;
            }
            if (discountData != null) {
                return discountData.price;
            }
        }
        return payInfo != null ? payInfo.price : 0;
    }

    private void selectCharge(int index) {
        // An out-of-range index such as -1 selects no cell and leaves selectedCharge null.
        selectedCharge = index >= 0 && index < buyResult.items.size() ? buyResult.items.get(index) : null;
        for (int i = 0; i < halfCells.length; i++) {
            halfCells[i].setSelected(i == index);
        }
        // An order is needed as well, because charge pays that order.
        chargeButton.setEnabled(selectedCharge != null && selectedCharge.order != null);
    }

    @Override
    public void onClick(View view) {
        if (view == backView) {
            // Back leaves the discount view when it shows, else the charge view; the slide's end
            // listener does the rest.
            View page = discountInfoView.getVisibility() == View.VISIBLE ? discountInfoView : halfBuyRoot;
            page.startAnimation(exitAnimation);
        } else if (view.getId() == R.id.pay_panel_close) {
            popupWindow.dismiss();
        } else if (view == chargeButton && selectedCharge != null) {
            ChargeRequest request = new ChargeRequest();
            request.order = selectedCharge.order;
            charge(context, request, new Runnable() {
                @Override
                public void run() {
                    // After a paid charge the pay manager tries the purchase again.
                    PayManager.getInstance().retryPay(context);
                }
            });
        } else {
            // Package cells: picking one moves the highlight and sets the charge button.
            for (int i = 0; i < halfCells.length; i++) {
                if (view == halfCells[i]) {
                    selectCharge(i);
                }
            }
        }
    }

    /**
     * Pays the charge's order through the cashier (PolymerPurchase); paid, onCharged runs (the
     * purchase is tried again); refused, the reader is told and nothing changes.
     */
    public static void charge(final Context context, ChargeRequest request, final Runnable onCharged) {
        PurchaseOrder order = request.order;
        // Without an order it returns with no cashier call and no message.
        if (order == null) {
            return;
        }
        // The Kotlin callbacks must return Unit; the first runs on success and the second shows
        // the check-pay-status message.
        PolymerPurchase.instance.purchase(order.productId, order.desc, order.price, order.appCode,
                result -> {
                    onCharged.run();
                    return Unit.INSTANCE;
                },
                () -> {
                    ToastBuilder.makeFromResource(context, R.string.novel_check_pay_status).show();
                    return Unit.INSTANCE;
                });
    }
}
