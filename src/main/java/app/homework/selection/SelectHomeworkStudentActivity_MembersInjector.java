/*
 * Static helper that assigns the given student-selection presenter directly to the activity's
 * presenter field, replacing any earlier one.
 */
package app.homework.selection;

import app.ui.tutor.batchdetails.homework.selectStudent.SelectHomeworkStudentActivity;

import dagger.MembersInjector;

public final class SelectHomeworkStudentActivity_MembersInjector {
    public static void injectPresenter(SelectHomeworkStudentActivity selectHomeworkStudentActivity,
            StudentSelectionPresenter<StudentSelectionView> presenter) {
        selectHomeworkStudentActivity.presenter = presenter;
    }

}
