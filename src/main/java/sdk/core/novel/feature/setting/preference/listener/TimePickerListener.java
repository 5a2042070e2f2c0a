/*
 * Each onNightModeChanged call, whichever way the mode went, makes the preference rebuild its
 * dialog through initDialog with its own context.
 */
package sdk.core.novel.feature.setting.preference.listener;

import app.nightmode.listener.NightModeListener;
import com.baidu.searchbox.novel.common.widget.bdbase.TimePickerPreference;

/** Builds the time preference's dialog again when night mode changes, so it shows in the new theme. */
public class TimePickerListener implements NightModeListener {
    public final TimePickerPreference preference;

    public TimePickerListener(TimePickerPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onNightModeChanged(boolean night) {
        preference.initDialog(preference.getContext());
    }
}
