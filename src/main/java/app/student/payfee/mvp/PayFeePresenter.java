/*
 * Registers a fee payment with the server and keeps the amount the user selected. registerPayment
 * builds a JSON body from the amount, handling fee, transaction id and instalment list, then sends
 * it with the stored secret and student id on the io scheduler. The result is reported to the view
 * on the ui scheduler. On failure, every argument is packed into a Bundle under the keys retryApi
 * reads, so a retry sends the same request again.
 */
package app.student.payfee.mvp;

import android.os.Bundle;

import app.data.model.base.BaseResponseModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import javax.inject.Inject;

public class PayFeePresenter<V extends PayFeeView> extends BasePresenter<V> implements PayFeeMvpPresenter<V> {
  /**
   * Holds -1 until setSelectedAmount stores a value.
   */
  public float selectedAmount = -1;


  @Inject
  public PayFeePresenter(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
    super(dataManager, schedulerProvider, compositeDisposable);
  }

  @Override
  public void retryApi(Bundle bundle, String tag) {
    // A student id stored as -1 is read back as null, reversing the mapping in onPaymentFailed.
    // Each key here must match the one written there.
    if (tag.equals("REGISTER_PAYMENT_API")) {
      registerPayment(bundle.getLong("param_amout"), bundle.getLong("param_handling_fee"),
              (bundle.getInt("param_student_id") == -1) ? null : bundle.getInt("param_student_id"),
              bundle.getString("param_payment_id"),
              bundle.getIntegerArrayList("PARAM_INSTALLMENT_LIST"));
    }
  }

  private void onPaymentSucceeded(BaseResponseModel response) throws Exception {
    if (!isViewAttached()) return;
    ((PayFeeView) getBaseView()).hideProgress();
    ((PayFeeView) getBaseView()).showPaymentSuccess();
    ((PayFeeView) getBaseView()).onDataChanged();

  }

  /**
   * Failure is shown before the attachment-independent steps run. A throwable other than
   * RetrofitException gets only the failure message and a hidden progress indicator.
   */
  private void onPaymentFailed(long amount, long handlingFee, Integer studentId, String paymentId, ArrayList installments, Throwable throwable) throws Exception {
    if (!isViewAttached()) return;
    ((PayFeeView) getBaseView()).showPaymentFailure();
    ((PayFeeView) getBaseView()).hideProgress();
    Bundle bundle = new Bundle();
    bundle.putLong("param_amout", amount);
    bundle.putLong("param_handling_fee", handlingFee);
    // A Bundle int cannot hold null, so a null student id is written as -1.
    bundle.putInt("param_student_id", (studentId == null) ? -1 : studentId);
    bundle.putString("param_payment_id", paymentId);
    bundle.putIntegerArrayList("PARAM_INSTALLMENT_LIST", installments);
    if (throwable instanceof RetrofitException) {
      handleError((RetrofitException) throwable, bundle, "REGISTER_PAYMENT_API");
    }
  }

  @Override
  public String getPaymentToken() {
    return getDataManager().getStoredCookie();
  }

  @Override
  public String getPaymentCurrency() {
    return getDataManager().getStoredPrefix();
  }

  @Override
  public void registerPayment(long amount, long handlingFee, Integer studentId, String paymentId, ArrayList<Integer> installments) {
    ((PayFeeView) getBaseView()).showProgress();
    // The student id may be null, since getStudentId and retryApi can both produce null.
    getCompositeDisposable().add(getDataManager().payStudentFees(getDataManager().getStoredSecret(), studentId,
            buildPaymentRequest(amount, handlingFee, paymentId, installments))
            .subscribeOn(getSchedulerProvider().io())
            .observeOn(getSchedulerProvider().ui())
            .subscribe(response -> onPaymentSucceeded(response), throwable -> onPaymentFailed(amount, handlingFee, studentId, paymentId, installments, throwable)));
  }

  /**
   * Example: amount 5000, handlingFee 100, installments [1, 2] and id "tx" yield
   * {"amount":5000,"handlingFee":100,"instalments":[1,2],"paymentTransactionId":"tx"}. An empty
   * list gives an empty array, and a null list throws in the loop.
   */
  public final JsonObject buildPaymentRequest(long amount, long handlingFee, String paymentId, ArrayList<Integer> installments) {
    JsonObject queryVariables = new JsonObject();
    queryVariables.addProperty("amount", amount);
    queryVariables.addProperty("handlingFee", handlingFee);

    JsonArray instalments = new JsonArray();
    for (Integer installment : installments) {
      instalments.add(installment);
    }
    queryVariables.add("instalments", instalments);
    queryVariables.addProperty("paymentTransactionId", paymentId);
    return queryVariables;
  }

  @Override
  public Integer getStudentId(){
    // Uses the saved count as the student id, or returns null when isSavedCountEnabled is false.
    return !isSavedCountEnabled() ? null : getDataManager().getSavedCount();
  }

  @Override
  public float getSelectedAmount() {
    return selectedAmount;
  }

  @Override
  public void setSelectedAmount(float selectedAmount) {
    this.selectedAmount = selectedAmount;
  }
}
