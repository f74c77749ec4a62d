package app.di.component;

import app.profile.info.StudentInfoFragment;
import app.profile.info.StudentInfoPresenter;
import app.studentprofile.mvp.StudentProfilePresenterImpl;
import app.studentprofile.mvp.UserProfileFragment;

/**
 * The presenters of the user profile fragment and of its info tab, which need the profile's
 * activity (the other tabs and screens are in ProfileInjections).
 */
final class ProfileShellInjections {

    private ProfileShellInjections() {
    }

    static void inject(ActivityComponentImpl c, Object target) {
        if (target instanceof UserProfileFragment) {
            ((UserProfileFragment) target).presenter = new StudentProfilePresenterImpl<>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
        if (target instanceof StudentInfoFragment) {
            ((StudentInfoFragment) target).presenter = new StudentInfoPresenter<>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
    }
}
