/*
 * Coordinates a coupon's course selection with the backend: it loads course pages and filter
 * definitions, saves a coupon through a create or update GraphQL mutation, and sends the chosen
 * course filters for an existing coupon code. Each request is built as a JSON body with "query"
 * and "variables", sent through DataManager on the io scheduler, and observed on the ui scheduler,
 * with its disposable held in compositeDisposable. Course paging state is shared between
 * showCouponResult, resetPage and the view through isLoading and isCouponValid, so a refresh must
 * reset the offset before the next page is requested. Results and errors are passed back to the
 * attached view.
 */
package app.coupon.course.selection

import android.text.TextUtils
import android.util.Log
import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.data.model.coupon.CouponCreateModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import app.ui.tutor.couponManagement.couponModels.CouponBaseModel
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import javax.inject.Inject

class CouponCoursePresenter<V: CouponCourseView> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider,
                                                                      compositeDisposable: io.reactivex.disposables.CompositeDisposable) :
        BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CouponCourseMvpPresenter<V> {
    /**
     * True while a course page request is in flight; set by showCouponResult, cleared on both
     * success and error, and readable through isLoading or overridable through setLoading.
     */
    private var loading = false
    /**
     * Offset of the next course page rather than a page index, since it grows by pageSize after
     * each full page.
     */
    private var coursePage = 0
    private var pageSize = 20
    /**
     * Whether another course page may exist; cleared when a page comes back shorter than pageSize
     * and restored by resetPage.
     */
    private var hasMore: Boolean = true
    /**
     * The GraphQL text is followed by a "mapper<safejs- ... -js>" block that reshapes the response
     * into data.coupon, giving null when the mutation result is missing.
     */
    private var couponCreateQuery = "mutation (\$token: String!, \$name: String!, \$code: String!, \$startDateTime: String!, \$endDateTime: String!, \$amount: Float!, \$maxAmount: Float, \$couponType: EnumCouponType!, \$discountType: EnumCouponDiscountType!, \$creditMode: EnumCreditModeType, \$totalLimit: Int, \$userLimit: Int, \$minimumCartValueAllowed: Float, \$isApplicableToAllCourses: Boolean!, \$isApplicableToAllStudents: Boolean!, \$courseIds: [String], \$userIds: [String], \$appliedFiltersCourses: [FilterSelectionProjection], \$appliedFiltersUsers: [FilterSelectionProjection], \$isVisible: Boolean!, \$isActive: Boolean!) {\n" +
            "  mutationWithAuth(token: \$token) {\n" +
            "    fabricate {\n" +
            "      coupon(name: \$name, code: \$code, startDateTime: \$startDateTime, endDateTime: \$endDateTime, amount: \$amount, maxAmount: \$maxAmount, couponType: \$couponType, discountType: \$discountType, creditMode: \$creditMode, totalLimit: \$totalLimit, userLimit: \$userLimit, minimumCartValueAllowed: \$minimumCartValueAllowed, courseIds: \$courseIds, isApplicableToAllCourses: \$isApplicableToAllCourses, isApplicableToAllStudents: \$isApplicableToAllStudents, userIds: \$userIds, appliedFiltersUsers: \$appliedFiltersUsers, appliedFiltersCourses: \$appliedFiltersCourses, isVisible: \$isVisible, isActive: \$isActive) {\n" +
            "        name\n" +
            "        id\n" +
            "        code\n" +
            "        org {\n" +
            "          id\n" +
            "          name\n" +
            "        }\n" +
            "        createdBy {\n" +
            "          name\n" +
            "        }\n" +
            "      }\n" +
            "    }\n" +
            "  }\n" +
            "}\n" +
            "mapper<safejs-\n" +
            "if(!data.mutationWithAuth.fabricate){\n" +
            "  return {data:{coupon:null}}\n" +
            "}\n" +
            "return {data: {coupon: data.mutationWithAuth.fabricate.coupon}}\n" +
            "-js>\n"

    /**
     * The update mutation finds the coupon by code, which is optional here but required in the
     * create mutation. Its mapper reads the coupon from mutationWithAuth.update.coupon.update.
     */
    private var couponUpdateQuery = "mutation (\$token: String!, \$code : String, \$name: String!, \$startDateTime: String!, \$endDateTime: String!, \$amount: Float!, \$maxAmount: Float, \$couponType: EnumCouponType!, \$discountType: EnumCouponDiscountType!, \$creditMode: EnumCreditModeType, \$totalLimit: Int, \$userLimit: Int, \$minimumCartValueAllowed: Float, \$isApplicableToAllCourses: Boolean!, \$isApplicableToAllStudents: Boolean!, \$courseIds: [String], \$userIds: [String], \$appliedFiltersCourses: [FilterSelectionProjection], \$appliedFiltersUsers: [FilterSelectionProjection], \$isVisible: Boolean!, \$isActive: Boolean!) {\n" +
            "  mutationWithAuth(token: \$token) {\n" +
            "      update {\n" +
            "      coupon(code: \$code){\n" +
            "      update(name: \$name, startDateTime: \$startDateTime, endDateTime: \$endDateTime, amount: \$amount, maxAmount: \$maxAmount, couponType: \$couponType, discountType: \$discountType, creditMode: \$creditMode, totalLimit: \$totalLimit, userLimit: \$userLimit, minimumCartValueAllowed: \$minimumCartValueAllowed, courseIds: \$courseIds, isApplicableToAllCourses: \$isApplicableToAllCourses, isApplicableToAllStudents: \$isApplicableToAllStudents, userIds: \$userIds, appliedFiltersUsers: \$appliedFiltersUsers, appliedFiltersCourses: \$appliedFiltersCourses, isVisible: \$isVisible, isActive: \$isActive) {\n" +
            "        name\n" +
            "        id\n" +
            "        code\n" +
            "        org {\n" +
            "          id\n" +
            "          name\n" +
            "        }\n" +
            "        createdBy {\n" +
            "          name\n" +
            "        }\n" +
            "      }\n" +
            "    }\n" +
            "  }\n" +
            "}}\n" +
            "mapper<safejs-\n" +
            "if(!data.mutationWithAuth.update || !data.mutationWithAuth.update.coupon){\n" +
            "  return {data:{coupon:null}}\n" +
            "}\n" +
            "return {data: {coupon: data.mutationWithAuth.update.coupon.update}}\n" +
            "-js>\n"

    /**
     * Updates only appliedFiltersCourses on the coupon found by code, with the same result
     * selection and mapper as the full update mutation.
     */
    private var couponCoursesQuery = "mutation (\$token: String!, \$code : String, \$appliedFiltersCourses: [FilterSelectionProjection]) {\n" +
            "  mutationWithAuth(token: \$token) {\n" +
            "      update {\n" +
            "      coupon(code: \$code){\n" +
            "      update(appliedFiltersCourses: \$appliedFiltersCourses) {\n" +
            "        name\n" +
            "        id\n" +
            "        code\n" +
            "        org {\n" +
            "          id\n" +
            "          name\n" +
            "        }\n" +
            "        createdBy {\n" +
            "          name\n" +
            "        }\n" +
            "      }\n" +
            "    }\n" +
            "  }\n" +
            "}}\n" +
            "mapper<safejs-\n" +
            "if(!data.mutationWithAuth.update || !data.mutationWithAuth.update.coupon){\n" +
            "  return {data:{coupon:null}}\n" +
            "}\n" +
            "return {data: {coupon: data.mutationWithAuth.update.coupon.update}}\n" +
            "-js>\n"


    /**
     * Sends the given course filter projections for the coupon with this code, and routes the
     * mapped result or failure to the same handlers as a coupon fetch.
     */
    override fun showCourseInfo(coursesProjectionArray :JsonArray, couponCode:String){
        compositeDisposable.add(dataManager.fetchCouponBase(buildApplyRequest(coursesProjectionArray,couponCode))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ model ->
                    handleCouponFetched(model)
                }, { e -> handleCouponFetchError(e) }))
    }

    /**
     * Requests one page of courses at the current offset, merging the caller's filters and sort
     * options into fresh maps so the caller's filters map is not changed. Returns at once with no
     * request when no view is attached.
     */
    override fun showCouponResult(isRefresh: Boolean, search: String?, filters: HashMap<String, String>?, sortOptions: HashMap<String, String>?, extras: HashMap<String, String>?) {
        if (!isViewAttached())
            return
        mvpView?.showProgress()
        loading = true
        if (isRefresh)
            // A refresh restarts at offset 0 so the first page replaces the list rather than
            // extending it.
            resetPage()
        val M_SORT_ID = "sortId"
        val M_TAB_CATEGORY_ID = "tabCategoryId"
        val M_FILTER_ID = "filterId"



        // A default sortId is written into the caller's own map when one is missing, so the caller
        // sees it on later calls; a null sortOptions gets no default.
        if (sortOptions !=null && !sortOptions.containsKey(M_SORT_ID)) {
            sortOptions[M_SORT_ID] = "[${18}]"
        }

        val originalFilters = HashMap<String, String>()
        val originalSortOptions = HashMap<String, String>()

        filters?.let {
            for (filterItem in filters)
                originalFilters[filterItem.key] = filterItem.value
        }
        // These two entries are always set and overwrite any caller values for the same keys
        // before sort handling.
        originalFilters[M_TAB_CATEGORY_ID] = "1"
        originalFilters[M_FILTER_ID] = ""

        sortOptions?.let {
            for (sortItem in sortOptions) {
                // A key present in both maps is kept only as a sort option. For example, filters
                // {sortId: x} and sortOptions {sortId: y} leave sortId out of the filters and send
                // y as a sort. When filters is null nothing is removed, so sort keys named
                // tabCategoryId or filterId would still stay in the filters.
                if (filters != null && originalFilters.containsKey(sortItem.key)) originalFilters.remove(sortItem.key)
                originalSortOptions[sortItem.key] = sortItem.value
            }
        }

        var isEmpty = TextUtils.isEmpty(search)
        // A search that is empty or the literal text "null" (any case) is sent as null, so no
        // search term is applied.
        compositeDisposable.add(dataManager.getCourses(dataManager.getStoredSecret(),
                coursePage, pageSize, if (isEmpty || search.equals("null", true)) null else search, originalFilters, originalSortOptions)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.io())
                .subscribe({ response ->
                    if (!isViewAttached())
                        // A response that arrives after the view has detached is dropped, and
                        // loading stays true in that case.
                        return@subscribe

                    mvpView?.hideProgress()
                    // loading is also reset to false on error, so isLoading does not block
                    // further page loads.
                    loading = false

                    // With pageSize 20, a page of 20 courses moves the offset from 0 to 20 and
                    // keeps hasMore true; a following page of 7 sets hasMore false and leaves the
                    // offset at 20. A null course list leaves both unchanged.
                    response.courseList.courses?.run {
                        if (size < pageSize)
                            hasMore = false
                        else {
                            hasMore = true
                            coursePage += pageSize
                        }
                    }
                    mvpView?.showCourses(isRefresh, response)
                }, {
                    // loading is cleared before the attach check so a failed request never leaves
                    // paging blocked.
                    loading = false
                    if (!isViewAttached())
                        return@subscribe
                    mvpView?.hideProgress()
                }))
    }

    /**
     * Saves the coupon with the update mutation when isUpdate is true, otherwise with the create
     * mutation, using variables built from the model.
     */
    override fun onCouponCreated(couponCreateModel: CouponCreateModel?, isUpdate: Boolean) {
        compositeDisposable.add(dataManager.fetchCouponBase(buildSaveRequest(couponCreateModel, isUpdate))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ model ->
                    handleCouponSaved(model)
                }, { e -> handleCouponSaveError(e) }))
    }

    override fun isLoading(): Boolean {
        return loading
    }

    /**
     * Returns the paging flag hasMore, so it turns false once a short course page has been
     * received.
     */
    override fun isCouponValid(): Boolean {
        return hasMore
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    /**
     * Loads the sort and filter definitions for the "storeSortAndFilter" screen, passing count
     * through to the data layer, and shows them on the attached view.
     */
    override fun onCourseCount(count: Int) {
        if (!isViewAttached())
            return
        mvpView?.showProgress()
        compositeDisposable.add(dataManager.getCourseFiltersByScreen(dataManager.getStoredSecret(), "storeSortAndFilter", count)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ genericFiltersModel ->
                    if (!isViewAttached())
                        return@subscribe
                    mvpView?.showFilters(genericFiltersModel)
                    mvpView?.hideProgress()
                }, { throwable ->
                    if (!isViewAttached())
                        return@subscribe
                    mvpView?.hideProgress()
                    // A failure only hides the progress indicator; no message reaches the view for
                    // any error type.
                    if (throwable is RetrofitException) {
                    }
                }))
    }

    /**
     * Must be called before requesting a fresh first page; it does not change loading.
     */
    fun resetPage() {
        coursePage = 0
        hasMore = true
    }

    /**
     * Server errors take precedence over the coupon: the first error's message is shown as a toast
     * and showCouponCreated is skipped. If errors is null, the model, which may itself be null, is
     * passed to the view.
     */
    private fun handleCouponFetched(baseModel: CouponBaseModel?){
        var isErrorResponse = false
        baseModel?.errors?.let {
            mvpView?.let { view ->
                view.showToast(it[0].message)
                isErrorResponse = true
            }
        }
        if (!isErrorResponse)
            mvpView?.showCouponCreated(baseModel)
    }

    /**
     * Transport or parsing failures all show the same generic message; the throwable's details are
     * not used.
     */
    private fun handleCouponFetchError(baseModel: Throwable){
        mvpView?.showErrorMessage("Something went wrong!!")

    }

    /**
     * Handles a save result the same way as handleCouponFetched, but reports success through
     * showCouponSaved.
     */
    private fun handleCouponSaved(baseModel: CouponBaseModel?){
        var isErrorResponse = false
        baseModel?.errors?.let {
            mvpView?.let { view ->
                view.showToast(it[0].message)
                isErrorResponse = true
            }
        }
        if (!isErrorResponse)
            mvpView?.showCouponSaved(baseModel)
    }

    private fun handleCouponSaveError(baseModel: Throwable){
        mvpView?.showErrorMessage("Something went wrong!!")

    }


    /**
     * Builds the GraphQL variables from the model, where a null model or null field is stored as
     * JSON null through Gson. courseIds and userIds are never set here, so both mutations receive
     * them unset.
     */
    fun buildVariables(model:CouponCreateModel?):JsonObject {
        val variables: JsonObject = JsonObject()
        variables.addProperty("token", dataManager.getStoredSecret())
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
        // Student filters are always sent as null, whatever the model holds.
        variables.add("appliedFiltersUsers", null)
        variables.addProperty("isActive", model?.isActive)
        // the variables carry the auth token, so their content is not logged
        Log.d("COUPON_COURSE", "variables built")

        return variables
    }

    /**
     * Pairs the chosen mutation text with variables from buildVariables; both mutations share one
     * variable set, and the update mutation uses code to find the coupon.
     */
    fun buildSaveRequest(model: CouponCreateModel?, isUpdateCall: Boolean):JsonObject{
        val queryRequest: JsonObject = JsonObject()
        if(isUpdateCall)
            queryRequest.addProperty("query", couponUpdateQuery)
        else
            queryRequest.addProperty("query", couponCreateQuery)

        val variables: JsonObject = buildVariables(model)
        queryRequest.add("variables", variables)

        return queryRequest
    }

    /**
     * Builds the request body for couponCoursesQuery, sending only the token, the coupon code and
     * the given course projections.
     */
    fun buildApplyRequest(courseProjections: JsonArray, couponCode: String):JsonObject{
        val queryRequest: JsonObject = JsonObject()
        queryRequest.addProperty("query", couponCoursesQuery)

        val variables = JsonObject()
        variables.addProperty("token", dataManager.getStoredSecret())
        variables.addProperty("code", couponCode)
        variables.add("appliedFiltersCourses", courseProjections)
        queryRequest.add("variables",variables)

        return queryRequest
    }

    companion object

}
