/*
 * Shows a pop-up menu of shelf actions below an anchor view. The constructor inflates a shadowed
 * container layout, reads sizes and the text color, and wraps the layout in a focusable,
 * outside-touchable PopupWindow with a key listener. The caller assigns items and listener before
 * show. show rebuilds one row per item through fillItems and createItemView, opens the window as a
 * drop-down, and then moves it relative to the anchor's screen location. Each row gets a
 * background chosen by its position, an optional icon, an optional one-time red dot, and a divider
 * unless its index marks the last item.
 */
package app.novel.shelf.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.bases.PopupWindow;
import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;
import com.baidu.searchbox.novel.shelf.widget.ShadowLayout;
import com.example.novelaarmerge.R;

import app.runtime.AppRuntime;
import lib.novel.core.shelf.main.menu.MenuDismissListener;
import lib.novel.core.shelf.main.menu.MenuItemViewClickListener;
import lib.novel.core.shelf.main.menu.MenuKeyListener;
import app.novel.shelf.free.ShelfMenuItem;
import lib.novel.core.skin.utils.SkinResources;

import java.util.List;

public class ShelfEditMenu {

    /**
     * The constant names also form the red-point preference key in createItemView, so renaming a
     * constant changes which stored flag is read.
     */
    public enum MenuItemType {
        POP_MENU_EDIT//编辑
        , POP_MENU_GRID_MODE//宫格
        , POP_MENU_LIST_MODE//列表
        , POP_MENU_DESKTOP_SHORTCUT//创建桌面快捷方式
        , POP_MENU_CREATE_SHELF_GROUP//创建书堆
        , POP_MENU_READ_HISTORY//阅读历史
    }

    public PopupWindow popupWindow;
    public Context context;
    public View anchor;

    public LinearLayout container;
    public ShadowLayout shadowLayout;

    /**
     * Must be set before show. show renders these items, and createItemView reads the list size to
     * pick the single-item background and the last-row divider.
     */
    public List<ShelfMenuItem> items;

    /**
     * Pixel sizes read from dimension resources in the constructor. width fixes the popup width,
     * and itemHeight fixes each row's text height.
     */
    public int itemHeight;
    public int width;

    public int textColor;

    public Resources resources;

    /**
     * Item click callback that the owner assigns before the menu is shown.
     */
    public OnItemClickListener listener;

    public MenuDismissListener dismissListener;

