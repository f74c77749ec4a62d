/*
 * Sets presenters on three profile hosts by type check. Each presenter is constructed directly
 * from dataManager(), schedulerProvider() and compositeDisposable(). Each is written to a field
 * whose name differs per host: presenter, fieldsPresenter and contactPresenter.
 */
package app.di.component;

import app.profile.course.CoursesPresenter;
import app.profile.course.StudentCoursesFragment;
import app.profile.documentfields.InfoFieldsPresenterImpl;
import app.ui.common.edituserprofile.EditUserProfile;
import app.ui.common.userprofile.editparent.AddEditParentActivity;
import profile.contacts.QuizPresenter;

/**
 * The user profile's members: the presenters of its tabs and of the screens it opens.
 */
final class ProfileInjections {

    private ProfileInjections() {
    }

    /**
     * The checks are independent; a null or unmatched target is left unchanged.
     */
    static void inject(ActivityComponentImpl c, Object target) {
        if (target instanceof StudentCoursesFragment) {
            ((StudentCoursesFragment) target).presenter = new CoursesPresenter<>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
        if (target instanceof EditUserProfile) {
            ((EditUserProfile) target).fieldsPresenter = new InfoFieldsPresenterImpl<>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
        // AddEditParentActivity's contactPresenter is a QuizPresenter from the profile.contacts
        // package. The field's type decides which presenter fits, not its name.
        if (target instanceof AddEditParentActivity) {
            ((AddEditParentActivity) target).contactPresenter = new QuizPresenter<>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
    }
}
