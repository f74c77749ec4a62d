/*
 * Callbacks for the attendance screen: showing attendance data with a refresh flag, confirming
 * saved feedback, and supplying the host activity used for string resources.
 */
package app.student.attendance;

import app.data.model.attendance.StudentAttendance;
import app.data.model.attendance.StudentAttendanceModel;
import app.ui.base.BaseActivity;

import app.ui.base.MvpView;

public interface StudentAttendanceMvpView extends MvpView {
    BaseActivity getBaseActivity();

    void showAttendance(StudentAttendanceModel.AttendanceData attendanceData, boolean isRefresh);

    void showFeedbackSaved(StudentAttendance attendance);
}
