package app.di.component;

import app.parent.home.inject.ParentHomeActivityMembersInjector;
import app.student.dashboard.mvp.DashboardFragmentMembersInjector;
import app.student.home.batches.mvp.BatchesFragmentMembersInjector;
import app.student.home.batches.mvp.BatchesPresenterFactory;
import app.student.dashboard.mvp.StudentDashboardPresenterFactory;
import app.student.home.mvp.StudentHomeActivityMembersInjector;
import app.ui.parent.home.ParentHomeActivity;
import app.ui.student.dashboard.StudentDashboardFragment;
import app.ui.student.home.StudentHomeActivity;
import app.ui.student.home.batcheslist.BatchesFragment;
import app.ui.tutor.home.mvp.HomeMvpView;
import app.ui.tutor.home.mvp.HomePresenter;
import app.ui.tutor.home.mvp.HomePresenterFactory;

/**
 * The members of the sign-in, home and people screens: each host's presenter, built through the
 * first commit's factories and set through its members injectors.
 */
final class UserInjections {

    private UserInjections() {
    }

    static HomePresenter<HomeMvpView> homePresenter(ActivityComponentImpl c) {
        return HomePresenterFactory.newInstance(c.dataManager(), c.schedulerProvider(),
                c.activityModule.compositeDisposable());
    }

    static void inject(ActivityComponentImpl c, Object target) {
        if (target instanceof StudentHomeActivity) {
            StudentHomeActivityMembersInjector.injectPresenter((StudentHomeActivity) target, homePresenter(c));
        }
        if (target instanceof ParentHomeActivity) {
            ParentHomeActivityMembersInjector.injectPresenter((ParentHomeActivity) target, homePresenter(c));
        }
        if (target instanceof StudentDashboardFragment) {
            DashboardFragmentMembersInjector.injectPresenter((StudentDashboardFragment) target,
                    StudentDashboardPresenterFactory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        if (target instanceof BatchesFragment) {
            BatchesFragmentMembersInjector.injectPresenter((BatchesFragment) target,
                    BatchesPresenterFactory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
    }
}
