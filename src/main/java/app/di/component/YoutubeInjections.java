package app.di.component;

import app.resources.playvideo.PlayVideoActivityMembersInjector;
import app.ui.tutor.batchdetails.resources.playvideo.PlayVideoActivity;

/**
 * The YouTube player screen's members, set through the first commit's members injector.
 */
final class YoutubeInjections {

    private YoutubeInjections() {
    }

    static void inject(ActivityComponentImpl c, Object target) {
        if (target instanceof PlayVideoActivity) {
            PlayVideoActivityMembersInjector.injectPresenter((PlayVideoActivity) target, c.dataManager());
        }
    }
}
