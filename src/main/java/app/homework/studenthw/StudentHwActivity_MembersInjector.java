/*
 * Static helpers that write the homework-detail presenter and a DataManager straight into a
 * StudentHwActivity's fields, each call overwriting the current value.
 */
package app.homework.studenthw;

import app.ui.tutor.batchdetails.homework.studenthw.StudentHwActivity;

import dagger.MembersInjector;

import app.data.DataManager;

public final class StudentHwActivity_MembersInjector {
    public static void injectPresenter(StudentHwActivity studentHwActivity, StudentHwMvpPresenter<StudentHwView> studentHwMvpPresenter) {
        studentHwActivity.presenter = studentHwMvpPresenter;
    }

    public static void injectDataManager(StudentHwActivity studentHwActivity, DataManager dataManager) {
        studentHwActivity.dataManager = dataManager;
    }

}
