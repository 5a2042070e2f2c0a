/*
 * Inflates a layout holding a title, back and close controls and both pay pages, then wires the
 * clicks. Buy-more on the single page reaches this view's onClick; back and close go to helper
 * listener classes. Every page switch shares two 200 ms TranslateAnimations. setMultiMode swaps
 * which end listener the slide-out carries, so it must run before each switch starts. bind must
 * come before onClick, which hands the stored book, chapter and the single page's pay info to the
 * multi page.
 */
package com.baidu.searchbox.novel.reader.tts.widget.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.reader.chapter.ChapterEntry;
import app.reader.chapter.ReadProgress;
import pay.widget.purchase.BuyChapterAnimationEndListener;
import pay.widget.purchase.MultiBuyAnimationEndListener;
import pay.widget.purchase.PayContainerClickForwarder;
import pay.widget.purchase.PayContainerClickListener;

/**
 * The listen screen's buy dialog content: the one-chapter page (PaySingleView) and, behind "buy
 * more", the several-chapters page (PayMultiView), which slide over each other; back returns to the
 * one chapter, close goes to clickListener (the dialog's).
 */
public class PayContainerView extends LinearLayout implements View.OnClickListener {
    public final PaySingleView singleView;
    public final PayMultiView multiView;
    public final TextView titleView;
    public final View backView;
    public View.OnClickListener clickListener;
    public ReadProgress bookInfo;
    public ChapterEntry chapterInfo;
    public final Animation slideInAnimation;
    public final Animation slideOutAnimation;
    public boolean multiMode;

    public PayContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        inflate(context, R.layout.novel_pay_container, this);
        singleView = findViewById(R.id.pay_container_single);
        multiView = findViewById(R.id.pay_container_multi);
        titleView = findViewById(R.id.pay_container_title);
        backView = findViewById(R.id.pay_container_back);
        backView.setOnClickListener(new PayContainerClickListener(this));
        findViewById(R.id.pay_container_close).setOnClickListener(new PayContainerClickForwarder(this));
        singleView.clickListener = this;
        // From one parent width to the right to x 0, with y untouched, so the incoming page enters
        // from the right.
        slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f, 0, 0f, 0, 0f);
        slideInAnimation.setDuration(200L);
        // From x 0 to one parent width to the left, so the outgoing page leaves to the left.
        slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -1f, 0, 0f, 0, 0f);
        slideOutAnimation.setDuration(200L);
        // The view starts on the single page, so the slide-out carries the one-chapter end
        // listener until buy-more switches it.
        setMultiMode(false);
    }

    /** The chapter to buy, of the book being listened to. */
    public void bind(ReadProgress book, ChapterEntry chapter) {
        bookInfo = book;
        chapterInfo = chapter;
        // Only the single page is bound here; the multi page gets its data when it opens.
        singleView.bind(book, chapter);
    }

    /** Which page shows; the slide-out that ends the switch hides the page left. */
    public void setMultiMode(boolean multi) {
        multiMode = multi;
        slideOutAnimation.setAnimationListener(multi ? new MultiBuyAnimationEndListener(this)
                : new BuyChapterAnimationEndListener(this));
    }

    /** "Buy more" on the one-chapter page: the several-chapters page slides in. */
    @Override
    public void onClick(View v) {
        // Binding first means the multi page asks for its choices before it slides in.
        multiView.bind(bookInfo, chapterInfo, singleView.payInfo);
        // Made visible before the animation starts, since a GONE view is not drawn.
        multiView.setVisibility(View.VISIBLE);
        // Swaps the slide-out's end listener before the animation starts, so its end handling
        // matches this switch.
        setMultiMode(true);
        singleView.startAnimation(slideOutAnimation);
        multiView.startAnimation(slideInAnimation);
    }
}
