/*
 * Writes the supplied presenter directly into the fragment's presenter field.
 */
package students;

import app.ui.tutor.batchdetails.students.StudentsFragment;

import dagger.MembersInjector;

public final class StudentsFragmentMembersInjector
{

    public static void injectPresenter(StudentsFragment instance, StudentsMvpPresenter<StudentsMvpView> presenter) {
        instance.presenter = presenter;
    }
}
