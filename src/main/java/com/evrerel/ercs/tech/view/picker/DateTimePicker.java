/*
 * Wraps a 24-hour TimePicker around one Calendar that holds a full date and time. setDate loads a
 * moment into the calendar and shows its hour and minute. Each change in the picker writes only
 * hour and minute back into that calendar and reports the resulting milliseconds to the listener.
 */
package com.evrerel.ercs.tech.view.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/** Time picker (24 h) that reports the picked time as milliseconds of the date it was set with. */
public class DateTimePicker extends FrameLayout {

    public interface OnDateChangedListener {
        void onDateChanged(DateTimePicker view, long dateTime);
    }

    private final TimePicker timePicker;
    /**
     * Starts at the time of construction, so picks made before setDate are reported on that day.
     */
    private final Calendar calendar = Calendar.getInstance();
    private OnDateChangedListener listener;

    public DateTimePicker(Context context) {
        this(context, null);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        addView(timePicker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Only hour and minute change; the day, seconds and milliseconds stay as setDate
                // left them. Example: set to 09:30:45 on some day, picking 14:05 reports 14:05:45
                // of that same day.
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                if (listener != null) {
                    listener.onDateChanged(DateTimePicker.this, calendar.getTimeInMillis());
                }
            }
        });
    }

    /** Shows the time of millis; mode "singletime" is the time-only picker. */
    public void setDate(long millis, String mode) {
        calendar.setTimeInMillis(millis);
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }
}
