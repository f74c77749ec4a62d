/*
 * Checks and formats dates for scheduling a test, all locally, with no DataManager or network
 * calls. The comparisons only read the caller's calendars and build their own Calendar copies to
 * compare. Parsing and formatting take their patterns from string resources through the view's
 * BaseActivity, so those methods need an attached view.
 */
package app.tutor.createtest.testtimings;

import co.thanos.ykzsw.R;

import app.chat.enums.DateUtils2;
import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import app.ui.base.BasePresenter;

import java.util.Calendar;

import javax.inject.Inject;

public class TestTimingsPresenter<V extends TestTimingsView> extends BasePresenter<V> implements TestTimingsMvpPresenter<V> {
    @Inject
    public TestTimingsPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public boolean isInPast(Calendar calendar) {
        // The comparison is against the instant of the call, so a calendar equal to now down to
        // the millisecond does not count as past.
        return calendar.getTime().before(Calendar.getInstance().getTime());
    }

    @Override
    public long parseToMillis(String dateString) {
        // Works in two steps: the string is first rewritten from the date_format_Z_gmt pattern
        // into the date_format pattern, then parsed back with date_format into a Calendar, whose
        // millisecond value is returned.
        return DateUtils2.parseCalendar(DateUtils2.convertDateFormat(dateString, getMvpView().getBaseActivity().getString(R.string.date_format_Z_gmt), getMvpView().getBaseActivity().getString(R.string.date_format)), getMvpView().getBaseActivity().getString(R.string.date_format)).getTimeInMillis();
    }

    @Override
    public String formatMonth(Calendar calendar) {
        return DateUtils2.formatDate(calendar.getTime(), getMvpView().getBaseActivity().getString(R.string.date_format_month_full));
    }

    @Override
    public boolean isBefore(Calendar newTime, Calendar testTime) {
        // compares only year, month, day, hour and minute of both calendars
        Calendar newTimeToCheck = Calendar.getInstance();
        // The copy starts from Calendar.getInstance(), so it uses the default time zone, while its
        // field values come from newTime as read in newTime's own zone.
        newTimeToCheck.set(Calendar.YEAR, newTime.get(Calendar.YEAR));
        newTimeToCheck.set(Calendar.MONTH, newTime.get(Calendar.MONTH));
        newTimeToCheck.set(Calendar.DAY_OF_MONTH, newTime.get(Calendar.DAY_OF_MONTH));
        newTimeToCheck.set(Calendar.HOUR_OF_DAY, newTime.get(Calendar.HOUR_OF_DAY));
        newTimeToCheck.set(Calendar.MINUTE, newTime.get(Calendar.MINUTE));
        // Both copies start from the same current time, so seconds and milliseconds are equal for
        // both; for example 10:30:59 and 10:31:00 compare only as 10:30 against 10:31.
        Calendar testTimeToCheck = (Calendar) newTimeToCheck.clone();
        testTimeToCheck.set(Calendar.YEAR, testTime.get(Calendar.YEAR));
        testTimeToCheck.set(Calendar.MONTH, testTime.get(Calendar.MONTH));
        testTimeToCheck.set(Calendar.DAY_OF_MONTH, testTime.get(Calendar.DAY_OF_MONTH));
        testTimeToCheck.set(Calendar.HOUR_OF_DAY, testTime.get(Calendar.HOUR_OF_DAY));
        testTimeToCheck.set(Calendar.MINUTE, testTime.get(Calendar.MINUTE));
        // The check is strictly before, so equal minutes return false; for example, 10:30 against
        // 10:30 on the same day gives false.
        return newTimeToCheck.getTime().before(testTimeToCheck.getTime());
    }

    @Override
    public String formatChatDate(Calendar calendar) {
        return DateUtils2.formatDate(calendar.getTime(), getMvpView().getBaseActivity().getString(R.string.chat_date_format));
    }

    @Override
    public boolean isBeforeTime(Calendar testDate, int hourToCheck, int minuteToCheck) {
        // Returns true when the given hour and minute on testDate's day are already behind the
        // current moment. For example, with testDate today and the time now 10:15, passing 9 and 0
        // gives true, while 11 and 0 gives false.
        Calendar newTimeToCheck = Calendar.getInstance();
        newTimeToCheck.set(Calendar.YEAR, testDate.get(Calendar.YEAR));
        newTimeToCheck.set(Calendar.MONTH, testDate.get(Calendar.MONTH));
        newTimeToCheck.set(Calendar.DAY_OF_MONTH, testDate.get(Calendar.DAY_OF_MONTH));
        // Calendar is lenient by default, so out-of-range values roll over; for example, hour 24
        // becomes 00 on the next day.
        newTimeToCheck.set(Calendar.HOUR_OF_DAY, hourToCheck);
        newTimeToCheck.set(Calendar.MINUTE, minuteToCheck);
        Calendar testTimeToCheck = Calendar.getInstance();
        return newTimeToCheck.getTime().before(testTimeToCheck.getTime());
    }

    @Override
    public String formatMonthYearTime(Calendar calendar) {
        return DateUtils2.formatDate(calendar.getTime(), getMvpView().getBaseActivity().getString(R.string.date_format_month_year_time));
    }

    @Override
    public String formatMonthYearTimeLocal(Calendar calendar) {
        // Uses the same pattern as formatMonthYearTime but goes through DateUtils2.formatLocalDate
        // instead of formatDate.
        return DateUtils2.formatLocalDate(calendar.getTime(), getMvpView().getBaseActivity().getString(R.string.date_format_month_year_time));
    }
}
