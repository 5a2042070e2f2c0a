/*
 * Inflates its layout, then wires the auto-buy toggle, the buy button and the more button to their
 * own listeners. bind must run before a buy click can do anything, because onClick returns early
 * while payInfo is null. A buy click either pays at once through the PayManager singleton, with
 * the auto-buy flag as 1 or 0, or first sets the manager's pay context and then opens a half-buy
 * preview panel over the root view. That panel is built once and reused on later clicks.
 */
package com.baidu.searchbox.novel.reader.tts.widget.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.novel.pay.preview.PayManager;
import app.reader.chapter.ChapterEntry;
import app.reader.chapter.ReadProgress;
import novel.pay.preview.PayPreviewPanel;
import novel.util.NovelUtils;
import pay.widget.purchase.PaySingleActionListener;
import pay.widget.purchase.PaySingleClickForwarder;
import pay.widget.purchase.PaySingleToggleListener;
import sdk.novel.reader.data.model.ChapterInfo;

/**
 * The listen screen's buy page for one locked chapter: its price and balance, auto-buy, buy (from the
 * balance when it covers the price, else the pay panel's charge first) and "buy more" (handed to
 * clickListener, the container's).
 */
public class PaySingleView extends LinearLayout implements View.OnClickListener {
    /**
     * Set by bind and passed to PayManager on every buy.
     */
    public ChapterEntry chapterEntry;
    public long gid;
    public boolean autoBuy;
    /**
     * Parsed from the chapter's buy_info in bind; it stays null until then, and the code treats a
     * null result as nothing to buy.
     */
    public ChapterInfo.ChargeRequest payInfo;
    /**
     * Created on the first buy click that does not pay directly, then reused.
     */
    public PayPreviewPanel previewPanel;
    public View.OnClickListener clickListener;
    public final TextView priceView;
    public final TextView autoBuyView;

    public PaySingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.novel_pay_single_view, this);
        priceView = findViewById(R.id.pay_single_price);
        autoBuyView = findViewById(R.id.pay_single_autobuy);
        autoBuyView.setOnClickListener(new PaySingleToggleListener(this));
        findViewById(R.id.pay_single_buy).setOnClickListener(this);
        findViewById(R.id.pay_single_more).setOnClickListener(new PaySingleClickForwarder(this));
    }

    /**
     * Only stores the flag; the icon changes only when updateAutoBuyView runs afterwards.
     */
    public static void setAutoBuy(PaySingleView view, boolean autoBuy) {
        view.autoBuy = autoBuy;
    }

    /** The chapter to buy, of the book; its pay information is the chapter's buy_info. */
    public void bind(ReadProgress book, ChapterEntry chapter) {
        chapterEntry = chapter;
        gid = NovelUtils.parseLong(book.bookId);
        // The chapter's contentKey is read as JSON and its buy_info string is parsed; a null
        // result gives an empty price and an ignored buy click.
        payInfo = ChapterInfo.parseBuyInfo(NovelUtils.getJsonString(chapter.contentKey, "buy_info"));
        priceView.setText(payInfo == null ? "" : payInfo.totalText);
        // bind leaves autoBuy unchanged and only redraws its icon for the current value.
        updateAutoBuyView();
    }

    public void updateAutoBuyView() {
        // Only the left compound drawable is set; passing 0 for the other sides clears them.
        autoBuyView.setCompoundDrawablesWithIntrinsicBounds(autoBuy ? R.drawable.novel_pay_preview_auto_buy_selected
                : R.drawable.novel_pay_preview_auto_buy_unselected, 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Without pay information from bind there is nothing to buy, so the click is dropped.
        if (payInfo == null) {
            return;
        }
        // With payMode 1 the purchase goes straight to PayManager with the chapter and book id,
        // and no panel is shown.
        if (payInfo.payMode == 1) {
            PayManager.getInstance().doPay(payInfo.buyType, gid, chapterEntry, autoBuy ? 1 : 0);
            return;
        }
        // On this path the manager's shared payMode and pay context are set before the panel is
        // shown.
        PayManager.getInstance().payMode = 0;
        PayManager.getInstance().setPayContext(chapterEntry, payInfo.buyType, gid);
        // The panel is created lazily, attached to this view's root, and its actions come back
        // through PaySingleActionListener.
        if (previewPanel == null) {
            previewPanel = new PayPreviewPanel(getContext(), (ViewGroup) getRootView(), new PaySingleActionListener(this));
        }
        previewPanel.showPanel(PayPreviewPanel.PayPreviewMode.HALFBUY, payInfo);
    }
}
