package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's TimePickerView, written from this app's callers. show()
 * opens the platform DatePickerDialog when a date part is picked, then the platform
 * TimePickerDialog when hour or minute is picked, and hands the result to the listener. Parts
 * that are not picked keep their value from the start date.
 */
public class TimePickerView {

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar date;
    private final Calendar startDate;
    private final Calendar endDate;
    private final String title;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar date,
                          Calendar startDate, Calendar endDate, String title) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.date = (Calendar) date.clone();
        this.startDate = startDate;
        this.endDate = endDate;
        this.title = title;
    }

    public void show() {
        if (type[0] || type[1] || type[2]) {
            DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    date.set(year, month, dayOfMonth);
                    if (type[3] || type[4]) {
                        showTime();
                    } else {
                        select(view);
                    }
                }
            }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            if (startDate != null) {
                dialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
            }
            if (endDate != null) {
                dialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
            }
            if (title != null) {
                dialog.setTitle(title);
            }
            dialog.show();
        } else {
            showTime();
        }
    }

    private void showTime() {
        // Seconds (type[5]) are never asked for here, although the real picker shows a seconds
        // wheel when that flag is set.
        TimePickerDialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                date.set(Calendar.HOUR_OF_DAY, hourOfDay);
                date.set(Calendar.MINUTE, minute);
                select(view);
            }
        }, date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), true);
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.show();
    }

    // The picked value stays as the start value of the next show().
    private void select(View view) {
        listener.onTimeSelect(date.getTime(), view);
    }
}
