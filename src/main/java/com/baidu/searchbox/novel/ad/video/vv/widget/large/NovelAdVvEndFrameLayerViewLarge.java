/*
 * Shows the end frame over a finished ad video: an icon, a name, a description, a rating row, a
 * count text, a download or detail button, and next-page and replay buttons. Callers fill it
 * through chained setters that each return this, and attach a TailAdDetail that receives the
 * clicks. Replay also restarts the player given to setVideoPlayer. Each setter that touches a view
 * checks it for null, so a view missing from the layout only skips that work. Theme updates
 * recolour the backdrop, texts and stars, and reload the stored icon url.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import novel.stat.event.VideoEvent;
import app.reader.chapter.NovelServiceLocator;
import novel.stat.event.ClickArea;
import novel.stat.event.NovelVideoSource;

import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvNextPageBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvReplayBtnView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.novel.common.widget.NovelDownloadBtnDefaultView;
import com.baidu.searchbox.novel.common.widget.NovelNoPaddingTextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.example.novelaarmerge.R;

import app.novel.ad.detail.BaseAdDetail;
import app.novel.ad.detail.TailAdDetail;
import novel.download.task.DownloadTask;
import novel.sdk.core.host.runtime.AdSdkManager;
import app.novel.reader.ad.AdUtils;
import app.browser.sailor.adapter.ResourceUtils;

public class NovelAdVvEndFrameLayerViewLarge extends BaseNovelCustomView {
    /**
     * Stored by setImageUrl so that updateTheme can load the icon again after a theme switch.
     */
    public String imageUrl;
    /**
     * Used only by the replay branch of onClick; when it is null, replay only reports and nothing
     * restarts.
     */
    public NovelBaseVideoPlayer videoPlayer;

    public View rootLayout;
    public NovelContainerImageView iconView;
    public NovelNoPaddingTextView nameText;
    public NovelDownloadBtnDefaultView downloadButton;
    public NovelAdVvNextPageBtnView nextPageButton;
    public NovelAdVvReplayBtnView replayButton;
    public NovelNoPaddingTextView descText;
    public LinearLayout gradeLayout;
    public NovelNoPaddingTextView gradeText;
    public NovelRatingStarView ratingStarView;
    public NovelNoPaddingTextView numDesText;

    /**
     * Receives the layer's clicks and the download button's clicks. Both read this field at click
     * time, so setting it after setDownloadInfo still takes effect.
     */
    public TailAdDetail listener;

    public NovelAdVvEndFrameLayerViewLarge(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_end_frame_layer_large;
    }

    @Override
    public boolean needsThemeUpdate() {
        return true;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initAttributes(AttributeSet attrs) {
    }

    @Override
    public void initListeners() {
        // The layer and four children route to onClick; the download button gets its own listener
        // in setDownloadInfo instead.
        setOnClickListener(this);
        if (iconView != null) {
            iconView.setOnClickListener(this);
        }
        if (nameText != null) {
            nameText.setOnClickListener(this);
        }
        if (nextPageButton != null) {
            nextPageButton.setOnClickListener(this);
        }
        if (replayButton != null) {
            replayButton.setOnClickListener(this);
        }
    }

    @Override
    public void initViews() {
        rootLayout = findViewById(R.id.end_frame_root_layout);
        iconView = findViewById(R.id.sdv_icon);
        nameText = findViewById(R.id.tv_name);
        downloadButton = findViewById(R.id.novel_btn);
        nextPageButton = findViewById(R.id.novel_next_page_btn);
        replayButton = findViewById(R.id.novel_replay_btn);
        descText = findViewById(R.id.tv_desc);
        gradeLayout = findViewById(R.id.ll_grade);
        gradeText = findViewById(R.id.tv_grade_text);
        ratingStarView = findViewById(R.id.nrs_grade_star);
        numDesText = findViewById(R.id.tv_num_des);
    }

    @Override
    public void updateTheme() {
        // The backdrop is translucent black, with alpha 0x99 by day and the more opaque 0xCC at
        // night; texts are opaque white by day and 0x7F-alpha white at night.
        boolean night = isNightMode();
        if (rootLayout != null) {
            int bgColor = 0x99000000;
            bgColor = night ? 0xCC000000 : bgColor;
            rootLayout.setBackgroundColor(bgColor);
        }
        // An empty stored url leaves whatever image the icon already shows.
        if (iconView != null && !TextUtils.isEmpty(imageUrl)) {
            iconView.setImageURI(imageUrl);
        }
        if (nameText != null) {
            nameText.setTextColor(night ? 0x7FFFFFFF : Color.WHITE);
        }
        if (descText != null) {
            descText.setTextColor(night ? 0x7FFFFFFF : Color.WHITE);
        }
        if (gradeText != null) {
            gradeText.setTextColor(night ? 0x7FFFFFFF : Color.WHITE);
        }
        if (numDesText != null) {
            numDesText.setTextColor(night ? 0x7FFFFFFF : Color.WHITE);
        }
        if (ratingStarView != null) {
            Drawable starColor = ResourceUtils.getDrawable(R.drawable.novel_video_end_frame_color);
            Drawable starGray = ResourceUtils.getDrawable(R.drawable.novel_video_end_frame_gray);
            ratingStarView.setStarColorDrawable(starColor);
            ratingStarView.setStarGrayDrawable(starGray);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields. Any other view, which in practice is
        // the layer itself, counts as a hot-area click, and every branch does nothing for a
        // missing listener.
        if (v == null) {
            return;
        }
        if (v == iconView) {
            if (listener != null) {
                listener.onTailIconClick();
            }
        } else if (v == nameText) {
            if (listener != null) {
                listener.onTailUsernameClick();
            }
        } else if (v == nextPageButton) {
            if (listener != null) {
                listener.onNextPage();
            }
        } else if (v == replayButton) {
            // Without a listener the video still restarts, but neither the action nor the stat is
            // sent.
            if (videoPlayer != null) {
                videoPlayer.restart();
            }
            if (listener != null) {
                listener.reportAction("replay");
                // The fifth argument is "0" when the locator's night mode value is 2 and "1"
                // otherwise; the trailing arguments are fixed.
                AdUtils.sendClickStat(VideoEvent.CLICK, NovelVideoSource.FEEDPAGE_TAIL,
                        ClickArea.TAIL_REPLAY_BUTTON,
                        listener.clickExtra,
                        NovelServiceLocator.getInstance(AdSdkManager.getContext()).getNightMode() == 2 ? "0" : "1",
                        null, null, "0");
            }
        } else {
            if (listener != null) {
                listener.onTailHotAreaClick();
            }
        }
    }

    public NovelAdVvEndFrameLayerViewLarge setRating(float score) {
        // Nothing changes unless all three grade views exist.
        if (gradeLayout != null && gradeText != null && ratingStarView != null) {
            if (score > 0) {
                gradeLayout.setVisibility(VISIBLE);
                // The text is rounded to one decimal, so 4.63 shows "4.6", while the stars get the
                // unrounded 4.63.
                String rateText = String.valueOf(Math.round(score * 10) / 10f);
                gradeText.setTextNoPadding(rateText);

                ratingStarView.setRate(score);
            } else {
                // A score of 0 or below hides the whole grade row instead of showing zero stars.
                gradeLayout.setVisibility(GONE);
            }
        }
        return this;
    }

    public NovelAdVvEndFrameLayerViewLarge setListener(TailAdDetail listener) {
        this.listener = listener;
        return this;
    }

    public NovelAdVvEndFrameLayerViewLarge setDownloadInfo(DownloadTask task) {
        // There are two modes: with a task the button is set up as a download button bound to it,
        // and with none it is set up without a task and clicks go to handleTailClick.
        if (task != null) {
            if (downloadButton != null) {
                downloadButton.setup(true, false, task);
                // The status refresh runs after setup has handed the task to the button.
                task.refreshStatus();
                downloadButton.setListener(new NovelDownloadBtnDefaultView.OnButtonClickListener() {
                    @Override
                    public void onButtonClick() {
                        // Reads the field when clicked and sends both the "addetailurl" action and
                        // a tail-button click report.
                        BaseAdDetail tmpDetailAd = listener;
                        if (tmpDetailAd != null) {
                            tmpDetailAd.reportAction("addetailurl");
                            tmpDetailAd.reportClick(NovelVideoSource.FEEDPAGE_TAIL,
                                    ClickArea.TAIL_BUTTON);
                        }
                    }
                });
            }
        } else {
            if (downloadButton != null) {
                downloadButton.setup(false, false, null);
                downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // Uses the same "addetailurl" action name and tail-button area as the
                            // download mode.
                            listener.handleTailClick("addetailurl",
                                    ClickArea.TAIL_BUTTON);
                        }
                    }
                });
            }
        }
        return this;
    }

    public NovelAdVvEndFrameLayerViewLarge setImageUrl(String url) {
        // The url is stored even when empty, and updateTheme then skips loading it; a non-empty
        // url loads at once.
        this.imageUrl = url;
        if (iconView != null && !TextUtils.isEmpty(url)) {
            iconView.setImageURI(url);
        }
        return this;
    }

    public NovelAdVvEndFrameLayerViewLarge setNameText(String name) {
        if (nameText != null) {
            nameText.setTextNoPadding(name);
        }
        return this;
    }


    public NovelAdVvEndFrameLayerViewLarge setNumDesText(String fan) {
        if (numDesText != null) {
            // A null or empty value hides the line, so no blank gap is left; otherwise the line is
            // shown with the text.
            if (TextUtils.isEmpty(fan)) {
                numDesText.setVisibility(GONE);
            } else {
                numDesText.setVisibility(VISIBLE);
                numDesText.setTextNoPadding(fan);
            }
        }
        return this;
    }

    public NovelAdVvEndFrameLayerViewLarge setDescText(String desc) {
        if (descText != null) {
            // Follows the same hide-when-empty rule as setNumDesText.
            if (TextUtils.isEmpty(desc)) {
                descText.setVisibility(GONE);
            } else {
                descText.setVisibility(VISIBLE);
                descText.setTextNoPadding(desc);
            }
        }
        return this;
    }

    public NovelAdVvEndFrameLayerViewLarge setVideoPlayer(NovelBaseVideoPlayer player) {
        this.videoPlayer = player;
        return this;
    }
}
