/*
 * Toolbar item that keeps a text label, empty by default, and sets its id field to 4 after
 * construction.
 */
package app.reader.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class TextMenuItem extends ToolbarItem {
    public String label = "";

    public TextMenuItem(Context context, int id, CharSequence labelText) {
        super(context, id, labelText);
        // Any id the superclass constructor set is replaced by 4.
        this.id = 4;
    }

    public TextMenuItem(Context context, int id, CharSequence labelText, Drawable iconWhite, Drawable iconBlack) {
        super(context, id, labelText, iconWhite, iconBlack);
        this.id = 4;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(CharSequence sequence) {
    }
}
