/*
 * Holds the state of a several-chapter purchase: the fetched choices, the picked one or the typed
 * count's priced preview, and flags set through static helpers. bind stores the chapter and
 * numeric book id and asks previewListener for choices. bindOptions fills the cells and picks the
 * first; selectOption or refreshPreview then updates the total, the count and the buy button.
 * getNeedChargeBeans compares the chosen price with the balance, and startCharge asks for the
 * choices again once a charge completes.
 */
package com.baidu.searchbox.novel.reader.tts.widget.pay;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.example.novelaarmerge.R;

import app.core.lib.pay.model.ChapterPreview;
import app.core.lib.pay.model.MultiBuyInfo;
import app.reader.chapter.ChapterEntry;
import app.reader.chapter.ReadProgress;
import novel.pay.preview.PayPreviewPanel;
import novel.util.NovelUtils;
import pay.widget.purchase.BuyCountTextWatcher;
import pay.widget.purchase.PayMultiViewActionListener;
import pay.widget.purchase.PayMultiViewClickListener;
import pay.widget.purchase.PayMultiViewFifthTagWidthSync;
import pay.widget.purchase.PayMultiViewFirstTagWidthSync;
import pay.widget.purchase.PayMultiViewSecondTagWidthSync;
import pay.widget.purchase.PayMultiViewWidthSync;
import pay.widget.purchase.PurchaseClickListener;
import reader.core.lib.common.model.charge.ChargeRequest;
import sdk.novel.reader.data.model.ChapterInfo;

/**
 * The listen screen's page for buying several chapters: four choices from the "singlebuyinfo"
 * answer (their tag over the label), a typed count priced by "batchbuyinfo", buy (from the balance
 * when it covers the price, else the pay panel's charge first) and a direct charge of the choice's
 * order through the cashier.
 */
public class PayMultiView extends LinearLayout {
    public ChapterEntry chapterEntry;
    /**
     * The book id as a number, parsed from the book's id string in bind.
     */
    public long gid;
    public ChapterInfo.ChargeRequest payInfo;
    public MultiBuyInfo multiBuyInfo;
    /**
     * Null when the typed count or nothing is picked; getNeedChargeBeans then uses chapterPreview.
     */
    public MultiBuyInfo.Option selectedOption;
    /**
     * Must be set before refreshPreview, which reads it directly.
     */
    public ChapterPreview chapterPreview;
    public int buyCount;
    public int lastBuyCount;
    public String buyMode = "";
    /**
     * Cleared when a charge completes in startCharge.
     */
    public boolean charging;
    public PayPreviewPanel previewPanel;
    /**
     * panelListener is this same object, held a second time as a preview panel listener.
     */
    public final PayMultiViewActionListener previewListener;
    public final PayPreviewPanel.PayPreviewListener panelListener;
    public final View container;
    public final View firstOption;
    public final View secondOption;
    public final View thirdOption;
    public final View fourthOption;
    public final View fifthOption;
    /**
     * Five cells: indices 0 to 3 take the fetched choices, and index 4 is the typed-count cell.
     */
    public final View[] options = new View[5];
    public final ImageView firstOptionTag;
    public final TextView firstOptionTitle;
    public final ImageView secondOptionTag;
    public final TextView secondOptionTitle;
    public final ImageView fourthOptionTag;
    public final TextView fourthOptionTitle;
    public final ImageView fifthOptionTag;
    public final TextView fifthOptionTitle;
    public final EditText countInput;
    public final TextView priceView;
    public final TextView countView;
    public final TextView totalView;
    public final TextView tipView;
    public final TextView hintView;
    public final TextView buyButton;
    public final LoadingView loadingView;

