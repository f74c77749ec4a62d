/*
 * Contract for the attendance screen's presenter. It holds the chosen student and month, pages
 * attendance records for a batch, converts dates for display, and sends feedback on a record.
 */
package app.student.attendance;

import app.data.model.attendance.StudentAttendance;
import app.data.model.base.StudentBaseModel;

import app.ui.base.MvpPresenter;

import java.util.Calendar;

public interface StudentAttendanceMvpPresenter<V extends StudentAttendanceMvpView> extends MvpPresenter<V> {
    Calendar getSelectedDate();

    void setLoading(boolean loading);

    void setSelectedStudent(StudentBaseModel studentBaseModel);

    void setSelectedDate(Calendar calendar);

    void loadAttendance(int batchId, boolean isNewQuery);

    String convertDate(String origDate);

    void submitFeedback(int batchId, StudentAttendance attendance);

    boolean canLoadMore();

    boolean isLoading();
}
