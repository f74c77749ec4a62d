/*
 * Assigns presenters to two fragments by type check. Each presenter is constructed directly with
 * the component's dataManager(), schedulerProvider() and compositeDisposable(), in that order, and
 * written to the fragment's presenter field.
 */
package app.di.component;

import app.contentupdates.ContentUpdatesFragment;
import app.contentupdates.ContentUpdatesPresenterImpl;
import app.homefeed.presenter.HomeFeedFragment;
import app.homefeed.presenter.HomeFeedPresenter;

/**
 * The home feed's members: the card list tab's presenter and the course updates screen's.
 */
final class HomeFeedInjections {

    private HomeFeedInjections() {
    }

    /**
     * A null or unrelated target matches neither check and is left alone.
     */
    static void inject(ActivityComponentImpl c, Object target) {
        if (target instanceof HomeFeedFragment) {
            ((HomeFeedFragment) target).presenter = new HomeFeedPresenter<>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
        if (target instanceof ContentUpdatesFragment) {
            ((ContentUpdatesFragment) target).presenter = new ContentUpdatesPresenterImpl<>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
    }
}
