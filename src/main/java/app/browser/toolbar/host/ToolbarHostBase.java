/*
 * getWindow and dismiss go straight to the wrapped host, so host must be non-null before either is
 * called. The long-press and multiple-press key callbacks report unhandled, and the four tool bar
 * hooks do nothing unless a subclass overrides them.
 */
package app.browser.toolbar.host;

import android.content.ComponentCallbacks;
import android.view.KeyEvent;
import android.view.Window;

import app.core.host.lifecycle.ToolbarEvents;

/**
 * Base for toolbar-aware hosts. Wraps the {@link ToolbarHost} and provides
 * no-op defaults.
 */
public abstract class ToolbarHostBase implements ComponentCallbacks, KeyEvent.Callback, ToolbarEvents {

    public interface Callback {
        void call();
    }

    /**
     * Public and reassignable; getWindow and dismiss throw if it is null.
     */
    public ToolbarHost host;

    public ToolbarHostBase(ToolbarHost host) {
        this.host = host;
    }


    public final Window getWindow() {
        return host.getHostActivity().getWindow();
    }

    public void dismiss() {
        host.finish();
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int count, KeyEvent event) {
        return false;
    }

    public void onStartToolbar() {

    }

    public void onStopToolbar() {

    }

    public void onShowToolbar() {

    }

    public void onHideToolbar() {

    }
}
