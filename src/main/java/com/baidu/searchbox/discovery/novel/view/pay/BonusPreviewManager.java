/*
 * Controls a bonus card inside a RelativeLayout supplied by the caller. show() makes it visible,
 * stores the bonus model and chapter entry, then fills in the text, image and theme colors and
 * subscribes to BookShelfEvent so the card hides once a user id is present. Tapping the reclaim
 * button starts ReaderLoginActivity with a login source chosen from the entry's price. Each view
 * method skips a step when the root or a child view is null, and the views must be bound before
 * show() has anything to fill.
 */
package com.baidu.searchbox.discovery.novel.view.pay;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.reader.chapter.ChapterEntry;
import app.reader.chapter.NovelServiceLocator;

import com.baidu.searchbox.novel.reader.widget.NovelReaderNewUserBonusView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import novel.core.lib.common.listener.TypedListener;
import novel.util.NovelUtils;
import novel.sdk.core.host.runtime.AdSdkManager;
import sdk.novel.reader.data.model.ChapterInfo;
import app.novel.NovelLog;
import lib.novel.core.business.main.StatisticsLogger;
import reader.sdk.core.discovery.novel.tab.BookShelfEvent;
import pay.widget.purchase.AdEventBus;
import app.config2.AdStatistics;

import org.json.JSONObject;

public class BonusPreviewManager implements View.OnClickListener {
    private static final String TAG = "BonusPreviewManager";
    public RelativeLayout rootView;
    public NovelReaderNewUserBonusView reclaimButton;
    public NovelContainerImageView bonusImage;
    public TextView descView;
    public TextView subTitleView;
    public Context context;
    public LinearLayout bonusBackground;
    /**
     * Holds the text, image URL and button label that refreshViews() shows; null until bindData()
     * runs.
     */
    public ChapterInfo.BonusInfo bonusModel;
    /**
     * Supplies the price read on click; while it is null the reclaim button does nothing.
     */
    public ChapterEntry bonusData;

    public BonusPreviewManager(Context context) {
        this.context = context;
    }

    /**
     * Binds the child views at once; with the one-argument constructor rootView stays null, so
     * hide(), show(), bindViews() and updateTheme() do nothing.
     */
    public BonusPreviewManager(Context context, RelativeLayout rootView) {
        this(context);
        this.rootView = rootView;
        this.bindViews();
    }

    /**
     * 隐藏控件
     */
    public void hide() {
        if (rootView == null) {
            return;
        }
        rootView.setVisibility(View.GONE);
    }


    /**
     * 绑定控件
     */
    public void bindViews() {
        if (rootView == null) return;
        bonusBackground = rootView.findViewById(R.id.novel_bonus_bg);
        subTitleView = rootView.findViewById(R.id.novel_new_user_bonus_sub_title);
        bonusImage = rootView.findViewById(R.id.novel_new_user_bonus_image);
        LinearLayout descArea = rootView.findViewById(R.id.novel_new_user_bonus_desc_area);
        descView = rootView.findViewById(R.id.novel_new_user_bonus_desc_text);
        reclaimButton = rootView.findViewById(R.id.novel_new_user_bonus_reclaim_btn);
        // The manager itself is the listener, so taps reach onClick().
        if (reclaimButton != null) {
            reclaimButton.setOnClickListener(this);
        }

    }

