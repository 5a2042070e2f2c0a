/*
 * Click listener that forwards every click to U on the widget that encloses the given
 * ZLAndroidWidget$b, and ignores the clicked view.
 */
package app.ui.pages;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget$b;

public class ToggleClickListener implements View.OnClickListener {
    public ToggleClickListener(ZLAndroidWidget$b paramClick) {
        this.owner = paramClick;
    }

    @Override
    public void onClick(View v) {
        this.owner.this$0.U();
    }

    public final ZLAndroidWidget$b owner;
}
