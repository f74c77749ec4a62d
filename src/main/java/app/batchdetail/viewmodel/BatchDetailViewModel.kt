/*
 * Screen-state holder for a batch detail page that exposes three LiveData streams: batch detail,
 * tab order and survey hash. Each fetch first posts Resource.loading, then an Rx request on the io
 * scheduler delivers success or error on the ui scheduler, and the request is kept in
 * compositeDisposable. Error callbacks pass a Bundle of the request key and the tag
 * "API_BATCH_DETAIL" to base.handleApiError. Role, organization, user and permission questions go
 * straight to the injected base. The survey response can either post a hash or route a deeplink
 * through a process-wide pending flag.
 */
package app.batchdetail.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.enums.AppHelper
import app.chat.enums.DeeplinkRouter
import app.data.DataManager
import app.ui.base.BaseView
import app.ui.base.BaseViewModel
import app.ui.base.Resource
import app.CoachingApplication
import app.data.model.base.UserBaseModel
import app.data.model.batch.list.BatchDetailResponseModel
import app.data.model.batch.list.BatchList
import app.data.model.batch.overview.Timing
import app.data.model.batch.settings.BatchTabsOrderSettings
import app.data.model.common.SurveyMonkey.SurveyMonkeyHash
import app.data.model.days.Day
import app.data.model.login_signup_otp.OrganizationDetails
import app.data.network.retrofit.RetrofitException
import app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import rebus.permissionutils.PermissionEnum

