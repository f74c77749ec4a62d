/*
 * Gives four live-class hosts their dependencies by type check: two receive view-model factories,
 * one a presenter plus a tracker, and one a presenter. The two factories take the same pieces in
 * different orders. ViewModelFactory gets dataManager, disposables, then schedulers, while
 * AppViewModelFactory first takes the application from the application component. The two
 * presenters take the usual dataManager, schedulers, then disposables.
 */
package app.di.component;

import app.data.remote.tracking.UxCamTracker;
import app.live.chat.ViewModelFactory;
import app.live.recordings.LiveClassPresenter;
import app.live.recordings.LiveRecordingsFragment;
import app.ui.common.liveClasses.AgoraLiveClassesActivity;
import app.ui.live.common.AppViewModelFactory;
import app.ui.courselist.LiveSessionPresenterImpl;
import app.ui.live.GoLiveActivity;
import app.ui.openvidu.ui.session.activities.LiveSessionActivity;

/**
 * The live class screens' members: the live session view model's factory, the recordings' presenter.
 */
final class LiveInjections {

    private LiveInjections() {
    }

    static void inject(ActivityComponentImpl c, Object target) {
        if (target instanceof AgoraLiveClassesActivity) {
            ((AgoraLiveClassesActivity) target).viewModelFactory = new ViewModelFactory(c.dataManager(),
                    c.activityModule.compositeDisposable(), c.schedulerProvider());
        }
        if (target instanceof LiveRecordingsFragment) {
            LiveRecordingsFragment fragment = (LiveRecordingsFragment) target;
            fragment.presenter = new LiveClassPresenter<>(c.dataManager(), c.schedulerProvider(),
                    c.activityModule.compositeDisposable());
            // The fragment gets a new UxCamTracker on every injection rather than one from the
            // component.
            fragment.uxCamSingleton = new UxCamTracker();
        }
        if (target instanceof LiveSessionActivity) {
            LiveSessionActivity activity = (LiveSessionActivity) target;
            // LiveSessionActivity is the only host here that needs the Application, which comes
            // from c.applicationComponent rather than the activity module. It also gets its own
            // dataManager reference, set below.
            activity.viewModelFactory = new AppViewModelFactory(c.applicationComponent.application(), c.dataManager(),
                    c.activityModule.compositeDisposable(), c.schedulerProvider());
            activity.dataManager = c.dataManager();
        }
        // GoLiveActivity's presenter goes into a field named sessionPresenter, not presenter.
        if (target instanceof GoLiveActivity) {
            ((GoLiveActivity) target).sessionPresenter = new LiveSessionPresenterImpl<>(c.dataManager(), c.schedulerProvider(),
                    c.activityModule.compositeDisposable());
        }
    }
}
