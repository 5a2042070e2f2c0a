package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /** A change of the visible height larger than this (100dp, in pixels) is the soft keyboard. */
    public static int getKeyboardHeightThreshold() {
        return (int) (100 * android.content.res.Resources.getSystem().getDisplayMetrics().density);
    }

    public static void hideKeyboard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the decor view's window token, so the keyboard is hidden no matter which view
            // has focus.
            View focusView = context.getWindow().getDecorView();
            IBinder iBinder = focusView.getWindowToken();
            imm.hideSoftInputFromWindow(iBinder, 0);
        }
    }

    public static void showKeyboard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View focusView = context.getCurrentFocus();
            if (focusView == null) {
                focusView = context.getWindow().getDecorView();
            }
            // Requests input for the focused view, or for the decor view when nothing has focus.
            imm.showSoftInput(focusView, 0);
        }
    }
}
