/*
 * Shows a chapter-end card with a comment summary and an action label, forwards card clicks with
 * the current comment id to a CommentClickListener, and tints the card from the reader theme.
 * setCommentData, reached through updateComment, turns a CommentData into display text. The view
 * subscribes to NovelEvent on AdEventBus with a NovelCommentListener in initEvents and again on
 * each attach. On detach it drops its own subscription and the click listener's.
 */
package com.baidu.searchbox.novel.hudong.comment.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.reader.chapter.NovelServiceLocator;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.util.text.StringUtils;
import sdk.core.novel.event.NovelEvent;
import sdk.core.novel.feature.reader.chapter.comment.model.CommentData;
import sdk.core.novel.feature.interact.comment.callback.CommentClickListener;
import sdk.core.novel.feature.interact.comment.handler.NovelCommentListener;
import pay.widget.purchase.AdEventBus;
import app.novel.NovelLog;
import novel.sdk.core.host.runtime.AdSdkManager;
import app.browser.sailor.adapter.ResourceUtils;

import java.math.RoundingMode;
import java.text.NumberFormat;

public class NovelChapterEndCommentView extends BaseNovelCustomView {
    public CommentClickListener listener;
    public RelativeCardView cardView;
    public ImageView iconView;
    public TextView midText;
    public TextView rightText;
    public ImageView rightArrow;
    /**
     * Holds the last id received; null data leaves it as is, so clicks still report it.
     */
    public String commentId;


    public NovelChapterEndCommentView(Context context) {
        super(context, null);
    }

    private void setCommentData(CommentData data) {
        int count = 0;
        String text = null;
        // Null data behaves like a chapter with no comments.
        if (data != null) {
            count = data.count;
            text = data.text;
            commentId = data.id;
        }
        if (midText != null) {
            String displayText = "";
            // Zero or negative counts show the data's own text if any, else a fixed prompt.
            if (count <= 0) {
                if (!TextUtils.isEmpty(text)) {
                    displayText = text;
                } else {
                    displayText = "快来占领本章首评";
                }
            } else if (count <= 9999) {
                displayText = StringUtils.concat("本章评论·", count);
            } else {
                // Larger counts are scaled to units of ten thousand with at most one decimal,
                // rounded half up: 12345 becomes 1.2345, then "1.2", followed by the unit
                // character. NumberFormat uses the default locale, so separators depend on it.
                NumberFormat numberFormat = NumberFormat.getNumberInstance();
                numberFormat.setMaximumFractionDigits(1);
                numberFormat.setRoundingMode(RoundingMode.HALF_UP);
                String f = numberFormat.format(count / 10000.0);
                StringBuilder sb = StringUtils.builder("本章评论·");
                sb.append(f);
                sb.append("万");
                displayText = sb.toString();
            }
            midText.setText(displayText);
        }
        if (rightText != null) {
            // The first label appears only when count is exactly zero; a negative count shows the
            // second.
            rightText.setText(count == 0 ? "抢沙发" : "全部评论");
        }
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_chapter_end_comment;
    }

    @Override
    public boolean isSelfClickable() {
        // The whole view is not the click target; initListeners attaches the click handler to the
        // card instead.
        return false;
    }

    @Override
    public void initEvents() {
        AdEventBus.register(this,NovelEvent.class,new NovelCommentListener(this));
    }

    @Override
    public void initListeners() {
        if (cardView != null) {
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener field is read at click time, so a listener assigned after setup
                    // still receives clicks.
                    if (NovelChapterEndCommentView.this.listener != null) {
                        NovelChapterEndCommentView.this.listener.onCommentClick(NovelChapterEndCommentView.this, commentId);
                    }
                }
            });
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Unregistering first keeps a reattached view from being subscribed twice; any exception
        // is logged so registration still happens.
        try {
            AdEventBus.unregister(this);
        } catch (Exception e) {
            NovelLog.log(e.toString());
        }
        AdEventBus.register(this,NovelEvent.class,new NovelCommentListener(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) AdEventBus.unregister(listener);
        AdEventBus.unregister(this);
    }

    @Override
    public void initViews() {
        cardView = (RelativeCardView) findViewById(R.id.rcv_root_view);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        midText = (TextView) findViewById(R.id.tv_mid_text);
        rightText = (TextView) findViewById(R.id.tv_right_text);
        rightArrow = (ImageView) findViewById(R.id.iv_right_arrow);
    }

    @Override
    public void applyTheme() {
        // The card background follows the reader theme, while text and icon resources come through
        // ResourceUtils.
        if (cardView != null) cardView.setCardBackgroundColor(getBgColorByCurrentTheme());
        if (iconView != null) {
            Drawable drawable = ResourceUtils.getDrawable(R.drawable.novel_chapter_end_comment_icon);
            iconView.setImageDrawable(drawable);
        }
        if (midText != null) midText.setTextColor(ResourceUtils.getColor(R.color.GC1));
        if (rightText != null) rightText.setTextColor(ResourceUtils.getColor(R.color.GC4));
        if (rightArrow != null) {
            rightArrow.setImageDrawable(ResourceUtils.getDrawable(R.drawable.novel_chapter_end_comment_arrow_right));
        }
    }

    private int getBgColorByCurrentTheme() {
        try {
            // The theme name comes from a string-keyed invoke on the service locator; any
            // exception, including a non-String result failing the cast, falls back to the default
            // color.
            String theme = (String) NovelServiceLocator.getInstance(AdSdkManager.getAppContext()).invoke("getReaderTheme");
            // An empty name, "simple" and unknown names all map to the same opaque ARGB default.
            if (TextUtils.isEmpty(theme)) return 0xffeaeaea;
            switch (theme) {
                case "simple":
                    return 0xffeaeaea;
                case "gray":
                    return 0xffc3c3c3;
                case "parchment":
                    return 0xffede0c6;
                case "darkyellow":
                    return 0xffdfba8c;
                case "eye_friendly":
                    return 0xffc1dbbf;
                case "defaultDark":
                    return 0xff141414;
                case "memory":
                    return 0xffe3cfd0;
                default:
                    return 0xffeaeaea;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0xffeaeaea;
        }
    }

    public void updateComment(CommentData data) {
        setCommentData(data);
    }
}
