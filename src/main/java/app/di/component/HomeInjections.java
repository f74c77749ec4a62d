package app.di.component;

import app.grow.download.CoachMarkHelper;
import app.ui.tutor.home.HomeActivity;
import app.ui.tutor.home.mvp.HomeActivityMembersInjector;

/**
 * The tutor's home, apart from the other user screens because it also takes the coach-mark helper.
 */
final class HomeInjections {

    private HomeInjections() {
    }

    static void inject(ActivityComponentImpl c, Object target) {
        if (target instanceof HomeActivity) {
            HomeActivity home = (HomeActivity) target;
            HomeActivityMembersInjector.injectPresenter(home, UserInjections.homePresenter(c));
            HomeActivityMembersInjector.injectDataManager(home, c.dataManager());
            HomeActivityMembersInjector.injectNavigator(home, new CoachMarkHelper());
        }
    }
}
