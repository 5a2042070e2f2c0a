package app.core.base.decor;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.dialog.DialogConfig;

/**
 * Stand-in for the host app's title bar decorator: it paints the host activity's status bar with
 * the primary config's colour (the secondary one while shown), and hides or shows it.
 */
public class ActionBarDecorator {
    protected final Activity host;
    public DialogConfig primaryConfig;
    public DialogConfig secondaryConfig;
    protected boolean shown;
    protected int position;

    public ActionBarDecorator(Activity host) {
        this.host = host;
    }

    /** Applies the config for the current state to the host's window. */
    public void apply() {
        DialogConfig config = shown && secondaryConfig != null ? secondaryConfig : primaryConfig;
        if (config != null && host.getWindow() != null) {
            host.getWindow().setStatusBarColor(config.limit);
        }
    }

    public void update(int position) {
        this.position = position;
        apply();
    }

    public void show(int limit) {
        show(limit, false);
    }

    public void show(int limit, boolean b) {
        shown = limit > 0;
        apply();
    }

    public void showDefault() {
        show(1);
    }

    public void refresh() {
        apply();
    }

    public void hide() {
        shown = false;
        if (host.getWindow() != null) {
            host.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
