package app.student.home.batches.mvp;

import app.ui.student.home.batcheslist.BatchesFragment;

import dagger.MembersInjector;

/**
 * Dagger members injector that writes the batches presenter into the fragment's field.
 */
public final class BatchesFragmentMembersInjector implements MembersInjector<BatchesFragment> {
  public static void injectPresenter(BatchesFragment instance,
      BatchesMvpPresenter<BatchesView> presenter) {
    instance.presenter = presenter;
  }
}
