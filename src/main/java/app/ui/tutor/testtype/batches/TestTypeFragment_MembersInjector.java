/*
 * Copies the given batch presenter into the presenter field of TestTypeFragment, which comes from
 * the createtest package.
 */
package app.ui.tutor.testtype.batches;

import app.ui.tutor.createtest.testtype.TestTypeFragment;

import dagger.MembersInjector;

public final class TestTypeFragment_MembersInjector {
  public static void injectPresenter(TestTypeFragment instance,
      TestTypeBatchPresenter<TestTypeBatchView> presenter) {
    instance.presenter = presenter;
  }
}
