/*
 * Sets the presenter field on a PayFeeActivity, so the activity uses the presenter passed in here.
 */
package app.student.payfee.mvp;

import app.ui.student.payfee.PayFeeActivity;

import dagger.MembersInjector;

public final class PayFeeActivityMembersInjector {
  public static void injectPresenter(PayFeeActivity instance, PayFeeMvpPresenter<PayFeeView> presenter
  ) {
    instance.presenter = presenter;
  }
}
