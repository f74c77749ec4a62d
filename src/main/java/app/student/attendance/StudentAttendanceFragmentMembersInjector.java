/*
 * Assigns a supplied StudentAttendanceMvpPresenter to a StudentAttendanceFragment's presenter
 * field through the static injectPresenter, which needs no injector instance.
 */
package app.student.attendance;

import app.ui.student.attendance.StudentAttendanceFragment;

import dagger.MembersInjector;

public final class StudentAttendanceFragmentMembersInjector implements MembersInjector<StudentAttendanceFragment> {
    public StudentAttendanceFragmentMembersInjector() {
    }

    public static void injectPresenter(StudentAttendanceFragment instance, StudentAttendanceMvpPresenter<StudentAttendanceMvpView> presenter) {
        instance.presenter = presenter;
    }

    @Override
    public void injectMembers(StudentAttendanceFragment instance) {
        // Injection goes through the static injectPresenter.
    }
}
