/*
 * Full-screen popup that hosts the pay preview panel. The constructor inflates the popup layout,
 * makes the top area and the back key close it, and keeps the root and activity containers.
 * dismiss() is overridden so closing plays the panel's exit animations and leaves the real close
 * to the panel, while superDismiss() closes at once. Without a listener that is a PayPreviewPanel,
 * dismiss() only runs the click check on parentView.
 */
package app.novel.pay.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.novel.reader.bonus.ClickFilter;
import app.browser.sailor.adapter.ResourceUtils;
import com.example.novelaarmerge.R;
import novel.pay.preview.PayPreviewPanel;

public class PayPopupWindow extends PopupWindow implements View.OnClickListener{
    /**
     * Must be non-null: its context is used for inflation, and it goes to ClickFilter on every
     * dismiss.
     */
    public View parentView;                    // NOT_NULL
    public ViewGroup rootContainer;
    public final ViewGroup activityContainer;

    public Context context;
    public DismissCallback listener;

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @SuppressLint("PrivateResource")
    public PayPopupWindow(View parentView) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        context = parentView.getContext();
        this.parentView = parentView;

        context.getResources();
        // rootContainer is still null at this point, so no parent is used; attachToRoot false
        // keeps the view detached until setContentView.
        ViewGroup popupView = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.novel_pay_popup, rootContainer, false);
        // Tapping the top view calls onClick, which goes through the overridden, animated dismiss.
        popupView.findViewById(R.id.top_view).setOnClickListener(this);

        rootContainer = popupView.findViewById(R.id.container_root);
        activityContainer = popupView.findViewById(R.id.pay_popup_activity_container);
        setContentView(popupView);

        this.setTouchable(true);
        this.setFocusable(true);
        // Focus in touch mode lets the content view receive the back key handled below.
        this.getContentView().setFocusableInTouchMode(true);        // request for key event getten

        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setBackgroundDrawable(new ColorDrawable(ResourceUtils.getColor(R.color.transparent)));
        this.setOutsideTouchable(true);

        // Back键关闭PopupWindow
        this.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back closes only while showing and is then consumed; otherwise the key passes
                // on.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && PayPopupWindow.this.isShowing()) {
                    PayPopupWindow.this.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void dismiss() {
        ClickFilter.check(parentView);
        if(listener != null){
            // Throws ClassCastException if the listener is any DismissCallback other than a
            // PayPreviewPanel.
            PayPreviewPanel panel = (PayPreviewPanel) listener;
            ClickFilter.check(panel.panelView);
            View buyPageView = panel.buyPageView;
            if (buyPageView != null && buyPageView.getVisibility() == View.VISIBLE) {
                // If the buy page is visible and exits sideways, the method returns after starting
                // that animation, skipping the other views, the dismiss listener and
                // scheduleDismiss.
                panel.buyPageView.startAnimation(panel.buyPageSideExit ? panel.sideExitAnimation : panel.exitAnimation);
                // 侧滑退出时由面板动画结束后再关闭
                if (panel.panelView != null && panel.buyPageSideExit) {
                    return;
                }
            }
            View secondPageView = panel.secondPageView;
            if (secondPageView != null) {
                secondPageView.startAnimation(panel.secondPageSideExit ? panel.sideExitAnimation : panel.exitAnimation);
                // The second page follows the same early-return rule, and it applies whether or
                // not that page is visible.
                if (panel.panelView != null && panel.secondPageSideExit) {
                    return;
                }
            }
            View headerView = panel.headerView;
            if (headerView != null) {
                headerView.startAnimation(panel.exitAnimation);
            }
            View panelView = panel.panelView;
            if (panelView != null) {
                panelView.startAnimation(panel.exitAnimation);
                // The dismiss listener fires only when panelView exists, as its exit animation
                // starts rather than when it ends.
                if (panel.dismissListener != null) {
                    panel.dismissListener.onDismiss();
                }
            }
            ViewGroup maskLayout = panel.maskLayout;
            if (maskLayout != null) {
                maskLayout.startAnimation(panel.fadeOutAnimation);
            }
            // The window itself is not closed here; closing is left to the panel's scheduled
            // dismiss.
            panel.scheduleDismiss();
        }
    }

    /**
     * Bypasses the animation path and closes the window immediately.
     */
    public void superDismiss() {
        super.dismiss();
    }

    public ViewGroup getRootContainer() {
        return rootContainer;
    }

}
