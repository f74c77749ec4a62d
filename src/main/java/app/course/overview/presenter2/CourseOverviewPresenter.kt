/*
 * Drives a course overview screen by calling DataManager on the io scheduler, handling results on
 * the ui scheduler and passing them to the attached view. Every subscription goes into
 * compositeDisposable. Coupon, price and redeem requests are JSON bodies with a "query" template
 * string and a "variables" object. offset, pageSize and hasNextPage are paging state shared by the
 * coupon list and the upcoming live class list. Failures either show a toast or a fixed message,
 * or go to handleApiError with a Bundle and a request code that retryFailedRequest later replays.
 */
package app.course.overview.presenter2

import android.os.Bundle

import app.batch.model.BatchData
import app.chat.enums.AppHelper
import app.chat.enums.ErrorLogger
import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.ui.common.util.booleanToFlag

import app.data.model.base.BaseResponseModel
import app.data.model.liveClasses.CreateLiveSessionResponseModel
import app.data.model.videostore.content.ContentBaseModel
import app.data.model.videostore.course.CourseListModel
import app.data.model.videostore.overview.CourseCouponApplyModel
import app.data.model.videostore.overview.CourseCouponsModel
import app.data.model.videostore.overview.GetOverviewModel
import app.data.model.videostore.overview.LikeResponseModel
import app.data.model.videostore.overview.live.UpcomingListResponseModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter

import com.google.gson.JsonObject

import io.reactivex.disposables.CompositeDisposable

import java.net.HttpURLConnection

import javax.inject.Inject

/**
 * Each response and error handler checks isViewAttached before touching view, so results that
 * arrive after the view detaches are dropped without effect.
 */
