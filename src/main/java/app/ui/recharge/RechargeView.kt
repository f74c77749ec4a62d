/*
 * Lists the callbacks RechargePresenter uses to show loaded live and SMS data and the success of
 * each recharge.
 */
package app.ui.recharge

import app.data.model.liveClasses.LiveStreamResponseModel
import app.data.model.sms.SmsDetailsModel
import app.ui.base.MvpView

interface RechargeView : MvpView {
    fun showSmsData(smsDetailsData: SmsDetailsModel.SmsDetailsData?)
    fun showLiveData(liveStreamResponse: LiveStreamResponseModel)
    fun showLiveRechargeSuccess()
    fun showSmsRechargeSuccess()
}
