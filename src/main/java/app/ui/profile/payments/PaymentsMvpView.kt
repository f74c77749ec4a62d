/*
 * View contract for the payments screen: show the payment data or the empty state.
 */
package app.ui.profile.payments

import app.ui.base.MvpView
import app.data.model.studentprofile.payments.PaymentsResponseModel

interface PaymentsMvpView: MvpView {
    fun showPaymentData(responseData: PaymentsResponseModel.Data.ResponseData?)
    fun showEmptyState()
}
