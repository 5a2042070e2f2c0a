/*
 * An ad view that holds a full-size cover ImageView plus small helpers its layers call. These are
 * flags for replay and the remaining-time view, a dismissal that finishes the hosting Activity,
 * wiring for a download button, and strings for statistics and the comment count. The nested event
 * classes only carry values and have no behaviour. CoverLoader only keeps a reference to the view.
 */
package com.baidu.searchbox.discovery.novel.video.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.novelaarmerge.R;

import app.browser.sailor.adapter.ResourceUtils;
import app.novel.ad.AdInfo;

/**
 * The plain video ad view, whose layers are the countdown / mute layer (novel.ad.tail.AdVideoLayer)
 * and the end frame (novel.ad.tail.NovelAdTailPanel): what those layers call of it, its cover and
 * the events it tells. Nothing in the sources creates this view or its layers yet.
 */
public class NovelAdVideoView extends FrameLayout {
    /** The video played to its end (or its reward). */
    public static class CompleteEvent {
    }

    /** The reward ad (type 2000) was closed from its end frame. */
    public static class RewardCloseEvent {
    }

    /** The sign-in ad (type 3000) was watched: its extra and whether it counts. */
    public static class SignInEvent {
        public final String extra;
        public final boolean success;

        public SignInEvent(String extra, boolean success) {
            this.extra = extra;
            this.success = success;
        }
    }

    /** Where the video's cover goes, blurred: this view's cover. */
    public static class CoverLoader {
        public final NovelAdVideoView videoView;

        public CoverLoader(NovelAdVideoView videoView) {
            this.videoView = videoView;
        }
    }

    public Context context;
    public ImageView coverImageView;
    /** Completion is counted once per view. */
    public boolean completeReported;
    public boolean replay;
    public boolean remainTimeViewState;

    public NovelAdVideoView(Context context) {
        this(context, null);
    }

    public NovelAdVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        coverImageView = new ImageView(context);
        // The cover fills the view and, being added first, lies under any child added later.
        addView(coverImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isReplay() {
        return replay;
    }

    public void setRemainTimeViewState(boolean state) {
        remainTimeViewState = state;
    }

    /** The ad is done with: its screen goes. */
    public void dismiss() {
        // Acts only when the view's context is an Activity; otherwise dismiss does nothing.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /** A download ad's button starts the app's download when tapped. */
    public void bindDownloadButton(NovelDownloadButton button, boolean fromPop) {
        // Every tap calls startDownload on the same button, which does nothing until
        // setDownloadInfo has given it a task.
        button.setOnClickListener(v -> button.startDownload());
    }

    /** Whether the ad's film is played from a file kept on the device ("1") or fetched ("0"). */
    public String getCacheStatus(AdInfo adInfo) {
        String url = adInfo == null || adInfo.videoInfo == null ? null : adInfo.videoInfo.url;
        return url != null && (url.startsWith("file:") || url.startsWith("/")) ? "1" : "0";
    }

    /** The statistics' source of a reward ad's end frame. */
    public String getSourceName(AdInfo adInfo) {
        // Every ad gets the same source string from ResourceUtils.
        return ResourceUtils.getAdSource(true);
    }

    /** A comment count as the end frame shows it: up to 999 as is, then in K, W, or "10W". */
    public String formatCommentCount(int num) {
        // Examples: 500 gives "500" plus the count suffix, and 1500 gives 1.5, formatted "1.5",
        // plus the K suffix. 12345 gives 1.2345, formatted "1.2", plus the W suffix. 100000 and
        // above fall through to the 10W string.
        java.text.DecimalFormat df = new java.text.DecimalFormat("0.0");
        if (num > 0 && num <= 999) {
            return num + getResources().getString(R.string.novel_ad_jili_comment_num);
        } else if (num >= 1000 && num <= 9999) {
            return df.format(num / 1000f) + getResources().getString(R.string.novel_ad_jili_comment_num_K);
        } else if (num >= 10000 && num <= 99999) {
            return df.format(num / 10000f) + getResources().getString(R.string.novel_ad_jili_comment_num_W);
        }
        return getResources().getString(R.string.novel_ad_jili_comment_num_10W);
    }
}