    public PayMultiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.novel_pay_multi_view, this);
        container = this;
        previewListener = new PayMultiViewActionListener(this);
        panelListener = previewListener;
        // One click listener serves every cell and the buy button, so it must tell them apart by
        // view.
        PayMultiViewClickListener click = new PayMultiViewClickListener(this);
        LinearLayout row = findViewById(R.id.pay_multi_options);
        for (int i = 0; i < options.length; i++) {
            // Inflated with the row as parent but not attached, so the row's layout params apply;
            // it is then added by hand.
            options[i] = LayoutInflater.from(context).inflate(R.layout.novel_pay_panel_cell, row, false);
            row.addView(options[i]);
            options[i].setOnClickListener(click);
        }
        firstOption = options[0];
        secondOption = options[1];
        thirdOption = options[2];
        fourthOption = options[3];
        fifthOption = options[4];
        ((TextView) fifthOption.findViewById(R.id.pay_cell_title)).setText(R.string.novel_pay_panel_count_hint);
        firstOptionTag = firstOption.findViewById(R.id.pay_cell_tag_icon);
        firstOptionTitle = firstOption.findViewById(R.id.pay_cell_tag_text);
        secondOptionTag = secondOption.findViewById(R.id.pay_cell_tag_icon);
        secondOptionTitle = secondOption.findViewById(R.id.pay_cell_tag_text);
        fourthOptionTag = fourthOption.findViewById(R.id.pay_cell_tag_icon);
        fourthOptionTitle = fourthOption.findViewById(R.id.pay_cell_tag_text);
        fifthOptionTag = fifthOption.findViewById(R.id.pay_cell_tag_icon);
        fifthOptionTitle = fifthOption.findViewById(R.id.pay_cell_tag_text);
        countInput = findViewById(R.id.pay_multi_input);
        // Each edit of the count goes to BuyCountTextWatcher, which holds this view.
        countInput.addTextChangedListener(new BuyCountTextWatcher(this));
        priceView = findViewById(R.id.pay_multi_price);
        countView = findViewById(R.id.pay_multi_count);
        totalView = findViewById(R.id.pay_multi_total);
        tipView = findViewById(R.id.pay_multi_tip);
        hintView = findViewById(R.id.pay_multi_hint);
        buyButton = findViewById(R.id.pay_multi_buy);
        buyButton.setOnClickListener(click);
        // The direct charge button has its own listener, apart from buy.
        findViewById(R.id.pay_multi_charge).setOnClickListener(new PurchaseClickListener(this));
        loadingView = findViewById(R.id.pay_multi_loading);
    }

    /** The chapter the choices start at, of the book, and its pay information; the choices are asked for. */
    public void bind(ReadProgress book, ChapterEntry chapter, ChapterInfo.ChargeRequest info) {
        chapterEntry = chapter;
        gid = NovelUtils.parseLong(book.bookId);
        payInfo = info;
        // Asks for the choices the same way startCharge does after a charge.
        previewListener.onMutiPanelShown();
    }

    /** The choices have come: four cells (their tag over the label), the first picked. */
    public void bindOptions(MultiBuyInfo info) {
        multiBuyInfo = info;
        // One width-sync task per cell index and none for the third cell, so the third cell never
        // shows a tag; index 3 uses the general width sync.
        Runnable[] tagSyncs = {new PayMultiViewFirstTagWidthSync(this), new PayMultiViewSecondTagWidthSync(this), null,
                new PayMultiViewWidthSync(this), new PayMultiViewFifthTagWidthSync(this)};
        // Only four cells take choices, and items past four are ignored; two items, for example,
        // show cells 0 and 1 and leave cells 2 and 3 GONE.
        for (int i = 0; i < 4; i++) {
            boolean shown = i < info.items.size();
            options[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            if (!shown) {
                continue;
            }
            MultiBuyInfo.Option option = info.items.get(i);
            ((TextView) options[i].findViewById(R.id.pay_cell_title)).setText(option.label);
            ((TextView) options[i].findViewById(R.id.pay_cell_price)).setText(getContext().getString(R.string.novel_pay_panel_beans, option.price));
            // A tag shows only when the choice has non-empty tag text and its cell has a sync
            // task.
            boolean tagged = !TextUtils.isEmpty(option.tag) && tagSyncs[i] != null;
            TextView tag = options[i].findViewById(R.id.pay_cell_tag_text);
            tag.setText(option.tag);
            tag.setVisibility(tagged ? View.VISIBLE : View.GONE);
            options[i].findViewById(R.id.pay_cell_tag_icon).setVisibility(tagged ? View.VISIBLE : View.GONE);
            if (tagged) {
                // Posted, so the sync runs later on the UI thread, after the texts set above.
                post(tagSyncs[i]);
            }
        }
        // With an empty list nothing is picked, and selectedOption keeps its earlier value.
        if (!info.items.isEmpty()) {
            selectOption(0, false);
        }
    }

    /** Picks a choice (0 to 3) or the typed count (4). */
    public void selectOption(int index, boolean fromUser) {
        // Highlights only the cell at index; an index past the cells, such as 7, clears every
        // highlight.
        for (int i = 0; i < options.length; i++) {
            options[i].setSelected(i == index);
        }
        // The count cell, choices not yet loaded, or an index past the fetched items all leave no
        // fixed choice, so focus moves to the count input for typing.
        if (index == 4 || multiBuyInfo == null || index >= multiBuyInfo.items.size()) {
            selectedOption = null;
            countInput.requestFocus();
            return;
        }
        // The total shows the choice's price in beans, the count its chapter count, and the button
        // follows its mode.
        selectedOption = multiBuyInfo.items.get(index);
        setTotalText(this, getContext().getString(R.string.novel_pay_panel_beans, selectedOption.price));
        setTotalCount(this, selectedOption.count);
        showBuy(selectedOption.mode);
    }

    /** The typed count's price has come (chapterPreview). */
    public void refreshPreview() {
        // Drops the fixed choice so that getNeedChargeBeans uses the preview's price.
        selectedOption = null;
        for (View option : options) {
            // Highlights only the typed-count cell.
            option.setSelected(option == fifthOption);
        }
        setTotalText(this, chapterPreview.priceText);
        setTotalCount(this, chapterPreview.count);
        showBuy(chapterPreview.mode);
    }

    private void showBuy(int mode) {
        buyButton.setEnabled(true);
        // Mode 1 shows the plain buy label with the tip hidden; any other mode shows the
        // charge-and-buy label with the tip shown.
        buyButton.setText(mode == 1 ? R.string.novel_pay_panel_buy_selected : R.string.novel_pay_panel_charge_buy);
        tipView.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Clears both the choice and the preview, so getNeedChargeBeans afterwards returns 0 minus the
     * balance.
     */
    public void resetSelection() {
        selectedOption = null;
        chapterPreview = null;
        for (View option : options) {
            option.setSelected(false);
        }
    }

    public void updatePriceText(String text) {
        priceView.setText(text);
    }

    /** The beans the choice costs beyond the balance (0 or less: the balance covers it). */
    public int getNeedChargeBeans() {
        // The fixed choice's price wins over the preview's; with neither, the price is 0.
        int price = selectedOption != null ? selectedOption.price : chapterPreview != null ? chapterPreview.price : 0;
        // Price 300 against a balance of 120 gives 180 to charge, while a balance of 500 gives
        // -200, so no charge is needed; without multiBuyInfo the balance counts as 0.
        return price - (multiBuyInfo != null ? multiBuyInfo.balance : 0);
    }

    /** Pays the charge through the cashier; paid, the choices (and the balance) are asked again. */
    public void startCharge(ChargeRequest request) {
        PayPreviewPanel.charge(getContext(), request, new Runnable() {
            @Override
            public void run() {
                // The flag is cleared before asking again, so it is already off when the fresh
                // choices arrive.
                setCharging(PayMultiView.this, false);
                previewListener.onMutiPanelShown();
            }
        });
    }

    /**
     * Each static helper takes the view explicitly and changes only the field or text it names.
     */
    public static void setTotalText(PayMultiView view, String text) {
        view.totalView.setText(text);
    }

    public static void setTotalCount(PayMultiView view, int count) {
        // A count of 0 or less clears the count text instead of showing zero chapters.
        view.countView.setText(count > 0 ? view.getContext().getString(R.string.novel_pay_panel_count, count) : "");
    }

    public static void hideTip(PayMultiView view) {
        view.tipView.setVisibility(View.GONE);
    }

    public static void limitInput(PayMultiView view, int maxCount) {
        // Replaces the typed text with the given maximum, say 50, which also fires the count's
        // text watcher again.
        view.countInput.setText(String.valueOf(maxCount));
    }

    public static void setBuyMode(PayMultiView view, String mode) {
        view.buyMode = mode;
    }

    public static void setCharging(PayMultiView view, boolean charging) {
        view.charging = charging;
    }
}
