package app.di.component;

import app.studentprofile.mvp.StudentProfilePresenterImpl;
import app.studentprofile.mvp.UserProfileFragment;

/**
 * The user profile's members: the profile fragment's presenter and those of its tabs.
 */
final class ProfileInjections {

    private ProfileInjections() {
    }

    static void inject(ActivityComponentImpl c, Object target) {
        if (target instanceof UserProfileFragment) {
            ((UserProfileFragment) target).presenter = new StudentProfilePresenterImpl<>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
    }
}
