// Stand-in for AndroidPicker's cn.qqtheme.framework.picker.DatePicker (year-month-day mode): three
// wheels limited to the range; values are "yyyy", "MM", "dd".
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends WheelPicker {
    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private final int[] start = {2010, 1, 1}, end = {2030, 12, 31}, sel = new int[3];
    private boolean resetWhileWheel = true;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private OnYearMonthDayPickListener pickListener;
    private OnWheelListener wheelListener;

    public DatePicker(Activity activity) {
        super(activity);
        Calendar now = Calendar.getInstance();
        setSelectedItem(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    public void setRangeStart(int year, int month, int day) {
        start[0] = year; start[1] = month; start[2] = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        end[0] = year; end[1] = month; end[2] = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        sel[0] = year; sel[1] = month; sel[2] = day;
    }

    /** Whether turning the year (month) wheel sends the month and day (day) back to their first value. */
    public void setResetWhileWheel(boolean reset) {
        resetWhileWheel = reset;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        pickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        wheelListener = listener;
    }

    public String getSelectedYear() { return text(0); }
    public String getSelectedMonth() { return text(1); }
    public String getSelectedDay() { return text(2); }

    private String text(int i) {
        return String.format(Locale.US, i == 0 ? "%d" : "%02d", sel[i]);
    }

    /** First and last allowed value of wheel i for the current selection. */
    private int[] bounds(int i) {
        boolean atStart = i == 0 || (sel[0] == start[0] && (i == 1 || sel[1] == start[1]));
        boolean atEnd = i == 0 || (sel[0] == end[0] && (i == 1 || sel[1] == end[1]));
        Calendar c = Calendar.getInstance();
        c.set(sel[0], sel[1] - 1, 1);
        int max = i == 1 ? 12 : c.getActualMaximum(Calendar.DAY_OF_MONTH);
        return new int[]{atStart ? start[i] : 1, atEnd ? end[i] : max};
    }

    private void fill(int i) {
        int[] b = bounds(i);
        String[] values = new String[Math.max(b[1] - b[0] + 1, 0)];
        for (int k = 0; k < values.length; k++) values[k] = String.format(Locale.US, i == 0 ? "%d" : "%02d", b[0] + k);
        sel[i] = Math.max(b[0], Math.min(sel[i], b[1]));
        setValues(wheels[i], values, sel[i] - b[0]);
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(android.view.Gravity.CENTER);
        for (int i = 0; i < 3; i++) {
            final int w = i;
            wheels[i] = newWheel(new String[0], 0);
            layout.addView(wheels[i], wheelParams());
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    sel[w] = bounds(w)[0] + newVal;
                    for (int k = w + 1; k < 3; k++) {
                        if (resetWhileWheel) sel[k] = 1;
                        fill(k);
                    }
                    if (wheelListener == null) return;
                    if (w == 0) wheelListener.onYearWheeled(newVal, text(0));
                    else if (w == 1) wheelListener.onMonthWheeled(newVal, text(1));
                    else wheelListener.onDayWheeled(newVal, text(2));
                }
            });
        }
        for (int i = 0; i < 3; i++) fill(i);
        return layout;
    }

    @Override
    protected void onSubmit() {
        if (pickListener != null) pickListener.onDatePicked(text(0), text(1), text(2));
    }
}
