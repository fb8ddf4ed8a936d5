// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served from Maven Central: only the members this app calls.
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A date picker (the platform's DatePickerDialog): the chosen day goes to the OnTimeSelectListener.
 */
public class TimePickerView {
    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private String title;
    private boolean cancelable = true;
    private int startYear, endYear;
    private final Calendar time = Calendar.getInstance();
    private OnTimeSelectListener listener;

    /**
     * The type is ignored in this stub, so only a date is ever picked; the library lays out its
     * wheels by type.
     */
    public TimePickerView(Context context, Type type) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Ignored in this stub; the library makes its wheels wrap around.
     */
    public void setCyclic(boolean cyclic) {
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setTime(Date date) {
        time.setTime(date == null ? new Date() : date);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                time.set(year, month, dayOfMonth);
                if (listener != null) listener.onTimeSelect(time.getTime());
            }
        }, time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
        if (startYear > 0) {
            Calendar range = Calendar.getInstance();
            range.set(startYear, Calendar.JANUARY, 1, 0, 0, 0);
            dialog.getDatePicker().setMinDate(range.getTimeInMillis());
            range.set(endYear, Calendar.DECEMBER, 31, 23, 59, 59);
            dialog.getDatePicker().setMaxDate(range.getTimeInMillis());
        }
        if (title != null) dialog.setTitle(title);
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
