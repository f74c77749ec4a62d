/*
 * Assigns a presenter supplied by the caller straight into the attendance fragment's presenter
 * field.
 */
package app.attendance.batchclass;

import dagger.MembersInjector;

public final class ViewMembersInjector {
    public static void injectPresenter(TutorBatchAttendanceFragment instance, ClassEventsMvpPresenter<ClassEventsMvpView> presenter) {
        instance.presenter = presenter;
    }
}