class BatchDetailViewModel @Inject constructor(val dataManager: DataManager,
        private val compositeDisposable: CompositeDisposable,
        private val schedulerProvider: SchedulerProvider,
        val base: BaseViewModel) : ViewModel(), BaseView {

    companion object {

        /**
         * Sent as the survey type argument of every survey hash request.
         */
        const val SURVEY_TYPE = "BATCH"
    }

    private val batchLiveData: MutableLiveData<Resource<BatchList>> = MutableLiveData()
    private val tabsOrderLiveData: MutableLiveData<Resource<BatchTabsOrderSettings>> = MutableLiveData()
    private val surveyHashLiveData: MutableLiveData<Resource<String>> = MutableLiveData()

    fun fetchSurveyHash(itemId: String?) {

        // Unlike the other fetches, a missing item id posts nothing, so observers see no loading
        // or error.
        if (itemId.isNullOrEmpty())
            return

        surveyHashLiveData.value = Resource.loading()
        compositeDisposable.add(dataManager.getSurveyMonkeyHash(dataManager.getStoredSecret(), getOrganizationDetails()?.orgCode,
                        SURVEY_TYPE, itemId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ onSurveyHashSuccess(it) },
                        { onSurveyHashError(it) })
        )

    }

    fun isCurrentUserId(tutorId: Int?): Boolean {

        return if (tutorId != null)
            // True only for a non-null id equal to dataManager.versionCode.
            tutorId == dataManager.versionCode && tutorId == dataManager.versionCode
        else
            false
    }


    fun buildTimings(days: ArrayList<Day>): java.util.ArrayList<Timing> {

        val timings = ArrayList<Timing>()
        // Returns an empty list when nothing is selected; otherwise one Timing per selected day in
        // list order, so seven days with two selected give two timings.
        if (Day.getSelectedDaysCount(days) > 0) {
            days.forEach { day ->
                if (day.isSelected)
                    timings.add(Timing(day.dayNumber, day.dayStartTime, day.dayEndTime))
            }
        }

        return timings
    }

    fun isResourcesFeatureEnabled(): Boolean {

        // A null organization counts as disabled.
        return getOrganization()?.let {
            it.isResourcesFeature == AppHelper.Tristate.YES.value
        } ?: false
    }


    fun fetchTabsOrder(batchCode: String?) {
        // A null or empty code posts an error at once and skips the network call; fetchBatchDetail
        // does the same.
        if (batchCode.isNullOrEmpty()) {
            tabsOrderLiveData.value = Resource.error(Error("Error Occurred"))
            return
        }

        tabsOrderLiveData.value = Resource.loading()
        compositeDisposable.add(dataManager.getBatchTabOrder(dataManager.getStoredSecret(), batchCode)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ onTabsOrderSuccess(it) }, { onTabsOrderError(batchCode, it) }))
    }

    fun fetchBatchDetail(batchCode: String?) {
        if (batchCode.isNullOrEmpty()) {
            batchLiveData.value = Resource.error(Error("Error Occurred"))
            return
        }

        batchLiveData.value = Resource.loading()
        compositeDisposable.add(dataManager.getBatchOverviewByCode(dataManager.getStoredSecret(), batchCode)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ onBatchDetailSuccess(it) }, { onBatchDetailError(batchCode, it) })
        )
    }

    fun hasFeature(feature: String?): Boolean {

        return base.isRoleAllowed(feature)
    }

    override fun handleError(error: RetrofitException?, params: Bundle?, apiTag: String?) {

        base.handleApiError(error, params, apiTag)
    }

    /**
     * Forwards each permission string to base and returns its PermissionEnum array.
     */
    override fun requestPermissions(vararg permissions: String?): Array<PermissionEnum> = base.getPermissionEnums(*permissions)

    override fun getOrganization(): OrganizationDetails? = base.getOrganization()

    override fun isPrivileged(): Boolean = base.isPremiumAccount

    fun getOrganizationDetails(): OrganizationDetails? = base.readStoredOrganization()

    override fun isBatchOwner(): Boolean = base.isTutor

    fun getUser(): UserBaseModel? = base.getUser()

    private fun onSurveyHashSuccess(surveyHashResponse: SurveyMonkeyHash) {

        // A null data block leaves the stream in its loading state.
        surveyHashResponse.data?.let {

            try {

                // A positive type with a context routes a deeplink. Type 0 posts the hash, even
                // with a null context. A positive type with no context, or a negative type, does
                // nothing.
                if (CoachingApplication.context != null && it.type > 0) {

                    // The survey deeplink is routed only once
                    if (!CoachingApplication.isDeeplinkCheckPending) return

                    // The flag is cleared before the type 1 check, so a skipped match still uses
                    // up the one routing.
                    CoachingApplication.isDeeplinkCheckPending = false

                    // Type 1 skips routing when the hash already stored at index 2 equals the new
                    // one.
                    if (it.type == 1 && dataManager.getStringByIndex(2) == it.deeplinkHash) {

                        return
                    }

                    // Stores the hash at index 2 so a later type 1 response can compare against
                    // it.
                    dataManager.setSelectedEnvironment(it.deeplinkHash, 2)
                    DeeplinkRouter.handleDeeplink(CoachingApplication.context, it.deeplink, dataManager.storedVersionCode)

                } else if (it.type == 0) {

                    surveyHashLiveData.value = Resource.success(it.surveyHash)
                }

            } catch (e: Exception) {

                // An exception is only printed, so the survey stream stays loading.
                e.printStackTrace()
            }
        }
    }

    private fun onSurveyHashError(error: Throwable) {

        // The survey stream is not updated here and stays loading; no Bundle is passed.
        handleError(error as? RetrofitException, null, "API_BATCH_DETAIL")
    }

    private fun onBatchDetailSuccess(batchResponse: BatchDetailResponseModel<BatchList>) {

        if (batchResponse.data != null)
            // A response with null data is posted as an error rather than as an empty success.
            batchLiveData.value = Resource.success(batchResponse.data)
        else
            batchLiveData.value = Resource.error(Error("Error Occurred"))
    }

    private fun onBatchDetailError(code: String?, error: Throwable) {

        // Posted with a null error, so observers get no cause; the code goes into the Bundle under
        // EXTRA_BATCH_CODE.
        batchLiveData.value = Resource.error(null)
        val errorModel = error as? RetrofitException
        val params = Bundle().apply {
            putString("EXTRA_BATCH_CODE", code)
        }
        handleError(errorModel, params, "API_BATCH_DETAIL")
    }

    private fun onTabsOrderSuccess(response: BatchTabsOrderSettings?) {
        if (response != null)
            tabsOrderLiveData.value = Resource.success(response)
        else
            tabsOrderLiveData.value = Resource.error(Error("Error Occurred"))
    }

    private fun onTabsOrderError(code: String?, error: Throwable) {

        tabsOrderLiveData.value = Resource.error(null)
        val errorModel = error as? RetrofitException
        val params = Bundle().apply {
            // Stored under BATCH_TABS rather than EXTRA_BATCH_CODE, but sent with the same api tag
            // as a batch detail failure.
            putString("BATCH_TABS", code)
        }
        handleError(errorModel, params, "API_BATCH_DETAIL")
    }


    /**
     * Exposed as read-only LiveData so only this class posts values; the two getters below work
     * the same way.
     */
    fun getBatchDetail(): LiveData<Resource<BatchList>> = batchLiveData

    fun getTabsOrder(): LiveData<Resource<BatchTabsOrderSettings>> = tabsOrderLiveData

    fun getSurveyHash(): LiveData<Resource<String>> = surveyHashLiveData

}
