/*
 * Follows a BdDialog from its builder to a button click. The test expects show() to start the
 * BdDialog activity with an extra naming the builder's key in the static builders map. Building
 * the activity must use up that key and show the dialog. The dialog's content is laid out as a
 * column holding the title and then a row of buttons. Clicking a button must post a
 * ButtonClickEvent on AdEventBus before the button's own listener runs, then dismiss the dialog
 * and finish the activity.
 */
package ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.android.ext.widget.dialog.BdDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pay.widget.purchase.AdEventBus;

/** A builder's show() starts the dialog activity, which takes the builder by its key and shows it. */
@RunWith(RobolectricTestRunner.class)
public class BdDialogTest {

    @Test
    public void shownBuilderReachesTheDialogWhoseButtonPostsItsClickClosesAndRunsItsListener() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> clicks = new ArrayList<>();
        // Bus events and listener calls go into one list, so the last assertion checks their order
        // as well as their content.
        AdEventBus.register(this, ButtonClickEvent.class, event -> clicks.add("event " + ((ButtonClickEvent) event).which));
        BdDialog.Builder builder = new BdDialog.Builder();
        builder.title = "离线下载";
        // The event's which counts buttons from 0, so the second button's event carries 1.
        builder.addButton(new BdDialog.ButtonItem("取消", 0, v -> clicks.add("cancel")));
        builder.addButton(new BdDialog.ButtonItem("马上离线", 0, v -> clicks.add("download")));

        builder.show();
        // The main looper is idled so that anything show() posted has run before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BdDialog.class.getName(), started.getComponent().getClassName());
        String key = started.getStringExtra("BOX_ACTIVITY_DIALOG_FOR_BUILDER");
        assertEquals(builder, BdDialog.Builder.builders.get(key));

        // setup() brings the activity to resumed, by which point it must have taken its builder.
        BdDialog activity = Robolectric.buildActivity(BdDialog.class, started).setup().get();
        // The builder is handed over once: its key is gone.
        assertNull(BdDialog.Builder.builders.get(key));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The test relies on this layout: the content's first child is a column, with the title
        // TextView at index 0 and the button row at index 1.
        ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
        ViewGroup column = (ViewGroup) content.getChildAt(0);
        assertEquals("离线下载", ((TextView) column.getChildAt(0)).getText().toString());
        ViewGroup buttons = (ViewGroup) column.getChildAt(1);
        // This clicks the second button, "马上离线".
        buttons.getChildAt(1).performClick();
        // The looper is idled again so that any posted dismissal or finish runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The bus event must come before the button's own listener runs.
        assertEquals(List.of("event 1", "download"), clicks);
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        // The bus is reached statically, so this test instance is unregistered and later tests
        // don't reach it.
        AdEventBus.unregister(this);
    }
}
