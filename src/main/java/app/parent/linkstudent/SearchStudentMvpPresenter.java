/*
 * Contract for the student search screen's presenter: trimming phone numbers, searching by
 * keyword, linking a student with an OTP, and keeping a locally cached student list.
 */
package app.parent.linkstudent;

import app.data.model.base.StudentBaseModel;

import app.ui.base.MvpPresenter;

import java.util.ArrayList;

public interface SearchStudentMvpPresenter<V extends SearchStudentMvpView> extends MvpPresenter<V> {
    String lastTenDigits(String phoneNumber);

    ArrayList<StudentBaseModel> getCachedStudents();

    void addStudentWithOtp(int studentId, String otpMessage);

    void searchStudents(String numberPhone);

    void cacheStudent(StudentBaseModel studentBaseModel);
}
