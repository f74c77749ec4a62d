package app.ui.profile.payments

import app.ui.base.MvpPresenter

interface PaymentsMvpPresenter<V: PaymentsMvpView> : MvpPresenter<V> {

    /**
     * Does nothing unless both ids are non-null.
     */
    fun fetchPaymentData(userId: Int?, tabCategoryId: Int?)

    /**
     * Pass -1 for caretakerId to send no caretaker.
     */
    fun sendReminder(recordId: Int, instalmentId: Int, caretakerId: Int)

    fun hasFacultyAccess(): Boolean

    fun getTaxValue(): Double

    fun getCurrentUserId(): Int

    /**
     * Asks for an EzCred EMI lead for the instalment and opens its link.
     */
    fun payWithEzCred(instalmentId: Int)
}
