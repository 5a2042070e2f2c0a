package app.reader.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Data for one toolbar entry; enabled defaults to true and padding to zero.
 */
public class ToolbarItem {

    /** 上下文 */
    public Context context;
    /** 标识 */
    public int id;
    /** 是否可用 */
    public boolean enabled;
    /** 图标 */
    public Drawable icon;
    /** 水平内边距 */
    public int paddingX;
    /** 垂直内边距 */
    public int paddingY;
    /** 菜单项被选中时的图标 */
    public Drawable iconSelected;
    /** 标题 */
    public CharSequence title;

    public ToolbarItem(Context ctx, int id, CharSequence title) {
        this.enabled = true;
        this.paddingX = 0;
        this.paddingY = 0;
        this.context = ctx;
        this.id = id;
        this.title = title;
    }

    /**
     * @param ctx    上下文
     * @param id     标识
     * @param title  标题
     * @param paddingX 水平内边距
     * @param paddingY 垂直内边距
     */
    public ToolbarItem(Context ctx, int id, CharSequence title, int paddingX, int paddingY) {
        this.enabled = true;
        this.paddingX = 0;
        this.paddingY = 0;
        this.context = ctx;
        this.id = id;
        this.title = title;
        this.paddingX = paddingX;
        this.paddingY = paddingY;
    }

    /**
     * @param context        上下文
     * @param id             标识
     * @param title          标题
     * @param icon           图标
     * @param iconSelected   菜单项被选中时的图标
     */
    public ToolbarItem(Context context, int id, CharSequence title, Drawable icon, Drawable iconSelected) {
        this.enabled = true;
        this.paddingX = 0;
        this.paddingY = 0;
        this.context = context;
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.iconSelected = iconSelected;
    }
}
