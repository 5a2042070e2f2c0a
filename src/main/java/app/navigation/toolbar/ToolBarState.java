/*
 * Holds mutable toolbar and action bar view references and settings; enabled starts true and
 * selectedId starts at -1.
 */
package app.navigation.toolbar;

import android.view.View;
import android.widget.FrameLayout;

import com.baidu.searchbox.ui.BdActionBar;

public final class ToolBarState {

    public BdActionBar actionBar;
    public FrameLayout container;
    public BdActionBar.ActionBarCallback actionBarListener;
    public View rootView;

    public boolean enabled = true;

    public int selectedId = -1;
    public int iconAlpha;
    public View leftView;
}
