/*
 * Builds a white horizontal card of icon, name and a single button, all in code. bindData fills it
 * and picks the button's label by whether a download task exists. It then wires both the button
 * and the whole card to listeners built from the ad detail and makes the card visible. One button
 * serves both the download and the detail case.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import app.novel.ad.detail.NovelDetailAd;
import app.novel.ad.video.btn.listener.CardBtnClickListener;
import app.novel.ad.video.btn.listener.CardViewClickListener;
import novel.download.task.DownloadTask;

/**
 * The card that takes the bottom bar's place over a large vertical-video ad: its icon, name and
 * button; a tap on the card or its button goes to the ad's detail.
 */
public class NovelAdVvCardViewLarge extends LinearLayout {
    /** What the card's owner is told of it. */
    public interface Callback {
    }

    public NovelContainerImageView iconView;
    public TextView nameView;
    public NovelAdVvBottomDownloadBtnView button;

    public NovelAdVvCardViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        iconView = new NovelContainerImageView(context, null);
        // The icon is a 40 dp square rounded to whole pixels; at density 3 it is 120 px.
        int size = Math.round(40 * getResources().getDisplayMetrics().density);
        addView(iconView, new LayoutParams(size, size));
        nameView = new TextView(context);
        nameView.setTextColor(0xFF333333);
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // The button gets no label here; bindData assigns one and then refreshes it.
        button = new NovelAdVvBottomDownloadBtnView(context, null);
        addView(button);
    }

    public void bindData(String id, String name, String iconUrl, DownloadTask task, NovelDetailAd detail,
                         NovelAdInnerDetailBtnView.Callback detailCallback,
                         NovelAdVvBottomDownloadBtnView.Callback downloadCallback, Callback cardCallback) {
        // Without a URL the previous icon stays.
        if (iconUrl != null) {
            iconView.setImageURI(iconUrl);
        }
        nameView.setText(name);
        // A null task gives the detail label, and any task gives the download label.
        button.label = task == null ? "查看详情" : "立即下载";
        NovelAdVvBottomDownloadBtnView.refresh(button);
        button.clickListener = new CardBtnClickListener(this, detail);
        // The card itself is clickable as well, so a tap beside the button also reaches a listener
        // built from detail.
        setOnClickListener(new CardViewClickListener(this, detail));
        // Only bindData sets the card visible; the constructor never touches its visibility.
        setVisibility(VISIBLE);
    }
}
