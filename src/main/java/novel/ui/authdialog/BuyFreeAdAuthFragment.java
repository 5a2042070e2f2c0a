/*
 * Builds and runs a no-ad purchase dialog for the novel reader. The dialog picks a portrait or
 * landscape layout, binds its views and fills its texts in one of two ways: from rule text passed
 * in as JSON to the constructor, or from the shared no-ad auth state, which chooses between a
 * "buy" and a "renew" wording. Day or night styling is then applied. Clicks on the buy or close
 * button dismiss the dialog, then hand off to the reading-page or bookshelf payment path, report
 * an event, and on close finish the caller's activity.
 */
package novel.ui.authdialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import androidx.fragment.app.DialogFragment;

import novel.core.lib.common.image.ImageLoader;
import pay.widget.purchase.AdEventBus;
import novel.util.NovelUtils;
import app.core.VipInfoHolder;
import app.novel.sdk.business.auth.NoAdAuthUtils;
import app.core.auth.NoAdAuthInfo;
import app.novel.pay.preview.PayManager;
import app.runtime.AppRuntime;
import app.novel.NovelLog;
import app.novel.sdk.reader.common.adfree.AdFreeAuthCallback;
import app.novel.sdk.reader.common.adfree.NoAdPayListener;
import app.novel.sdk.reader.common.adfree.ShelfNoAdPayListener;
import app.browser.sailor.adapter.ResourceUtils;

import org.json.JSONObject;

public class BuyFreeAdAuthFragment extends DialogFragment implements View.OnClickListener {
    /**
     * 是否使用传入的规则介绍数据
     */
    public boolean useOutData = false;
    /**
     * Rule text shown under the rule title when useOutData is true; it stays null if the JSON is
     * empty, fails to parse or has no such key.
     */
    public String ruleDesc;

    public RelativeLayout rootLayout;

    public NovelContainerImageView logoView;
    public TextView titleView;
    public TextView descView;

    public TextView ruleTitleView;
    public TextView ruleDescView;

    public View shadowView;
    public Button buyButton;
    public TextView buyDescView;
    public ImageView closeButton;

    public View ruleTitlePrefixView;
    public View ruleTitlePostfixView;

    /**
     * 免广弹窗按钮点击回调
     */
    public AuthDialogCallback callback = null;

    /**
     * A fragment rebuilt by the framework goes through this no-argument constructor, so the
     * JSON-derived values are absent then and the dialog falls back to the shared auth state.
     */
    public BuyFreeAdAuthFragment() {
        super();
    }

    @SuppressLint("ValidFragment")
    public BuyFreeAdAuthFragment(String json) {
        super();

        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                //是否使用外部数据
                useOutData = jsonObject.optBoolean("AUTH_JSON_USE_OUT_DATA");
                // optString returns an empty string, not null, for a missing key, so the outside
                // rule text then shows as blank.
                ruleDesc = jsonObject.optString("AUTH_JSON_RULE_DESC");
            } catch (Exception e) {
                // A parse failure is only logged, leaving useOutData false and ruleDesc null, so
                // the dialog uses the shared auth state instead.
                NovelLog.error(e.toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container, Bundle savedInstanceState) {

        // Each view id looked up in bindViews must exist in both layouts, or the listener and text
        // calls there fail on a null view.
        int resId = NovelUtils.isPortrait()
                ? R.layout.novel_buy_free_ad_auth_dialog
                : R.layout.novel_buy_free_ad_auth_dialog_hor;
        // Inflating with a null parent leaves the dialog window to size the root view.
        View localView = inflater.inflate(resId, null);
        bindViews(localView);
        //设置camcle=false使得点击dialog外部，不会消失
        setCancelable(false);
        return localView;
    }

    /**
     * Runs from onCreateView, so getString has an attached fragment. It must finish all lookups
     * before the text and theme steps, which use every bound view.
     */
    public final void bindViews(View localView) {
        rootLayout = (RelativeLayout) localView.findViewById(R.id.rl_root_container);

        logoView = (NovelContainerImageView) localView.findViewById(R.id.iv_logo);
        titleView = (TextView) localView.findViewById(R.id.tv_buy_free_ad_auth_title);
        descView = (TextView) localView.findViewById(R.id.tv_buy_free_ad_auth_desc);

        ruleTitleView = (TextView) localView.findViewById(R.id.tv_rule_title);
        ruleDescView = (TextView) localView.findViewById(R.id.tv_rule_desc);

        shadowView = localView.findViewById(R.id.v_shadow);
        buyButton = (Button) localView.findViewById(R.id.btn_buy);
        buyDescView = (TextView) localView.findViewById(R.id.tv_buy_desc);
        closeButton = (ImageView) localView.findViewById(R.id.iv_close);

        ruleTitlePrefixView = localView.findViewById(R.id.v_rule_title_prefix);
        ruleTitlePostfixView = localView.findViewById(R.id.v_rule_title_postfix);

        buyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // 使用外部传入的规则文案
        if (useOutData) {
            // With outside data, the button always offers a first purchase and ignores whether an
            // auth is still valid.
            ruleDescView.setText(ruleDesc);
            buyDescView.setText(R.string.novel_buy_free_ad_auth_dialog_btn_desc);
            buyButton.setText(getString(R.string.novel_buy_free_ad_auth_dialog_btn));
        } else {
            int rebuyResId;
            // A still-valid auth switches to "renew" wording and shows the remaining time.
            // Otherwise the plain purchase description and button label are used.
            if (NoAdAuthUtils.isAuthValid()) {
                String tempStr = getString(R.string.novel_buy_free_ad_auth_remind_time_prefix_1);
                String returnStr = "";
                NoAdAuthInfo noAdAuthInfo = VipInfoHolder.instance.noAdAuthInfo;
                // With no auth info or a remaining time of 0, an empty string is substituted, so
                // only the prefix text is shown.
                if (noAdAuthInfo != null && noAdAuthInfo.remainTime != 0) {
                    returnStr = NoAdAuthUtils.formatRemainTime(noAdAuthInfo.remainTime);
                }
                // The prefix resource acts as a format pattern whose single argument is the
                // formatted remaining time.
                String descTxt = String.format(tempStr, returnStr);
                buyDescView.setText(descTxt);
                rebuyResId = R.string.novel_buy_free_ad_auth_dialog_btn_rebuy;
            } else {
                buyDescView.setText(R.string.novel_buy_free_ad_auth_dialog_btn_desc);
                rebuyResId = R.string.novel_buy_free_ad_auth_dialog_btn;
            }
            buyButton.setText(getString(rebuyResId));

            // Rule text comes from the shared auth info. A missing info object yields an empty
            // rule description rather than a null.
            NoAdAuthInfo noAdAuthInfo = VipInfoHolder.instance.noAdAuthInfo;
            String authText = noAdAuthInfo != null ? noAdAuthInfo.ruleDesc : "";
            ruleDescView.setText(authText);
        }

        // Runs after the texts are set because it only restyles views and needs all of them
        // already bound.
        applyDayNightTheme();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_buy) {
            // The dialog is dismissed before payment starts, so a payment flow that opens its own
            // screen does not sit under this dialog.
            dismiss();
            if (callback != null) {
                // Callers must pass an AdFreeAuthCallback, because the empty callback interface is
                // always cast to that class here.
                AdFreeAuthCallback authCallback = (AdFreeAuthCallback) callback;
                // An empty source means the dialog came from the reading page; any other source
                // means it came from the bookshelf, which uses the shelf payment listener.
                if (TextUtils.isEmpty(authCallback.source)) {
                    PayManager.getInstance().payForNoAd(new NoAdPayListener(authCallback));
                } else {
                    PayManager.getInstance().payForNoAdFromShelf(new ShelfNoAdPayListener(authCallback));
                }
                // The same source test picks the analytics event: a reading-page "popupyes" report
                // or a bookshelf event.
                if (TextUtils.isEmpty(authCallback.source)) {
                    AdEventBus.report("click", "readpage", "popupyes");
                } else {
                    AdEventBus.onEvent("novel", "click", "bookshelf", "noad", "by", null, null, null);
                }
            }
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
            if (callback != null) {
                AdFreeAuthCallback authCallback = (AdFreeAuthCallback) callback;
                if (TextUtils.isEmpty(authCallback.source)) {
                    AdEventBus.report("click", "readpage", "popupcancel");
                } else {
                    AdEventBus.onEvent("novel", "click", "bookshelf", "noad", "by", null, null, null);
                }
                // Closing without buying also finishes the activity held by the callback. With no
                // callback, the close button only dismisses the dialog.
                authCallback.activity.finish();
            }
        }
    }