    /**
     * Constructor.
     *
     * @param anchor the view on which to anchor the PopupWindow
     */
    @SuppressLint("PrivateResource")
    public ShelfEditMenu(View anchor) {
        // anchor must be non-null, because its context supplies inflation and resources.
        this.context = anchor.getContext();
        this.anchor = anchor;

        // initViews runs before resources is assigned, so it must not use the resources field.
        initViews();

        resources = this.context.getResources();

        this.width = resources.getDimensionPixelSize(R.dimen.novel_dimens_168dp);
        this.itemHeight = resources.getDimensionPixelSize(R.dimen.novel_dimens_39dp);

        this.textColor = SkinResources.getColor(R.color.GC1);

        // The content is the whole shadow layout, so the popup holds the rows inside the shadow
        // frame.
        this.popupWindow = new PopupWindow(shadowLayout, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setFocusable(true);

        this.popupWindow.getContentView().setFocusableInTouchMode(true);
        Drawable d =
                new ColorDrawable(resources.getColor(R.color.transparent));
        this.popupWindow.setBackgroundDrawable(d);
        this.popupWindow.setTouchable(true);
        // Setting focusable-in-touch-mode on the content view above lets it take focus, so this
        // key listener can receive key events. The listener receives this menu.
        this.popupWindow.getContentView().setOnKeyListener(new MenuKeyListener(this));
    }

    /**
     * Inflates without a parent so that the popup alone attaches the layout. container is the row
     * host that fillItems clears and refills.
     */
    public final void initViews() {
        this.shadowLayout = (ShadowLayout) LayoutInflater.from(context).inflate(
                R.layout.novel_bookshelf_edit_menu_layout, null, false);
        this.container = (LinearLayout) shadowLayout.findViewById(R.id.shelf_edit_menu_layout_container);
    }

    public void show(int menuX, int menuY) {

        // Rows are rebuilt from items on every show, so any change to items takes effect the next
        // time the menu is shown.
        this.fillItems(this.items);
        this.popupWindow.showAsDropDown(this.anchor, menuX, menuY);
        // The animation style and repositioning are applied only once the window reports it is
        // showing. updatePosition then moves it to absolute screen coordinates.
        if (this.popupWindow.isShowing()){
            this.popupWindow.setAnimationStyle(R.style.novel_shelf_popup_menu);
            this.updatePosition();
        }
    }

    /**
     * Clears any previous rows and reapplies the container's colored background. A null or empty
     * list leaves the container empty.
     */
    public final void fillItems(List<ShelfMenuItem> items) {

        this.container.removeAllViews();

        GradientDrawable whiteBg = (GradientDrawable) SkinResources.getDrawable(R.drawable.novel_bg_shelf_edit_menu);
        whiteBg.setColor(SkinResources.getColor(R.color.GC13));
        this.container.setBackgroundDrawable(whiteBg);

        if (items != null && items.size() > 0) {
            for (int index = 0; index < items.size(); index++) {
                // -1: first item, 1: last item, 0: any item in between
                int state = 0;
                // index 0 is checked first, so a single item gets -1. With 2 items the states are
                // -1 and 1, and with 3 items they are -1, 0 and 1.
                if (index == 0) {
                    state = -1;
                } else if (index == items.size() - 1) {
                    state = 1;
                } else {
                    state = 0;
                }
                this.container.addView(createItemView(items.get(index), state));
            }
        }
    }

    @SuppressLint("PrivateResource")
    public final LinearLayout createItemView(ShelfMenuItem menuItem, int state) {

        LinearLayout item = new LinearLayout(this.context);
        item.setOrientation(LinearLayout.VERTICAL);

        // When items holds exactly one entry, the row uses the plain menu background with no
        // pressed state, and state is ignored.
        if (this.items != null
            && !this.items.isEmpty()
            && this.items.size() == 1) {
            GradientDrawable shapeDrawable =
                (GradientDrawable)SkinResources.getDrawable(R.drawable.novel_bg_shelf_edit_menu);
            shapeDrawable.setColor(SkinResources.getColor(R.color.GC13));
            item.setBackground(shapeDrawable);
        } else {
            // Otherwise the selector gets a pressed color (GC72) and a normal color (GC13). First
            // and last rows use their own shaped drawables, and middle rows use plain colors.
            StateListDrawable bg = (StateListDrawable) SkinResources.getDrawable(R.drawable.novel_shelf_edit_menu_item_selector);

            if (state < 0) {
                GradientDrawable pressed = (GradientDrawable)SkinResources.getDrawable(R.drawable.novel_bg_shelf_edit_menu_first_item_pressed);
                pressed.setColor(SkinResources.getColor(R.color.GC72));

                GradientDrawable normal =
                    (GradientDrawable)SkinResources.getDrawable(R.drawable.novel_bg_shelf_edit_menu_first_item);
                normal.setColor(SkinResources.getColor(R.color.GC13));
                bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
                bg.addState(new int[]{}, normal);
            } else if (state > 0) {
                GradientDrawable pressed = (GradientDrawable)SkinResources.getDrawable(R.drawable.novel_bg_shelf_edit_menu_last_item_pressed);
                pressed.setColor(SkinResources.getColor(R.color.GC72));

                GradientDrawable normal = (GradientDrawable) SkinResources.getDrawable(R.drawable.novel_bg_shelf_edit_menu_last_item);
                normal.setColor(SkinResources.getColor(R.color.GC13));
                bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
                bg.addState(new int[]{}, normal);
            } else {
                bg.addState(new int[]{android.R.attr.state_pressed}, SkinResources.getDrawable(R.color.GC72));
                bg.addState(new int[]{}, SkinResources.getDrawable(R.color.GC13));
            }

            item.setBackground(bg);
        }

        // The dimension is already in pixels, so setTextSize uses COMPLEX_UNIT_PX to avoid scaling
        // it a second time.
        float itemTextSize = this.resources.getDimensionPixelSize(R.dimen.novel_dimens_12dp);
        int drawablePadding = this.resources.getDimensionPixelSize(R.dimen.novel_dimens_6dp);
        int paddingRight = this.resources.getDimensionPixelSize(R.dimen.novel_dimens_14dp);
        int paddingLeft = this.resources.getDimensionPixelSize(R.dimen.novel_dimens_14dp);

        TextView textView = new TextView(this.context);
        textView.setText(menuItem.title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setBackgroundColor(SkinResources.getColor(R.color.novel_color_transparent));
        // The left padding uses the 6dp value, and the 14dp value (paddingLeft) is used as the gap
        // between the icon and the text.
        textView.setPadding(drawablePadding, 0, paddingRight, 0);
        textView.setEnabled(menuItem.enabled);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to the
        // icon's intrinsic size first.
        if (menuItem.getIcon() != null) {
            Drawable leftIcon = menuItem.getIcon();
            if (leftIcon != null)
                leftIcon.setBounds(0, 0, leftIcon.getIntrinsicWidth(), leftIcon.getIntrinsicHeight());
            textView.setCompoundDrawables(menuItem.getIcon(), null, null, null);
            textView.setCompoundDrawablePadding(paddingLeft);
        }

        textView.setTextColor(this.textColor);

        // The row, not the text view, takes the click. The listener gets both this menu and the
        // item.
        item.setOnClickListener(new MenuItemViewClickListener(this, menuItem));

        // The text view has the fixed itemHeight and an 8dp left margin inside the row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                     this.itemHeight);
        lp.leftMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.novel_dimens_8dp);
        item.addView(textView, lp);

        // The dot appears until novel_one_time_flags holds true for
        // "shelf_menu_item_red_point_clicked_" plus the enum name. For example, the grid item
        // checks the key ending in POP_MENU_GRID_MODE. This code only reads the flag.
        if (menuItem.showRedPoint) {
            String uniqueKey = menuItem.type.toString();
            SharedPreferences preferences = AppRuntime.getContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE);
            boolean clicked = preferences.getBoolean("shelf_menu_item_red_point_clicked_" + uniqueKey, false);
            if (!clicked) {
                BadgeView redDot = SkinResources.createBadgeView(this.context, BadgeView.Type.DOT,
                                                                                 5, 10, 0, 0);
                redDot.setId(R.id.novel_menu_item_red_point);
                redDot.attachTo(textView);
            }
        }

        // Every item except the last one gets a divider below it.
        if (menuItem.index != (this.items == null || this.items.isEmpty() ? 0 : this.items.size())
            - 1) {
            View divider = new View(this.context);
            divider.setBackgroundColor(SkinResources.getColor(R.color.GC34));
            item.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        return item;
    }

    /**
     * x is the anchor's left edge plus 5dp plus the window's x offset. y is the anchor's bottom
     * minus 3.5dp plus the y offset. For example, an anchor at (100, 200) with height 50 and zero
     * offsets gives x = 100 + 5dp and y = 250 - 3.5dp.
     */
    public void updatePosition() {
        int[] pos = new int[2];

        this.anchor.getLocationOnScreen(pos);

        int editLayoutY =
          0 - this.resources.getDimensionPixelSize(R.dimen.novel_dimens_3_5dp);

        int x = pos[0] +
                this.resources.getDimensionPixelSize(R.dimen.novel_dimens_5dp) +
                this.popupWindow.getOffsetX();

        int y = pos[1] + anchor.getHeight() +
                editLayoutY + this.popupWindow.getOffsetY();

        this.popupWindow.update(x, y, -1, -1);
    }

    /**
     * Callback that receives the menu item of the row that was chosen.
     */
    public interface OnItemClickListener {
        public void onItemClick(ShelfMenuItem menuItem);
    }

}
