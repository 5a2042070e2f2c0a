/*
 * Holds only a Context. createView makes a fresh card on every call, fills its three texts from
 * string resources, and attaches a CouponClickListener built from this manager, the reading-time
 * info and its schema.
 */
package com.baidu.searchbox.story.readflow;

import android.content.Context;

import com.example.novelaarmerge.R;

import reader.core.novel.story.readflow.CouponClickListener;
import reader.core.novel.story.readflow.ReadFlowInfo;

/**
 * Builds the reading-time coupon guide's card: the week's reading time may be exchanged for
 * coupons before it is reset; its button (CouponClickListener) syncs the time and opens the
 * activity's page (the reading-time information's schema).
 */
public class ReadFlowForCouponViewManager {
    public final Context context;

    public ReadFlowForCouponViewManager(Context context) {
        this.context = context;
    }

    public NovelReadActrivityView createView(ReadFlowInfo info) {
        NovelReadActrivityView view = new NovelReadActrivityView(context);
        view.setTexts(context.getString(R.string.novel_coupon_guide_title), context.getString(R.string.coupon_reset_reminder),
                context.getString(R.string.novel_coupon_guide_operate));
        // info must be non-null here, since its schema is read directly.
        view.setOnOperateClickListener(new CouponClickListener(this, info, info.schema));
        return view;
    }
}
