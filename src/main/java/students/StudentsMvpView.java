/*
 * Screen callbacks for showing a page of students, refreshing, reflecting join answers and
 * supplying the batch id.
 */
package students;

import app.data.model.studentlist.StudentListModel;

import app.ui.base.MvpView;

public interface StudentsMvpView extends MvpView {
    void showStudents(StudentListModel.StudentList studentList);

    void refreshList();

    void updateJoinStatus(boolean isAccepted, boolean isAcceptedAll);

    Integer getBatchId();
}
