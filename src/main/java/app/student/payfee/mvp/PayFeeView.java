/*
 * Lets the payment presenter tell the screen whether registering a payment succeeded or failed.
 */
package app.student.payfee.mvp;

import app.ui.base.MvpView;

public interface PayFeeView extends MvpView {
  void showPaymentSuccess();

  void showPaymentFailure();
}
