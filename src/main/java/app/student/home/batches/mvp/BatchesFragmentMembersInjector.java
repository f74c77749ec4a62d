/*
 * Sets the presenter field on a BatchesFragment, so the fragment uses the presenter passed in
 * here.
 */
package app.student.home.batches.mvp;

import app.ui.student.home.batcheslist.BatchesFragment;

public final class BatchesFragmentMembersInjector {
  public static void injectPresenter(BatchesFragment instance,
      BatchesMvpPresenter<BatchesView> presenter) {
    instance.presenter = presenter;
  }
}
