/*
 * Dagger members injector for FeeRecordActivity that sets its presenter field to a fee structure
 * presenter, taken from the provider on each injectMembers call.
 */
package app.feemanagement.feestructure;

import app.ui.tutor.feemanagement.feerecord.FeeRecordActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeeRecordActivityMembersInjector
    implements MembersInjector<FeeRecordActivity> {
  private final Provider<FeeStructureMvpPresenter<FeeStructureMvpView>> presenterProvider;

  public FeeRecordActivityMembersInjector(
      Provider<FeeStructureMvpPresenter<FeeStructureMvpView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(FeeRecordActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      FeeRecordActivity instance, FeeStructureMvpPresenter<FeeStructureMvpView> presenter) {
    instance.presenter = presenter;
  }
}
