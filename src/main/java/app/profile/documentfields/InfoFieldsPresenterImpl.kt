/*
 * Sends the editable profile fields to the server and reports the result to the view.
 * updateSubSections shows progress, builds the body with buildRequestBody, and runs
 * updateUserDetails on the io scheduler. Results are delivered on the ui scheduler, and the
 * subscription is held in compositeDisposable. Failures other than 406 go to the base error
 * handling, with the user id in a bundle.
 */
package app.profile.documentfields

import android.os.Bundle
import app.data.DataManager
import app.utils.rx.SchedulerProvider
import app.data.model.studentprofile.info.InfoItemModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.net.HttpURLConnection
import javax.inject.Inject

class InfoFieldsPresenterImpl<V : InfoFieldsView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), InfoFieldsPresenter<V> {
    /**
     * API_UPDATE_FIELDS tags the failed request, and PARAM_USER_ID keys the user id in the bundle
     * handed to handleError.
     */
    companion object {
        const val API_UPDATE_FIELDS = "API_UPDATE_FIELDS"
        const val PARAM_USER_ID = "PARAM_USER_ID"
    }

    override fun updateSubSections(userId: Int, subSections: ArrayList<InfoItemModel>) {
        mvpView.showProgress()
        compositeDisposable.add(
            dataManager.updateUserDetails(
                dataManager.storedSecret,
                userId,
                buildRequestBody(subSections)
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(Consumer {
                    if (!isViewAttached) return@Consumer
                    mvpView.onFieldsUpdated(it)
                    mvpView.hideProgress()
                }, Consumer {
                    if (!isViewAttached) return@Consumer
                    mvpView.hideProgress()
                    // Errors that are not RetrofitException only hide the progress; nothing else
                    // is reported.
                    if (it is RetrofitException) {
                        // 406 errors are not passed on to the common error handling
                        if (it.code != HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                            val bundle = Bundle()
                            bundle.putInt(PARAM_USER_ID, userId)
                            handleError(error = it, bundle = bundle, tag = API_UPDATE_FIELDS)
                        }
                    }
                })
        )
    }

    fun buildRequestBody(subSections: ArrayList<InfoItemModel>): JsonObject {
        val queryVariables = JsonObject()
        val studentDetails = JsonArray()
        val list = ArrayList<InfoItemModel>()

        // Only entries whose isValueEditable equals 1 are sent. For example, three fields with one
        // read-only yield two details.
        subSections.forEach { if (it.isValueEditable == 1) list.add(it) }

        list.forEach {
            val detail = JsonObject().apply {
                addProperty("orgId", it.orgId)
                addProperty("sectionId", it.sectionId)
                addProperty("subSectionId", it.subSectionId)
                addProperty("isActive", it.isActive)
                // addProperty writes JSON null when value is null. For a file handled by
                // InfoFieldUploadTask, this is the URL the task stored.
                addProperty("value", it.value)
                addProperty("key", it.key)
            }
            studentDetails.add(detail)
        }
        // Resulting body: {"studentDetails": [{orgId, sectionId, subSectionId, isActive, value,
        // key}, ...]}. With no editable entries, the array is empty.
        queryVariables.add("studentDetails", studentDetails)
        return queryVariables
    }
}