    public void show(ChapterInfo.BonusInfo bonusInfo, ChapterEntry bonusData) {
        // A null bonus leaves visibility and stored data unchanged.
        if (bonusInfo == null) {
            return;
        }
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
            // Data is bound before the refresh because refreshViews() reads bonusModel and returns
            // early while it is null.
            this.bindData(bonusInfo, bonusData);
            this.refreshViews();
        }
    }

    public void registerLoginEvent() {
        if (AdSdkManager.isDebug) {
            Log.d(TAG, "registerLoginEvent() called");
        }
        // The listener hides the card only when the event is non-null and NovelUtils.getUserId()
        // returns a non-empty id.
        AdEventBus.register(this, BookShelfEvent.class, new TypedListener() {
            @Override
            public void onEvent(Object event) {
                BookShelfEvent bookShelfEvent = (BookShelfEvent) event;
                NovelLog.debug(TAG, "onLoginEvent");
                if (bookShelfEvent != null && !TextUtils.isEmpty(NovelUtils.getUserId())) {
                    hide();
                }
            }
        });
    }

    /**
     * 绑定数据
     */
    public void bindData(ChapterInfo.BonusInfo bonusModel, ChapterEntry bonusData) {
        // Both fields are set before contentKey is parsed, so a malformed key, whose exception is
        // caught and printed, still leaves them stored.
        this.bonusModel = bonusModel;
        this.bonusData = bonusData;
        if (bonusData != null) {
            String contentKey = bonusData.contentKey;
            if (!TextUtils.isEmpty(contentKey)) {
                try {
                    JSONObject keyObj = new JSONObject(contentKey);
                    keyObj.optLong("gid");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 刷新界面
     */
    public void refreshViews() {
        if (bonusModel == null) {
            return;
        }
        // The show event is logged on every refresh, not once per card.
        StatisticsLogger.logEvent("show", "gift_sevendays_reader", "");
        if (subTitleView != null) {
            subTitleView.setText(bonusModel.subTitle);
        }
        if (bonusImage != null) {
            bonusImage.setImageURI(bonusModel.imageUrl);
        }
        if (descView != null) {
            descView.setText(bonusModel.description);
        }
        if (reclaimButton != null) {
            reclaimButton.setText(bonusModel.buttonText);
        }
        this.updateTheme();

        // Runs on every refresh, so each show() registers the listener again.
        this.registerLoginEvent();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.novel_new_user_bonus_reclaim_btn) {

            if (bonusData != null) {

                // The entry's price decides which login source startLogin() sends.
                startLogin(v.getContext(), bonusData.price, "gift_sevendays_reader");

            }
        }

    }

    public static void startLogin(final Context context, final int price, final String extra) {
        AdStatistics.prepareLogin();
        boolean isFreeChapter = false;
        // Only a price of exactly -1 counts as free: -1 gives source novel_guest1dayfree, while 0
        // or any other price gives novel_mianfeidu.
        if (price == -1) {
            isFreeChapter = true;
        }
        final Intent intent = new Intent(context, ReaderLoginActivity.class);

        // The request code travels only as an extra; startActivity() returns no result to this
        // code.
        intent.putExtra("LOGIN_REQUEST_CODE", 1004);
        intent.putExtra("LOGIN_SOURCE", isFreeChapter ? "novel_guest1dayfree" : "novel_mianfeidu");

        // Needed because the context may not be an Activity, and Android requires this flag to
        // start an activity from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        NovelLog.debug(TAG, "onClicked() called. Not Login");
    }

    /**
     * 更新主题
     */
    public final void updateTheme() {
        if (rootView == null) {
            return;
        }
        Resources resources = rootView.getResources();
        if (resources == null) return;
        int backgroundColor;
        // The setting is matched case-insensitively. defaultDark gives the black day color, the
        // six listed themes use the host's default background color, and any other name, such as
        // night, falls back to white.
        String configTheme = (String) NovelServiceLocator.getInstance(context).getSetting("getReaderTheme");
        if (configTheme.equalsIgnoreCase("defaultDark")) {
            backgroundColor = resources.getColor(R.color.novel_color_000000_day);
        } else if (configTheme.equalsIgnoreCase("simple") ||
                configTheme.equalsIgnoreCase("gray") ||
                configTheme.equalsIgnoreCase("parchment") ||
                configTheme.equalsIgnoreCase("darkyellow") ||
                configTheme.equalsIgnoreCase("eye_friendly") ||
                configTheme.equalsIgnoreCase("memory")) {
            backgroundColor = NovelServiceLocator.getInstance(context).getDefaultBgColor();
        } else {
            backgroundColor = resources.getColor(R.color.novel_color_ffffff_day);
        }

        // Text colors come from fixed resources whatever the theme; only the background changes.
        if (subTitleView != null) {
            subTitleView.setTextColor(resources.getColor(R.color.novel_bonus_title_color));
        }
        if (bonusBackground != null) {
            bonusBackground.setBackgroundColor(backgroundColor);
        }
        if (descView != null) {
            descView.setTextColor(resources.getColor(R.color.novel_bonus_desc_color));
        }
    }
}
