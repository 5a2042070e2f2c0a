/*
 * Collects toast settings in public fields and chooses a ToastHelper.showToast call based on the
 * context type and style. A builder comes from makeText or makeFromResource; callers then set
 * fields directly and call one show method. Each show method first cancels whatever toast
 * ToastHelper is tracking. Activity contexts get the styled variants with action colors and an
 * optional callback. Other contexts get the simple bottom toast or, in show with style T4, the
 * custom-view toast in the middle.
 */
package app.toast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.android.ext.widget.toast.ToastCustom;
import com.example.novelaarmerge.R;

import app.runtime.AppRuntime;
import lib.screen.ScreenUtils;
import ui.toast.ToastColors;
import ui.toast.ToastHelper;

import java.lang.ref.WeakReference;

public class ToastBuilder {
    public Context context;
    public Uri uri;
    public Drawable icon;
    public Drawable image;
    public CharSequence message;
    public CharSequence fallbackMessage;
    public CharSequence customText;
    public CharSequence checkText;
    public ToastPosition position;
    public ActionCallback callback;
    /**
     * The default style, T1, takes the non-T2 branch of show.
     */
    public ToastStyle type = ToastStyle.T1;

    public View customView;
    public boolean cancelable;
    public int duration;

    public ToastColors firstAction = new ToastColors();
    public ToastColors secondAction = new ToastColors();
    public ToastColors thirdAction = new ToastColors();

    public ToastBuilder(Context context) {
        ActionType actionType = ActionType.JUMP;
        this.context = context;
        // Duration starts at 3, the same minimum that setDuration enforces.
        this.duration = 3;
    }

    /**
     * @return 返回ActionBar的高度加上状态栏的高度
     */
    public static int getActionBarOffset(Context context) {
        int statusBarHeight = ScreenUtils.getStatusBarHeight();
        // getDimension returns pixels as a float; the cast drops the fraction before it is added
        // to the status bar height.
        int actionBarHeight = (int) context.getResources().getDimension(R.dimen.normal_base_action_bar_height);
        return statusBarHeight + actionBarHeight;
    }

    public static ToastBuilder makeFromResource(Context context, int resId) {
        ToastBuilder builder = new ToastBuilder(context);
        builder.message = context.getText(resId);
        return builder;
    }

    public static ToastBuilder makeText(Context context, CharSequence message) {
        ToastBuilder builder = new ToastBuilder(context);
        builder.message = message;
        return builder;
    }

    public ToastBuilder setDuration(int duration) {
        // Values below 3 are raised to 3, so setDuration(1) leaves 3 and setDuration(5) keeps 5.
        if (duration < 3) {
            this.duration = 3;
        } else {
            this.duration = duration;
        }
        return this;
    }

    public void show() {
        // Returns early only when both texts are empty. fallbackMessage is used only by the
        // non-Activity default branch below; every other path still requires message.
        if (context == null || (TextUtils.isEmpty(message) && TextUtils.isEmpty(fallbackMessage))) {
            return;
        }
        ToastHelper.cancelToast();
        ToastHelper.cancelToast();
        // Without an Activity, T4 shows the custom view in the middle, and every other style shows
        // the simple bottom toast, using fallbackMessage when message is empty.
        if (!(this.context instanceof Activity)) {
            switch (type) {
                case T4:
                    if (TextUtils.isEmpty(message)) {
                        return;
                    }
                    ToastHelper.showToast(context, null, icon, customView, message, null, null, null, duration, ToastPosition.MIDDLE, null, cancelable);
                    break;
                default:
                    showSimple(context, TextUtils.isEmpty(message) ? fallbackMessage : message);
            }
            return;
        }

        // Only T2 passes uri, image, customView, customText and the callback; T1, T3 and T4 on an
        // Activity get text and action colors only. Both branches pass true as the last argument
        // instead of the cancelable field.
        if (type == ToastStyle.T2) {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            ToastHelper.showToast((Activity) context, uri, image, customView,
                    message, firstAction, customText, thirdAction, duration, position, callback == null ? null : callback::onAction, true);
        } else {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            ToastHelper.showToast((Activity) context, null, null, null, message, firstAction,
                    null, thirdAction, duration, position, null, true);
        }
    }

