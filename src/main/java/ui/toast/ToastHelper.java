/*
 * Builds and shows a highlight toast from a template layout with an optional icon, a main text and
 * an optional tappable second text. showToast fills in the views and then picks a display path:
 * either a system Toast created by ToastShowTask on the main thread, or a ToastCustom shown
 * directly. Each path stores its toast in a static field, customToast weakly and systemToast
 * strongly, so that cancelToast and the click listeners can cancel the last one shown. The
 * location argument matters only on the system path; duration and clickable matter only on the
 * custom path.
 */
package ui.toast;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.ext.widget.toast.ToastCustom;
import com.baidu.android.ext.widget.toast.util.ReplaceViewHelper;
import com.baidu.searchbox.novel.base.image.SmartImageView;
import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

import app.runtime.AppRuntime;
import lib.screen.ScreenUtils;
import widget.toast.ClickableToast;
import app.toast.ToastPosition;

public abstract class ToastHelper {
    /**
     * Bound to the main looper, so the system toast is created on the main thread whatever thread
     * calls showToast.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Held weakly so a shown custom toast can be collected; it is replaced on each custom show.
     */
    public static WeakReference<ToastCustom> customToast;
    /**
     * Set by ToastShowTask on each system show and read by cancelToast and ToastClickListener.
     */
    public static Toast systemToast;

