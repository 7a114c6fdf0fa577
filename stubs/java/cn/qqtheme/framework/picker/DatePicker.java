/*
 * Stand-in for AndroidPicker (cn.qqtheme.framework.picker.DatePicker), written from the app's
 * calls: a dialog with year, month (and, in YEAR_MONTH_DAY mode, day) wheels kept inside the range;
 * 确定 hands the chosen date to the listener as strings, month and day two digits ("2024", "05").
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends WheelDialog {

    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;

    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }

    private final int mode;
    private int[] start = {2010, 1, 1};
    private int[] end = {2050, 12, 31};
    private int[] selected;
    private OnDatePickListener listener;
    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;

    public DatePicker(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
    }

    public void setRangeStart(int year, int month, int day) {
        start = new int[]{year, month, day};
    }

    public void setRangeEnd(int year, int month, int day) {
        end = new int[]{year, month, day};
    }

    public void setSelectedItem(int year, int month, int day) {
        selected = new int[]{year, month, day};
    }

    public void setSelectedItem(int year, int month) {
        selected = new int[]{year, month, 1};
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    @Override
    void buildWheels(LinearLayout row) {
        int[] pick = selected != null ? selected : start;
        yearWheel = wheel(row);
        label(row, "年");
        monthWheel = wheel(row);
        label(row, "月");
        if (mode == YEAR_MONTH_DAY) {
            dayWheel = wheel(row);
            label(row, "日");
        }
        yearWheel.setMinValue(start[0]);
        yearWheel.setMaxValue(Math.max(start[0], end[0]));
        yearWheel.setWrapSelectorWheel(false);
        yearWheel.setValue(pick[0]);
        NumberPicker.OnValueChangeListener update = (picker, oldVal, newVal) -> fitRanges();
        yearWheel.setOnValueChangedListener(update);
        monthWheel.setOnValueChangedListener(update);
        fitRanges();
        monthWheel.setValue(pick[1]);
        fitRanges();
        if (dayWheel != null) {
            dayWheel.setValue(pick[2]);
        }
    }

    /** Keeps month and day wheels inside the range for the chosen year and month. */
    private void fitRanges() {
        int year = yearWheel.getValue();
        monthWheel.setMinValue(year == start[0] ? start[1] : 1);
        monthWheel.setMaxValue(year == end[0] ? end[1] : 12);
        monthWheel.setWrapSelectorWheel(false);
        if (dayWheel == null) {
            return;
        }
        int month = monthWheel.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayWheel.setMinValue(year == start[0] && month == start[1] ? start[2] : 1);
        dayWheel.setMaxValue(year == end[0] && month == end[1] ? Math.min(end[2], days) : days);
        dayWheel.setWrapSelectorWheel(false);
    }

    @Override
    void onSubmit() {
        String year = String.valueOf(yearWheel.getValue());
        String month = String.format(Locale.US, "%02d", monthWheel.getValue());
        if (listener instanceof OnYearMonthDayPickListener && dayWheel != null) {
            ((OnYearMonthDayPickListener) listener).onDatePicked(year, month,
                    String.format(Locale.US, "%02d", dayWheel.getValue()));
        } else if (listener instanceof OnYearMonthPickListener) {
            ((OnYearMonthPickListener) listener).onDatePicked(year, month);
        }
    }
}
