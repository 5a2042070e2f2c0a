package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources linked by aapt reach Robolectric: a layout inflates and its binding finds every view. */
@RunWith(RobolectricTestRunner.class)
public class BuiltResourcesTest {

    @Test
    public void nameInputLayoutInflatesWithEveryBoundView() {
        Context context = RuntimeEnvironment.getApplication();
        NameInputDialogBinding binding = NameInputDialogBinding.inflate(LayoutInflater.from(context));
        assertNotNull(binding.input);
        assertEquals(context.getString(com.bjygwh.duqu.video.R.string.ok), binding.ok.getText().toString());
    }
}
