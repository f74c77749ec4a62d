/*
 * Dagger members injector that sets the presenter field of PaymentsInstallmentsActivity.
 * injectMembers takes a presenter from the provider on each call and hands it to injectPresenter,
 * which assigns the field directly, so that field has to be reachable from this package.
 */
package app.feemanagement.feerecord;

import app.ui.tutor.feemanagement.feerecord.installments.PaymentsInstallmentsActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentsInstallmentsActivityMembersInjector
    implements MembersInjector<PaymentsInstallmentsActivity> {
  private final Provider<PaymentsInstallmentsMvpPresenter<FeeRecordMvpView>> presenterProvider;

  public PaymentsInstallmentsActivityMembersInjector(
      Provider<PaymentsInstallmentsMvpPresenter<FeeRecordMvpView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PaymentsInstallmentsActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      PaymentsInstallmentsActivity instance,
      PaymentsInstallmentsMvpPresenter<FeeRecordMvpView> presenter) {
    instance.presenter = presenter;
  }
}
