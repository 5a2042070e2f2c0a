/*
 * Reacts to each edit of the custom chapter count field on a PayPreviewPanel. The total is first
 * shown as "--". A count from 1 to the panel's maxCount becomes currentIndex and targetIndex and
 * is passed to the listener's onChapterRefresh. An empty, zero, out-of-range or unparsable entry
 * resets the selection and disables the submit button, and a count above maxCount is also set back
 * through syncInputValues. Only onTextChanged does any work.
 */
package app.novel.pay.preview;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import novel.pay.preview.PayPreviewPanel;

public class ChapterCountWatcher implements TextWatcher {
    public final PayPreviewPanel pageView;

    public ChapterCountWatcher(PayPreviewPanel payPreviewPanel) {
        this.pageView = payPreviewPanel;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        try {
            // Set before any check, so every exit path below starts from the placeholder total.
            PayPreviewPanel.refreshTotal(this.pageView, "--");
            if (charSequence != null) {
                // With no pay info, or a maxCount of zero or less, no count can be valid, so
                // control drops to the reset after this block.
                if (!(this.pageView.chapterPayInfo == null || this.pageView.chapterPayInfo.maxCount <= 0)) {
                    int maxChapterCount = this.pageView.chapterPayInfo.maxCount;
                    // Clearing the field resets the same way as an invalid count, and also sets
                    // selfCharge INVISIBLE (4), so it keeps its layout space.
                    if (TextUtils.isEmpty(charSequence.toString())) {
                        this.pageView.currentIndex = 0;
                        this.pageView.updateTotalFromCount(0);
                        this.pageView.setSelfInputText("");
                        this.pageView.hideCouponTip();
                        if (this.pageView.submitButton != null) {
                            PayPreviewPanel.hideActiveTag(this.pageView);
                            this.pageView.submitButton.setEnabled(false);
                            this.pageView.hidePayButtonHint();
                        }
                        if (this.pageView.selfCharge != null) {
                            this.pageView.selfCharge.setVisibility(4);
                            return;
                        }
                        return;
                    }
                    // Text with non-digits, or a number beyond the int range, throws
                    // NumberFormatException and is handled by the catch at the end.
                    int chapterCount = Integer.parseInt(charSequence.toString());
                    // Example with maxCount 50: "0" and "80" both reset here, and "80" then also
                    // reaches syncInputValues(50) below.
                    if (chapterCount <= 0 || chapterCount > maxChapterCount) {
                        this.pageView.currentIndex = 0;
                        this.pageView.updateTotalFromCount(0);
                        this.pageView.setSelfInputText("");
                        this.pageView.hideCouponTip();
                        PayPreviewPanel.hideActiveTag(this.pageView);
                        if (this.pageView.submitButton != null) {
                            this.pageView.submitButton.setEnabled(false);
                            this.pageView.hidePayButtonHint();
                        }
                    } else if (this.pageView.listener != null) {
                        // Reached only when a listener is set; with no listener, a valid count
                        // changes nothing beyond the placeholder total.
                        this.pageView.currentIndex = chapterCount;
                        this.pageView.listener.onChapterRefresh(this.pageView.currentIndex);
                        if (this.pageView.submitButton != null) {
                            // The submit button is disabled even for a valid count; the count
                            // itself only goes out through onChapterRefresh.
                            this.pageView.submitButton.setEnabled(false);
                            this.pageView.hidePayButtonHint();
                        }
                        this.pageView.targetIndex = this.pageView.currentIndex;
                    }
                    if (chapterCount > maxChapterCount) {
                        this.pageView.syncInputValues(maxChapterCount);
                        return;
                    }
                    return;
                }
            }
            this.pageView.currentIndex = 0;
            this.pageView.updateTotalFromCount(0);
            this.pageView.setSelfInputText("");
            this.pageView.hideCouponTip();
            if (this.pageView.submitButton != null) {
                PayPreviewPanel.hideActiveTag(this.pageView);
                this.pageView.submitButton.setEnabled(false);
                this.pageView.hidePayButtonHint();
            }
        } catch (Exception e) {
            // Same reset as above, except that the active tag container is set GONE (8) directly
            // instead of through hideActiveTag.
            this.pageView.currentIndex = 0;
            this.pageView.updateTotalFromCount(0);
            this.pageView.setSelfInputText("");
            this.pageView.hideCouponTip();
            if (this.pageView.submitButton != null) {
                if (this.pageView.activeTagContainer != null) {
                    this.pageView.activeTagContainer.setVisibility(8);
                }
                this.pageView.submitButton.setEnabled(false);
                this.pageView.hidePayButtonHint();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
