/*
 * Date and time helpers that a test-timing screen reaches through its presenter: comparisons of
 * Calendar values against each other or against the current moment, parsing a date string to epoch
 * milliseconds, and formatting dates with patterns taken from string resources.
 */
package app.tutor.createtest.testtimings;

import app.ui.base.MvpPresenter;

import java.util.Calendar;

public interface TestTimingsMvpPresenter<V extends TestTimingsView> extends MvpPresenter<V> {
    boolean isInPast(Calendar calendar);

    boolean isBefore(Calendar calendar, Calendar calendar2);

    boolean isBeforeTime(Calendar calendar, int i, int i2);

    long parseToMillis(String str);

    String formatMonth(Calendar calendar);

    String formatChatDate(Calendar calendar);

    String formatMonthYearTime(Calendar calendar);

    String formatMonthYearTimeLocal(Calendar calendar);
}
