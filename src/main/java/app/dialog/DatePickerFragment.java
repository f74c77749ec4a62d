/*
 * Wraps the platform DatePickerDialog in a DialogFragment whose title, starting date, limits and
 * listener are set through setters before the dialog is built. onCreateDialog() falls back to
 * today's date when none was set. It applies the limits and the title only when they are present,
 * and forwards the picked date to the listener.
 */
package app.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * A date picker dialog with a title, a starting date and the earliest and latest dates allowed;
 * the picked year, month (0-based) and day go to the listener.
 */
public class DatePickerFragment extends DialogFragment {

    public static final String TAG = "DatePickerFragment";

    public interface OnDateSetListener {
        void onDateSet(int year, int month, int day);
    }

    private String title;
    /**
     * -1 marks that setDate() has not run, in which case onCreateDialog() uses today's date.
     */
    private int year = -1;
    private int month;
    private int day;
    /**
     * These are boxed so that null can mean no limit. The values are epoch milliseconds, as
     * DatePicker.setMinDate and setMaxDate expect.
     */
    private Long minDate;
    private Long maxDate;
    private OnDateSetListener listener;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setMinDate(long minDate) {
        this.minDate = minDate;
    }

    public void setMaxDate(long maxDate) {
        this.maxDate = maxDate;
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (year < 0) {
            Calendar now = Calendar.getInstance();
            setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        }
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), (view, y, m, d) -> {
            // With no listener set, the picked date is dropped.
            if (listener != null) listener.onDateSet(y, m, d);
        }, year, month, day);
        if (minDate != null) dialog.getDatePicker().setMinDate(minDate);
        if (maxDate != null) dialog.getDatePicker().setMaxDate(maxDate);
        if (title != null) dialog.setTitle(title);
        return dialog;
    }
}
