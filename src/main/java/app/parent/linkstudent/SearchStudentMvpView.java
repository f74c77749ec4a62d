/*
 * Callbacks the search presenter uses to show found students and to confirm that a student was
 * linked.
 */
package app.parent.linkstudent;

import app.data.model.base.StudentBaseModel;

import app.ui.base.MvpView;

import java.util.ArrayList;

public interface SearchStudentMvpView extends MvpView {
    void showSearchResults(ArrayList<StudentBaseModel> studentList);

    void onStudentAdded();
}
