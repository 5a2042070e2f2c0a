/*
 * Checks that `ToastBuilder.makeText` shows nothing for an empty message, and that a real message
 * reaches the system toast inside its custom layout.
 */
package app.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.TextView;
import android.widget.Toast;

import com.example.novelaarmerge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import lib.base.novel.app.AppHolder;

/** The SDK's toasts (ToastBuilder over ToastHelper) reach the screen as the system toast. */
@RunWith(RobolectricTestRunner.class)
public class ToastBuilderTest {

    @Test
    public void makeTextShowsItsMessageAndAnEmptyOneNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // The holder's context is set before any toast is built, because the builder gets it from
        // there.
        AppHolder.appContext = app;

        ToastBuilder.makeText(app, "").show();
        ShadowLooper.idleMainLooper();
        // No toast has been shown at all, so the empty message was dropped before it reached the
        // system.
        assertNull(ShadowToast.getLatestToast());

        ToastBuilder.makeText(app, "Chapter bought").show();
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        // The message sits in the custom view's `left_toast_info_view`, not in a plain toast's
        // text.
        TextView text = toast.getView().findViewById(R.id.left_toast_info_view);
        assertEquals("Chapter bought", text.getText().toString());
    }
}