class CourseOverviewPresenter<V : OverviewView> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable) :
        BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CourseOverviewMvpPresenter<V> {

    /**
     * Tutor coupon query, chosen by buildCouponsRequest when isTutor is true. The hashCoupons
     * alias fetches at most one coupon with no course filter, only to learn whether the tutor has
     * any coupon at all. The mapper script reads the total from a key built as "tutor_" + tutor id
     * + "_coupons_total". It passes coupons and coursePrice to courseOverview and then attaches
     * totalCount to the result.
     */
    private var courseOverviewQuery = """query (${"$"}token: String!, ${"$"}limit: Int, ${"$"}offset: Int ,${"$"}courseId:String!) {
 withAuth(token:${"$"}token) {
user {
  coursePrice(courseIds : [${"$"}courseId], primaryCourseId:"", isBundlingCourse: false){
   name
   id
   ifFeeHandledByTutor
   handlingFactor
   redeemableAmount
   discount
   price
  }
  tutor {
   id
   hashCoupons : coupons(limit:1, offset:0){
    id 
   }
   coupons(limit:${"$"}limit, offset:${"$"}offset, courseIds:[${"$"}courseId]) {
     id
     code
     name
     amount
     discountType
     couponType
     maxAmount
     totalLimit
     userLimit
     startDateTime
     endDateTime
     courseIds
     isApplicableToAllCourses
      totalRedeem: redeemCount(notInState: REVERSED,isTotalCount: true)
      redeemCount(notInState: REVERSED,isTotalCount: false)
}}}}}
mapper<safejs-  
if (data) {
const hashCoupon = data.withAuth.user.tutor.hashCoupons.length > 0;
const totalCount = data["tutor_"+data.withAuth.user.tutor.id+"_coupons_total"]
data = courseOverview(data.withAuth.user.tutor.coupons, data.withAuth.user.coursePrice, totalCount, false, hashCoupon,"primaryCourseId");
if (data) {
data.totalCount = totalCount; }}
-js>
"""
    /**
     * Student coupon query, chosen when isTutor is false and isStudent is true. redeems is
     * filtered to the CLAIMED state for this course. The mapper takes the first redeem, or a
     * placeholder with null coupon and id when there is none. It passes that with the coupons and
     * the total to couponApplyAndRemove, then copies totalCount and inVisibleCouponCount onto the
     * result.
     */
    private var studentCouponsQuery = """query (${"$"}token: String!, ${"$"}limit: Int, ${"$"}offset: Int ,${"$"}courseId:String) {
 withAuth(token:${"$"}token) {
user {
  id
  student {
   id
   inVisibleCouponCount(courseId: ${"$"}courseId)
   coupons(limit:${"$"}limit, offset:${"$"}offset, courseIds:[${"$"}courseId]) {
     id
     code
     name
     amount
     discountType
     couponType
     maxAmount
     totalLimit
     startDateTime
     endDateTime
     courseIds
     isApplicableToAllCourses
}}
  redeems(courseIds:[${"$"}courseId], state: CLAIMED){ 
   id
   coupon{
     id
     code
     name
     amount
     discountType
     couponType
     maxAmount
     totalLimit
     startDateTime
     endDateTime
     courseIds
     isApplicableToAllCourses
    }
}}}}
mapper<safejs-  
const inVisibleCouponCount = data.withAuth.user.student.inVisibleCouponCount;
const redeems = data.withAuth.user.redeems &&  data.withAuth.user.redeems.length ? data.withAuth.user.redeems[0] : {coupon: null, id: null};
const totalCount = data["student_"+data.withAuth.user.student.id+"_coupons_total"];
data = couponApplyAndRemove(data.withAuth.user.student.coupons, redeems.coupon, redeems.id, totalCount);
if (data) {
data.totalCount = totalCount;data.inVisibleCouponCount = inVisibleCouponCount; }
-js>
"""
    /**
     * Price and claimed coupon query used by onEmptyState, with variables from
     * buildCoursePriceVariables. The mapper wraps the first claimed redeem's coupon in a
     * one-element list, or uses null, and passes a total count of 0. When a redeem id exists, it
     * copies that id onto both label and the first coupon entry.
     */
    private var couponOverviewQuery = """query (${"$"}token: String!, ${"$"}courseId:String!, ${"$"}primaryCourseId: String, ${"$"}isBundlingCourse: Boolean) {
 withAuth(token:${"$"}token) {
user {
  coursePrice(courseIds: [${"$"}courseId], primaryCourseId: ${"$"}primaryCourseId, isBundlingCourse: ${"$"}isBundlingCourse){
   id
   handlingFactor
   ifFeeHandledByTutor
   redeemableAmount
   discount
   price
   name
  }
  student{
     hashCoupons : coupons(limit:1,offset: 0){
       id
      }
      inVisibleCouponCount(courseId: ${"$"}courseId)
   }
  redeems(courseIds: [${"$"}courseId], state: CLAIMED){ 
    id
   coupon{
     id
     code
     name
     amount
     discountType
     couponType
     maxAmount
     totalLimit
     userLimit
     startDateTime
     endDateTime
     courseIds
      totalRedeem: redeemCount(notInState: REVERSED,isTotalCount: true)
      redeemCount(notInState: REVERSED,isTotalCount: false)
     isApplicableToAllCourses
    }
   }
 }}}
mapper<safejs-  
const hashCoupon = data.withAuth.user.student.hashCoupons.length > 0;
const inVisibleCouponCount = data.withAuth.user.student.inVisibleCouponCount;
const coupon = data.withAuth.user.redeems && data.withAuth.user.redeems.length ? [data.withAuth.user.redeems[0].coupon] : null;
const redeemId = data.withAuth.user.redeems && data.withAuth.user.redeems.length ? data.withAuth.user.redeems[0].id : null;
data = courseOverview(coupon, data.withAuth.user.coursePrice, 0, true, hashCoupon, null, inVisibleCouponCount);
if (redeemId) {
data.label.redeemId = redeemId ;
data.coupons[0].coupon.redeemId = redeemId }
-js>
"""
    /**
     * Redeems a coupon code for one course. redemptionId is bound to redeemId, which
     * buildApplyCouponVariables leaves out when it is blank. The mapper yields the redeem result,
     * whose id the handler reads, or null when coupon is absent.
     */
    private var redeemCouponMutation = """mutation(${"$"}token: String!,${"$"}code: String!, ${"$"}courseId: String, ${"$"}redeemId: String){
  mutationWithAuth(token:${"$"}token){
    update{
      coupon(code:${"$"}code){
        redeem(courseIds:[${"$"}courseId],redemptionId: ${"$"}redeemId, isBundlingCourse: false){
        id
      }
    }
  }
}}
mapper<safejs-
data = data.mutationWithAuth.update.coupon ? data.mutationWithAuth.update.coupon.redeem : null  ;
-js>"""

    /**
     * Reverses one redemption with a fixed reason text. The mapper yields the reverse result,
     * which holds id and state, or null when coupon is absent.
     */
    private var reverseRedeemMutation = """mutation(${"$"}token: String!,${"$"}code: String!,${"$"}redemptionId: String){
  mutationWithAuth(token:${"$"}token){
    update {
      coupon(code:${"$"}code){
        reverse(reason: "Reverse by Android user", redemptionId :${"$"}redemptionId) {
        id
        state
      }
    }
  }
}}
mapper<safejs-
data = data.mutationWithAuth.update.coupon ? data.mutationWithAuth.update.coupon.reverse : null  ;
-js>"""

    /**
     * Start index of the next page for both paging requests. It moves forward by pageSize only
     * after a full page arrives, and resetPagination sets it back to 0.
     */
    private var offset = 0
    /**
     * Sent as the page limit and used as the full-page threshold. With 20 items returned, offset
     * goes from 0 to 20 and hasNextPage stays true. With 7 returned, offset stays where it is and
     * hasNextPage becomes false.
     */
    private var pageSize = 20
    /**
     * Reported to callers through isPremiumUser.
     */
    private var hasNextPage = true
    /**
     * Set only through setSwipeRefreshing and reported through isDownloadAllowed. The two paging
     * requests set it to true, and no handler in this class clears it.
     */
    private var loading = false
    /**
     * Holds the last flag given to getOnlineBatchOverview, so that handleOverviewError can put it
     * in the retry Bundle.
     */
    private var overviewFromDeeplink = false

    /**
     * The flag is stored before subscribing so that the error path sees the value for this
     * request. A retry replays only the course id and this flag.
     */
    override fun getOnlineBatchOverview(courseId: Int, isFromDeeplink: Boolean, currentTab: Int?) {
        overviewFromDeeplink = isFromDeeplink
        compositeDisposable.add(
                dataManager.getOnlineBatchOverview(dataManager.getStoredSecret(), courseId, isFromDeeplink, currentTab)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({ handleOverviewResponse(it) },
                                { handleOverviewError(courseId, it) })
        )
    }

    /**
     * Sends courseId and status as variables. On success the server message is shown as a toast,
     * and the returned status, if any, goes to onCourseRemoved. A failure only shows a toast and
     * is not retried.
     */
    override fun updateProgress(courseId: Int, status: Int) {
        if (!isViewAttached) return
        compositeDisposable.add(dataManager.updateCourseLike(dataManager.getStoredSecret(), buildLikeVariables(courseId, status))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ handleLikeResponse(it) },
                        { handleLikeError(it) })
        )
    }

    private fun handleLikeResponse(response: LikeResponseModel) {
        if (!isViewAttached()) return
        view!!.showToast(response.message)
        response.getData()?.let { view!!.onCourseRemoved(it.getStatus()) }
    }

    /**
     * Returns the loading flag set through setSwipeRefreshing.
     */
    override fun isDownloadAllowed(): Boolean = loading

    /**
     * Returns the current hasNextPage paging flag.
     */
    override fun isPremiumUser(): Boolean = hasNextPage

    /**
     * Turns the request codes written by the error handlers back into the original calls, reading
     * the same Bundle keys they stored. For a known code, data must be non-null or the !! throws.
     * Unknown codes are ignored.
     */
    override fun retryFailedRequest(data: Bundle?, requestCode: String?) {
        when (requestCode) {
            "API_GET_OVERVIEW" -> getOnlineBatchOverview(data!!.getInt("PARAM_COURSE_ID"),
                    data.getBoolean("PARAM_TO_STORE_EVENT", false))
            "API_ADD_COURSE_TO_LIBRARY" -> onCountChanged(data!!.getInt("PARAM_COURSE_ID"))
            "GET_AGORA_SESSION" -> fetchAgoraSession(data!!.getInt("PARAM_SESSION_ID"),
                    data.getBoolean("PARAM_SESSION_SCD"))
        }
    }

    private fun handleOverviewResponse(getOverviewModel: GetOverviewModel) {
        if (!isViewAttached()) return
        // The stored overview state from DataManager goes to the view together with the model.
        val state = dataManager.overviewState
        view!!.showOverview(getOverviewModel.overviewModel, state)
    }

    /**
     * Stores id as the organisation identifier through DataManager and shows nothing.
     */
    override fun showToast(id: String) {
        dataManager.setOrgIdentifier(id)
    }

    /**
     * Sends the reverse mutation for redeemId and code while a progress indicator shows. On
     * success the view gets showCourseUpdate with the code and the reversal id.
     */
    override fun showDialog(code: String, redeemId: String) {
        if (!isViewAttached()) return
        view!!.showProgress()
        compositeDisposable.add(dataManager.applyCourseCoupon(buildReverseRequest(redeemId, code))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ handleCouponCodeResponse(code, it) },
                        { handleCouponCodeError(it) })
        )
    }

    /**
     * Sends the redeem mutation for the course and code, adding redeemId only when it is not
     * blank. On success the view gets showMessage with the code and the new redemption id.
     */
    override fun playVideo(code: String, courseId: Int, redeemId: String?) {
        if (!isViewAttached()) return
        view!!.showProgress()
        compositeDisposable.add(dataManager.applyCourseCoupon(buildApplyCouponRequest(courseId, code, redeemId))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ handleCouponApplyResponse(code, it) },
                        { handleCouponApplyError(it) })

        )
    }

    /**
     * Adds the course to the library. On failure the course id is saved under
     * "API_ADD_COURSE_TO_LIBRARY" so that retryFailedRequest calls this method again.
     */
    override fun onCountChanged(courseId: Int) {
        compositeDisposable.add(dataManager.addCourseToLibrary(dataManager.getStoredSecret(), buildAddCourseVariables(courseId))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ handleCourseAddedResponse(it) },
                        { handleCourseAddedError(courseId, it) })

        )
    }

    private fun handleCouponCodeError(it: Throwable) {
        if (!isViewAttached()) return
        view!!.hideProgress()
        // Errors that are not RetrofitException become null here, so the toast receives a null
        // message.
        val error = if (it is RetrofitException) it else null
        view!!.showToast(error?.errorMessage)
    }

    private fun handleCouponCodeResponse(code: String, response: CourseCouponApplyModel?) {
        if (!isViewAttached()) return
        view!!.hideProgress()
        // When errors is present, only the first message is shown, and the return skips the
        // success path.
        response?.errors?.let {
            view!!.showToast(it[0].message)
            return
        }
        // A null response or data gives a null id to the view.
        view!!.showCourseUpdate(code, response?.data?.id)
    }

    private fun handleLikeError(it: Throwable) {
        if (!isViewAttached()) return
        val error = if (it is RetrofitException) it else null
        view!!.showToast(error?.errorMessage)
    }

    private fun handleCourseAddedError(courseId: Int, it: Throwable) {
        if (!isViewAttached()) return
        view!!.hideProgress()
        val data = Bundle()
        data.putInt("PARAM_COURSE_ID", courseId)
        val error = if (it is RetrofitException) it else null
        handleApiError(error, data, "API_ADD_COURSE_TO_LIBRARY")
    }

    private fun handleCourseAddedResponse(it: BaseResponseModel) {
        if (!isViewAttached()) return
        // Success only hides the loader; the response body is not read.
        view!!.hideLoader()
    }

    private fun handleCouponApplyError(it: Throwable) {
        if (!isViewAttached()) return
        view!!.hideProgress()
        val error = if (it is RetrofitException) it else null
        view!!.showToast(error?.errorMessage)
    }

    /**
     * Maps a ContentBaseModel into a BatchData item of video type. Several fields receive content
     * values or fixed -1 markers instead of values of their own kind. The mapping is kept as-is
     * because whatever reads the saved item depends on it.
     */
    fun toContentItem(contentBaseModel: ContentBaseModel, parentPosition: Int): BatchData {
        val duration = try {
            // Parses the duration text. If parsing throws, the millisecond value already on the
            // model is used instead.
            ErrorLogger.parseDuration(contentBaseModel.duration)
        } catch (ex: Exception) {
            contentBaseModel.durationInMiliSecond
        }
        return BatchData(contentBaseModel.id.toString(),
                contentBaseModel.name,
                contentBaseModel.description,
                contentBaseModel.status ?: -1,
                AppHelper.ContentType.VIDEO.value.toString(),
                contentBaseModel.url,
                parentPosition,
                contentBaseModel.vidKey,
                duration).apply {
            createdAt = contentBaseModel.lastSeek
            // A null videoCountAvailable is stored as -1.
            sortOrder = contentBaseModel.videoCountAvailable ?: -1
            updatedAt = contentBaseModel.videoDurationAvailable
            expiresAt = contentBaseModel.videoMaxDuration
            status = contentBaseModel.videoMaxCount
            // The value is 1 unless videoMaxCount is exactly -1. For example, null gives 1, 5
            // gives 1 and -1 gives 0.
            price = if (contentBaseModel.videoMaxCount == null || contentBaseModel.videoMaxCount != -1) 1 else 0
            // Same rule for videoMaxDuration, compared against -1L. For example, null gives 1 and
            // -1L gives 0.
            sessionCount = if (contentBaseModel.videoMaxDuration == null || contentBaseModel.videoMaxDuration != -1L) 1 else 0
            courseId = contentBaseModel.securedDownloads
            // The remaining fields are filled with -1 or "-1" placeholders rather than content
            // data.
            capacity = -1
            this.duration = -1L
            startDate = "-1"
            endDate = "-1"
            imageUrl = "-1"
            title = "-1"
        }
    }

    override fun onContentItemClicked(contentBaseModel: ContentBaseModel, parentPosition: Int) {
        // Saves the mapped item through DataManager; nothing is sent to the view.
        dataManager.saveContentItem(toContentItem(contentBaseModel, parentPosition))
    }

    /**
     * Loads one page of coupons; buildCouponsRequest picks the query by role. resetPagination must
     * run before the request is built, because buildCouponsVariables reads offset at that moment.
     * A refresh therefore always asks for offset 0.
     */
    override fun onCourseStatusChanged(refresh: Boolean, courseId: Int) {
        if (!isViewAttached) return
        setSwipeRefreshing(true)
        if (refresh) resetPagination()
        compositeDisposable.add(dataManager.fetchCourseCoupons(buildCouponsRequest(courseId))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ handleCouponsResponse(refresh, it) },
                        { handleCouponsError(it) })
        )
    }

    /**
     * Loads one page of upcoming live classes with the same paging state as coupons. isFavorite is
     * converted with booleanToFlag, and pageSize and offset are read after any reset.
     */
    override fun onFavouriteChanged(refresh: Boolean, courseId: Int, isFavorite: Boolean?) {
        if (!isViewAttached) return
        setSwipeRefreshing(true)
        if (refresh) resetPagination()
        compositeDisposable.add(dataManager.getUpcomingLiveClasses(dataManager.getStoredSecret(), courseId, booleanToFlag(isFavorite)
                , pageSize, offset)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ handleUpcomingLivesResponse(refresh, it) },
                        { handleUpcomingLivesError(it) })
        )
    }

    /**
     * Used for refreshes: the next request starts at 0 and paging is treated as open again.
     */
    fun resetPagination() {
        offset = 0
        setHasNextPage(true)
    }

    /**
     * Fetches course price and the claimed coupon through couponOverviewQuery. This request has no
     * limit or offset and leaves paging state unchanged.
     */
    override fun onEmptyState(courseId: Int) {
        if (!isViewAttached) return
        compositeDisposable.add(dataManager.fetchCourseCoupons(buildCoursePriceRequest(courseId))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ handleStudentCouponsResponse(it) },
                        { handleStudentCouponsError(it) })
        )
    }

    /**
     * Loads courses from url. courseId is only passed through to showCourseDetail with the result
     * list.
     */
    override fun onItemStatusChanged(courseId: Int, url: String) {
        compositeDisposable.add(dataManager.getCoursesByUrl(dataManager.getStoredSecret(), url)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ handleCourseListResponse(courseId, it) },
                        { handleCourseListError(it) })
        )
    }

    private fun handleCourseListError(it: Throwable) {
        if (!isViewAttached()) return
        val error = if (it is RetrofitException) it else null
        view!!.showToast(error?.errorMessage)
    }

    private fun handleCourseListResponse(courseId: Int, data: CourseListModel) {
        if (!isViewAttached()) return
        view!!.showCourseDetail(courseId, data.getCourseList())
    }

    override fun setSwipeRefreshing(loading: Boolean) {
        // Only stores the flag; no view call is made here.
        this.loading = loading
    }

    /*Live Sessions*/
    override fun fetchAgoraSession(id: Int, restartSession: Boolean) {

        // Students use the student live session endpoint and everyone else uses the scheduled one.
        // Both send the same liveSessionId variables, and their handlers behave the same.
        if (isStudent)
            compositeDisposable.add(dataManager.createStudentLiveSession(dataManager.getStoredSecret(),
                    buildSessionVariables(id))
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({ handleAgoraSessionResponse(restartSession, it) },
                            { handleAgoraSessionError(id, restartSession, it) }))
        else
            compositeDisposable.add(dataManager.createScheduledLiveSession(dataManager.getStoredSecret(),
                    buildSessionVariables(id))
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({ handleLiveSessionResponse(restartSession, it) },
                            { handleLiveSessionError(id, restartSession, it) }))
    }

    private fun handleLiveSessionError(id: Int, restartSession: Boolean, throwable: Throwable) {
        if (!isViewAttached()) return
        val error = if (throwable is RetrofitException) throwable else null
        // Elvis binds tighter than ==, so a missing error or code counts as 0. Only HTTP 406 shows
        // the message directly. Everything else goes to handleApiError with a retry Bundle.
        if (error?.errorCode ?: 0 == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
            view!!.showErrorMessage2(error?.errorMessage)
        } else {
            // These keys are the ones retryFailedRequest reads for the session retry code.
            val data = Bundle()
            data.putInt("PARAM_SESSION_ID", id)
            data.putBoolean("PARAM_SESSION_SCD", restartSession)
            handleApiError(error, data, "GET_AGORA_SESSION")
        }
    }

    private fun handleLiveSessionResponse(restartSession: Boolean, response: CreateLiveSessionResponseModel) {
        if (!isViewAttached()) return
        val data = response.getData()
        data?.let { view!!.showLiveSession(it, restartSession) }
    }

    private fun handleAgoraSessionError(id: Int, restartSession: Boolean, throwable: Throwable) {
        if (!isViewAttached()) return
        val error = if (throwable is RetrofitException) throwable else null
        if (error?.errorCode ?: 0 == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
            view!!.showErrorMessage2(error?.errorMessage)
        } else {
            val data = Bundle()
            data.putInt("PARAM_SESSION_ID", id)
            data.putBoolean("PARAM_SESSION_SCD", restartSession)
            handleApiError(error, data, "GET_AGORA_SESSION")
        }
    }

    private fun handleAgoraSessionResponse(restartSession: Boolean, response: CreateLiveSessionResponseModel) {
        if (!isViewAttached()) return
        val data = response.getData()
        data?.let {
            view!!.showLiveSession(it, restartSession)
        }
    }

    /**
     * Same 406 split as the session errors. The retry Bundle also carries overviewFromDeeplink, so
     * a replay keeps the original flag.
     */
    private fun handleOverviewError(courseId: Int, it: Throwable) {
        if (!isViewAttached()) return
        val error = if (it is RetrofitException) it else null
        if (error?.errorCode ?: 0 == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
            view!!.showErrorMessage2(error?.errorMessage)
        } else {
            val data = Bundle()
            data.putInt("PARAM_COURSE_ID", courseId)
            data.putBoolean("PARAM_TO_STORE_EVENT", overviewFromDeeplink)
            handleApiError(error, data, "API_GET_OVERVIEW")
        }
    }

    override fun getPositionOf(code: String): Int {
        // Returns whatever DataManager has stored for code.
        return dataManager.getStoredOrg(code)
    }

    fun buildLikeVariables(courseId: Int, status: Int): JsonObject {
        val variables = JsonObject()
        variables.addProperty("courseId", courseId)
        variables.addProperty("status", status)
        return variables
    }

    fun buildAddCourseVariables(courseId: Int): JsonObject {
        val variables = JsonObject()
        variables.addProperty("courseId", courseId)
        return variables
    }

    fun buildSessionVariables(id: Int): JsonObject {
        val variables = JsonObject()
        variables.addProperty("liveSessionId", id)
        return variables
    }

    /**
     * when takes the first true branch, so a tutor always gets courseOverviewQuery. If neither
     * role is set, no "query" property is added.
     */
    fun buildCouponsRequest(courseId: Int): JsonObject {
        val variables = JsonObject()
        when {
            isTutor -> variables.addProperty("query", courseOverviewQuery)
            isStudent -> variables.addProperty("query", studentCouponsQuery)
        }
        variables.add("variables", buildCouponsVariables(courseId))
        return variables
    }

    fun buildCouponsVariables(courseId: Int): JsonObject {
        val variables = JsonObject()
        // limit and offset are read from the current paging state when the request is built.
        variables.addProperty("token", dataManager.getStoredSecret())
        variables.addProperty("limit", pageSize)
        variables.addProperty("offset", offset)
        variables.addProperty("courseId", courseId.toString())
        return variables
    }

    fun buildCoursePriceRequest(courseId: Int): JsonObject {
        val variables = JsonObject()
        variables.addProperty("query", couponOverviewQuery)
        variables.add("variables", buildCoursePriceVariables(courseId))
        return variables
    }

    fun buildCoursePriceVariables(courseId: Int): JsonObject {
        val variables = JsonObject()
        variables.addProperty("token", dataManager.getStoredSecret())
        variables.addProperty("courseId", courseId.toString())
        // primaryCourseId is the same course id, and bundling is always false.
        variables.addProperty("primaryCourseId", courseId.toString())
        variables.addProperty("isBundlingCourse", false)
        return variables
    }

    fun buildApplyCouponRequest(courseId: Int, code: String, redeemId: String?): JsonObject {
        val variables = JsonObject()
        variables.addProperty("query", redeemCouponMutation)
        variables.add("variables", buildApplyCouponVariables(courseId, code, redeemId))
        return variables
    }

    fun buildApplyCouponVariables(courseId: Int, code: String, redeemId: String?): JsonObject {
        val variables = JsonObject()
        variables.addProperty("token", dataManager.getStoredSecret())
        variables.addProperty("courseId", courseId.toString())
        variables.addProperty("code", code)
        // A null, empty or whitespace-only redeemId, such as "  ", is left out entirely. In that
        // case the mutation receives no redemptionId.
        if (redeemId != null && redeemId.trim().isNotBlank())
            variables.addProperty("redeemId", redeemId)
        return variables
    }

    /**
     * The body pairs reverseRedeemMutation with variables from buildReverseVariables.
     */
    fun buildReverseRequest(redemptionId: String, code: String): JsonObject {
        val variables = JsonObject()
        variables.addProperty("query", reverseRedeemMutation)
        variables.add("variables", buildReverseVariables(redemptionId, code))
        return variables
    }

    fun buildReverseVariables(redemptionId: String, code: String): JsonObject {
        val variables = JsonObject()
        variables.addProperty("token", dataManager.getStoredSecret())
        variables.addProperty("redemptionId", redemptionId)
        variables.addProperty("code", code)
        return variables
    }

    private fun handleCouponApplyResponse(code: String, response: CourseCouponApplyModel?) {
        if (!isViewAttached()) return
        view!!.hideProgress()
        response?.errors?.let {
            // Only the first error message is shown, and the return skips showMessage.
            view!!.showToast(it[0].message)
            return
        }
        view!!.showMessage(code, response?.data?.id)
    }

    private fun handleCouponsResponse(refresh: Boolean, couponsModel: CourseCouponsModel?) {
        if (!isViewAttached()) return
        // A missing message, or the literal text "null" in any case, is not shown. The return
        // leaves paging untouched and skips showCouponsStatus.
        couponsModel?.errors?.let {
            val message = it[0].message ?: "null"
            if (!message.equals("null", ignoreCase = true))
                view!!.showToast(message)
            return
        }
        couponsModel?.data?.couponsList?.let { couponsList ->
            if (couponsList.size < pageSize)
                setHasNextPage(false)
            else {
                setHasNextPage(true)
                offset += pageSize
            }
        }
        // Called even when couponsList is absent, in which case paging stays unchanged.
        view!!.showCouponsStatus(refresh, couponsModel)
    }

    /**
     * Also used by resetPagination and by both paging handlers.
     */
    override fun setHasNextPage(hasNextPage: Boolean) {
        this.hasNextPage = hasNextPage
    }

    private fun handleCouponsError(throwable: Throwable) {
        if (!isViewAttached()) return
        // Coupon list failures show a fixed message and save no retry Bundle.
        view!!.showErrorMessage("Something went wrong!")
    }

    private fun handleStudentCouponsResponse(couponsModel: CourseCouponsModel?) {
        if (!isViewAttached()) return
        // Same error filtering as the coupon list. This result is not paged, so offset and
        // hasNextPage are left alone.
        couponsModel?.errors?.let {
            val message = it[0].message ?: "null"
            if (!message.equals("null", ignoreCase = true))
                view!!.showToast(message)
            return
        }
        view!!.showCoupons(couponsModel)
    }

    private fun handleStudentCouponsError(throwable: Throwable) {
        if (!isViewAttached()) return
        // Non-Retrofit errors lead to a toast with a null message.
        val error = if (throwable is RetrofitException) throwable else null
        view!!.showToast(error?.errorMessage)
    }

    private fun handleUpcomingLivesResponse(refresh: Boolean, data: UpcomingListResponseModel?) {
        if (!isViewAttached) return
        // When the list is absent, neither paging nor the view is updated. The same full-page rule
        // as the coupons then decides whether offset moves forward.
        data?.upcomingDataModel?.upcomingLiveModelList?.let {
            if (it.size < pageSize)
                setHasNextPage(false)
            else {
                setHasNextPage(true)
                offset += pageSize
            }
            view!!.showUpcomingLive(refresh, it)
        }
    }

    private fun handleUpcomingLivesError(throwable: Throwable) {
        if (!isViewAttached()) return
        // Upcoming live class failures show a fixed message and cannot be retried through
        // retryFailedRequest.
        view!!.showErrorMessage("Something went wrong!")
    }

    companion object
}
