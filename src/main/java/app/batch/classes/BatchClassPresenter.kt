/*
 * Loads a batch's subjects and faculties, then sends create or update requests for a class built
 * from the selected subject, faculty and times. The load calls fill the subjects and faculties
 * lists and preselect the only entry when exactly one comes back and nothing is chosen yet. Every
 * request runs on the io scheduler, reports on the ui scheduler, and drops its result once the
 * view is detached. On failure each call saves its arguments in a Bundle under an API identifier,
 * and retryApi matches that identifier to replay the same call.
 */
package app.batch.classes

import android.os.Bundle
import app.data.DataManager
import app.ui.common.util.isInvalid
import app.chat.enums.AppHelper
import app.utils.rx.SchedulerProvider
import app.data.model.base.NameId
import app.data.model.days.DayV2
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class BatchClassPresenter<V : BatchClassView> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), BatchClassContract<V> {
    /**
     * Current choices that the request builders read when a class is sent; loadSubjects and
     * loadBatchFaculties may preset these two while they are still null.
     */
    override var subject: NameId ? = null
    override var faculty: NameId ? = null
    /**
     * Read only by buildUpdateClassRequest; new classes take their times from the DayV2 list
     * instead.
     */
    override var endTime: String = ""
    override var startTime: String = ""
    
    /**
     * Replaced, not appended to, on each load, and reset to empty when a load fails.
     */
    override var faculties = ArrayList<NameId>()
    override var subjects = ArrayList<NameId>()

    companion object {
        private const val PARAM_BATCH = "PARAM_BATCH"
        private const val PARAM_CLASS = "PARAM_CLASS"
        private const val PARAM_TIMINGS = "PARAM_TIMINGS"
        // Identifiers handed to handleApiError and matched again in retryApi.
        private const val Get_Subjects_API = "Get_Subjects_API"
        private const val GET_BATCH_FACULTIES_API = "GET_BATCH_FACULTIES_API"
        private const val ADD_CLASS_API = "ADD_CLASS_API"
        private const val UPDATE_CLASS_API = "UPDATE_CLASS_API"
    }

    // Repeats a failed request with the parameters saved when it failed
    override fun retryApi(params: Bundle?, identifier: String?) {
        when (identifier) {
            // Bundle.getInt gives 0 for a missing key; the INVALID fallback applies only when
            // params itself is null.
            Get_Subjects_API -> loadSubjects(params?.getInt(PARAM_BATCH) ?: AppHelper.Tristate.INVALID.value)
            // For this call PARAM_BATCH holds the search text, not a batch id; -1 and the empty
            // string fill parameters that loadBatchFaculties does not read.
            GET_BATCH_FACULTIES_API -> loadBatchFaculties(params?.getString(PARAM_BATCH),-1,"")
            ADD_CLASS_API -> {
                // The saved day list comes back through Serializable; anything else becomes an
                // empty list.
                val timingList = params?.getSerializable(PARAM_TIMINGS) as? ArrayList<DayV2> ?: ArrayList()
                val batchId = params?.getInt(PARAM_BATCH) ?: AppHelper.Tristate.INVALID.value
                addClass(timingList,batchId)
            }
            UPDATE_CLASS_API -> {
                val classId = params?.getInt(PARAM_CLASS) ?: AppHelper.Tristate.INVALID.value
                val batchId = params?.getInt(PARAM_BATCH) ?: AppHelper.Tristate.INVALID.value
                updateClass(classId,batchId)
            }
        }
    }

    override fun updateClass(classId: Int, batchId: Int) {
        // Returns before showing progress when isInvalid flags either id.
        if (isInvalid(classId) || isInvalid(batchId)) return
        mvpView.showProgress()
        compositeDisposable.add(dataManager
                .updateBatchClass(dataManager.getStoredSecret(),buildUpdateClassRequest(classId,batchId))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached) return@subscribe
                    mvpView.hideProgress()
                    mvpView.showClassUpdated()
                    mvpView.onDataChanged()
                }, {
                    if (!isViewAttached) return@subscribe
                    // Saves both ids so retryApi can rerun this update under UPDATE_CLASS_API.
                    val bundle = Bundle()
                    bundle.putInt(PARAM_CLASS,classId)
                    bundle.putInt(PARAM_BATCH,batchId)
                    handleApiError(it as? RetrofitException , bundle, UPDATE_CLASS_API)
                    mvpView.hideProgress()
                }))
    }

    /**
     * Snapshots the current subject, faculty, startTime and endTime; Gson's addProperty writes a
     * null subject or faculty id as JSON null.
     */
    fun buildUpdateClassRequest(classId: Int, batchId: Int): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.addProperty("classId",classId)
        jsonObject.addProperty("batchId",batchId)
        jsonObject.addProperty("subjectId",subject?.id)
        jsonObject.addProperty("facultyId",faculty?.id)
        jsonObject.addProperty("startTime",startTime)
        jsonObject.addProperty("endTime",endTime)
        return jsonObject
    }


    override fun loadBatchFaculties(searchQuery: String?,batchid : Int, batchOwnerName: String) {
        // No request is made without a query, and unlike the other loads this one shows no
        // progress.
        if (searchQuery==null) return
        compositeDisposable.add(dataManager.getBatchCoowner(dataManager.getStoredSecret(),searchQuery, 0)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                if (!isViewAttached) return@subscribe
                faculties = ArrayList()
                faculties.addAll(it.data.list)
                // Example: one faculty back with none chosen selects it; two back leaves faculty
                // null for the user to pick.
                if (faculty==null && faculties.size==1) faculty=faculties[0]
                mvpView.showFaculties()
            }, {
                if (!isViewAttached) return@subscribe
                val bundle = Bundle()
                bundle.putString(PARAM_BATCH,searchQuery)
                handleApiError(it as? RetrofitException, bundle, GET_BATCH_FACULTIES_API)
                faculties = ArrayList()
                mvpView.showLoadError()
            }))
    }

    override fun addClass(days: ArrayList<DayV2>, batchId: Int) {
        if (isInvalid(batchId)) return
        mvpView.showProgress()
        compositeDisposable.add(dataManager
                .createBatchClass(dataManager.getStoredSecret(),buildAddClassRequest(batchId,days))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached) return@subscribe
                    mvpView.hideProgress()
                    mvpView.showClassAdded()
                    mvpView.onDataChanged()
                }, {
                    if (!isViewAttached) return@subscribe
                    val bundle = Bundle()
                    bundle.putSerializable(PARAM_TIMINGS, days)
                    bundle.putInt(PARAM_BATCH,batchId)
                    handleApiError(it as? RetrofitException , bundle, ADD_CLASS_API)
                    mvpView.hideProgress()
                }))
    }

    /**
     * Nests each day's slots under its day number. Example: batchId 5 and one day numbered 1 with
     * one slot gives {batchId:5, subjectId, facultyId, timings:[{day:1, classTimings:[{start,
     * end}]}]}; a day with no slots is still sent, with an empty classTimings array.
     */
    fun buildAddClassRequest(batchId: Int, days: ArrayList<DayV2>): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.addProperty("batchId",batchId)
        jsonObject.addProperty("subjectId",subject?.id)
        jsonObject.addProperty("facultyId",faculty?.id)
        val timings = JsonArray()
        for (day in days) {
            val dayObject = JsonObject()
            val timingArray = JsonArray()
            for (timing in day.timingList) {
                val timingObject = JsonObject()
                timingObject.addProperty("start",timing.dayStartTime)
                timingObject.addProperty("end", timing.dayEndTime)
                timingArray.add(timingObject)
            }
            dayObject.addProperty("day",day.dayNumber)
            dayObject.add("classTimings",timingArray)
            timings.add(dayObject)
        }
        jsonObject.add("timings",timings)
        return jsonObject
    }

    override fun loadSubjects(batchId: Int) {
        if (isInvalid(batchId)) return
        mvpView.showProgress()
        compositeDisposable.add(dataManager.getBatchSubjects(dataManager.getStoredSecret(), 0, batchId)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (!isViewAttached) return@subscribe
                mvpView.hideProgress()
                // The response list is assigned as is, then the sole subject is preselected if
                // none is chosen.
                subjects = response.data.list
                if (subjects.size==1 && subject==null) subject=subjects[0]
                mvpView.showSubjects()
            }, {
                if (!isViewAttached) return@subscribe
                val bundle = Bundle()
                bundle.putInt(PARAM_BATCH,batchId)
                handleApiError(it as? RetrofitException, bundle, Get_Subjects_API)
                // Failure leaves an empty list and reports through both handleApiError and
                // showLoadError.
                subjects = ArrayList()
                mvpView.showLoadError()
                mvpView.hideProgress()
            }))
    }

}
