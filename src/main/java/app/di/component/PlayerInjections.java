/*
 * Gives three media player screens their presenters by type check. JWPlayerActivity goes through a
 * factory and a static injector. The offline video list and the online ExoPlayer hosts have their
 * fields assigned directly with constructors, each given an explicit view type rather than a
 * diamond. The online player presenter alone takes a fourth argument, a SubscriberUpdateUtility.
 */
package app.di.component;

import app.offline.videos.ui.OfflineVideoPresenterImpl;
import app.offline.videos.ui.OfflineVideoView;
import app.offline.videos.ui.OfflineVideosActivity;
import app.player.subscriber.OnlinePlayerPresenter;
import app.subscriber.update.SubscriberUpdateUtility;
import app.ui.base.MvpView;
import app.ui.common.jwplayer.JWPlayerActivity;
import app.ui.common.offline.player.OnlineExoPlayerActivity;
import app.ui.jwplayer.JWPlayerActivityInjector;
import app.ui.jwplayer.JWPlayerPresenterFactory;
import app.ui.jwplayer.JwPlayerView;

/**
 * The player screens' members: each host's presenter, built through the first commit's factories and
 * set through its members injectors where it has them.
 */
final class PlayerInjections {

    private PlayerInjections() {
    }

    static void inject(ActivityComponentImpl c, Object target) {
        // The explicit JwPlayerView type argument fixes the view type of the generic newInstance
        // instead of leaving it to inference from injectPresenter's parameter.
        if (target instanceof JWPlayerActivity) {
            JWPlayerActivityInjector.injectPresenter((JWPlayerActivity) target,
                    JWPlayerPresenterFactory.<JwPlayerView>newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        if (target instanceof OfflineVideosActivity) {
            ((OfflineVideosActivity) target).offlinePresenter = new OfflineVideoPresenterImpl<OfflineVideoView>(
                    c.dataManager(), c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
        // A new SubscriberUpdateUtility is built for each injection around a separate
        // c.dataManager() call. It goes in as the last constructor argument, after the
        // disposables.
        if (target instanceof OnlineExoPlayerActivity) {
            ((OnlineExoPlayerActivity) target).playerPresenter = new OnlinePlayerPresenter<MvpView>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable(), new SubscriberUpdateUtility(c.dataManager()));
        }
    }
}
