/*
 * Minimal view of the host activity, to which ToolbarHostBase delegates window access and
 * dismissal.
 */
package app.browser.toolbar.host;

import android.app.Activity;
import android.content.Intent;

/**
 * Abstraction of the host Activity - used by an Toolbar Adapter.
 */
public interface ToolbarHost {

    Activity getHostActivity();

    Intent getIntent();

    void finish();

    boolean isInForeground();

}