    public void showCustom() {
        if (!hasContent()) {
            return;
        }
        ToastHelper.cancelToast();
        ToastHelper.cancelToast();
        // Both branches make the same call, so the context type does not change the result; unlike
        // show, this method takes cancelable from the field.
        if (this.context instanceof Activity) {
            ToastHelper.showToast(this.context, null, icon, customView, message, null, null, null, duration, ToastPosition.MIDDLE, null, cancelable);
        } else {
            ToastHelper.showToast(context, null, icon, customView, message, null, null, null, duration, ToastPosition.MIDDLE, null, cancelable);
        }
    }

    @Deprecated
    @SuppressLint("PrivateResource")
    public void showWithCheck(boolean simpleStyle) {
        if (!hasContent()) {
            return;
        }
        // 取消当前显示的toast
        WeakReference<ToastCustom> customToastRef = ToastHelper.customToast;
        // The tracked custom toast is hidden if its weak reference is still alive, and the system
        // toast is cancelled directly, before the general cancelToast.
        if (customToastRef != null) {
            ToastCustom customToast = customToastRef.get();
            if (customToast != null) {
                customToast.hide();
            }
        }
        Toast toast = ToastHelper.systemToast;
        if (toast != null) {
            toast.cancel();
        }
        ToastHelper.cancelToast();
        if (simpleStyle || !(this.context instanceof Activity)) {
            showSimple(this.context, message);
        } else {
            // When no check text is set, the default clickable-check text from app resources is
            // stored in the field, so it persists for later calls on this builder.
            if (TextUtils.isEmpty(checkText)) {
                this.checkText = AppRuntime.getAppContext().getResources().getText(R.string.clickable_toast_check_text);
            }
            // The position is always BOTTOM here, whatever the position field holds.
            ToastHelper.showToast(this.context, null, null, null, message, firstAction, checkText, thirdAction, duration, ToastPosition.BOTTOM, callback == null ? null : callback::onAction, true);
        }
    }

    @Deprecated
    public void showLegacy(boolean simpleStyle) {
        if (!hasContent()) {
            return;
        }
        // 取消当前显示的toast
        WeakReference<ToastCustom> customToastRef = ToastHelper.customToast;
        if (customToastRef != null) {
            ToastCustom customToast = customToastRef.get();
            if (customToast != null) {
                customToast.hide();
            }
        }
        Toast toast = ToastHelper.systemToast;
        if (toast != null) {
            toast.cancel();
        }
        ToastHelper.cancelToast();
        if (simpleStyle || !(this.context instanceof Activity)) {
            showSimple(this.context, message);
        } else {
            // Unlike showWithCheck, this uses the position field and passes no check text.
            ToastHelper.showToast(this.context, null, null, null, message, firstAction, null, thirdAction, duration, position, callback == null ? null : callback::onAction, true);
        }
    }

    @Deprecated
    public void showLegacyBottom() {
        if (!hasContent()) {
            return;
        }
        ToastHelper.cancelToast();
        ToastHelper.cancelToast();
        if (!(this.context instanceof Activity)) {
            showSimple(this.context, message);
        } else {
            // Always shown at the bottom, with no check text.
            ToastHelper.showToast(this.context, null, null, null, message, firstAction, null, thirdAction, duration, ToastPosition.BOTTOM, callback == null ? null : callback::onAction, true);
        }
    }

    public final void showSimple(Context context, CharSequence message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // The simple toast uses secondAction colors where the other variants use firstAction,
        // ignores position and callback, and passes false as the last argument.
        ToastHelper.showToast(context, null, null, null, message, secondAction, null, thirdAction, duration, ToastPosition.BOTTOM, null, false);
    }

    @Deprecated
    public final boolean hasContent() {
        if (context == null) {
            return false;
        }
        // Only null is rejected, so an empty message passes this check; showSimple's own emptiness
        // test is what stops an empty simple toast.
        return message != null;
    }

    /**
     * Passed as callback::onAction to ToastHelper.showToast; a null callback passes null instead.
     */
    public interface ActionCallback {
        void onAction();
    }

    public interface ToastListener {
    }
}
