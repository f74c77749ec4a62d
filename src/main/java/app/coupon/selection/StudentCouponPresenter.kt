/*
 * Drives a coupon screen's student list and coupon saves. Student paging, coupon create or update,
 * and the users-only update each wrap GraphQL text and a JSON variables object into a {query,
 * variables} body, send it through DataManager on the io scheduler, and pass the results to the
 * attached StudentCouponView on the ui scheduler; onCouponSaved instead loads course filters.
 * Paging keeps shared state in offset, hasMore and loading: onStudentsAssigned updates them and
 * buildStudentsVariables reads them, so any reset must happen before the request is built. Every
 * subscription joins the shared CompositeDisposable, and the student and filter callbacks recheck
 * that the view is still attached.
 */
package app.coupon.selection

import android.util.Log
import app.data.DataManager
import app.filters.generic.GenericFiltersModel
import app.utils.rx.SchedulerProvider
import app.data.model.coupon.CouponCreateModel
import app.ui.base.BasePresenter
import app.ui.tutor.couponManagement.couponModels.CouponBaseModel
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class StudentCouponPresenter<V : StudentCouponView> @Inject constructor(
    dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CouponAssignMvpPresenter<V> {
    /**
     * GraphQL text for one page of an org's students, filtered by search, courses, batches and
     * app-download type and sorted by sortKey. Each student carries at most 10 batch names and 20
     * course names. The trailing mapper block returns an empty list when withAuth is missing, and
     * otherwise returns {list, studentsCount}, the shape StudentListData reads.
     */
    private val studentsQuery: String =
        "query (\$token: String!, \$limit: Int!, \$offset: Int! ,\$sortKey:String!,\$search:String,\$courses:[String], \$batches:[String], \$appDownloads:EnumAppDownloadsType) {\n withAuth(token: \$token) {\nuser {org {students(limit:\$limit, offset:\$offset , sortKey:\$sortKey ,search:\$search, batches:\$batches, courses:\$courses, appDownloads:\$appDownloads) {\nuser {\nname\n mobile\nimageUrl\nid\n }\nbatches(limit:10, offset: 0){\nname\n}\nmyCourses(limit:20, offset:0){\nname\n}}}}}}\nmapper<safejs-  \nif(!data.withAuth){ \nreturn {data: {list:[]}}}\nreturn {data: {list: data.withAuth.user.org.students, studentsCount: data.studentsCount}}-js>\n"
    /**
     * Start index of the next student page; it grows by pageSize after each full page and returns
     * to 0 on reset.
     */
    var offset = 0
    /**
     * True while a student page request is in flight.
     */
    private var loading = false
    /**
     * Create mutation: code is required here, and the mapper yields a null coupon when fabricate
     * is missing.
     */
    private val createCouponQuery = "mutation (\$token: String!, \$name: String!, \$code: String!, \$startDateTime: String!, \$endDateTime: String!, \$amount: Float!, \$maxAmount: Float, \$couponType: EnumCouponType!, \$discountType: EnumCouponDiscountType!, \$creditMode: EnumCreditModeType, \$totalLimit: Int, \$userLimit: Int, \$minimumCartValueAllowed: Float, \$isApplicableToAllCourses: Boolean!, \$isApplicableToAllStudents: Boolean!, \$courseIds: [String], \$userIds: [String], \$appliedFiltersCourses: [FilterSelectionProjection], \$appliedFiltersUsers: [FilterSelectionProjection], \$isVisible: Boolean!, \$isActive: Boolean!) {\n  mutationWithAuth(token: \$token) {\n    fabricate {\n      coupon(name: \$name, code: \$code, startDateTime: \$startDateTime, endDateTime: \$endDateTime, amount: \$amount, maxAmount: \$maxAmount, couponType: \$couponType, discountType: \$discountType, creditMode: \$creditMode, totalLimit: \$totalLimit, userLimit: \$userLimit, minimumCartValueAllowed: \$minimumCartValueAllowed, courseIds: \$courseIds, isApplicableToAllCourses: \$isApplicableToAllCourses, isApplicableToAllStudents: \$isApplicableToAllStudents, userIds: \$userIds, appliedFiltersUsers: \$appliedFiltersUsers, appliedFiltersCourses: \$appliedFiltersCourses, isVisible: \$isVisible, isActive: \$isActive) {\n        name\n        id\n        code\n        org {\n          id\n          name\n        }\n        createdBy {\n          name\n        }\n      }\n    }\n  }\n}\nmapper<safejs-\nif(!data.mutationWithAuth.fabricate){\n  return {data:{coupon:null}}\n}\nreturn {data: {coupon: data.mutationWithAuth.fabricate.coupon}}\n-js>\n"
    /**
     * Update mutation: it finds the coupon by code and applies every other field to it; the mapper
     * yields a null coupon when either update or coupon is missing.
     */
    private val updateCouponQuery = "mutation (\$token: String!, \$code : String, \$name: String!, \$startDateTime: String!, \$endDateTime: String!, \$amount: Float!, \$maxAmount: Float, \$couponType: EnumCouponType!, \$discountType: EnumCouponDiscountType!, \$creditMode: EnumCreditModeType, \$totalLimit: Int, \$userLimit: Int, \$minimumCartValueAllowed: Float, \$isApplicableToAllCourses: Boolean!, \$isApplicableToAllStudents: Boolean!, \$courseIds: [String], \$userIds: [String], \$appliedFiltersCourses: [FilterSelectionProjection], \$appliedFiltersUsers: [FilterSelectionProjection], \$isVisible: Boolean!, \$isActive: Boolean!) {\n  mutationWithAuth(token: \$token) {\n      update {\n      coupon(code: \$code){\n      update(name: \$name, startDateTime: \$startDateTime, endDateTime: \$endDateTime, amount: \$amount, maxAmount: \$maxAmount, couponType: \$couponType, discountType: \$discountType, creditMode: \$creditMode, totalLimit: \$totalLimit, userLimit: \$userLimit, minimumCartValueAllowed: \$minimumCartValueAllowed, courseIds: \$courseIds, isApplicableToAllCourses: \$isApplicableToAllCourses, isApplicableToAllStudents: \$isApplicableToAllStudents, userIds: \$userIds, appliedFiltersUsers: \$appliedFiltersUsers, appliedFiltersCourses: \$appliedFiltersCourses, isVisible: \$isVisible, isActive: \$isActive) {\n        name\n        id\n        code\n        org {\n          id\n          name\n        }\n        createdBy {\n          name\n        }\n      }\n    }\n  }\n}}\nmapper<safejs-\nif(!data.mutationWithAuth.update || !data.mutationWithAuth.update.coupon){\n  return {data:{coupon:null}}\n}\nreturn {data: {coupon: data.mutationWithAuth.update.coupon.update}}\n-js>\n"
    /**
     * Narrow update that changes only appliedFiltersUsers on the coupon found by code, with the
     * same result mapping as the full update.
     */
    private val updateCouponUsersQuery = "mutation (\$token: String!, \$code : String, \$appliedFiltersUsers: [FilterSelectionProjection]) {\n  mutationWithAuth(token: \$token) {\n      update {\n      coupon(code: \$code){\n      update(appliedFiltersUsers: \$appliedFiltersUsers) {\n        name\n        id\n        code\n        org {\n          id\n          name\n        }\n        createdBy {\n          name\n        }\n      }\n    }\n  }\n}}\nmapper<safejs-\nif(!data.mutationWithAuth.update || !data.mutationWithAuth.update.coupon){\n  return {data:{coupon:null}}\n}\nreturn {data: {coupon: data.mutationWithAuth.update.coupon.update}}\n-js>\n"
    /**
     * Sent as limit; a page shorter than this ends paging.
     */
    private var pageSize = 20
    /**
     * Whether another page may exist; resetPagination sets it back to true.
     */
    private var hasMore = true
    /**
     * Sends the users-only update for couponCode with the given filter projections; results go to
     * handleUsersUpdated and failures to handleUpdateUsersError.
     */
    override fun onCouponError(studentsProjectionArray: JsonArray, couponCode: String) {
        compositeDisposable.add(
            dataManager.fetchCouponBase(
                buildUpdateUsersQuery(
                    studentsProjectionArray,
                    couponCode
                )
            ).subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe(
                    { response: CouponBaseModel? -> handleUsersUpdated(response) }
                ) { e: Throwable? ->
                    handleUpdateUsersError(
                        e
                    )
                }
        )
    }

    /**
     * isUpdate picks the update mutation over the create one; both send the same variables built
     * from the model.
     */
    override fun onCouponCreated(model: CouponCreateModel?, isUpdate: Boolean) {
        compositeDisposable.add(dataManager.fetchCouponBase(buildSaveCouponQuery(model, isUpdate)).subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui()).subscribe({response: CouponBaseModel? -> handleCouponSaved(response) }, { e: Throwable? -> handleSaveCouponError(e) }))
    }

   /**
    * Reports the flag set at the start of onStudentsAssigned and cleared in its callbacks.
    */
   override fun isLoading(): Boolean {
        return loading
    }

    /**
     * Reports hasMore, which turns false once a page comes back with fewer than pageSize students.
     */
    override fun isEnabled(): Boolean {
        return hasMore
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    /**
     * Loads one page of students for search and the filter map; reset is applied to paging here
     * and also passed on to showStudents.
     */
    override fun onStudentsAssigned(reset: Boolean, search: String?, map: HashMap<String, String>?) {
        if (!isViewAttached) {
            return
        }
        mvpView?.showProgress()
        loading = true
        // Must run before buildStudentsQuery below, because the variables read offset at build
        // time.
        if (reset) {
            resetPagination()
        }
        compositeDisposable.add(
            dataManager.fetchSelectionData(buildStudentsQuery(map, studentsQuery, search))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    if (!isViewAttached) {
                        // The view can detach while the request is in flight; nothing is shown
                        // then.
                        return@subscribe
                    }
                    mvpView?.hideProgress()
                    // Only the first server error is shown.
                    loading = false
                    // A response with errors leaves offset and hasMore untouched, so the next call
                    // asks for the same page again.
                    if (response?.errors != null) {
                        mvpView?.showToast(response.errors!![0].message)
                    } else {
                        loading = false
                        val students = response?.data?.students
                        if (students != null) {
                            // Example with pageSize 20: 20 students at offset 0 move offset to 20
                            // and keep hasMore true; 7 students set hasMore false and leave offset
                            // where it was.
                            if (students.size < pageSize) {
                                hasMore = false
                            } else {
                                hasMore = true
                                offset += pageSize
                            }
                            // Reached only when the student list is present; a null list changes
                            // no paging state and shows nothing.
                            mvpView.showStudents(reset, response)
                        }
                    }
                }, { throwable ->
                    loading = false
                    // loading is cleared before this check, so a failed request leaves the flag
                    // unset even when no view is attached.
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    mvpView?.hideProgress()
                    handleError(throwable)
                })
        )
    }

    /**
     * Fetches course filters for the screen key recommend using the stored secret and passes them
     * to showFilters; on failure, progress is hidden and the error goes to handleError.
     */
    override fun onCouponSaved() {
        if (!isViewAttached) {
            return
        }
        mvpView?.showProgress()
        compositeDisposable.add(
            dataManager.getCourseFiltersForScreen(dataManager.storedSecret, "recommend")
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ genericFiltersModel: GenericFiltersModel ->
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    mvpView?.showFilters(genericFiltersModel)
                    mvpView?.hideProgress()

                }, { throwable ->
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    mvpView?.hideProgress()
                    handleError(throwable)
                })
        )
    }

    /**
     * The next request then starts at the first page, and paging is allowed again.
     */
    private fun resetPagination() {
        hasMore = true
        offset = 0
    }

    /**
     * A response with errors shows only its first message; a null response reaches
     * showUsersUpdated as null.
     */
    private fun handleUsersUpdated(response: CouponBaseModel?) {
        if(response?.errors!=null){
            mvpView?.showToast(response.errors[0].message)
        }else {
            mvpView.showUsersUpdated(response)
        }
    }

    /**
     * Same rule for create and update results: the first error is shown as a toast, and otherwise
     * showCouponSaved runs, receiving null when the response is null.
     */
    private fun handleCouponSaved(response: CouponBaseModel?) {
        if(response?.errors!=null){
            mvpView?.showToast(response.errors[0].message)
        }else {
            mvpView.showCouponSaved(response)
        }
    }

    /**
     * Shows the throwable's message, or its string form when it has none.
     */
    private fun handleUpdateUsersError(e: Throwable?) {
        mvpView?.showToast(e?.message ?: e.toString())
    }

    /**
     * Same fallback for failed coupon saves.
     */
    private fun handleSaveCouponError(e: Throwable?) {
        mvpView?.showToast(e?.message ?: e.toString())
    }

    /**
     * Builds the student query variables from the current paging state. Filter map values under
     * courseId, batchId and appDownloadId are bracketed id lists; a missing key gives an empty
     * array.
     */
    private fun buildStudentsVariables(map: HashMap<String, String>?, search: String?): JsonObject {
        val variables = JsonObject()
        variables.addProperty("token", dataManager.storedSecret)
        variables.addProperty("limit", pageSize)
        variables.addProperty("offset", offset)
        if (isStudent){
            variables.addProperty("studentId",  dataManager.savedCount.toString())
        }
        val courses = parseIdList(map?.get("courseId"))
        val batches = parseIdList(map?.get("batchId"))
        // Only the last appDownloadId entry decides the enum value; with no entries, APP_DOWNLOADS
        // is sent.
        variables.addProperty(
            "appDownloads",
            getAppDownloadType(parseIdList(map?.get("appDownloadId")))
        )
        variables.add("batches", batches)
        variables.addProperty("sortKey", "created")
        variables.addProperty("search", search)
        variables.add("courses", courses)

        return variables
    }

    /**
     * Copies each coupon field from the model; a null model or a null field is sent as a JSON
     * null.
     */
    private fun buildCouponVariables(model: CouponCreateModel?): JsonObject {
           val variables = JsonObject()
           variables.addProperty("token", dataManager.storedSecret)
           variables.addProperty("discountType", model?.discountType)
           variables.addProperty("creditMode", model?.creditMode)
           variables.addProperty("amount", model?.amount)
           variables.addProperty("maxAmount", model?.maxAmount)
           variables.addProperty("startDateTime", model?.startDateTime)
           variables.addProperty("endDateTime", model?.endDateTime)
           variables.addProperty("minimumCartValueAllowed", model?.minimumCartValueAllowed)
           variables.addProperty("name", model?.name)
           variables.addProperty("code", model?.code)
           variables.addProperty("couponType", model?.couponType)
           variables.addProperty("isApplicableToAllCourses", model?.isApplicableToAllCourses)
           variables.addProperty("isApplicableToAllStudents", model?.isApplicableToAllStudents)
           variables.addProperty("totalLimit", model?.totalLimit)
           variables.addProperty("userLimit", model?.userLimit)
           variables.addProperty("isVisible", model?.isVisible)
           variables.add("appliedFiltersCourses", model?.appliedFiltersCourses)
           variables.add("appliedFiltersUsers", model?.appliedFiltersUsers)
           variables.addProperty("isActive", model?.isActive)
           // The auth token is kept out of the log
           val loggedVariables = variables.deepCopy()
           loggedVariables.remove("token")
           Log.d("COUPON_STUDENT", "variables: $loggedVariables")
           return variables
    }

    // Turns a bracketed, comma-separated id list into a JSON array of ids
    private fun parseIdList(s: String?): JsonArray? {
        // Null or empty input yields an empty array, never null.
        val ids = JsonArray()
        if (s != null && !s.isEmpty()) {
            // Drops the first and last characters, so [c1,c2] becomes c1,c2 and then the two ids
            // c1 and c2.
            val s1 = s.substring(1, s.length - 1)
            val stArr = s1.split(",").toTypedArray()
            for (i in stArr.indices) {
                ids.add(stArr[i])
            }
        }
        return ids
    }

    // The last id wins; its JSON form carries quotes, which are cut off
    private fun getAppDownloadType(ids: JsonArray?): String {
        // This default is kept when ids is null or empty.
        var appDownloadId = "APP_DOWNLOADS"
        if (ids != null) {
            for (i in ids) {
                // toString on a string element includes its quotes, so cutting one character from
                // each end turns the printed form of id 2 back into 2.
                appDownloadId = i.toString().substring(1, i.toString().length - 1)
            }
        }
        // Only id 2 maps to NEW_APP_DOWNLOADS; for example, [1,2] gives NEW_APP_DOWNLOADS, while
        // [2,1] gives APP_DOWNLOADS.
        return if (appDownloadId == "2") "NEW_APP_DOWNLOADS" else "APP_DOWNLOADS"
    }

    /**
     * Wraps the chosen mutation and the coupon variables into the {query, variables} object passed
     * to fetchCouponBase.
     */
    private fun buildSaveCouponQuery(model: CouponCreateModel?, isUpdate: Boolean): JsonObject {
        val query = JsonObject()
        if (isUpdate)  query.addProperty("query", updateCouponQuery) else query.addProperty("query", createCouponQuery)
        query.add("variables", buildCouponVariables(model))
        return query
    }

    /**
     * Same envelope for the student list; the query text comes in as a parameter rather than from
     * the field.
     */
    private fun buildStudentsQuery(map: HashMap<String, String>?, query: String, search: String?): JsonObject {
        val variables = JsonObject()
        variables.addProperty("query", query)
        variables.add("variables", buildStudentsVariables(map,search))
        return variables
    }
    /**
     * Users-only update body: token, code and the projections, with no other coupon fields.
     */
    private fun buildUpdateUsersQuery(projections: JsonArray?,code:String?):  JsonObject {
        val query = JsonObject()
        query.addProperty("query", updateCouponUsersQuery)

        val variables = JsonObject()
        variables.addProperty("token", dataManager.storedSecret)
        variables.addProperty("code", code)
        variables.add("appliedFiltersUsers", projections)
        query.add("variables", variables)
        return query
    }

}
