/*
 * Sets the activity's presenter field to the given presenter; this static method is the class's
 * only member.
 */
package app.fee.studentlist;

import app.ui.tutor.feemanagement.feerecord.studentlist.StudentListActivity;

import dagger.MembersInjector;

public final class StudentListActivityMembersInjector {
    public static void injectPresenter(StudentListActivity activity, StudentListPresenter<StudentListView> presenter) {
        activity.presenter = presenter;
    }
}
