/*
 * Replaces the alert dialog's content with a TimePicker and copies the hour and minute fields into
 * it on every show. The Builder's onCreateDialog override makes the builder produce this subclass
 * instead of a plain alert dialog.
 */
package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.widget.TimePicker;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog;

/** The SDK's alert dialog around a time picker, which shows hour and minute when the dialog shows. */
public class TimePickerDialog extends BoxAlertDialog {
    public final TimePicker timePicker;
    /**
     * Set hour and minute before calling show(); changing them later reaches the picker only at
     * the next show.
     */
    public int hour;
    public int minute;

    public TimePickerDialog(Context context) {
        super(context);
        timePicker = new TimePicker(context);
        setView(timePicker);
    }

    @Override
    public void show() {
        timePicker.setHour(hour);
        timePicker.setMinute(minute);
        super.show();
    }

    public static class Builder extends BoxAlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public BoxAlertDialog onCreateDialog(Context context) {
            return new TimePickerDialog(context);
        }
    }
}
