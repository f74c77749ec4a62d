/*
 * Callbacks the student homework presenter invokes after loading a detail, updating status, or a
 * failed detail load.
 */
package app.homework.studenthw;

import app.data.model.homework.AssignmentStudentDetail;

import app.ui.base.MvpView;

public interface StudentHwView extends MvpView {

    void showStudentDetail(AssignmentStudentDetail studentDetail);

    void onStatusUpdated();

    void onRemindFinished();
}
