package ui.toast;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Build;

import com.example.novelaarmerge.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import lib.base.novel.app.AppHolder;

/**
 * Gathers helpers for the toast code: reading private fields and system properties by reflection,
 * checking an app op, and tinting icons with the cover-layer colour. The two static strings cache
 * system properties, so ToastHelper can skip the lookup on later calls.
 */
public abstract class ToastCompat {
    public static String incrementalVersion = null;
    public static String miuiVersionName = null;

    /**
     * Reads a field declared on the object's own class, not on its superclasses, and makes it
     * accessible first; a null object yields null.
     */
    public static Object getFieldValue(Object obj, String str) throws NoSuchFieldException, IllegalAccessException {
        if (obj == null) {
            return null;
        }
        Field declaredField = obj.getClass().getDeclaredField(str);
        if (declaredField != null) {
            declaredField.setAccessible(true);
            return declaredField.get(obj);
        }
        return null;
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(key, default) by reflection; any failure is
     * printed and the default is returned.
     */
    public static String getSystemProperty(String str, String str2) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            return (String) cls.getMethod("get", String.class, String.class).invoke(cls, str, str2);
        } catch (Exception e2) {
            e2.printStackTrace();
            return str2;
        }
    }

    /**
     * Returns true only when AppOpsManager.checkOp reports 0 (allowed) for the calling uid and
     * this package. A null context, an API level below 19, a missing service or method, or any
     * thrown error all give false.
     */
    public static boolean isAppOpsAllowed(Context context) {
        Method method;
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Object systemService = context.getSystemService("appops");
                if (systemService != null && (method = systemService.getClass().getMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class)) != null) {
                    // 24 is the system alert window op
                    return ((Integer) method.invoke(systemService, 24, Integer.valueOf(Binder.getCallingUid()), context.getPackageName())).intValue() == 0;
                }
                return false;
            } catch (Throwable th) {
                th.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public static void tintDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        // SRC_ATOP draws the colour over the drawable's opaque pixels, and the drawable passed in
        // is changed in place.
        drawable.setColorFilter(AppHolder.appContext.getResources().getColor(R.color.ui_cover_layer_color), PorterDuff.Mode.SRC_ATOP);
    }
}
