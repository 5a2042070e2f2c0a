/*
 * Bundles the Activity and the source string that the no-ad purchase listeners read; in this file
 * it only stores them.
 */
package app.novel.sdk.reader.common.adfree;

import android.app.Activity;

import novel.ui.authdialog.BuyFreeAdAuthFragment;

/**
 * The no-ad dialog's host: the screen it shows over (closed with the dialog) and where it was opened
 * from (empty: the reader page; else the bookshelf).
 */
public class AdFreeAuthCallback implements BuyFreeAdAuthFragment.AuthDialogCallback {
    public final Activity activity;
    public final String source;

    public AdFreeAuthCallback(Activity activity, String source) {
        this.activity = activity;
        this.source = source;
    }
}
