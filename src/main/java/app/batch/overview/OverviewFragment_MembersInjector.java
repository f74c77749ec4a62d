/*
 * Static helpers that write a presenter and an analytics tracker straight into an
 * OverviewFragment's fields; each call overwrites whatever the field held before.
 */
package app.batch.overview;

import app.ui.tutor.batchdetails.overview.OverviewFragment;

import dagger.MembersInjector;

import app.data.remote.tracking.UxCamTracker;

public final class OverviewFragment_MembersInjector {
    public static void injectPresenter(OverviewFragment overviewFragment, OverviewMvpPresenter<OverviewView> overviewMvpPresenter) {
        overviewFragment.presenter = overviewMvpPresenter;
    }

    public static void injectAnalytics(OverviewFragment overviewFragment, UxCamTracker uxCamTracker) {
        overviewFragment.analytics = uxCamTracker;
    }

}
