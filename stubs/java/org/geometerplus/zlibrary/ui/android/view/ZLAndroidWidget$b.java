package org.geometerplus.zlibrary.ui.android.view;

/** Stand-in for the reading engine widget's failure page callbacks: the widget they act on. */
public class ZLAndroidWidget$b {
    public final ZLAndroidWidget this$0;

    public ZLAndroidWidget$b(ZLAndroidWidget widget) {
        this$0 = widget;
    }
}