    /**
     * Removes the title bar and makes the window background transparent, so only the layout's own
     * background drawable is drawn. getActivity() must be non-null when this runs.
     */
    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

    /**
     * 应用日夜间主题切换
     */
    public final void applyDayNightTheme() {
        // Holds a color resource id, not a resolved color; it is resolved once below for both
        // rule-title side views.
        int borColor;
        if (AppRuntime.isNightMode()) {
            rootLayout.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg_night);

            // At night the logo comes from a local drawable. In the day branch it is loaded from a
            // remote image through ImageLoader instead.
            logoView.setImageResource(R.drawable.novel_buy_free_ad_auth_dialog_logo_night);

            titleView.setTextColor(ResourceUtils.getColor(R.color.novel_color_833e1b));
            descView.setTextColor(ResourceUtils.getColor(R.color.novel_color_666666));

            ruleTitleView.setTextColor(ResourceUtils.getColor(R.color.novel_color_666666));
            ruleDescView.setTextColor(ResourceUtils.getColor(R.color.novel_color_666666));

            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom_night);
            buyButton.setTextColor(ResourceUtils.getColor(R.color.novel_color_99ffffff));
            buyButton.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_btn_night);

            buyDescView.setTextColor(ResourceUtils.getColor(R.color.novel_color_333333));

            closeButton.setImageResource(R.drawable.novel_cash_back_close_night);

            borColor = R.color.novel_color_833e1b;
        } else {
            rootLayout.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg);

            ImageLoader.getInstance().getPreFetchBitmap(
                    "https://static.example/images/emblem.png", logoView, null);
            titleView.setTextColor(ResourceUtils.getColor(R.color.novel_color_ee6420_day));
            descView.setTextColor(ResourceUtils.getColor(R.color.novel_color_333333));

            ruleTitleView.setTextColor(ResourceUtils.getColor(R.color.novel_color_999999));
            ruleDescView.setTextColor(ResourceUtils.getColor(R.color.novel_color_999999));

            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom);
            buyButton.setTextColor(ResourceUtils.getColor(R.color.novel_color_ffffff));
            buyButton.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_btn);

            buyDescView.setTextColor(ResourceUtils.getColor(R.color.novel_color_999999));

            closeButton.setImageResource(R.drawable.novel_cash_back_close);

            borColor = R.color.novel_color_d9a54a;
        }

        // The views before and after the rule title share one accent color: 833e1b at night,
        // d9a54a by day.
        ruleTitlePrefixView.setBackgroundColor(ResourceUtils.getColor(borColor));
        ruleTitlePostfixView.setBackgroundColor(ResourceUtils.getColor(borColor));
    }

    /**
     * Has no methods. onClick treats any non-null callback as an AdFreeAuthCallback, so this type
     * only serves as the field's declared type.
     */
    public interface AuthDialogCallback {
    }
}
