/*
 * A full-screen popup whose root FrameLayout is the dim layer, with the subclass's menu view
 * pinned to its bottom edge. The whole view is built in the constructor, so createMenuView runs
 * before any subclass field initializers and must not depend on them. showMenu places the popup
 * over the anchor's window, and dismissMenu closes it; a listener set through
 * setMenuDismissListener then reacts.
 */
package core.common.novel.feature.ui.view.menu.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.searchbox.novel.common.ui.bdview.bases.PopupWindow;
import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;

/**
 * A bottom menu over the screen: the menu the subclass makes (createMenuView) at the foot of a dim
 * layer over the anchor's window; a tap on the dim layer or the menu's close button closes it.
 */
public abstract class MenuPopup extends PopupWindow {
    public final Context menuContext;
    public final View anchor;
    public final BaseMenuView contentMenuView;

    public MenuPopup(Context context, View anchor) {
        super(new FrameLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.menuContext = context;
        this.anchor = anchor;
        FrameLayout root = (FrameLayout) getContentView();
        root.setBackgroundColor(0x66000000);
        // A tap anywhere on the dim layer closes the menu.
        root.setOnClickListener(v -> dismissMenu(true));
        contentMenuView = createMenuView();
        // Marking the menu clickable makes it consume taps on its own empty areas, so those taps
        // never reach the root's close listener.
        contentMenuView.setClickable(true);
        contentMenuView.closeButton.setOnClickListener(v -> dismissMenu(true));
        // MATCH_PARENT width, WRAP_CONTENT height and BOTTOM gravity keep the menu at its natural
        // height, at the foot of the screen.
        root.addView(contentMenuView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The window's own background is fully transparent (color 0), so only the root's color
        // dims the screen.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public abstract BaseMenuView createMenuView();

    public void showMenu() {
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Checking isShowing first makes a second close, such as from both the dim layer and the close
     * button, do nothing.
     */
    public void dismissMenu(boolean animate) {
        if (isShowing()) {
            dismiss();
        }
    }

    public void setMenuDismissListener(OnDismissListener listener) {
        setOnDismissListener(listener);
    }
}
