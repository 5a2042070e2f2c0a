package org.geometerplus.zlibrary.ui.android.view;

/** Stand-in for the reading engine widget's reload callbacks: the widget they act on. */
public class ZLAndroidWidget$j {
    public final ZLAndroidWidget this$0;

    public ZLAndroidWidget$j(ZLAndroidWidget widget) {
        this$0 = widget;
    }
}
