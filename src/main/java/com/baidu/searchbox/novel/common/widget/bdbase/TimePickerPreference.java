/*
 * A preference that stores a time of day as a decimal string of milliseconds since midnight and
 * edits it with a custom TimePickerDialog instead of the stock DialogPreference dialog. The dialog
 * is built once in initDialog and filled from the shared calendar field in showDialog. Its
 * positive button turns the picked hour and minute back into milliseconds. setTimeValue stores,
 * persists and decodes that string into calendar, and getSummary formats calendar for display.
 * When the preference is not persistent, SavedState carries the string across instance-state
 * saves.
 */
package com.baidu.searchbox.novel.common.widget.bdbase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog;
import android.preference.DialogPreference;
import android.preference.Preference;
import com.baidu.searchbox.story.widget.setting.TimePickerDialog;
import com.example.novelaarmerge.R;

import sdk.core.novel.feature.setting.preference.listener.TimePickerListener;
import app.browser.sailor.adapter.ResourceUtils;

import java.util.Calendar;

public class TimePickerPreference extends DialogPreference {
  public TimePickerDialog timePickerDialog = null;
  public Calendar calendar;
  public String value;

  public TimePickerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initDialog(context);
  }

  public TimePickerPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    initDialog(context);
    // This constructor also registers a theme observer, which onPrepareForRemoval unregisters.
    ResourceUtils.registerThemeObserver(this, new TimePickerListener(this));
  }

  public void setTimeValue(String timeValue) {
    value = timeValue;
    // The string is persisted as given, before parsing, so a non-numeric value is still stored
    // while calendar stays unchanged.
    persistString(timeValue);
    // The value is the time of day in milliseconds
    if (TextUtils.isDigitsOnly(value)) {
      long longValue = 0;
      // A digit string too long for a long throws here; longValue then stays 0 and the time
      // becomes midnight.
      try {
        longValue = Long.parseLong(value);
      } catch (NumberFormatException ex) {
        ex.printStackTrace();
      }
      // Hours come from integer division, e.g. 30600000 / 3600000 = 8; minutes are total minutes
      // modulo 60, 510 % 60 = 30, giving 08:30. Seconds and the date on calendar are left as they
      // were.
      calendar.set(Calendar.HOUR_OF_DAY, (int) (longValue / DateUtils.HOUR_IN_MILLIS));
      calendar.set(Calendar.MINUTE,
          (int) ((longValue / DateUtils.MINUTE_IN_MILLIS) % 60L));
    }
  }


  @Override
  public void onPrepareForRemoval() {
    super.onPrepareForRemoval();
    ResourceUtils.unregisterThemeObserver(this);
  }

  public String getValue() {
    return value;
  }

  @Override
  public void showDialog(Bundle bundle) {
    // The dialog is refreshed from calendar on every open so it shows the stored time; the bundle
    // argument is not used.
    if (calendar != null) {
      timePickerDialog.hour = calendar.get(Calendar.HOUR_OF_DAY);
      timePickerDialog.minute = calendar.get(Calendar.MINUTE);
    }
    timePickerDialog.show();
  }

  @SuppressLint("PrivateResource")
  public final void initDialog(Context context) {

    BoxAlertDialog.Builder builder = new TimePickerDialog.Builder(context);
    builder.setTitle(getDialogTitle());
    builder.setNegativeButton(R.string.dialog_nagtive_button_text, null);
    // The listener reads timePickerDialog at click time, so it works even though the field is
    // assigned after the listener is created.
    builder.setPositiveButton(R.string.dialog_positive_button_text,
               new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       int hour = timePickerDialog.timePicker.getHour();
                       int minute = timePickerDialog.timePicker.getMinute();
                       // Reverses setTimeValue: hour 8 and minute 30 give 8*3600000 + 30*60000 =
                       // 30600000.
                       long timeValue = hour * DateUtils.HOUR_IN_MILLIS + minute * DateUtils.MINUTE_IN_MILLIS;
                       String timeValueStr = String.valueOf(timeValue);
                       // Change listeners can veto the value. Only on acceptance is it stored, the
                       // summary recomputed and observers notified, while the dialog is dismissed
                       // either way.
                       if (callChangeListener(timeValueStr)) {
                           setTimeValue(timeValueStr);
                           setSummary(TimePickerPreference.this.getSummary());
                           notifyChanged();
                       }
                       dialog.dismiss();
                   }
               });
    timePickerDialog = (TimePickerDialog) builder.create();
    // A new calendar starts at the current time, which getSummary shows until a value is set.
    calendar = Calendar.getInstance();
  }

  @Override
  public View onCreateDialogView() {
    return null;
  }

  @Override
  public CharSequence getSummary() {
    if (calendar == null) {
      return null;
    }
    // Uses the device's time format, so 12- or 24-hour display follows the user's setting.
    java.text.DateFormat dateFormat = DateFormat.getTimeFormat(getContext());
    return dateFormat.format(calendar.getTime());
  }

  @Override
  public void onBindDialogView(View ve) {
    super.onBindDialogView(ve);
  }

  @Override
  public void onDialogClosed(boolean changingEnabled) {
    super.onDialogClosed(changingEnabled);
  }

  @Override
  public Object onGetDefaultValue(TypedArray a, int index) {
    // The XML default is read as a string of milliseconds, the form setTimeValue expects.
    return a.getString(index);
  }

  @Override
  public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
    // On restore, the persisted string is used, with the current value as fallback; otherwise the
    // XML default is applied and persisted.
    setTimeValue(restoreValue ? getPersistedString(value) : (String) defaultValue);
    setSummary(getSummary());
  }

  @Override
  public Parcelable onSaveInstanceState() {
    final Parcelable superState = super.onSaveInstanceState();
    // A persistent preference reloads its value from storage, so only the parent state is kept.
    if (isPersistent()) {
      // No need to save instance state
      return superState;
    }
    final SavedState myState = new SavedState(superState);
    myState.value = getValue();
    return myState;
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    // Only an exact SavedState instance is unpacked; anything else, null included, goes to the
    // parent unchanged.
    if (state == null || !state.getClass().equals(SavedState.class)) {
      // Didn't save state for us in onSaveInstanceState
      super.onRestoreInstanceState(state);
      return;
    }
    SavedState myState = (SavedState) state;
    super.onRestoreInstanceState(myState.getSuperState());

    setTimeValue(myState.value);
  }

  /**
   * Appends the time string after the parent's state; the Parcel constructor must read it in the
   * same order as writeToParcel writes it.
   */
  public static class SavedState extends Preference.BaseSavedState {

    public String value;

    // SUPPRESS CHECKSTYLE VisibilityModifier:OFF
    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
      @Override
            // SUPPRESS CHECKSTYLE:OFF
        public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
        }

      @Override
            // SUPPRESS CHECKSTYLE:OFF
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };

    public SavedState(Parcelable superState) {
      super(superState);
    }

    public SavedState(Parcel source) {
      super(source);
      value = source.readString();
    }

    @Override
        // SUPPRESS CHECKSTYLE:OFF
    public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeString(value);
    }
  }
}
