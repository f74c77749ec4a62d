/*
 * Writes the presenter and tracker dependencies straight into a BatchDetailsTestsFragment's
 * fields; each static method sets one field and does nothing else.
 */
package app.batch.test.list;

import app.ui.tutor.batchdetails.tests.BatchDetailsTestsFragment;

import dagger.MembersInjector;

import app.data.remote.tracking.UxCamTracker;

public final class BatchDetailsTestsFragmentInjector {
  public static void injectPresenter(BatchDetailsTestsFragment instance,
      BatchTestsPresenter<BatchTestsView> presenter) {
    instance.presenter = presenter;
  }

  public static void injectUxCamTracker(BatchDetailsTestsFragment instance,
      UxCamTracker uxCamTracker) {
    instance.uxCamTracker = uxCamTracker;
  }
}
