/*
 * Shows a comment entry on the pay preview page as one text line with the chapter's comment count.
 * Clicks anywhere on the view go to a CommentClickListener with the current comment id. bind is
 * the entry point: it stores the listener, logs a show event, and either renders the supplied data
 * or asks the listener to load data for this view. updateComment renders data passed in later.
 * Colors come from fixed resources, not the reader theme.
 */
package com.baidu.searchbox.novel.hudong.comment.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.util.text.StringUtils;
import sdk.core.novel.feature.reader.chapter.comment.model.CommentData;
import sdk.core.novel.feature.interact.comment.callback.CommentClickListener;
import pay.widget.purchase.AdEventBus;
import app.browser.sailor.adapter.ResourceUtils;

import java.math.RoundingMode;
import java.text.NumberFormat;

public class NovelPayPreviewCommentView extends BaseNovelCustomView {
    public CommentClickListener listener;
    public RelativeCardView cardView;
    public ImageView iconView;
    public TextView textView;
    /**
     * Kept from the last non-null data, so clicks report it.
     */
    public String commentId;


    private void setCommentData(CommentData data) {
        int count = 0;
        if (data != null) {
            count = data.count;
            commentId = data.id;
        }
        if (textView != null) {
            String text = "";
            // Zero, negative or missing data all show the bare label.
            if (count <= 0) {
                text = "本章评论";
            } else if (count < 9999) {
                text = StringUtils.concat("本章评论·", count);
            } else {
                // Scales to units of ten thousand with at most one decimal, rounded half up: 15000
                // becomes "1.5" followed by the unit character.
                NumberFormat numberFormat = NumberFormat.getNumberInstance();
                numberFormat.setMaximumFractionDigits(1);
                numberFormat.setRoundingMode(RoundingMode.HALF_UP);
                String f = numberFormat.format(count / 10000.0);
                StringBuilder sb = StringUtils.builder("本章评论·");
                sb.append(f);
                sb.append("万");
                text = sb.toString();
            }
            textView.setText(text);
        }
    }

    public void updateComment(CommentData data) {
        setCommentData(data);
    }

    public NovelPayPreviewCommentView(Context context) {
        super(context, null);
    }

    @Override
    public void initAttrs(AttributeSet attrs) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_pay_preview_comment;
    }

    @Override
    public boolean isSelfClickable() {
        // The view itself is the click target, matching the handler set on it in initListeners.
        return true;
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void initListeners() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCommentClick(NovelPayPreviewCommentView.this, commentId);
                }
            }
        });
    }

    public void bind(CommentData data, CommentClickListener listener) {
        this.listener = listener;
        if (listener != null) {
            // The show event is logged only when a listener is bound, before any data is rendered.
            AdEventBus.logEvent("novel","show","readpage","chapterscomment", null);
        }
        // Data without an id counts as absent, so the listener is asked to supply it instead.
        if (data != null && !TextUtils.isEmpty(data.id)) {
            setCommentData(data);
        } else {
            if (listener != null) listener.requestCommentData(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the click listener is removed from the bus; initEvents is empty, so this view never
        // subscribes itself.
        if (listener != null) AdEventBus.unregister(listener);
    }

    @Override
    public void initViews() {
        cardView = (RelativeCardView) findViewById(R.id.rcv_root_view);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        textView = (TextView) findViewById(R.id.tv_text);
    }

    @Override
    public void applyTheme() {
        if (cardView != null) cardView.setCardBackgroundColor(ResourceUtils.getColor(R.color.NC215));
        if (iconView != null) {
            Drawable drawable = ResourceUtils.getDrawable(R.drawable.novel_pay_preview_comment_icon);
            iconView.setImageDrawable(drawable);
        }
        if (textView != null) textView.setTextColor(ResourceUtils.getColor(R.color.NC1));
    }
}
