/*
 * The static injectPresenter gives an AssignTestToStudentsActivity its StudentListPresenter by
 * assigning the reference straight to the activity field y, with no null check.
 */
package app.student.list;

import app.ui.tutor.createtest.assignTest.AssignTestToStudentsActivity;

import dagger.MembersInjector;

public final class AssignTestToStudentsActivityMembersInjector implements MembersInjector<AssignTestToStudentsActivity> {
    public static void injectPresenter(AssignTestToStudentsActivity instance, StudentListPresenter<StudentListView> presenter) {
        instance.y = presenter;
    }

    @Override
    public void injectMembers(AssignTestToStudentsActivity instance) {
        // Injection goes through the static injectPresenter.
    }
}
