/*
 * Declares the recharge screen's presenter actions: two recharges taking a payment id, amount and
 * unit count, and two data fetches.
 */
package app.ui.recharge

import app.ui.base.MvpPresenter
import app.ui.base.MvpView

interface RechargePresenterContract<V : MvpView> : MvpPresenter<V> {

    fun rechargeLive(paymentId: String, amount: Long, smsUnits: Long)
    fun rechargeSms(paymentId: String, amount: Long, smsUnits: Long)
    fun fetchLiveData()
    fun fetchSmsData()
}
