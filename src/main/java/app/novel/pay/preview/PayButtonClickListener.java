/*
 * Handles clicks on the five preset chapter cells and on the submit button of the multi-chapter
 * pay panel. A cell click binds its position, 0 to 4, through bindMutiChapter. A submit click
 * picks a chapter count, hands it to the panel listener and reports two click statistics. Clicks
 * on any other view do nothing.
 */
package app.novel.pay.preview;

import android.text.TextUtils;
import android.view.View;

import app.novel.reader.bonus.ClickFilter;
import novel.pay.preview.PayPreviewPanel;

public class PayButtonClickListener implements View.OnClickListener {
    public final PayPreviewPanel pageView;

    public PayButtonClickListener(PayPreviewPanel payPreviewPanel) {
        this.pageView = payPreviewPanel;
    }

    @Override
    public void onClick(View view) {
        // Starts at 4, so a click on cell4Root, which has no branch of its own, binds position 4.
        int index = 4;
        if (view == this.pageView.cell0Root) {
            index = 0;
        } else if (view == this.pageView.cell1Root) {
            index = 1;
        } else if (view == this.pageView.cell2Root) {
            index = 2;
        } else if (view == this.pageView.cell3Root) {
            index = 3;
        } else if (view != this.pageView.cell4Root) {
            if (view == this.pageView.submitButton) {
                boolean useChapterSelected = false;
                int chapterCount = -1;
                String from;
                String commandValue;
                // The count comes from selectedChapter when one exists, otherwise from
                // currentIndex when it is positive; mode 1 on the source used routes to
                // onChapterSelected instead of onChapterPriceChanged.
                if (this.pageView.selectedChapter != null) {
                    chapterCount = this.pageView.selectedChapter.count;
                    if (this.pageView.selectedChapter.mode == 1) {
                        useChapterSelected = true;
                    }
                } else if (this.pageView.currentIndex > 0) {
                    if (this.pageView.discountData != null && this.pageView.discountData.mode == 1) {
                        useChapterSelected = true;
                    }
                    // Example: with no selected chapter, currentIndex 30 and discountData.mode 1,
                    // the listener gets onChapterSelected(30).
                    chapterCount = this.pageView.currentIndex;
                }
                ClickFilter.recordClick(this.pageView.buyMutiView);
                // With no source the count stays -1, so neither listener method runs, but both
                // statistics are still reported.
                if (chapterCount > 0) {
                    if (useChapterSelected) {
                        this.pageView.listener.onChapterSelected(chapterCount);
                    } else {
                        this.pageView.listener.onChapterPriceChanged(chapterCount);
                    }
                }
                // pendingIndex picks the stats label; 0, or any value outside 1 to 4, reports
                // 10_chapters.
                switch (this.pageView.pendingIndex) {
                    case 1:
                        from = "50_chapters";
                        break;
                    case 2:
                        from = "100_chapters";
                        break;
                    case 3:
                        from = "left_chapters";
                        break;
                    case 4:
                        from = "userdefined_chapters";
                        break;
                    default:
                        from = "10_chapters";
                        break;
                }
                PayStatsReporter.reportChapterCount("click", from);
                // Button labels other than the two fixed texts report an empty command value.
                commandValue = "";
                if (TextUtils.equals(this.pageView.submitButton.getText(), "购买所选章节")) {
                    commandValue = "buy_chapters";
                } else if (TextUtils.equals(this.pageView.submitButton.getText(), "充值并购买")) {
                    commandValue = "charge_buy";
                }
                PayStatsReporter.reportMultiPurchase("click", commandValue);
                return;
            }
            return;
        }
        this.pageView.bindMutiChapter(index);
    }
}
