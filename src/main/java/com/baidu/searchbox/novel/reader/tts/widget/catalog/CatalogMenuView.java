/*
 * Shows the chapter catalog in a menu popup anchored to the top activity's content view. show
 * builds a CatalogMenuDialog once and reuses it afterwards. Each time it reloads the CatalogView
 * in that dialog, wires its clicks to close the popup, and then shows the popup. dismiss and
 * isActive act on the same dialog; before the first show, dismiss does nothing and isActive
 * returns false.
 */
package com.baidu.searchbox.novel.reader.tts.widget.catalog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.bases.PopupWindow;
import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import com.example.novelaarmerge.R;

import lib.box.runtime.app.ActivityStack;
import novel.tts.dialog.DialogController;
import core.common.novel.feature.tts.player.catalog.listener.CatalogDismissListener;
import lib.screen.ScreenUtils;
import core.common.novel.feature.ui.view.menu.popup.MenuPopup;
import novel.sdk.core.host.runtime.AdSdkManager;
import app.browser.sailor.adapter.ResourceUtils;

public class CatalogMenuView implements DialogController {
    /**
     * Null until the first show, then kept for every later call.
     */
    public CatalogMenuDialog dialog;
    public final Context context;

    /**
     * Menu body holding the catalog layout, added with match-parent width, wrap-content height and
     * weight 1.
     */
    public static class BaseCatalogMenuView extends BaseMenuView {
        public BaseCatalogMenuView(Context context) {
            super(context);
            View inflate = LayoutInflater.from(context).inflate(R.layout.bdreader_catalog_menu_layout, null);
            ((TextView) inflate.findViewById(R.id.tts_catalog_title)).setTextColor(ResourceUtils.getColor(R.color.NC3));
            inflate.findViewById(R.id.tts_catalog_line).setBackgroundColor(ResourceUtils.getColor(R.color.GC34));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.weight = 1.0f;
            addMenuContent(inflate, layoutParams);
            closeButton.setText("\u5173\u95ed");
        }
    }

    /**
     * contentMenuView is cast to BaseCatalogMenuView here, so the view supplied by createMenuView
     * must be of that type.
     */
    public static class CatalogMenuDialog extends MenuPopup {
        public BaseCatalogMenuView menuView;

        public CatalogMenuDialog(Context context, View view) {
            super(context, view);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ((BaseCatalogMenuView) this.contentMenuView).getLayoutParams();
            // -2 is WRAP_CONTENT; the top margin is 43 dp converted to pixels for the screen
            // density.
            layoutParams.height = -2;
            AdSdkManager.init();
            layoutParams.topMargin = ScreenUtils.dpToPx(43.0f);
            ((BaseCatalogMenuView) this.contentMenuView).setLayoutParams(layoutParams);
            // The dismiss listener is given this dialog.
            setMenuDismissListener(new CatalogDismissListener(this));
        }

        @Override
        public BaseMenuView createMenuView() {
            // Kept in menuView because show searches it for the catalog container.
            this.menuView = new BaseCatalogMenuView(this.menuContext);
            return this.menuView;
        }
    }

    public CatalogMenuView(Context context) {
        this.context = context;
    }

    @Override
    public void show() {
        // Needs a top activity. The content view is looked up on every call, but only the first
        // call uses it, to build the dialog.
        View contentView = ActivityStack.getTopActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        if (this.dialog == null) {
            this.dialog = new CatalogMenuDialog(this.context, contentView);
        }
        // The container is cast to CatalogView, so catalog_container in the layout must be one.
        // Chapters reload on every show. CatalogView's setOnClickListener also keeps the listener
        // for chapter taps, so picking a chapter closes the popup.
        View catalogContainer = this.dialog.menuView.findViewById(R.id.catalog_container);
        if (catalogContainer != null) {
            CatalogView catalogView = (CatalogView) catalogContainer;
            catalogView.loadChapters();
            catalogView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CatalogMenuView.this.dialog.dismissMenu(true);
                }
            });
        }
        this.dialog.showMenu();
    }

    @Override
    public void dismiss() {
        CatalogMenuDialog catalogMenuDialog = this.dialog;
        if (catalogMenuDialog != null) {
            catalogMenuDialog.dismissMenu(true);
        }
    }

    @Override
    public boolean isActive() {
        // Returns false before the first show; otherwise it returns what the dialog's B() returns.
        PopupWindow popupWindow = this.dialog;
        return popupWindow != null ? popupWindow.B() : false;
    }
}
