/*
 * Declares the fee payment operations: registering a payment with the server, reading stored
 * values the payment screen uses, and holding the amount the user picked.
 */
package app.student.payfee.mvp;

import app.ui.base.MvpPresenter;

import java.util.ArrayList;

public interface PayFeeMvpPresenter<V extends PayFeeView> extends MvpPresenter<V> {

  void registerPayment(long amount, long handlingFee, Integer studentId, String paymentId, ArrayList<Integer> installments);

  String getPaymentToken();

  String getPaymentCurrency();

  Integer getStudentId();

  float getSelectedAmount();

  void setSelectedAmount(float selectedAmount);
}
