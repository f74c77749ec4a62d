package app.di.component;

import app.notification.panel.NotificationPanelFragment;
import app.notification.panel.NotificationPresenterImpl;

/**
 * The members of the notification panel: its presenter, built through the first commit's constructor.
 */
final class NotificationInjections {

    private NotificationInjections() {
    }

    static void inject(ActivityComponentImpl c, Object target) {
        if (target instanceof NotificationPanelFragment) {
            ((NotificationPanelFragment) target).setPresenter(new NotificationPresenterImpl<>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable()));
        }
    }
}
