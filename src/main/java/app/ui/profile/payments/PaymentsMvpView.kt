package app.ui.profile.payments

import app.ui.base.MvpView
import co.classplus.app.data.model.studentprofile.payments.PaymentsResponseModel

interface PaymentsMvpView: MvpView {
    /**
     * May be null when the response has no data.
     */
    fun showPaymentData(responseData: PaymentsResponseModel.Data.ResponseData?)
    /**
     * Called when all instalment lists are empty.
     */
    fun showEmptyState()
}
