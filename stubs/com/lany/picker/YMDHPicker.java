// Stand-in for YMDHPicker (com.lany.picker): a year-month-day picker with optional hour and half-hour wheels, built from NumberPickers.
package com.lany.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Month is 0-based as in Calendar. The minute wheel has two entries, "00" and "30";
 * getMinute() and the listener give its index (0 or 1).
 */
public class YMDHPicker extends LinearLayout {

    private final NumberPicker yearPicker, monthPicker, dayPicker, hourPicker, minutePicker;
    private final Calendar current = Calendar.getInstance();
    private final Calendar min = Calendar.getInstance();
    private final Calendar max = Calendar.getInstance();
    private OnDateChangedListener listener;

    public YMDHPicker(Context context) {
        this(context, null);
    }

    public YMDHPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        min.set(1900, 0, 1, 0, 0, 0);
        max.set(2100, 11, 31, 23, 59, 59);
        yearPicker = addPicker(null);
        monthPicker = addPicker(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.valueOf(value + 1);
            }
        });
        dayPicker = addPicker(null);
        hourPicker = addPicker(null);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        minutePicker = addPicker(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return value == 0 ? "00" : "30";
            }
        });
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(1);
        current.set(Calendar.MINUTE, 0);
        updatePickers();
    }

    private NumberPicker addPicker(NumberPicker.Formatter formatter) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setFormatter(formatter);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readPickers();
                if (listener != null) {
                    listener.onDateChanged(YMDHPicker.this, getYear(), getMonth(), getDayOfMonth(), getHourOfDay(), getMinute());
                }
            }
        });
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void readPickers() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(yearPicker.getValue(), monthPicker.getValue(), 1);
        int day = Math.min(dayPicker.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH));
        setCurrent(yearPicker.getValue(), monthPicker.getValue(), day, hourPicker.getValue(), minutePicker.getValue() * 30);
    }

    private void setCurrent(int year, int month, int day, int hour, int minute) {
        current.clear();
        current.set(year, month, day, hour, minute);
        updatePickers();
    }

    /** Keeps the date within min..max and limits each wheel to the values allowed there. */
    private void updatePickers() {
        if (current.before(min)) {
            current.setTimeInMillis(min.getTimeInMillis());
        } else if (current.after(max)) {
            current.setTimeInMillis(max.getTimeInMillis());
        }
        int y = current.get(Calendar.YEAR), m = current.get(Calendar.MONTH);
        boolean minYear = y == min.get(Calendar.YEAR), maxYear = y == max.get(Calendar.YEAR);
        boolean minMonth = minYear && m == min.get(Calendar.MONTH), maxMonth = maxYear && m == max.get(Calendar.MONTH);
        setRange(yearPicker, min.get(Calendar.YEAR), max.get(Calendar.YEAR), y);
        setRange(monthPicker, minYear ? min.get(Calendar.MONTH) : 0, maxYear ? max.get(Calendar.MONTH) : 11, m);
        setRange(dayPicker, minMonth ? min.get(Calendar.DAY_OF_MONTH) : 1,
                maxMonth ? max.get(Calendar.DAY_OF_MONTH) : current.getActualMaximum(Calendar.DAY_OF_MONTH),
                current.get(Calendar.DAY_OF_MONTH));
        hourPicker.setValue(current.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(current.get(Calendar.MINUTE) >= 30 ? 1 : 0);
    }

    private static void setRange(NumberPicker picker, int from, int to, int value) {
        picker.setMinValue(from);
        picker.setMaxValue(to);
        picker.setValue(value);
    }

    public void setMinDate(long minDate) {
        min.setTimeInMillis(minDate);
        updatePickers();
    }

    public void setMaxDate(long maxDate) {
        max.setTimeInMillis(maxDate);
        updatePickers();
    }

    /** Shows or hides the hour and minute wheels. */
    public void setIsShowTime(boolean showTime) {
        hourPicker.setVisibility(showTime ? View.VISIBLE : View.GONE);
        minutePicker.setVisibility(showTime ? View.VISIBLE : View.GONE);
    }

    public void updateDate(int year, int monthOfYear, int dayOfMonth, int hourOfDay) {
        setCurrent(year, monthOfYear, dayOfMonth, hourOfDay, 0);
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    public int getYear() {
        return current.get(Calendar.YEAR);
    }

    public int getMonth() {
        return current.get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return current.get(Calendar.DAY_OF_MONTH);
    }

    public int getHourOfDay() {
        return current.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return current.get(Calendar.MINUTE) >= 30 ? 1 : 0;
    }

    public interface OnDateChangedListener {
        void onDateChanged(YMDHPicker view, int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute);
    }
}
