package com.tornetix.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Shows a date picker and hands the chosen date back through SetDateTime.
 */
public class DateUtils {

    private Activity mContext;
    private SetDateTime setDateTime;

    public interface SetDateTime {
        void setTime(String time);

        void setDate(String date);
    }

    public DateUtils(Activity context, Activity activity, SetDateTime setDateTime) {
        this.mContext = context;
        this.setDateTime = setDateTime;
    }

    /**
     * Opens on today's date. The chosen date is passed to setDate in the given format.
     */
    public void getDate(final String format) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                Calendar selected = Calendar.getInstance();
                selected.set(year, month, dayOfMonth);
                SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
                setDateTime.setDate(dateFormat.format(selected.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * "dd-MM-yyyy" to the server's "yyyy-MM-dd", e.g. "05-03-2024" gives "2024-03-05". Text that
     * does not parse is returned as it is.
     */
    public static String getDatabaseDateFormat(String date) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            return outputFormat.format(inputFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }
}
