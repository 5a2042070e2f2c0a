/*
 * Builds, in code, a translucent horizontal bar holding an icon, a name and two action buttons, of
 * which bindData leaves exactly one visible. The constructor creates the children, assigns each
 * button its label and styles both through refresh. bindData fills the icon and name, wires
 * listeners built from the ad detail, resets the alpha and refreshes again. animateButton acts on
 * whichever button is visible, so it belongs after bindData.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDetailBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import app.browser.sailor.adapter.ResourceUtils;
import app.novel.ad.detail.NovelDetailAd;
import app.novel.ad.detail.SimpleAdDetail;
import app.novel.ad.video.btn.listener.DetailBtnClickListener;
import app.novel.ad.video.btn.listener.DownloadBtnClickListener;
import novel.download.task.DownloadTask;

/**
 * The bar under a large vertical-video ad: its icon, name and one button, the download button when
 * the ad offers an app (a download task), else the detail button.
 */
public class NovelAdVvBottomViewLarge extends LinearLayout {
    public NovelContainerImageView iconView;
    public TextView nameView;
    public NovelAdVvBottomDetailBtnView detailButton;
    public NovelAdVvBottomDownloadBtnView downloadButton;

    public NovelAdVvBottomViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x66000000);
        iconView = new NovelContainerImageView(context, null);
        // The icon is a fixed 32 dp square, turned into pixels by dp.
        addView(iconView, new LayoutParams(dp(32), dp(32)));
        nameView = new TextView(context);
        nameView.setTextColor(0xFFFFFFFF);
        // Width 0 with weight 1 lets the name take all the room the icon and the buttons leave.
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        detailButton = new NovelAdVvBottomDetailBtnView(context, null);
        detailButton.label = "查看详情";
        addView(detailButton);
        downloadButton = new NovelAdVvBottomDownloadBtnView(context, null);
        downloadButton.label = "立即下载";
        addView(downloadButton);
        // The labels are assigned above, so they are already set when both buttons are first
        // refreshed.
        refresh();
    }

    private int dp(int value) {
        // Rounds dp to whole pixels; for example, 32 dp at density 2.75 gives 88 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Shows the ad; the listeners given by the mask are its own, the buttons report through the ad's details. */
    public void bindData(boolean compact, String id, String name, String iconUrl, DownloadTask task,
                         SimpleAdDetail adDetail, NovelDetailAd statDetail,
                         NovelAdInnerDetailBtnView.Callback detailCallback,
                         NovelAdVvBottomDownloadBtnView.Callback downloadCallback) {
        // A null URL keeps whatever image the view already held, possibly from an earlier binding.
        if (iconUrl != null) {
            iconView.setImageURI(iconUrl);
        }
        nameView.setText(name);
        // Both listeners are built from this bar and adDetail; the download button takes its
        // listener through its clickListener field rather than through setOnClickListener.
        detailButton.setOnClickListener(new DetailBtnClickListener(this, adDetail));
        downloadButton.clickListener = new DownloadBtnClickListener(this, adDetail);
        // A null task shows the detail button and hides the download button; any task reverses
        // this.
        detailButton.setVisibility(task == null ? VISIBLE : GONE);
        downloadButton.setVisibility(task == null ? GONE : VISIBLE);
        // Resets the opacity to 1, so a rebound bar is fully visible whatever alpha it had been
        // left at.
        setAlpha(1);
        refresh();
    }

    /** Draws the eye to the button: it fades in again. */
    public void animateButton() {
        // Hands fadeView the detail button when it is VISIBLE, and the download button otherwise.
        ResourceUtils.fadeView(detailButton.getVisibility() == VISIBLE ? detailButton : downloadButton, 0.3f, 1, 300);
    }

    public void refresh() {
        // Each button class restyles its own instance; this runs at construction and after every
        // bind.
        NovelAdVvBottomDetailBtnView.refresh(detailButton);
        NovelAdVvBottomDownloadBtnView.refresh(downloadButton);
    }
}
