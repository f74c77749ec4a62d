/*
 * Sets the presenter of the assign-test screen when an activity component asks for it, and leaves
 * a target of any other type untouched. The presenter gets the component's data manager, its
 * scheduler provider and a new disposable container from the activity module.
 */
package app.di.component;

import app.student.list.AssignTestPresenterFactory;
import app.student.list.AssignTestToStudentsActivityMembersInjector;
import app.ui.tutor.createtest.assignTest.AssignTestToStudentsActivity;

/**
 * The student screens' members: each host's presenter, built through the first commit's
 * constructors.
 */
final class StudentInjections {

    private StudentInjections() {
    }

    static void inject(ActivityComponentImpl c, Object target) {
        if (target instanceof AssignTestToStudentsActivity) {
            AssignTestToStudentsActivityMembersInjector.injectPresenter((AssignTestToStudentsActivity) target,
                    AssignTestPresenterFactory.provideInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
    }
}
