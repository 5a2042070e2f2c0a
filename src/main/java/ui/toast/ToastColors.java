/*
 * Holds a toast text colour pair: white for day and grey for night mode.
 */
package ui.toast;

import android.graphics.Color;

public class ToastColors {
    public int textColor = Color.parseColor("#FFFFFF");
    public int highlightColor = Color.parseColor("#666666");
}
