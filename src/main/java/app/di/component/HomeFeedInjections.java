package app.di.component;

import app.contentupdates.ContentUpdatesFragment;
import app.contentupdates.ContentUpdatesPresenterImpl;
import app.wellenia.presenter.WelleNiaFragment;
import app.wellenia.presenter.WelleNiaPresenter;

/**
 * The home feed's members: the card list tab's presenter and the course updates screen's.
 */
final class HomeFeedInjections {

    private HomeFeedInjections() {
    }

    static void inject(ActivityComponentImpl c, Object target) {
        if (target instanceof WelleNiaFragment) {
            ((WelleNiaFragment) target).presenter = new WelleNiaPresenter<>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
        if (target instanceof ContentUpdatesFragment) {
            ((ContentUpdatesFragment) target).presenter = new ContentUpdatesPresenterImpl<>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
    }
}
