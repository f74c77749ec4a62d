/*
 * Fills in the presenter of five profile fragments by type check. Four get a presenter constructed
 * directly and stored in their presenter field. The attendance fragment instead receives its
 * presenter from StudentAttendancePresenterFactory through a static members injector. Every
 * presenter is built from the component's dataManager(), schedulerProvider() and
 * compositeDisposable(), in that order.
 */
package app.di.component;

import app.profile.batch.BatchPresenterImpl;
import app.profile.batch.BatchProgressFragment;
import app.profile.info.StudentInfoFragment;
import app.profile.info.StudentInfoPresenter;
import app.studentprofile.mvp.StudentProfilePresenterImpl;
import app.student.attendance.StudentAttendanceFragmentMembersInjector;
import app.student.attendance.StudentAttendancePresenterFactory;
import app.studentprofile.mvp.UserProfileFragment;
import app.ui.student.attendance.StudentAttendanceFragment;
import app.ui.common.userprofile.assignment.AssignmentPresenterImpl;
import app.ui.common.userprofile.assignment.StudentAssignmentFragment;

/**
 * The presenters of the user profile fragment and of its info, batches and assignments tabs, which
 * need the profile's activity, and of a student's attendance (the other tabs and screens are in
 * ProfileInjections).
 */
final class ProfileShellInjections {

    private ProfileShellInjections() {
    }

    /**
     * Each if stands alone, so a fragment that is an instance of several of these types gets each
     * matching presenter in source order. Null matches none of the checks.
     */
    static void inject(ActivityComponentImpl c, Object target) {
        if (target instanceof UserProfileFragment) {
            ((UserProfileFragment) target).presenter = new StudentProfilePresenterImpl<>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
        if (target instanceof StudentInfoFragment) {
            ((StudentInfoFragment) target).presenter = new StudentInfoPresenter<>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
        if (target instanceof BatchProgressFragment) {
            ((BatchProgressFragment) target).presenter = new BatchPresenterImpl<>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
        if (target instanceof StudentAssignmentFragment) {
            ((StudentAssignmentFragment) target).presenter = new AssignmentPresenterImpl<>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
        // Unlike the four above, StudentAttendanceFragment is not assigned here. The factory
        // builds the presenter and the injector helper stores it, so the presenter type must agree
        // between those two.
        if (target instanceof StudentAttendanceFragment) {
            StudentAttendanceFragmentMembersInjector.injectPresenter((StudentAttendanceFragment) target,
                    StudentAttendancePresenterFactory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
    }
}