    public static void showToast(Context context, Uri uri, Drawable drawable, View view, CharSequence charSequence, ToastColors toastColors, CharSequence charSequence2, ToastColors toastColors2, int duration, ToastPosition location, ClickableToast.OnToastClickListener listener, boolean clickable) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (context == null) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        Resources resources = context.getResources();
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.toast_template_a_d20, (ViewGroup) null);
        linearLayout.setBackground(resources.getDrawable(R.drawable.toast_bg_d20));
        ImageView smartImageView = (SmartImageView) linearLayout.findViewById(R.id.left_icon_fresco);
        TextView textView = (TextView) linearLayout.findViewById(R.id.left_toast_info_view);
        LinearLayout linearLayout2 = (LinearLayout) linearLayout.findViewById(R.id.right_toast_click_area);
        TextView textView2 = (TextView) linearLayout.findViewById(R.id.right_toast_jump_text);
        View findViewById = linearLayout.findViewById(R.id.right_toast_vertical_line);
        // Nothing is shown without a main text, even though the layout has already been inflated.
        if (TextUtils.isEmpty(charSequence)) {
            return;
        }
        if (toastColors != null) {
            // In night mode the highlight colour replaces the text colour; a null ToastColors
            // keeps the layout's own colour.
            boolean nightMode = AppRuntime.isNightMode();
            int textColor = toastColors.textColor;
            if (nightMode) {
                textColor = toastColors.highlightColor;
            }
            textView.setTextColor(textColor);
        }
        ToastPosition toastLocation;
        // With no icon source and no second text, the toast is text only. The icon and click area
        // are set GONE (8), the text may wrap to two lines within 200 dp, and the caller's
        // location is kept.
        if (uri == null && drawable == null && view == null && TextUtils.isEmpty(charSequence2)) {
            smartImageView.setVisibility(8);
            linearLayout2.setVisibility(8);
            textView.setMaxLines(2);
            textView.setText(charSequence);
            textView.setMaxWidth(ScreenUtils.dpToPx(200.0f));
            toastLocation = location;
        } else {
            boolean noIcon;
            // Icon precedence is a supplied view, which replaces the image view, then a drawable,
            // then a uri; noIcon records that none was given.
            if (view != null) {
                smartImageView.setVisibility(0);
                new ReplaceViewHelper(applicationContext).replaceView(smartImageView, view);
                noIcon = false;
            } else if (uri == null && drawable == null) {
                smartImageView.setVisibility(8);
                noIcon = true;
            } else {
                smartImageView.setVisibility(0);
                // A drawable is shown directly; otherwise the uri is loaded into the view.
                if (drawable != null) {
                    ToastCompat.tintDrawable(drawable);
                    smartImageView.setImageDrawable(drawable);
                } else {
                    smartImageView.setImageURI(uri);
                }
                noIcon = false;
            }
            // When there is an icon or a second text, the main text is kept to one line.
            textView.setSingleLine();
            textView.setText(charSequence);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            // The left margin is 14 dp when there is no icon and 5 dp beside one; the top, right
            // and bottom margins are 9, 14 and 10 dp.
            layoutParams.setMargins(ScreenUtils.dpToPx(noIcon ? 14.0f : 5.0f), ScreenUtils.dpToPx(9.0f), ScreenUtils.dpToPx(14.0f), ScreenUtils.dpToPx(10.0f));
            textView.setLayoutParams(layoutParams);
            if (!TextUtils.isEmpty(charSequence2)) {
                // A second text always forces the bottom position and turns the right area into a
                // button. Tapping it runs the listener and cancels the toast, and pressing it dims
                // it.
                toastLocation = ToastPosition.BOTTOM;
                linearLayout2.setVisibility(0);
                ((ImageView) linearLayout.findViewById(R.id.right_jump_img)).setImageDrawable(resources.getDrawable(R.drawable.toast_right_jump_d20));
                textView2.setText(charSequence2);
                if (toastColors2 != null) {
                    boolean nightMode2 = AppRuntime.isNightMode();
                    int textColor2 = toastColors2.textColor;
                    if (nightMode2) {
                        textColor2 = toastColors2.highlightColor;
                    }
                    textView2.setTextColor(textColor2);
                }
                findViewById.setBackground(resources.getDrawable(R.color.GC36));
                linearLayout2.setOnClickListener(new ToastClickListener(listener));
                linearLayout2.setOnTouchListener(new ToastTouchListener());
            } else {
                // Without a second text the listener is never attached.
                linearLayout2.setVisibility(8);
                toastLocation = location;
            }
        }
        // Both properties are read once and cached in ToastCompat; an empty result skips the
        // version check entirely.
        if (ToastCompat.miuiVersionName == null) {
            ToastCompat.miuiVersionName = ToastCompat.getSystemProperty("ro.miui.ui.version.name", "");
        }
        // On MIUI the custom toast is only kept below version 9 when the app op is granted
        boolean useSystemToastOnMiui;
        if (TextUtils.isEmpty(ToastCompat.miuiVersionName)) {
            useSystemToastOnMiui = false;
        } else {
            if (ToastCompat.incrementalVersion == null) {
                ToastCompat.incrementalVersion = ToastCompat.getSystemProperty("ro.build.version.incremental", "");
            }
            boolean belowMiui9 = false;
            String[] split;
            // The incremental version is split on dots, and the first part loses its leading
            // character before it is parsed. For example, "V8.5.1" gives 8, which is below 9,
            // while "V10.2" gives 10. A first part shorter than two characters, or one that is not
            // a number, leaves belowMiui9 false.
            if (!TextUtils.isEmpty(ToastCompat.incrementalVersion) && (split = ToastCompat.incrementalVersion.split("\\.")) != null) {
                if (split.length >= 1 && split[0].length() >= 2) {
                    String substring = split[0].substring(1);
                    if (!TextUtils.isEmpty(substring)) {
                        try {
                            belowMiui9 = Integer.parseInt(substring) < 9;
                        } catch (NumberFormatException e2) {
                            belowMiui9 = false;
                        }
                    }
                }
            }
            // On this ROM the custom toast is kept only when the version parses below 9 and the
            // overlay app op is allowed.
            useSystemToastOnMiui = !belowMiui9 || !ToastCompat.isAppOpsAllowed(applicationContext);
        }
        // System toast for MIUI, API 25+, or Flyme on API 23+ without the app op; custom toast otherwise
        if (useSystemToastOnMiui || sdkInt >= 25
                || ((Build.FINGERPRINT.contains("Flyme") || Pattern.compile("Flyme", 2).matcher(Build.DISPLAY).find())
                && !ToastCompat.isAppOpsAllowed(applicationContext) && sdkInt >= 23)) {
            // The display is matched case-insensitively (flag 2) and the fingerprint
            // case-sensitively; API 25 and above always takes this path.
            mainHandler.post(new ToastShowTask(toastLocation, resources, context, linearLayout));
        } else {
            // The custom toast is built on the application context and is always centred (gravity
            // 17), so location is ignored here.
            ToastCustom toastCustom = new ToastCustom(applicationContext);
            WeakReference<ToastCustom> weakReference = customToast;
            if (weakReference != null) {
                weakReference.clear();
            }
            customToast = new WeakReference<>(toastCustom);
            toastCustom.setView(linearLayout);
            toastCustom.setClickable(clickable);
            toastCustom.setGravity(17, 0, 0);
            toastCustom.setDuration(duration);
            toastCustom.setAnimations(R.style.highlight_toast_animation);
            toastCustom.show();
        }
    }

    /**
     * Cancels the last custom toast if it is still reachable, and the last system toast if one was
     * ever shown; with nothing shown it does nothing.
     */
    public static void cancelToast() {
        WeakReference<ToastCustom> weakReference = customToast;
        if (weakReference != null) {
            ToastCustom toastCustom = weakReference.get();
            if (toastCustom != null) {
                toastCustom.cancel();
            }
        }
        Toast toast = systemToast;
        if (toast != null) {
            toast.cancel();
        }
    }
}
