/*
 * Vertical, centered LinearLayout that builds its own name text and button in the constructor. It
 * routes taps to an AdDetailTailClick: the frame itself to clickHotArea, the name to
 * clickUsername, the button to clickTailButton. Each tap does nothing until setEndFrameClick runs.
 * setDownloadTask switches the button's label, and the video id and task are only stored.
 */
package com.baidu.searchbox.novel.ad.video.hv.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.novel.ad.detail.click.AdDetailTailClick;
import novel.download.task.DownloadTask;

/**
 * The end frame of the reader's horizontal-video ad, over its finished video: the video's name and
 * its button ("查看详情"; "立即下载" when the ad offers an app). A tap on the frame
 * counts as its hot area, on the name as its user name, on the button as its tail button.
 */
public class NovelAdHvEndFrameLayerView extends LinearLayout {
    public final TextView nameView;
    public final TextView buttonView;
    public String videoId;
    public DownloadTask downloadTask;
    public AdDetailTailClick endFrameClick;

    public NovelAdHvEndFrameLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // ARGB color: black with alpha 0xCC, which is 204 of 255, so the finished video shows
        // through faintly.
        setBackgroundColor(0xCC000000);
        nameView = new TextView(context);
        nameView.setTextColor(Color.WHITE);
        addView(nameView);
        buttonView = new TextView(context);
        buttonView.setText("查看详情");
        buttonView.setTextColor(Color.WHITE);
        buttonView.setBackgroundColor(0xFF3C76FF);
        // These padding values are in pixels, not dp.
        buttonView.setPadding(24, 8, 24, 8);
        addView(buttonView);
        // Name and button taps are taken by their own listeners, so this one fires only for taps
        // elsewhere on the frame.
        setOnClickListener(v -> {
            if (endFrameClick != null) {
                endFrameClick.clickHotArea();
            }
        });
        nameView.setOnClickListener(v -> {
            if (endFrameClick != null) {
                endFrameClick.clickUsername();
            }
        });
        buttonView.setOnClickListener(v -> {
            if (endFrameClick != null) {
                endFrameClick.clickTailButton();
            }
        });
    }

    public void setVideoId(String id) {
        videoId = id;
    }

    public void setVideoName(String name) {
        nameView.setText(name);
    }

    /** The ad's app download, when it offers an app: the button offers the download. */
    public void setDownloadTask(DownloadTask task) {
        downloadTask = task;
        // A null task sets the button back to the detail label.
        buttonView.setText(task != null ? "立即下载" : "查看详情");
    }

    public void setEndFrameClick(AdDetailTailClick click) {
        endFrameClick = click;
    }
}
