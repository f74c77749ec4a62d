package app.di.component;

import app.student.performance.filter.PerformanceFilterFragment;
import app.student.performance.filter.PerformancePresenter;

/**
 * The profile's performance tab: each sub tab's presenter, built through the first commit's
 * constructor.
 */
final class PerformanceInjections {

    private PerformanceInjections() {
    }

    static void inject(ActivityComponentImpl c, Object target) {
        if (target instanceof PerformanceFilterFragment) {
            ((PerformanceFilterFragment) target).presenter = new PerformancePresenter<>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
    }
}
