/*
 * Adapts an ActivityHost to ActivityCallback by forwarding each of the four calls unchanged. The
 * host must be non-null; BridgeFactory creates this bridge only for a non-null activity host.
 */
package app.ui.browser;

import android.app.Activity;
import android.content.Intent;

import app.web.bridge.callback.ActivityCallback;

public class ActivityBridge implements ActivityCallback {

    public final ActivityHost host;

    public ActivityBridge(BridgeFactory factory, ActivityHost host) {
        this.host = host;
    }

    @Override
    public Activity getActivity() {
        return host.getActivity();
    }

    @Override
    public void finishActivity() {
        host.finishActivity();
    }

    @Override
    public boolean isPaused() {
        return host.isPaused();
    }

    @Override
    public Intent getIntent() {
        return host.getIntent();
    }

}
