package org.geometerplus.zlibrary.ui.android.view;

import sdk.novel.reader.api.ReadTextEntry;

/**
 * Stand-in for the reading engine widget's picture panel callback: a picture of the panel is picked
 * (a); the widget keeps the one picked.
 */
public class ZLAndroidWidget$m {
    public final ZLAndroidWidget this$0;
    public ReadTextEntry picked;

    public ZLAndroidWidget$m(ZLAndroidWidget widget) {
        this$0 = widget;
    }

    public void a(ReadTextEntry entry) {
        picked = entry;
        this$0.refresh();
    }
}
