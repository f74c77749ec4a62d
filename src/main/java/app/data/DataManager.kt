/*
 * Implements four interfaces purely by forwarding: each preference getter or setter goes to
 * mPreferencesHelper, each HTTP call goes to mApiHelper, and a few cache, string-resource and
 * offline-content calls go to messageAttachmentHelper or contentHelper, with arguments and results
 * passed through unchanged. The Retrofit annotations on the network overrides record each call's
 * HTTP method, path, headers and parameter bindings, and the body of each override calls the
 * mApiHelper method of the same name, except for two helpers at the end that reuse another name.
 * The two sides never meet inside the class: every authenticated network method takes the access
 * token as an explicit argument and never reads it from preferences, so the caller supplies it on
 * each call. Besides the four injected helpers, the only state is a volatile flag written by
 * setSomethingEnabled, and concrete subclasses must provide onSessionExpired.
 */
package app.data

import androidx.lifecycle.LiveData

import app.data.model.attendance.GetAttendanceModel
import app.data.model.attendance.StudentAttendanceModel
import app.data.model.base.AddCoownerResponseV2
import app.data.model.base.AuthTokenModel
import app.data.model.base.BaseResponseModel
import app.data.model.base.ForceUpdateModel
import app.data.model.base.NameIdModel
import app.data.model.base.NameIdModelV1
import app.data.model.batch.batchtiming.BatchTimingModel
import app.data.model.batch.list.BatchBaseListModel
import app.data.model.batch.list.BatchDetailResponseModel
import app.data.model.batch.list.BatchList
import app.data.model.batch.list.BatchListModel
import app.data.model.batch.list.GetBatchesModel
import app.data.model.batch.list.TotalBatchesModel
import app.data.model.batch.settings.BatchSettingsModel
import app.data.model.batch.settings.BatchTabsOrderSettings
import app.data.model.batchV2.ArchiveBatchesResponse
import app.data.model.batchV2.BatchesListingModel
import app.data.model.bundlerecommendation.BaseBundleModel
import app.data.model.bundlerecommendation.CartResponseModel
import app.data.model.caretaker.GetCaretakersModel
import app.data.model.caretaker.GetTutorsModel
import app.data.model.chat.ChatContactApiModel
import app.data.model.chat.CreateConversationResponse
import app.data.model.chatV2.CategoryPostResponseModel
import app.data.model.chatV2.CategoryResponseModel
import app.data.model.chatV2.ChatUsersResponseModel
import app.data.model.chatV2.ConversationMessagesResponse
import app.data.model.chatV2.ConversationModelV2
import app.data.model.chatV2.ParticipantsResponseModel
import app.data.model.chatV2.ReportAbusiveChat
import app.data.model.chatV2.ReportConversationModel
import app.data.model.chatV2.filters.FiltersData
import app.data.model.cms.solutions.TestSolutionResponse
import app.data.model.cms.submit.SubmitTestResponse
import app.data.model.cms.test.TestGetResponse
import app.data.model.cms.test.TestInstructionsResponse
import app.data.model.common.SurveyMonkey.SurveyMonkeyHash
import app.data.model.counselling.CounsellingModel
import app.data.model.credit.CreditInfoModel
import app.data.model.credit.CreditsModel
import app.data.model.dynamicStore.FetchStoreTabsResponseModel
import app.data.model.homefeed.ActionCarousel.ActionCarouselBaseResponseModel
import app.data.model.homefeed.CarouselCardsWithText.CarouselCardsWithTextBaseResponseModel
import app.data.model.homefeed.CarouselEvents.CarouselEventsBaseResponseModel
import app.data.model.homefeed.CarouselFeaturedCard.CarouselFeaturedCardBaseResponseModel
import app.data.model.homefeed.ContentCarousel.ContentCarouselBaseResponseModel
import app.data.model.homefeed.Continue.ContinueBaseResponseModel
import app.data.model.homefeed.AlsaLioCard.AlsaLioCardBaseResponseModel
import app.data.model.homefeed.EmptyResource.EmptyResourceBaseResponseModel
import app.data.model.homefeed.Feedback.FeedbackBaseResponseModel
import app.data.model.homefeed.Fixed.FixedBaseResponseModel
import app.data.model.homefeed.FocusContent.FocusContentBaseResponseModel
import app.data.model.homefeed.Info.InfoBaseResponseModel
import app.data.model.homefeed.ListingWithoutFilter.ListingWithoutFilterBaseResponseModel
import app.data.model.homefeed.PaymentCarousel.PaymentCarouselBaseResponseModel
import app.data.model.homefeed.ShareCard.ShareCardBaseResponseModel
import app.data.model.homefeed.StaggeredText.StaggeredTextBaseResponseModel
import app.data.model.homefeed.StatsCard.StatsCardBaseResponseModel
import app.data.model.homefeed.TextList.TextListBaseResponseModel
import app.data.model.homefeed.cards.FetchCardsResponseModel
import app.data.model.homefeed.carouselFeaturedNew.CarouselCardNewResponse
import app.data.model.homefeed.coursefeedback.CourseFeedbackBaseResponseModel
import app.data.model.homefeed.ezcred.EzCredCardResposeModel
import app.data.model.homefeed.gamesListing.GamesCardResposeModel
import app.data.model.homefeed.inlineVideo.InlineVideoResponseModel
import app.data.model.homefeed.kycVideos.KycVideoCardResposeModel
import app.data.model.homefeed.liveClasses.LiveClassesMainResponseModel
import app.data.model.homefeed.liveClasses.LiveClassesNewResponseModel
import app.data.model.homefeed.onboarding.OnboardingProcessModel
import app.data.model.homefeed.safetynet.SafetyNetBaseResponseModel
import app.data.model.homefeed.statsTilesCards.StatsTilesResponseModel
import app.data.model.homefeed.webview.WebViewBaseResponseModel
import app.data.model.enquiry.EnquiryHistoryList
import app.data.model.enquiry.EnquiryListActivityModel
import app.data.model.enquiry.EnquiryListModel
import app.data.model.enquiry.GetTutorResponse
import app.data.model.freeresources.FolderDetailModel
import app.data.model.freeresources.MultilevelFolderResponse
import app.data.model.freeresources.NewAddedTagModel
import app.data.model.freeresources.TagsListModel
import app.data.model.gradingSetting.GradeResponse
import app.data.model.grow.posters.PostersModel
import app.data.model.grow.videos.CreateVideoTemplateResponseModel
import app.data.model.grow.videos.GrowVideoTemplateFormModel
import app.data.model.grow.videos.MyVideosTemplatesModel
import app.data.model.grow.videos.TemplateTypesModel
import app.data.model.grow.videos.VideoTemplates
import app.data.model.homework.AssignmentDetailModel
import app.data.model.homework.AssignmentStudentDetailModel
import app.data.model.homework.AssignmentStudentModel
import app.data.model.homework.CreateHomeworkResponseModel
import app.data.model.homework.HomeworkListModel
import app.data.model.jwplayer.HelpVideoData
import app.data.model.jwplayer.JWVideoData
import app.data.model.jwplayer.SubscriberUpdateResponse
import app.data.model.leaderboard.LeaderboardResponse
import app.data.model.liveClasses.CreateLiveSessionResponseModel
import app.data.model.liveClasses.EndLiveClassResponseModel
import app.data.model.liveClasses.GetLiveSessionDetailsResponse
import app.data.model.liveClasses.LiveClassInfoResponseModel
import app.data.model.liveClasses.LiveClassListingResponseModel
import app.data.model.liveClasses.LiveDataResponseModel
import app.data.model.liveClasses.LiveStreamResponseModel
import app.data.model.liveClasses.SessionEndResponseModel
import app.data.model.liveClasses.courseList.CourseListResponseModel
import app.data.model.login_signup_otp.GenerateOtp
import app.data.model.login_signup_otp.OrgDetailsResponse
import app.data.model.notices.edit.NoticeHistoryEditModel
import app.data.model.notices.history.GetAnnouncementResponseModel
import app.data.model.notices.history.NoticeHistoryModel
import app.data.model.notifications.NotificationRecipientsModel
import app.data.model.notifications.NotificationResponseModel
import app.data.model.notifications.landing.LandingScreenBaseResponseModel
import app.data.model.offline.OfflineActivityResponse
import app.data.model.openvidu.createSessionRM.CreateOVLiveSessionResponseModel
import app.data.model.openvidu.models.getExistingSession.GetExistingSessionResponseModel
import app.data.model.parent.searchstudent.SearchStudentModel
import app.data.model.payments.SendReminderModel
import app.data.model.payments.TutorBankDetailsModel
import app.data.model.payments.ezcredit.CreateLeadResponse
import app.data.model.payments.ezcredit.EzCreditSchemesResponse
import app.data.model.payments.feerecord.FeeRecordModel
import app.data.model.payments.settings.FeeSettingsModel
import app.data.model.payments.structure.FeeStructureModel
import app.data.model.payments.structure.FeeStructurePostModel
import app.data.model.payments.studentpayments.StudentSummaryModel
import app.data.model.payments.transactions.FeeTransactionModel
import app.data.model.payments.transactions.PaidSummaryModel
import app.data.model.payments.transactions.UnpaidSummaryModel
import app.data.model.payments.transactions.UpcomingSummaryModel
import app.data.model.resources.AddBatchVideoResponseModel
import app.data.model.resources.FreeResourceV2ApiModel
import app.data.model.resources.ResourceItemModel
import app.data.model.resources.YoutubeItemModel
import app.data.model.s3Upload.UploadResponseModel
import app.data.model.s3Upload.UploadResponseModelProfile
import app.data.model.safetynet.DeviceAttestationResponse
import app.data.model.safetynet.SafetynetData
import app.data.model.signups.AllStudentsResponse
import app.data.model.signups.SignUpsModel
import app.data.model.sms.SmsCountModel
import app.data.model.sms.SmsDetailsModel
import app.data.model.splash.OrgSettingsResponse
import app.data.model.student.AddStudentErrorModel
import app.data.model.student.TestLinkModel
import app.data.model.student.dashboard.StudentBatchTestModel
import app.data.model.student.dashboard.StudentDashboardModel
import app.data.model.studentlist.StudentListModel
import app.data.model.studentlist.StudentsArrayModel
import app.data.model.studentprofile.Assignment.AssignmentModel
import app.data.model.studentprofile.TabListResponseDataModel
import app.data.model.studentprofile.TabsResponseModel
import app.data.model.studentprofile.batch.BatchProgressModel
import app.data.model.studentprofile.course.CoursesTabResponse
import app.data.model.studentprofile.info.InfoResponseModel
import app.data.model.studentprofile.payments.PaymentsResponseModel
import app.data.model.studentprofile.performance.PerformanceResponseModel
import app.data.model.tabs.BottomTabsResponse
import app.data.model.tests.BatchTestModel
import app.data.model.tests.CreateTestOkModel
import app.data.model.tests.TopicsModel
import app.data.model.tests.practiceTest.CreatedPracticeTestResponse
import app.data.model.tests.stats.BatchStatsModel
import app.data.model.tests.student.StudentTestStatsModelv2
import app.data.model.timetable.TimetableEventModel
import app.data.model.tutorStudentdetails.StudentDetailsModel
import app.data.model.tutordashboard.AddFacultyContactsModel
import app.data.model.tutordashboard.TutorDashboardModel
import app.data.model.user.DeleteUserApiModel
import app.data.model.util.BlockedPackagesResponseModel
import app.data.model.utm.UtmModel
import app.data.model.videostore.categories.GetCategoriesModel
import app.data.model.videostore.categories.GetCategoryResponseModel
import app.data.model.videostore.content.GetBatchContentModel
import app.data.model.videostore.contentupdates.GetContentUpdatesModel
import app.data.model.videostore.course.CourseListModel
import app.data.model.videostore.course.GetCourseDetailModel
import app.data.model.videostore.overview.CourseCouponApplyModel
import app.data.model.videostore.overview.CourseCouponsModel
import app.data.model.videostore.overview.GetOverviewModel
import app.data.model.videostore.overview.LikeResponseModel
import app.data.model.videostore.overview.PublishUnpublishResponseModel
import app.data.model.videostore.overview.faculty.AllFacultiesResponseModel
import app.data.model.videostore.overview.faculty.FacultyAddedResponseModel
import app.data.model.videostore.overview.live.UpcomingListResponseModel
import app.data.model.videostore.recommendCourse.RecommendUserResponseModel
import app.data.model.videostore.storetabs.TabsListModel
import app.ui.tutor.couponManagement.couponModels.CouponBaseModel
import app.ui.tutor.couponManagement.couponModels.CouponHistoryBaseModel
import app.ui.tutor.couponManagement.couponModels.CouponListingBaseModel
import app.ui.tutor.couponManagement.couponModels.CouponRedemptionBaseModel
import app.ui.tutor.couponManagement.couponModels.CouponStudentBaseModel

import app.data.db.attachment.MessageAttachmentHelper
import app.batch.model.BatchData
import app.batch.model.ContentHelper
import app.batch.factory.ApiService
import app.data.network.response.ApiResponse
import app.batch.factory.context.StoreOverviewView
import app.filters.generic.GenericFiltersModel
import app.coupon.response.CouponResponse
import app.coupon.response.DeleteCouponResponse
import app.coupon.response.ValidateCouponResponse
import app.coupon.selection.StudentsResponse
import app.prompt.model.PromptResponse
import app.chat.enums.AppHelper

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Single access point that forwards preference, API, attachment and content calls to their helpers.
 */
abstract class DataManager(
    private val mPreferencesHelper: StoreOverviewView,
    private val mApiHelper: ApiService,
    private val messageAttachmentHelper: MessageAttachmentHelper,
    private val contentHelper: ContentHelper
) : StoreOverviewView, ApiService, MessageAttachmentHelper, ContentHelper {

    @HTTP(hasBody = true, method = "DELETE", path = "v2/attachments")
    override fun deleteAttachments(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.deleteAttachments(token, request)
    }

    /**
     * Read from mPreferencesHelper on every call. DataManager keeps no copy, so the value is
     * whatever the helper currently holds.
     */
    override fun getCachedCount(): Int {
        return mPreferencesHelper.getCachedCount()
    }

    /**
     * Returns a Retrofit Call, not an Observable. Nothing is sent until the caller runs execute()
     * or enqueue(), and a Call can run only once, so a retry needs clone(). The leading slash
     * resolves the path from the host root and ignores any path on the base URL: with a base path
     * of api/, the request goes to /v2/course/content/activity/offline, not api/v2/....
     */
    @POST("/v2/course/content/activity/offline")
    override fun postOfflineActivity(@Header("x-access-token") token: String?, @Body request: JsonObject?): Call<OfflineActivityResponse> {
        return mApiHelper.postOfflineActivity(token, request)
    }

    /**
     * homeworkId is a non-null Int, so the path segment is always filled; 42 gives v3/homework/42
     * under the base URL.
     */
    @GET("v3/homework/{homeworkId}")
    override fun getHomeworkDetail(@Header("x-access-token") token: String?, @Path("homeworkId") homeworkId: Int): Observable<AssignmentDetailModel> {
        return mApiHelper.getHomeworkDetail(token, homeworkId)
    }

    /**
     * The return type comes from inference on the helper call with an expression body, and it must
     * still conform to what StoreOverviewView declares for this override.
     */
    override fun getStoredAccessKey() = mPreferencesHelper.getStoredAccessKey()

    /**
     * Sends the attendance body for one batch, with the Content-Type declared explicitly. batchId
     * 7 gives v2/batches/markAttendance/7. updateAttendance uses the same path with PATCH, so the
     * HTTP method is what tells the two calls apart.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/batches/markAttendance/{batchId}")
    override fun markAttendance(@Header("x-access-token") token: String?, @Path("batchId") batchId: Int, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.markAttendance(token, batchId, request)
    }

    /**
     * Takes no x-access-token parameter, so only the body identifies the request. generateOtp
     * posts to v2/otp/generate and returns the same GenerateOtp model.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/otp/retry")
    override fun retryOtp(@Body request: JsonObject?): Observable<GenerateOtp> {
        return mApiHelper.retryOtp(request)
    }

    /**
     * All query arguments are nullable, and Retrofit leaves out any query whose value is null:
     * with only limit 20 and offset 0 set, the URL is
     * v3/batch/tests/{batchCode}?limit=20&offset=0. batchCode is typed String?, but Retrofit
     * throws when a path value is null, so callers must pass a code.
     */
    @GET("v3/batch/tests/{batchCode}")
    @Headers("Content-Type: application/json")
    override fun getBatchTests(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?, @Query("studentId") studentId: Int?, @Query("search") search: String?, @Query("limit") limit: Int?, @Query("offset") offset: Int?): Observable<BatchTestModel> {
        return mApiHelper.getBatchTests(token, batchCode, studentId, search, limit, offset)
    }

    /**
     * Authenticates with x-cms-access-token, not x-access-token, as do startTest, evaluateTest and
     * getTestSolutions. The header name is fixed by the annotation, so the caller must pass the
     * CMS token here, not the regular one.
     */
    @GET("test/{testId}/instructions")
    override fun getTestInstructions(@Header("x-cms-access-token") cmsToken: String?, @Path("testId") testId: String?): Observable<TestInstructionsResponse> {
        return mApiHelper.getTestInstructions(cmsToken, testId)
    }

    @DELETE("v2/live/classes/{id}")
    override fun deleteLiveClass(@Header("x-access-token") token: String?, @Path("id") id: Int): Observable<BaseResponseModel> {
        return mApiHelper.deleteLiveClass(token, id)
    }

    /**
     * Rooted at the host by the leading slash. studentId is required in the path, while type and
     * tutorId are optional query values that are left out when null.
     */
    @GET("/fees/student/{studentId}/transactions")
    override fun getStudentFeeTransactions(@Header("x-access-token") token: String?, @Path("studentId") studentId: Int, @Query("type") type: String?, @Query("tutorId") tutorId: Int?): Observable<FeeTransactionModel> {
        return mApiHelper.getStudentFeeTransactions(token, studentId, type, tutorId)
    }

    /**
     * Many methods in this class post to this same "/cams/graph-api" path. They differ only in the
     * request body JsonObject and the response type it is parsed into. The caller must build the body
     * that matches the model this method returns.
     */
    @POST("/cams/graph-api")
    override fun fetchShareCard(@Body request: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<ShareCardBaseResponseModel> {
        // cacheKey is a nullable query. When it is null the URL is the bare /cams/graph-api; when
        // it is set to, say, home, the URL becomes /cams/graph-api?cacheKey=home. No token header
        // is declared on this call.
        return mApiHelper.fetchShareCard(request, cacheKey)
    }

    /**
     * getBatchProgressTab, getPaymentsTab, getUserInfoTab, getAssignmentTab,
     * getAssignmentTabBasic, getPerformanceTab and getPerformanceSubTab share this route. The
     * server sees only the query values, here userId and tabCategoryId, so the caller must pass
     * the tab category whose payload fits CoursesTabResponse.
     */
    @GET("/v2/profiles/users/data")
    override fun getCoursesTab(@Header("x-access-token") token: String?, @Query("userId") userId: Int, @Query("tabCategoryId") tabCategoryId: Int): Observable<CoursesTabResponse> {
       return mApiHelper.getCoursesTab(token, userId, tabCategoryId)
    }

    /**
     * This path has no version prefix, unlike most batch routes. batchCode is a String path value,
     * which Retrofit URL-encodes by default and refuses when it is null.
     */
    @DELETE("batches/{batchCode}")
    @Headers("Content-Type: application/json")
    override fun deleteBatch(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?): Observable<BaseResponseModel> {
       return mApiHelper.deleteBatch(token, batchCode)
    }

    /**
     * courseId is typed Int?, but it fills a path segment, and Retrofit throws on a null path
     * value. getBatchTabOrder returns the same BatchTabsOrderSettings model for a batch code.
     */
    @GET("v2/course/courseTabList/{courseId}")
    override fun getCourseTabOrder(@Header("x-access-token") token: String?, @Path("courseId") courseId: Int?): Observable<BatchTabsOrderSettings> {
       return mApiHelper.getCourseTabOrder(token, courseId)
    }

    /**
     * A GET that sends only the token; no organisation id is passed as a parameter.
     */
    @GET("v2/org/details/liveRecharge")
    override fun getLiveRechargeStream(@Header("x-access-token") token: String?): Observable<LiveStreamResponseModel> {
       return mApiHelper.getLiveRechargeStream(token)
    }

    /**
     * A GET that sends only the token. reportConversation, which posts a typed ReportAbusiveChat,
     * works under the same v2/chats/report prefix.
     */
    @GET("v2/chats/report/meta/get")
    override fun getReportMeta(@Header("x-access-token") token: String?): Observable<ReportConversationModel> {
       return mApiHelper.getReportMeta(token)
    }

    /**
     * A plain POST on v2/documents. deleteDocuments uses the same path with a DELETE that carries
     * a body.
     */
    @POST("v2/documents")
    override fun createDocument(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
       return mApiHelper.createDocument(token, request)
    }

    @HTTP(hasBody = true, method = "DELETE", path = "v2/documents")
    override fun deleteDocuments(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
       return mApiHelper.deleteDocuments(token, request)
    }

    /**
     * Declares no token parameter, like the other calls on this endpoint. A null request is
     * rejected by Retrofit, because body parameters must not be null.
     */
    @POST("/cams/graph-api")
    override fun fetchListingWithoutFilter(@Body request: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<ListingWithoutFilterBaseResponseModel> {
       return mApiHelper.fetchListingWithoutFilter(request, cacheKey)
    }

    /**
     * PATCH with the event in the body. createTutorEvent posts to the same tutors/events path, and
     * deleteTutorEvent addresses tutors/events/{id}.
     */
    @PATCH("tutors/events")
    override fun updateTutorEvent(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
       return mApiHelper.updateTutorEvent(token, request)
    }

    /**
     * PATCH on /v2/live/classes/createSession. createLiveSession POSTs to the same path and
     * cancelLiveSession DELETEs a session under it, so the HTTP method selects the action.
     */
    @PATCH("/v2/live/classes/createSession")
    override fun updateLiveSession(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<CreateLiveSessionResponseModel> {
       return mApiHelper.updateLiveSession(token, request)
    }

    /**
     * The batches to archive are named in the body, not in the path; the reply is
     * ArchiveBatchesResponse, not the generic BaseResponseModel.
     */
    @PATCH("v2/batches/archive")
    override fun archiveBatches(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<ArchiveBatchesResponse> {
       return mApiHelper.archiveBatches(token, request)
    }

    /**
     * Parameters run token, body, batchCode, where most calls put the path value before the body.
     * The types differ, so a swap would not compile, but call sites read in this order. batchCode
     * ABC gives v2/batches/create/ABC.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/batches/create/{batchCode}")
    override fun createBatch(@Header("x-access-token") token: String?, @Body request: JsonObject?, @Path("batchCode") batchCode: String?): Observable<BaseResponseModel> {
       return mApiHelper.createBatch(token, request, batchCode)
    }

    /**
     * Two non-null Int path values: courseId 3 with announcementId 9 gives
     * v2/course/announcement/delete/3/9.
     */
    @DELETE("v2/course/announcement/delete/{courseId}/{announcementId}")
    override fun deleteCourseAnnouncement(@Header("x-access-token") token: String?, @Path("courseId") courseId: Int, @Path("announcementId") announcementId: Int): Observable<BaseResponseModel> {
       return mApiHelper.deleteCourseAnnouncement(token, courseId, announcementId)
    }

    /**
     * Thirteen nullable query values follow the token, so any subset can be sent: with only limit
     * 10 and search set, the URL is v2/enquiries?limit=10&search=... . The server receives the
     * annotation's name activitystatus, all lowercase, not the Kotlin name activityStatus.
     */
    @GET("v2/enquiries")
    override fun getEnquiries(@Header("x-access-token") token: String?, @Query("limit") limit: Int?, @Query("offset") offset: Int?, @Query("sort") sort: String?, @Query("search") search: String?, @Query("followUpType") followUpType: String?, @Query("status") status: String?, @Query("tutorId") tutorId: Int?, @Query("startDate") startDate: String?, @Query("endDate") endDate: String?, @Query("source") source: String?, @Query("activitystatus") activityStatus: String?, @Query("assignedLead") assignedLead: String?, @Query("subject") subject: String?): Observable<EnquiryListModel> {
       return mApiHelper.getEnquiries(token, limit, offset, sort, search, followUpType, status, tutorId, startDate, endDate, source, activityStatus, assignedLead, subject)
    }

    /**
     * Returns String?, so callers must handle null; getStoredPhoneNumber is the separate non-null
     * variant.
     */
    override fun getStoredPhone(): String? {
        return mPreferencesHelper.getStoredPhone()
    }

    /**
     * tutorId is added as a query even on this POST, giving ?tutorId=5, and is left out when null.
     * updateEnquiryActivity PATCHes a single activity at
     * /enquiries/{enquiryId}/activities/{activityId}.
     */
    @POST("/enquiries/{enquiryId}/activities")
    override fun addEnquiryActivity(@Header("x-access-token") token: String?, @Path("enquiryId") enquiryId: Int, @Body request: JsonObject?, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel> {
        return mApiHelper.addEnquiryActivity(token, enquiryId, request, tutorId)
    }

    /**
     * Call-returning twin of unregisterUserDevice. Both send a DELETE with a body to
     * users/devices, but this Call does nothing until the caller executes or enqueues it, and it
     * can run only once.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "users/devices")
    @Headers("Content-Type: application/json")
    override fun removeUserDevice(@Header("x-access-token") token: String?, @Body request: JsonObject?): Call<BaseResponseModel> {
       return mApiHelper.removeUserDevice(token, request)
    }

    /**
     * No body: the course to remove is identified only by courseId 12 in v2/course/delete/12.
     */
    @DELETE("v2/course/delete/{courseId}")
    override fun deleteCourse(@Header("x-access-token") token: String?, @Path("courseId") courseId: Int): Observable<BaseResponseModel> {
       return mApiHelper.deleteCourse(token, courseId)
    }

    /**
     * limit, offset and tutorId are all optional query values. createFeeStructure,
     * updateFeeStructure and deleteFeeStructure work on the same /fees/structure route.
     */
    @GET("/fees/structure")
    override fun getFeeStructures(@Header("x-access-token") token: String?, @Query("limit") limit: Int?, @Query("offset") offset: Int?, @Query("tutorId") tutorId: Int?): Observable<FeeStructureModel> {
       return mApiHelper.getFeeStructures(token, limit, offset, tutorId)
    }

    /**
     * recordId fills the path and tutorId is an optional query. getFeeRecord reads the same
     * /fees/record/{recordId} path with GET.
     */
    @DELETE("/fees/record/{recordId}")
    override fun deleteFeeRecord(@Header("x-access-token") token: String?, @Path("recordId") recordId: Int, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel> {
       return mApiHelper.deleteFeeRecord(token, recordId, tutorId)
    }

    /**
     * Host-rooted POST. Which feature to change and its status are carried in the body.
     */
    @POST("/v2/course/feature/status/update")
    override fun updateCourseFeatureStatus(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
       return mApiHelper.updateCourseFeatureStatus(token, request)
    }

    /**
     * Call form of refreshAccessTokenRx on the same path and body, with no token header. A
     * synchronous execute() on this Call must not run on the Android main thread, where network
     * access throws NetworkOnMainThreadException.
     */
    @POST("users/refreshAccessToken")
    override fun refreshAccessToken(@Body request: JsonObject?): Call<AuthTokenModel> {
      return mApiHelper.refreshAccessToken(request)
    }

    /**
     * The parameter, named boolean, is passed to the helper unchanged.
     */
    override fun setAnalyticsEnabled(boolean: Boolean) {
        mPreferencesHelper.setAnalyticsEnabled(boolean)
    }

    /**
     * Both parameters are Int, so swapping position and tabId would still compile; position comes
     * first.
     */
    override fun setSavedTabPosition(position: Int, tabId: Int) {
        mPreferencesHelper.setSavedTabPosition(position, tabId)
    }

    /**
     * Creates a live session through the v2/live/classes/student path, which differs from
     * createLiveSession's route; it returns the same CreateLiveSessionResponseModel.
     */
    @POST("v2/live/classes/student")
    override fun createStudentLiveSession(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<CreateLiveSessionResponseModel> {
        return mApiHelper.createStudentLiveSession(token, request)
    }

    /**
     * Returns GetTutorResponse, the same model that getEnquirySources and getEnquirySubjects
     * decode from their own paths.
     */
    @GET("/v2/tutors/get")
    override fun getTutors(@Header("x-access-token") token: String?): Observable<GetTutorResponse> {
        return mApiHelper.getTutors(token)
    }

    /**
     * Host-rooted POST. The batches involved are listed in the body, not in the path.
     */
    @POST("/v2/batches/multiple/appDownloads")
    override fun notifyBatchAppDownloads(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.notifyBatchAppDownloads(token, request)
    }

    /**
     * This graph call has no cacheKey parameter, so its URL is always the bare /cams/graph-api.
     */
    @POST("/cams/graph-api")
    override fun fetchCouponRedemption(@Body request: JsonObject?): Observable<CouponRedemptionBaseModel> {
        return mApiHelper.fetchCouponRedemption(request)
    }

    /**
     * No version prefix and no leading slash, so it resolves to payments/accounts under the base
     * URL's path.
     */
    @GET("payments/accounts")
    override fun getTutorBankDetails(@Header("x-access-token") token: String?): Observable<TutorBankDetailsModel> {
        return mApiHelper.getTutorBankDetails(token)
    }

    /**
     * The search criteria go in a POST body. searchStudentsList does a GET on /tutors/students
     * with query values and decodes the same SearchStudentModel.
     */
    @Headers("Content-Type: application/json")
    @POST("parents/students/search")
    override fun searchStudents(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<SearchStudentModel> {
        return mApiHelper.searchStudents(token, request)
    }

    /**
     * The Kotlin parameter liveSessionId is bound to the {sessionId} segment by the annotation,
     * and Retrofit matches on the annotation's name. Although the type is Int?, a null value fails
     * when the request is built.
     */
    @DELETE("/v2/live/classes/createSession/{sessionId}")
    override fun cancelLiveSession(@Header("x-access-token") token: String?, @Path("sessionId") liveSessionId: Int?): Observable<BaseResponseModel> {
        return mApiHelper.cancelLiveSession(token, liveSessionId)
    }

    /**
     * Stores an Int; setUserId is a separate setter that takes a String?.
     */
    override fun setCurrentUserId(currentUserId: Int) {
        mPreferencesHelper.setCurrentUserId(currentUserId)
    }

    /**
     * PATCH on profiles with no user id. updateUserProfile calls the same path and adds userId as
     * a query.
     */
    @Headers("Content-Type: application/json")
    @PATCH("profiles")
    override fun updateProfile(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.updateProfile(token, request)
    }

    /**
     * folderId 4 gives v2/folders/4; the new folder values are carried in the body.
     */
    @PATCH("v2/folders/{folderId}")
    override fun updateFolder(@Header("x-access-token") token: String?, @Path("folderId") folderId: Int, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.updateFolder(token, folderId, request)
    }

    /**
     * limit and offset are non-null Ints, so they are always sent, while search and filterId are
     * left out when null. getConversationById and getConversationListByFilter call the same path
     * with other query sets.
     */
    @GET("v2/chats/conversationList/get")
    override fun getConversationList(@Header("x-access-token") token: String?, @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("search") search: String?, @Query("filterId") filterId: Int?): Observable<ConversationModelV2> {
        return mApiHelper.getConversationList(token, limit, offset, search, filterId)
    }

    /**
     * A null liveSessionId is refused by Retrofit, because it fills a path segment.
     */
    @GET("/v2/live/classes/{sessionId}")
    override fun getLiveSessionDetails(@Header("x-access-token") token: String?, @Path("sessionId") liveSessionId: Int?): Observable<GetLiveSessionDetailsResponse> {
        return mApiHelper.getLiveSessionDetails(token, liveSessionId)
    }

    /**
     * Host-rooted POST under /v2/course/shared. The course to add is named in the body.
     */
    @POST("/v2/course/shared/addCourseToLibrary")
    override fun addCourseToLibrary(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.addCourseToLibrary(token, request)
    }

    /**
     * getTutorBatchDetails and getBatchesListing also call v2/batches/details, each with a
     * different query set and its own reply model. This one sends only batchType, and only when it
     * is non-null.
     */
    @GET("v2/batches/details")
    override fun getBatchDetails(@Header("x-access-token") token: String?, @Query("batchType") batchType: Int?): Observable<TotalBatchesModel> {
        return mApiHelper.getBatchDetails(token, batchType)
    }

    /**
     * Only stores the token. None of the network methods in this class read it back, because each
     * takes token as an argument.
     */
    override fun setAuthToken(authToken: String?) {
        mPreferencesHelper.setAuthToken(authToken)
    }

    /**
     * fetchCouponBaseDetails posts to the same endpoint and decodes into the same CouponBaseModel,
     * through its own mApiHelper method.
     */
    @POST("/cams/graph-api")
    override fun fetchCouponBase(@Body request: JsonObject?): Observable<CouponBaseModel> {
        return mApiHelper.fetchCouponBase(request)
    }

    /**
     * Stored as given, null included.
     */
    override fun setDeviceToken(deviceToken: String?) {
        mPreferencesHelper.setDeviceToken(deviceToken)
    }

    /**
     * Stored as given. getForceUpdate and getSurveyMonkeyHash take orgCode as an explicit argument
     * rather than reading this value.
     */
    override fun setOrgCode(orgCode: String?) {
        mPreferencesHelper.setOrgCode(orgCode)
    }

    /**
     * saveFeeSettings declares the same PATCH route, body and tutorId query, and forwards to a
     * separate mApiHelper method.
     */
    @PATCH("/fees/settings")
    override fun updateFeeSettings(@Header("x-access-token") token: String?, @Body request: JsonObject?, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel> {
        return mApiHelper.updateFeeSettings(token, request, tutorId)
    }

    /**
     * A Call whose reply is raw JsonObject: the caller both runs the request and reads the result
     * fields by name. There is no token header.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/users/verify")
    override fun verifyUser(@Body request: JsonObject?): Call<JsonObject> {
        return mApiHelper.verifyUser(request)
    }

    /**
     * Three path values in the order courseId, testId, contentId; only testId is a String?. 4, t1
     * and 8 give v2/course/content/testStats/4/t1/8, and studentId is appended only when it is
     * non-null.
     */
    @GET("v2/course/content/testStats/{courseId}/{testId}/{contentId}")
    @Headers("Content-Type: application/json")
    override fun getCourseTestStats(@Header("x-access-token") token: String?, @Path("courseId") courseId: Int, @Path("testId") testId: String?, @Path("contentId") contentId: Int, @Query("studentId") studentId: Int?): Observable<StudentTestStatsModelv2> {
        return mApiHelper.getCourseTestStats(token, courseId, testId, contentId, studentId)
    }

    /**
     * Stored as given. refreshAccessToken and refreshAccessTokenRx take their body as an argument
     * and do not read this value here.
     */
    override fun setRefreshToken(refreshToken: String?) {
        mPreferencesHelper.setRefreshToken(refreshToken)
    }

    /**
     * The parameter is named secretKey but is stored through setSessionKey, and getSessionKey
     * reads it back from the same helper.
     */
    override fun setSessionKey(secretKey: String?) {
        mPreferencesHelper.setSessionKey(secretKey)
    }

    /**
     * Returns String? straight from mPreferencesHelper.
     */
    override fun getSessionKey(): String? {
        return mPreferencesHelper.getSessionKey()
    }

    /**
     * Graph call with an optional cacheKey query that decodes into GamesCardResposeModel.
     */
    @POST("/cams/graph-api")
    override fun fetchGamesCard(@Body request: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<GamesCardResposeModel> {
       return mApiHelper.fetchGamesCard(request, cacheKey)
    }

    /**
     * PUT with no body on one notification. markAllNotificationsRead PUTs to v2/notifications
     * without an id.
     */
    @PUT("v2/notifications/{notificationId}")
    override fun markNotificationRead(@Header("x-access-token") token: String?, @Path("notificationId") notificationId: Int): Observable<BaseResponseModel> {
       return mApiHelper.markNotificationRead(token, notificationId)
    }

    /**
     * categoryId is an optional String query. getTopCategories uses the same path with level=1
     * fixed in the annotation.
     */
    @GET("v2/course/categoryList/get")
    override fun getCategoryList(@Header("x-access-token") token: String?, @Query("categoryId") categoryId: String?): Observable<GetCategoriesModel> {
       return mApiHelper.getCategoryList(token, categoryId)
    }

    /**
     * studentId is an optional query here. getStudentHomeworkSubmission puts the student id in the
     * path instead, at v3/homework/{homeworkId}/{studentId}, and returns the same
     * AssignmentStudentDetailModel.
     */
    @GET("v3/student/homework/{homeworkId}")
    override fun getStudentHomeworkDetail(@Header("x-access-token") token: String?, @Path("homeworkId") homeworkId: Int, @Query("studentId") studentId: Int?): Observable<AssignmentStudentDetailModel> {
     return  mApiHelper.getStudentHomeworkDetail(token, homeworkId, studentId)
    }

    /**
     * Host-rooted POST. checkConversation decodes the same CreateConversationResponse from a GET.
     */
    @POST("/v2/chats/conversations/add")
    override fun createConversation(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<CreateConversationResponse> {
      return  mApiHelper.createConversation(token, request)
    }

    /**
     * courseId is a required Int path value. acceptChanges posts to
     * /v2/course/content/updates/accept/{courseId} for the same course.
     */
    @GET("v2/course/content/updates/get/{courseId}")
    override fun getContentUpdates(@Header("x-access-token") token: String?, @Path("courseId") courseId: Int): Observable<GetContentUpdatesModel> {
     return   mApiHelper.getContentUpdates(token, courseId)
    }

    /**
     * The Kotlin isDefault is bound to the query name default. All three filters are nullable and
     * are left out when null.
     */
    @GET("v2/tags")
    override fun getTags(@Header("x-access-token") token: String?, @Query("default") isDefault: Int?, @Query("batchCode") batchCode: String?, @Query("batchFreeResource") batchFreeResource: Int?): Observable<TagsListModel> {
      return  mApiHelper.getTags(token, isDefault, batchCode, batchFreeResource)
    }

    /**
     * PUT carrying a body. liveSessionId is a non-null Int bound to {sessionId}.
     */
    @PUT("v2/live/start/{sessionId}")
    override fun startOnlineLiveSession(@Header("x-access-token") token: String?, @Path("sessionId") liveSessionId: Int, @Body request: JsonObject?): Observable<CreateOVLiveSessionResponseModel> {
      return  mApiHelper.startOnlineLiveSession(token, liveSessionId, request)
    }

    /**
     * Graph call with an optional cacheKey query that decodes into ContinueBaseResponseModel.
     */
    @POST("/cams/graph-api")
    override fun fetchContinueCard(@Body request: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<ContinueBaseResponseModel> {
     return   mApiHelper.fetchContinueCard(request, cacheKey)
    }

    @HTTP(hasBody = true, method = "DELETE", path = "v2/videos")
    @Headers("Content-Type: application/json")
    override fun deleteVideos(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
     return   mApiHelper.deleteVideos(token, request)
    }

    /**
     * Same route, parameters and ShareCardBaseResponseModel as fetchShareCard and
     * fetchShareCardDetails; only the mApiHelper method that is called differs.
     */
    @POST("/cams/graph-api")
    override fun fetchShareCardFeed(@Body request: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<ShareCardBaseResponseModel> {
     return   mApiHelper.fetchShareCardFeed(request, cacheKey)
    }

    /**
     * Long?; setLastSyncTime accepts null as well.
     */
    override fun getLastSyncTime(): Long? {
        return mPreferencesHelper.getLastSyncTime()
    }

    /**
     * Uses the CMS token header. evaluateTest posts to test/evaluate with the same header.
     */
    @POST("test/start")
    override fun startTest(@Header("x-cms-access-token") cmsToken: String?, @Body request: JsonObject?): Observable<TestGetResponse> {
        return mApiHelper.startTest(cmsToken, request)
    }

    /**
     * Looks up one conversation through the list path. conversationId is a non-null Int, so it is
     * always in the query.
     */
    @GET("v2/chats/conversationList/get")
    override fun getConversationById(@Header("x-access-token") token: String?, @Query("conversationId") conversationId: Int): Observable<ConversationModelV2> {
       return mApiHelper.getConversationById(token, conversationId)
    }

    /**
     * The annotation already carries ?type=1, and Retrofit appends the other queries after it:
     * newStudents 1 and limit 20 give v2/users?type=1&newStudents=1&limit=20, and null values are
     * skipped.
     */
    @GET("v2/users?type=1")
    override fun getSignUps(@Header("x-access-token") token: String?, @Query("newStudents") newStudents: Int?, @Query("limit") limit: Int?, @Query("offset") offset: Int?, @Query("search") search: String?, @Query("signedUp") signedUp: Int?): Observable<SignUpsModel> {
       return mApiHelper.getSignUps(token, newStudents, limit, offset, search, signedUp)
    }

    /**
     * PATCH with the updated stats in the body, on the v3 batch tests route.
     */
    @PATCH("v3/batches/tests/stats/update")
    override fun updateBatchTestStats(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.updateBatchTestStats(token, request)
    }

    /**
     * idleConversationId, limit and offset are non-null Ints and are always sent. The five String?
     * filters are left out when null.
     */
    @GET("/v2/chats/users/get")
    override fun getChatUsers(@Header("x-access-token") token: String?, @Query("idleConversationId") idleConversationId: Int, @Query("search") search: String?, @Query("batchId") batchId: String?, @Query("courseId") courseId: String?, @Query("appDownloads") appDownloads: String?, @Query("userType") userType: String?, @Query("limit") limit: Int, @Query("offset") offset: Int): Observable<ChatUsersResponseModel> {
        return mApiHelper.getChatUsers(token, idleConversationId, search, batchId, courseId, appDownloads, userType, limit, offset)
    }

    /**
     * limit and offset are always sent; search is added only when it is non-null.
     */
    @GET("v2/course/students/{courseId}")
    @Headers("Content-Type: application/json")
    override fun getCourseStudents(@Header("x-access-token") token: String?, @Path("courseId") courseId: Int, @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("search") search: String?): Observable<StudentListModel> {
       return mApiHelper.getCourseStudents(token, courseId, limit, offset, search)
    }

    /**
     * Token-only GET on the host-rooted /credits/info. getCredits pages through the relative
     * credits path.
     */
    @GET("/credits/info")
    override fun getCreditInfo(@Header("x-access-token") token: String?): Observable<CreditInfoModel> {
        return mApiHelper.getCreditInfo(token)
    }

    @GET("v2/courses")
    override fun getCourses(@Header("x-access-token") token: String?, @Query("offset") offset: Int, @Query("limit") limit: Int, @Query("search") search: String?, @QueryMap params: HashMap<String, String>?, @QueryMap filterparams: HashMap<String, String>?): Observable<CourseListModel> {
        return mApiHelper.getCourses(token, offset, limit, search, params, filterparams)
    }

    /**
     * PUT that returns CreateOVLiveSessionResponseModel, the same model as startOnlineLiveSession
     * and createOnlineLiveSession.
     */
    @PUT("v2/live/schedule/update")
    override fun updateLiveSchedule(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<CreateOVLiveSessionResponseModel> {
       return mApiHelper.updateLiveSchedule(token, request)
    }

    /**
     * caretakerTutorId fills the path. removeEnquiryCaretaker does the same for enquiry caretakers
     * on /v2/enquiry/caretakers/{caretakerTutorId}.
     */
    @DELETE("v2/fees/caretakers/{caretakerTutorId}")
    override fun removeFeeCaretaker(@Header("x-access-token") token: String?, @Path("caretakerTutorId") caretakerTutorId: Int): Observable<BaseResponseModel> {
      return  mApiHelper.removeFeeCaretaker(token, caretakerTutorId)
    }

    /**
     * Token-only GET on a host-rooted path that decodes into BottomTabsResponse.
     */
    @GET("/v2/org/home/tabs")
    override fun getBottomTabs(@Header("x-access-token") token: String?): Observable<BottomTabsResponse>{
       return  mApiHelper.getBottomTabs(token)
    }

    /**
     * Returns an Int from the helper; getStoredVersionCode and getStoredVersion are separate
     * getters.
     */
    override fun getVersionCode(): Int {
        return mPreferencesHelper.getVersionCode()
    }

    /**
     * Stored as given, null included.
     */
    override fun setUserName(userName: String?) {
        mPreferencesHelper.setUserName(userName)
    }

    /**
     * Stores an environment name together with its position in one call.
     */
    override fun setSelectedEnvironment(env: String?, position: Int) {
        mPreferencesHelper.setSelectedEnvironment(env, position)
    }

    /**
     * POST whose payment details travel in the body, with tutorId as an optional query.
     */
    @POST("/fees/record/payment")
    override fun recordFeePayment(@Header("x-access-token") token: String?, @Body request: JsonObject?, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel> {
        return mApiHelper.recordFeePayment(token, request, tutorId)
    }

    /**
     * Host-rooted POST for scheduled sessions, separate from the immediate
     * /v2/live/classes/createSession route.
     */
    @POST("/v2/live/classes/schedule/createSession")
    override fun createScheduledLiveSession(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<CreateLiveSessionResponseModel> {
        return mApiHelper.createScheduledLiveSession(token, request)
    }

    /**
     * The student-side route v2/students/{batchCode}/resources. getBatchResources serves
     * v2/batches/{batchCode}/resources and has no studentId query.
     */
    @GET("v2/students/{batchCode}/resources")
    override fun getBatchStudentResources(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?, @Query("tags") tags: String?, @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("sortBy") sortBy: String?, @Query("search") search: String?, @Query("studentId") studentId: Int?): Observable<ResourceItemModel> {
       return mApiHelper.getBatchStudentResources(token, batchCode, tags, limit, offset, sortBy, search, studentId)
    }

    /**
     * type and entityId are optional Int queries that are left out when null.
     */
    @GET("/v2/live/classes/before")
    override fun getLiveClassesBefore(@Header("x-access-token") token: String?, @Query("type") type: Int?, @Query("entityId") entityId: Int?): Observable<LiveDataResponseModel> {
        return mApiHelper.getLiveClassesBefore(token, type, entityId)
    }

    /**
     * Stored as given, null included.
     */
    override fun setLoginToken(string: String?) {
        mPreferencesHelper.setLoginToken(string)
    }

    /**
     * batchTestId is Int? but fills a path segment, so it must be non-null at call time.
     */
    @GET("v3/batch/tests/stats/{batchTestId}")
    @Headers("Content-Type: application/json")
    override fun getBatchTestStats(@Header("x-access-token") token: String?, @Path("batchTestId") batchTestId: Int?, @Query("limit") limit: Int?, @Query("offset") offset: Int?): Observable<BatchStatsModel> {
       return mApiHelper.getBatchTestStats(token, batchTestId, limit, offset)
    }

    /**
     * Graph call with an optional cacheKey query that decodes into InlineVideoResponseModel.
     */
    @POST("/cams/graph-api")
    override fun fetchInlineVideo(@Body request: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<InlineVideoResponseModel> {
      return  mApiHelper.fetchInlineVideo(request, cacheKey)
    }

    /**
     * PATCH with an optional tutorOffline Int query. endLiveClass sends the same query with PUT to
     * v2/live/end/{sessionId}.
     */
    @PATCH("v2/live/classes/session/end/{sessionId}")
    override fun endLiveSession(@Header("x-access-token") token: String?, @Path("sessionId") liveSessionId: Int, @Query("tutorOffline") tutorOffline: Int?): Observable<SessionEndResponseModel> {
      return  mApiHelper.endLiveSession(token, liveSessionId, tutorOffline)
    }

    /**
     * courseId is a String? query here, not an Int path value as in most course calls.
     */
    @GET("v2/course/recommended/courses")
    override fun getRecommendedCourses(@Header("x-access-token") token: String?, @Query("courseId") courseId: String?): Observable<BaseBundleModel> {
      return  mApiHelper.getRecommendedCourses(token, courseId)
    }

    /**
     * Token-only GET under v3/marketingVideoCollateral. deleteMarketingVideo and
     * createMarketingVideo use sibling paths.
     */
    @GET("v3/marketingVideoCollateral/video/list")
    override fun getMarketingVideos(@Header("x-access-token") token: String?): Observable<MyVideosTemplatesModel> {
      return  mApiHelper.getMarketingVideos(token)
    }

    /**
     * Stores an Int id; setOrgIdentifier sends a String identifier to contentHelper instead.
     */
    override fun setOrgId(orgId: Int) {
        mPreferencesHelper.setOrgId(orgId)
    }

    /**
     * Returns String? from the helper.
     */
    override fun getDeviceName(): String?{
       return mPreferencesHelper.getDeviceName()
    }

    /**
     * The header is written Content-Type:application/json with no space. Retrofit splits a header
     * at the colon and trims the value, so it means the same as the other declarations.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/live/end/{sessionId}")
    override fun endLiveClass(@Header("x-access-token") token: String?, @Path("sessionId") liveSessionId: Int, @Query("tutorOffline") tutorOffline: Int?): Observable<EndLiveClassResponseModel> {
       return mApiHelper.endLiveClass(token, liveSessionId, tutorOffline)
    }

    /**
     * A Call that returns UploadResponseModel. getS3SignedProfileUrl is the variant on
     * v2/users/getS3SignedProfileUrl that takes no token.
     */
    @POST("v2/users/getS3SignedUrl")
    override fun getS3SignedUrl(@Header("x-access-token") token: String?, @Body request: JsonObject?): Call<UploadResponseModel> {
       return mApiHelper.getS3SignedUrl(token, request)
    }

    /**
     * tutorId is an optional query even on this DELETE.
     */
    @DELETE("/enquiries/{enquiryId}")
    override fun deleteEnquiry(@Header("x-access-token") token: String?, @Path("enquiryId") enquiryId: Int, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel> {
      return  mApiHelper.deleteEnquiry(token, enquiryId, tutorId)
    }

    /**
     * Declared Content-Type header; the reply is CreatedPracticeTestResponse, the same model
     * createPracticeTest returns.
     */
    @Headers("Content-Type: application/json")
    @PATCH("v3/batches/tests/update/{batchTestId}")
    override fun updateBatchTest(@Header("x-access-token") token: String?, @Path("batchTestId") batchTestId: Int, @Body request: JsonObject?): Observable<CreatedPracticeTestResponse> {
       return mApiHelper.updateBatchTest(token, batchTestId, request)
    }

    /**
     * Resolved by messageAttachmentHelper, not by mPreferencesHelper; the parameter name is an
     * Int.
     */
    override fun getStringResource(name: Int): String {
       return messageAttachmentHelper.getStringResource(name)
    }

    /**
     * The v3 delete route; homeworkId is a non-null Int.
     */
    @DELETE("v3/homework/delete/{homeworkId}")
    override fun deleteHomework(@Header("x-access-token") token: String?, @Path("homeworkId") homeworkId: Int): Observable<BaseResponseModel> {
       return mApiHelper.deleteHomework(token, homeworkId)
    }

    /**
     * Host-rooted POST. getOrgCategories calls /v2/orgCat/get with pcIds as a query.
     */
    @POST("/v2/orgCat/map")
    override fun mapCategory(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<CategoryPostResponseModel> {
       return mApiHelper.mapCategory(token, request)
    }

    /**
     * Graph call with an optional cacheKey query that decodes into StatsTilesResponseModel.
     */
    @POST("/cams/graph-api")
    override fun fetchStatsTiles(@Body request: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<StatsTilesResponseModel> {
       return mApiHelper.fetchStatsTiles(request, cacheKey)
    }

    /**
     * Goes to contentHelper. clearCache goes to messageAttachmentHelper instead, so the two calls
     * clear different stores.
     */
    override fun clearContentCache() {
        contentHelper.clearContentCache()
    }

    /**
     * Graph call with an optional cacheKey query that decodes into EzCredCardResposeModel.
     */
    @POST("/cams/graph-api")
    override fun fetchEzCredCard(@Body request: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<EzCredCardResposeModel> {
       return mApiHelper.fetchEzCredCard(request, cacheKey)
    }

    /**
     * Lists a user's tabs on /v2/profiles/users/tabs. The tab contents come from the
     * /v2/profiles/users/data calls, keyed by tabCategoryId.
     */
    @GET("/v2/profiles/users/tabs")
    override fun getProfileTabs(@Header("x-access-token") token: String?, @Query("userId") userId: Int): Observable<TabsResponseModel> {
       return mApiHelper.getProfileTabs(token, userId)
    }

    /**
     * Stores an Int batch id.
     */
    override fun setLastOpenedBatch(batchId: Int) {
        mPreferencesHelper.setLastOpenedBatch(batchId)
    }

    /**
     * Stores the Boolean as given.
     */
    override fun setNotificationsEnabled(boolean: Boolean) {
        mPreferencesHelper.setNotificationsEnabled(boolean)
    }

    /**
     * DELETE with a body listing the folders, on v2/videos/folders.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "v2/videos/folders")
    @Headers("Content-Type: application/json")
    override fun deleteVideoFolders(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
       return mApiHelper.deleteVideoFolders(token, request)
    }

    /**
     * Call form of updateNotificationStatus, with the same PATCH path and body.
     */
    @PATCH("v2/notifications/{notificationId}")
    override fun updateNotification(@Header("x-access-token") token: String?, @Path("notificationId") notificationId: Int, @Body request: JsonObject?): Call<BaseResponseModel> {
       return mApiHelper.updateNotification(token, notificationId, request)
    }

    /**
     * Stores an Int.
     */
    override fun setLastSelectedId(lastSelectedEntityId: Int) {
        mPreferencesHelper.setLastSelectedId(lastSelectedEntityId)
    }

    /**
     * Stores the Boolean as given.
     */
    override fun setTutorMode(isTutor: Boolean) {
        mPreferencesHelper.setTutorMode(isTutor)
    }

    /**
     * Returns an Int from the helper.
     */
    override fun getSelectedBatchId(): Int {
        return mPreferencesHelper.getSelectedBatchId()
    }

    /**
     * announcementId is Int? but fills a path segment, so null fails at request build. This path
     * has the v2/ prefix, while updateBatchAnnouncementStatus uses
     * batches/{batchCode}/announcements/{announcementId} without one.
     */
    @PATCH("v2/batches/{batchCode}/announcements/{announcementId}")
    override fun updateBatchAnnouncement(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?, @Path("announcementId") announcementId: Int?, @Body request: JsonObject?): Call<NoticeHistoryEditModel> {
        return mApiHelper.updateBatchAnnouncement(token, batchCode, announcementId, request)
    }

    /**
     * Stores the Boolean as given.
     */
    override fun setWelcomeShown(value: Boolean) {
        mPreferencesHelper.setWelcomeShown(value)
    }

    /**
     * Stores a String?; setCurrentUserId is the separate Int setter.
     */
    override fun setUserId(userId: String?) {
        mPreferencesHelper.setUserId(userId)
    }

    /**
     * The Int key is passed to the helper, which returns the value.
     */
    override fun getIntSetting(where: Int): Int {
        return mPreferencesHelper.getIntSetting(where)
    }

    /**
     * Returns an Int from the helper.
     */
    override fun getPreferredCount(): Int {
        return mPreferencesHelper.getPreferredCount()
    }

    /**
     * Returns an Int from the helper.
     */
    override fun getLoginCount(): Int {
        return mPreferencesHelper.getLoginCount()
    }

    /**
     * The response is parsed into the raw JsonObject type, not a model class, so callers read its fields
     * themselves.
     */
    @GET("batches/{batchCode}/check")
    @Headers("Content-Type: application/json")
    override fun checkBatch(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?): Observable<JsonObject> {
        // batchCode is typed String?, but it fills a path segment, so a null value is refused when
        // the request is built.
        return mApiHelper.checkBatch(token, batchCode)
    }

    /**
     * PATCH on v2/batches/tests/{batchTestId}. updateBatchTest PATCHes
     * v3/batches/tests/update/{batchTestId} and returns a CreatedPracticeTestResponse instead.
     */
    @Headers("Content-Type: application/json")
    @PATCH("v2/batches/tests/{batchTestId}")
    override fun updateBatchTestInfo(@Header("x-access-token") token: String?, @Path("batchTestId") batchTestId: Int, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.updateBatchTestInfo(token, batchTestId, request)
    }

    /**
     * Accepts null. getHelpVideos returns the list from the same helper.
     */
    override fun setHelpVideos(list: ArrayList<HelpVideoData>?) {
        mPreferencesHelper.setHelpVideos(list)
    }

    /**
     * userId is a non-null Int query, so it is always appended, giving ?userId=7.
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/profiles/users/details/update")
    override fun updateUserDetails(@Header("x-access-token") token: String?, @Query("userId") userId: Int, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.updateUserDetails(token, userId, request)
    }

    /**
     * All four parameters are String?, so swapped arguments would compile; keep the order phone,
     * pass, code, type.
     */
    override fun setCredentials(phone: String?, pass: String?, code: String?, type: String?) {
        mPreferencesHelper.setCredentials(phone, pass, code, type)
    }

    /**
     * Token-only GET under v3/marketingCollateral.
     */
    @GET("v3/marketingCollateral")
    override fun getMarketingPosters(@Header("x-access-token") token: String?): Observable<PostersModel> {
        return mApiHelper.getMarketingPosters(token)
    }

    /**
     * Stored as given, null included.
     */
    override fun setLastLoginPhone(lastLoginPhone: String?) {
        mPreferencesHelper.setLastLoginPhone(lastLoginPhone)
    }

    /**
     * parentFolderId is Int? but fills a path segment; limit and offset are always sent.
     */
    @GET("v2/videos/folder/{parentFolderId}")
    override fun getVideoFolderContents(@Header("x-access-token") token: String?, @Path("parentFolderId") parentFolderId: Int?, @Query("tags") tags: String?, @Query("search") search: String?, @Query("sortBy") sortBy: String?, @Query("limit") limit: Int, @Query("offset") offset: Int): Observable<FreeResourceV2ApiModel> {
        return mApiHelper.getVideoFolderContents(token, parentFolderId, tags, search, sortBy, limit, offset)
    }

    /**
     * POST on tests/stats. updateTestStats PATCHes tests/stats/update.
     */
    @Headers("Content-Type: application/json")
    @POST("tests/stats")
    override fun submitTestStats(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
      return mApiHelper.submitTestStats(token, request)
    }

    /**
     * Returns an Int from the helper.
     */
    override fun getSavedCount(): Int {
        return mPreferencesHelper.getSavedCount()
    }

    /**
     * Returns NameIdModel, the same model that getBatchSubjects, getChapters, getBatchCourses and
     * getBatchCoowner decode.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/batch/subject")
    override fun createBatchSubject(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<NameIdModel> {
       return mApiHelper.createBatchSubject(token, request)
    }

    /**
     * Both values are non-null Int queries, so studentId 12 with isActive 0 gives
     * ?studentId=12&isActive=0.
     */
    @GET("/v2/tutors/student/makeInactive")
    override fun makeStudentInactive(@Header("x-access-token") token: String?, @Query("studentId") studentId: Int, @Query("isActive") isActive: Int): Observable<BaseResponseModel> {
       return mApiHelper.makeStudentInactive(token, studentId, isActive)
    }

    /**
     * pcIds is a single optional String query.
     */
    @GET("/v2/orgCat/get")
    override fun getOrgCategories(@Header("x-access-token") token: String?, @Query("pcIds") pcIds: String?): Observable<CategoryResponseModel> {
       return mApiHelper.getOrgCategories(token, pcIds)
    }

    /**
     * limit and offset are always sent; type and studentId are added only when non-null.
     */
    @GET("v2/notifications")
    override fun getNotifications(@Header("x-access-token") token: String?, @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("type") type: String?, @Query("studentId") studentId: Int?): Observable<NotificationResponseModel> {
       return mApiHelper.getNotifications(token, limit, offset, type, studentId)
    }

    /**
     * Returns String? from the helper.
     */
    override fun getStoredEmail(): String? {
       return mPreferencesHelper.getStoredEmail()
    }

    /**
     * type=upcoming is fixed in the path string and the other queries are appended after it.
     * getPaidFeeSummary and getUnpaidFeeSummary differ only in that fixed value and in their reply
     * model.
     */
    @GET("/fees/summary?type=upcoming")
    override fun getUpcomingFeeSummary(@Header("x-access-token") token: String?, @Query("search") search: String?, @Query("startDate") startDate: String?, @Query("endDate") endDate: String?, @Query("tutorId") tutorId: Int?, @Query("batchIds") batchIds: String?): Observable<UpcomingSummaryModel> {
       return mApiHelper.getUpcomingFeeSummary(token, search, startDate, endDate, tutorId, batchIds)
    }

    /**
     * Same route as getCoursesTab. The generic reply type, TabListResponseDataModel of
     * BatchProgressModel, decides how the list items are parsed.
     */
    @GET("/v2/profiles/users/data")
    override fun getBatchProgressTab(@Header("x-access-token") token: String?, @Query("userId") userId: Int, @Query("tabCategoryId") tabCategoryId: Int): Observable<TabListResponseDataModel<BatchProgressModel>> {
      return mApiHelper.getBatchProgressTab(token, userId, tabCategoryId)
    }

    /**
     * attDate and classId are optional and left out when null; batchId is required in the path.
     */
    @GET("v2/batches/attendance/history/{batchId}")
    @Headers("Content-Type: application/json")
    override fun getAttendanceHistory(@Header("x-access-token") token: String?, @Path("batchId") batchId: Int, @Query("attDate") attDate: String?, @Query("classId") classId: Int?): Observable<GetAttendanceModel> {
       return mApiHelper.getAttendanceHistory(token, batchId, attDate, classId)
    }

    /**
     * Observable twin of refreshAccessToken, with the same path and body and no token header.
     */
    @POST("users/refreshAccessToken")
    override fun refreshAccessTokenRx(@Body request: JsonObject?): Observable<AuthTokenModel> {
       return mApiHelper.refreshAccessTokenRx(request)
    }

    /**
     * Read from the helper on each call.
     */
    override fun isAppLocked(): Boolean {
       return mPreferencesHelper.isAppLocked()
    }

    /**
     * Token-only GET on a host-rooted path, decoding the same GetTutorResponse as getTutors.
     */
    @GET("/v2/enquiries/sources")
    override fun getEnquirySources(@Header("x-access-token") token: String?): Observable<GetTutorResponse> {
       return mApiHelper.getEnquirySources(token)
    }

    /**
     * PATCH under /v2/batches/tests/grades. getGradeStats reads /v2/batches/tests/grades/stats.
     */
    @PATCH("/v2/batches/tests/grades/update/stats")
    override fun updateGradeStats(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
       return mApiHelper.updateGradeStats(token, request)
    }

    /**
     * Plain v2/users with type as a nullable query. getSignUps and getAllStudents fix type=1 in
     * the path instead.
     */
    @GET("v2/users")
    override fun getUsers(@Header("x-access-token") token: String?, @Query("limit") limit: Int?, @Query("offset") offset: Int?, @Query("type") type: String?, @Query("search") search: String?, @Query("signedUp") signedUp: Int?): Observable<DeleteUserApiModel> {
       return mApiHelper.getUsers(token, limit, offset, type, search, signedUp)
    }

    /**
     * POST whose cart contents are described in the body.
     */
    @POST("v2/course/cart/subscribe")
    override fun subscribeCourseCart(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
       return mApiHelper.subscribeCourseCart(token, request)
    }

    /**
     * Has a leading slash and returns AddFacultyContactsModel. addFeeCaretaker posts to
     * v2/fees/caretakers without the slash and returns BaseResponseModel, so with a base URL that
     * has a path the two resolve to different URLs.
     */
    @POST("/v2/fees/caretakers")
    override fun addFeeCaretakers(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<AddFacultyContactsModel> {
       return mApiHelper.addFeeCaretakers(token, request)
    }

    /**
     * DELETE with a body for one batch. batchCode fills the path and the body lists the resources.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "v2/resources/{batchCode}")
    @Headers("Content-Type: application/json")
    override fun deleteBatchResources(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
       return mApiHelper.deleteBatchResources(token, batchCode, request)
    }

    /**
     * Stored as given, null included.
     */
    override fun setFcmToken(fcmToken: String?) {
       mPreferencesHelper.setFcmToken(fcmToken)
    }

    /**
     * Both paging values are non-null Ints and always sent.
     */
    @GET("v2/changemakers")
    override fun getCounsellingList(@Header("x-access-token") token: String?, @Query("limit") limit: Int, @Query("offset") offset: Int): Observable<CounsellingModel> {
       return mApiHelper.getCounsellingList(token, limit, offset)
    }

    /**
     * The folder id is in the path and the changes are in the body.
     */
    @PATCH("v2/videos/folders/{folderId}")
    override fun updateVideoFolder(@Header("x-access-token") token: String?, @Path("folderId") folderId: Int, @Body request: JsonObject?): Observable<BaseResponseModel> {
      return  mApiHelper.updateVideoFolder(token, folderId, request)
    }

    /**
     * Returns String?; getStoredRegion is the separate non-null getter.
     */
    override fun getRegionCode(): String? {
       return mPreferencesHelper.getRegionCode()
    }

    /**
     * PATCH with an explicit JSON Content-Type. The remarks and their targets travel in the body.
     */
    @Headers("Content-Type: application/json")
    @PATCH("v2/batches/attendance/remarks")
    override fun updateAttendanceRemarks(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
       return mApiHelper.updateAttendanceRemarks(token, request)
    }

    /**
     * Returns an Int from the helper.
     */
    override fun getRetryCount(): Int {
        return mPreferencesHelper.getRetryCount()
    }

    /**
     * Graph call with an optional cacheKey query that decodes into
     * PaymentCarouselBaseResponseModel.
     */
    @POST("/cams/graph-api")
    override fun fetchPaymentCarousel(@Body request: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<PaymentCarouselBaseResponseModel> {
       return mApiHelper.fetchPaymentCarousel(request, cacheKey)
    }

    /**
     * getOnlineBatchOverview and fetchOverview call the same v2/course/{courseId} path with extra
     * queries and decode GetOverviewModel, while this call decodes GetCourseDetailModel.
     */
    @GET("v2/course/{courseId}")
    override fun getCourseDetail(@Header("x-access-token") token: String?, @Path("courseId") courseId: Int): Observable<GetCourseDetailModel> {
       return mApiHelper.getCourseDetail(token, courseId)
    }

    /**
     * fetchStoreTabsData declares the same route, body and FetchStoreTabsResponseModel, with no
     * cacheKey.
     */
    @POST("/cams/graph-api")
    override fun fetchStoreTabs(@Body request: JsonObject?): Observable<FetchStoreTabsResponseModel> {
       return mApiHelper.fetchStoreTabs(request)
    }

    /**
     * Delegated entirely to the helper; DataManager has no session state of its own to reset.
     */
    override fun clearSession() {
        mPreferencesHelper.clearSession()
    }

    /**
     * Takes an Int, not a Boolean, and stores it unchanged.
     */
    override fun setFlagOn(isFlagOn: Int) {
       mPreferencesHelper.setFlagOn(isFlagOn)
    }

    /**
     * Graph call with an optional cacheKey query that decodes into
     * CarouselFeaturedCardBaseResponseModel.
     */
    @POST("/cams/graph-api")
    override fun fetchCarouselFeaturedCard(@Body request: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<CarouselFeaturedCardBaseResponseModel> {
       return mApiHelper.fetchCarouselFeaturedCard(request, cacheKey)
    }

    /**
     * Graph call with an optional cacheKey query that decodes into FeedbackBaseResponseModel.
     */
    @POST("/cams/graph-api")
    override fun fetchFeedbackCard(@Body request: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<FeedbackBaseResponseModel> {
       return mApiHelper.fetchFeedbackCard(request, cacheKey)
    }

    /**
     * Stores an Int.
     */
    override fun setLastUpdateId(lastUpdateId: Int) {
        mPreferencesHelper.setLastUpdateId(lastUpdateId)
    }

    /**
     * type=paid is fixed in the path; search, the two dates, tutorId and batchIds are appended
     * when non-null.
     */
    @GET("/fees/summary?type=paid")
    override fun getPaidFeeSummary(@Header("x-access-token") token: String?, @Query("search") search: String?, @Query("startDate") startDate: String?, @Query("endDate") endDate: String?, @Query("tutorId") tutorId: Int?, @Query("batchIds") batchIds: String?): Observable<PaidSummaryModel> {
       return mApiHelper.getPaidFeeSummary(token, search, startDate, endDate, tutorId, batchIds)
    }

    /**
     * batchId is a String? here, where most batch id paths are Int. It must still be non-null at
     * call time.
     */
    @POST("v2/folders/{batchId}")
    override fun createBatchFolder(@Header("x-access-token") token: String?, @Path("batchId") batchId: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
       return mApiHelper.createBatchFolder(token, batchId, request)
    }

    /**
     * No token parameter; the body alone describes the lead.
     */
    @Headers("Content-Type: application/json")
    @POST("users/leads")
    override fun createLead(@Body request: JsonObject?): Observable<BaseResponseModel> {
      return  mApiHelper.createLead(request)
    }

    /**
     * type is an optional Int query, so with a null type the URL is
     * v3/marketingVideoCollateral/templates with no query.
     */
    @GET("v3/marketingVideoCollateral/templates")
    override fun getVideoTemplates(@Header("x-access-token") token: String?, @Query("type") type: Int?): Observable<VideoTemplates> {
       return mApiHelper.getVideoTemplates(token, type)
    }

    /**
     * The Kotlin name templateId is bound to the {videoId} segment, and Retrofit uses the
     * annotation's name.
     */
    @DELETE("v3/marketingVideoCollateral/video/delete/{videoId}")
    override fun deleteMarketingVideo(@Header("x-access-token") token: String?, @Path("videoId") templateId: String?): Observable<BaseResponseModel> {
       return mApiHelper.deleteMarketingVideo(token, templateId)
    }

    /**
     * Stored as given, null included.
     */
    override fun setLastEmail(lastEmail: String?) {
        mPreferencesHelper.setLastEmail(lastEmail)
    }

    /**
     * month, year and studentId are optional. getStudentTabAttendance takes the same parameters
     * but calls v2/attendance/tab/{batchId}, without the student segment.
     */
    @GET("v2/attendance/tab/student/{batchId}")
    override fun getStudentAttendance(@Header("x-access-token") token: String?, @Path("batchId") batchId: Int?, @Query("studentId") studentId: Int?, @Query("month") month: Int?, @Query("year") year: Int?, @Query("limit") limit: Int, @Query("offset") offset: Int): Observable<StudentAttendanceModel> {
        return mApiHelper.getStudentAttendance(token, batchId, studentId, month, year, limit, offset)
    }

    /**
     * The reply is parsed as raw JsonObject, so any model mapping happens in the caller.
     */
    @GET("v2/users/details")
    @Headers("Content-Type: application/json")
    override fun getUserDetails(@Header("x-access-token") token: String?): Observable<JsonObject> {
       // With a null token the header is left out and only the bare GET is sent.
       return mApiHelper.getUserDetails(token)
    }

    /**
     * Same route as getCoursesTab; the reply decodes into PaymentsResponseModel.
     */
    @GET("/v2/profiles/users/data")
    override fun getPaymentsTab(@Header("x-access-token") token: String?, @Query("userId") userId: Int, @Query("tabCategoryId") tabCategoryId: Int): Observable<PaymentsResponseModel> {
       return mApiHelper.getPaymentsTab(token, userId, tabCategoryId)
    }

    /**
     * Goes to messageAttachmentHelper, not to contentHelper, which clearContentCache uses.
     */
    override fun clearCache() {
        messageAttachmentHelper.clearCache()
    }

    /**
     * Token-only GET on the grade stats route. updateGradeStats PATCHes the sibling update path.
     */
    @GET("/v2/batches/tests/grades/stats")
    override fun getGradeStats(@Header("x-access-token") token: String?): Observable<GradeResponse> {
       return mApiHelper.getGradeStats(token)
    }

    /**
     * batchId is a String? path value and parentFolderId an Int? path value, and both must be
     * non-null at call time. limit and offset are always sent.
     */
    @GET("v2/resources/{batchId}/{parentFolderId}")
    override fun getBatchResourceFolder(@Header("x-access-token") token: String?, @Path("batchId") batchId: String?, @Path("parentFolderId") parentFolderId: Int?, @Query("tags") tags: String?, @Query("search") search: String?, @Query("sortBy") sortBy: String?, @Query("limit") limit: Int, @Query("offset") offset: Int): Observable<FreeResourceV2ApiModel> {
      return  mApiHelper.getBatchResourceFolder(token, batchId, parentFolderId, tags, search, sortBy, limit, offset)
    }

    /**
     * POST on v2/tutors/register, with the registration in the body.
     */
    @POST("v2/tutors/register")
    override fun registerTutor(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
      return  mApiHelper.registerTutor(token, request)
    }

    /**
     * A single co-owner on batches/{batchCode}/coowners. addBatchCoowners posts to
     * v2/batches/coowners/{batchCode} and returns AddFacultyContactsModel.
     */
    @Headers("Content-Type: application/json")
    @POST("batches/{batchCode}/coowners")
    override fun addBatchCoowner(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?, @Body request: JsonObject?): Observable<AddCoownerResponseV2> {
      return  mApiHelper.addBatchCoowner(token, batchCode, request)
    }

    /**
     * Unversioned path; announcementId is a non-null Int.
     */
    @DELETE("batches/{batchCode}/announcements/{announcementId}")
    override fun deleteBatchAnnouncement(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?, @Path("announcementId") announcementId: Int): Observable<BaseResponseModel> {
      return  mApiHelper.deleteBatchAnnouncement(token, batchCode, announcementId)
    }

    /**
     * Returns an Int from the helper.
     */
    override fun getStoredVersion(): Int{
       return mPreferencesHelper.getStoredVersion()
    }

    /**
     * The student-side summary, with studentId instead of tutorId and batchIds; type=unpaid is
     * fixed in the path.
     */
    @GET("students/fees/summary?type=unpaid")
    override fun getStudentUnpaidFees(@Header("x-access-token") token: String?, @Query("search") search: String?, @Query("startDate") startDate: String?, @Query("endDate") endDate: String?, @Query("studentId") studentId: Int?): Observable<UnpaidSummaryModel> {
       return mApiHelper.getStudentUnpaidFees(token, search, startDate, endDate, studentId)
    }

    /**
     * The approval set travels in the body; assignmentId fills the path.
     */
    @POST("/v3/homework/bulkapprove/{assignmentId}")
    override fun bulkApproveHomework(@Header("x-access-token") token: String?, @Path("assignmentId") assignmentId: Int, @Body request: JsonObject?): Observable<BaseResponseModel> {
       return mApiHelper.bulkApproveHomework(token, assignmentId, request)
    }

    /**
     * updateBatchTabs PATCHes the same v2/batch/tabs/{batchCode} path.
     */
    @GET("v2/batch/tabs/{batchCode}")
    override fun getBatchTabOrder(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?): Observable<BatchTabsOrderSettings> {
       return mApiHelper.getBatchTabOrder(token, batchCode)
    }

    /**
     * Uses the CMS token header; the answers travel in the body.
     */
    @POST("test/evaluate")
    override fun evaluateTest(@Header("x-cms-access-token") cmsToken: String?, @Body request: JsonObject?): Observable<SubmitTestResponse> {
       return mApiHelper.evaluateTest(cmsToken, request)
    }

    /**
     * A POST with a body that returns SmsCountModel; the text to measure is part of the body.
     */
    @POST("/v3/utilities/sms_length")
    override fun getSmsCount(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<SmsCountModel> {
       return mApiHelper.getSmsCount(token, request)
    }

    /**
     * updateEnquiryDetails declares the identical route, parameters and model, and forwards to its
     * own mApiHelper method.
     */
    @PATCH("/enquiries/{enquiryId}")
    override fun updateEnquiry(@Header("x-access-token") token: String?, @Path("enquiryId") enquiryId: Int, @Body request: JsonObject?, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel> {
       return mApiHelper.updateEnquiry(token, enquiryId, request, tutorId)
    }

    /**
     * tutorId comes before the body here, the reverse of updateEnquiry. postEnquiryMessage posts
     * to v2/enquiries/message with no enquiry id.
     */
    @POST("v2/enquiry/{enquiryId}/message")
    override fun sendEnquiryMessage(@Header("x-access-token") token: String?, @Path("enquiryId") enquiryId: Int, @Query("tutorId") tutorId: Int?, @Body request: JsonObject?): Observable<BaseResponseModel> {
       return mApiHelper.sendEnquiryMessage(token, enquiryId, tutorId, request)
    }

    /**
     * Removes one resource by videoId. deleteBatchResources removes several through a DELETE with
     * a body.
     */
    @DELETE("batches/{batchCode}/resources/{videoId}")
    override fun deleteSingleBatchResource(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?, @Path("videoId") videoId: Int): Observable<BaseResponseModel> {
       return mApiHelper.deleteSingleBatchResource(token, batchCode, videoId)
    }

    /**
     * Stores an Int.
     */
    override fun setLastPageIndex(lastPageIndex: Int) {
        mPreferencesHelper.setLastPageIndex(lastPageIndex)
    }

    /**
     * ownership and tutorId are Int? queries and batchIdColl is a String? query, and each is left
     * out when null.
     */
    @GET("/tutors/students")
    override fun searchStudentsList(@Header("x-access-token") token: String?, @Query("limit") limit: Int?, @Query("offset") offset: Int?, @Query("search") search: String?, @Query("ownership") ownership: Int?, @Query("tutorId") tutorId: Int?, @Query("batchIdColl") batchIdColl: String?): Observable<SearchStudentModel> {
        return mApiHelper.searchStudentsList(token, limit, offset, search, ownership, tutorId, batchIdColl)
    }

    /**
     * This graph call has no cacheKey parameter.
     */
    @POST("/cams/graph-api")
    override fun fetchCards(@Body request: JsonObject?): Observable<FetchCardsResponseModel> {
       return mApiHelper.fetchCards(request)
    }

    /**
     * type=unpaid is fixed in the path; the same optional queries as the paid and upcoming
     * summaries are appended.
     */
    @GET("/fees/summary?type=unpaid")
    override fun getUnpaidFeeSummary(@Header("x-access-token") token: String?, @Query("search") search: String?, @Query("startDate") startDate: String?, @Query("endDate") endDate: String?, @Query("tutorId") tutorId: Int?, @Query("batchIds") batchIds: String?): Observable<UnpaidSummaryModel> {
       return mApiHelper.getUnpaidFeeSummary(token, search, startDate, endDate, tutorId, batchIds)
    }

    /**
     * Both key and value are String?, so a swap would compile; key comes first.
     */
    override fun setPairedValues(key: String?, value: String?) {
        mPreferencesHelper.setPairedValues(key, value)
    }

    /**
     * Same path as getConversationList, without search.
     */
    @GET("v2/chats/conversationList/get")
    override fun getConversationListByFilter(@Header("x-access-token") token: String?, @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("filterId") filterId: Int?): Observable<ConversationModelV2> {
       return mApiHelper.getConversationListByFilter(token, limit, offset, filterId)
    }

    /**
     * The reply is NameIdModelV1, not the NameIdModel that createBatchSubject returns.
     */
    @Headers("Content-Type: application/json")
    @POST("tutors/courses")
    override fun createTutorCourse(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<NameIdModelV1> {
      return  mApiHelper.createTutorCourse(token, request)
    }

    /**
     * Token-only GET on a host-rooted path.
     */
    @GET("/v2/blockedPackages")
    override fun getBlockedPackages(@Header("x-access-token") token: String?): Observable<BlockedPackagesResponseModel> {
      return  mApiHelper.getBlockedPackages(token)
    }

    /**
     * A Call with no token header; only the body identifies the upload.
     */
    @POST("v2/users/getS3SignedProfileUrl")
    override fun getS3SignedProfileUrl(@Body request: JsonObject?): Call<UploadResponseModelProfile> {
      return  mApiHelper.getS3SignedProfileUrl(request)
    }

    /**
     * batchId is in the path; studentId and search are added only when non-null.
     */
    @GET("v3/student/homeworks/{batchId}")
    override fun getStudentHomeworks(@Header("x-access-token") token: String?, @Path("batchId") batchId: Int, @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("search") search: String?, @Query("studentId") studentId: Int?): Observable<HomeworkListModel> {
      return  mApiHelper.getStudentHomeworks(token, batchId, limit, offset, search, studentId)
    }

    /**
     * folderId, courseId and freeContent are optional Int queries; limit and offset are always
     * sent.
     */
    @GET("v2/course/content/get")
    override fun getBatchContent(@Header("x-access-token") token: String?, @Query("folderId") folderId: Int?, @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("search") search: String?, @Query("courseId") courseId: Int?, @Query("freeContent") freeContent: Int?): Observable<GetBatchContentModel> {
      return  mApiHelper.getBatchContent(token, folderId, limit, offset, search, courseId, freeContent)
    }

    /**
     * Stores the Boolean as given.
     */
    override fun setSyncEnabled(isSyncEnabled: Boolean) {
        mPreferencesHelper.setSyncEnabled(isSyncEnabled)
    }

    /**
     * POST with an explicit JSON Content-Type and the student in the body.
     */
    @Headers("Content-Type: application/json")
    @POST("parents/students")
    override fun addParentStudent(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
       return mApiHelper.addParentStudent(token, request)
    }

    /**
     * This graph call has no cacheKey parameter.
     */
    @POST("/cams/graph-api")
    override fun fetchCouponListing(@Body request: JsonObject?): Observable<CouponListingBaseModel> {
        return mApiHelper.fetchCouponListing(request)
    }

    /**
     * Read from the helper on each call.
     */
    override fun isFirstRun(): Boolean {
        return mPreferencesHelper.isFirstRun()
    }

    /**
     * Stores an Int.
     */
    override fun setRetryLimit(retryLimit: Int) {
        mPreferencesHelper.setRetryLimit(retryLimit)
    }

    /**
     * PUT on v2/course/coowner/{courseId}. addCourseFaculty POSTs and getCourseFaculties GETs the
     * same path.
     */
    @PUT("v2/course/coowner/{courseId}")
    override fun updateCourseCoowner(@Header("x-access-token") token: String?, @Path("courseId") courseId: Int, @Body request: JsonObject?): Observable<BaseResponseModel> {
       return  mApiHelper.updateCourseCoowner(token, courseId, request)
    }

    /**
     * POST that returns CreateTestOkModel.
     */
    @POST("v2/batches/tests")
    override fun createBatchTest(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<CreateTestOkModel> {
      return  mApiHelper.createBatchTest(token, request)
    }

    /**
     * Call form on the same path as updateSubscriberActivityRx.
     */
    @POST("v2/course/content/updateSubscriberActivity")
    override fun updateSubscriberActivity(@Header("x-access-token") token: String?, @Body request: JsonObject?): Call<SubscriberUpdateResponse> {
       return  mApiHelper.updateSubscriberActivity(token, request)
    }

    /**
     * limit and offset are always sent; attDate, myClasses and search are dropped when null.
     */
    @GET("v2/attendance/tab/{batchId}")
    @Headers("Content-Type: application/json")
    override fun getBatchAttendanceTab(@Header("x-access-token") token: String?, @Path("batchId") batchId: Int, @Query("attDate") attDate: String?, @Query("myClasses") myClasses: String?, @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("search") search: String?): Observable<BatchTimingModel> {
       return mApiHelper.getBatchAttendanceTab(token, batchId, attDate, myClasses, limit, offset, search)
    }

    /**
     * A Call, so nothing is sent until the caller executes or enqueues it.
     */
    @POST("v2/users/userTrack")
    override fun trackUser(@Header("x-access-token") token: String?, @Body request: JsonObject?): Call<BaseResponseModel> {
       return mApiHelper.trackUser(token, request)
    }

    /**
     * Stores an Int.
     */
    override fun setLastSyncId(lastSyncId: Int) {
        mPreferencesHelper.setLastSyncId(lastSyncId)
    }

    /**
     * Returns the nested GetOverviewModel.States type, or null.
     */
    override fun getOverviewState(): GetOverviewModel.States? {
       return mPreferencesHelper.getOverviewState()
    }

    /**
     * Returns a non-null String from the helper.
     */
    override fun getStoredSecret(): String {
       return mPreferencesHelper.getStoredSecret()
    }

    /**
     * orgId is a non-null Int and always sent, while the three Strings drop out when null. Unlike
     * the other calls here it returns LiveData wrapping the app's ApiResponse; getOrgSettings is
     * the Observable form.
     */
    @GET("v2/org/settings/login")
    @Headers("Content-Type: application/json")
    override fun getOrgSettingsLiveData(@Query("appCountryCode") appCountryCode: String?, @Query("appTimeZone") appTimeZone: String?, @Query("orgId") orgId: Int, @Query("orgCode") orgCode: String?): LiveData<ApiResponse<OrgSettingsResponse>> {
       return mApiHelper.getOrgSettingsLiveData(appCountryCode, appTimeZone, orgId, orgCode)
    }

    /**
     * PATCH with no body; liveSessionId is bound to {sessionId}.
     */
    @PATCH("v2/live/classes/session/start/{sessionId}")
    override fun startLiveSession(@Header("x-access-token") token: String?, @Path("sessionId") liveSessionId: Int): Observable<BaseResponseModel> {
      return  mApiHelper.startLiveSession(token, liveSessionId)
    }

    /**
     * Stored as given, null included.
     */
    override fun setLastSessionId(sessionId: String?) {
        mPreferencesHelper.setLastSessionId(sessionId)
    }

    /**
     * This graph call has no cacheKey parameter and decodes into StudentsResponse.
     */
    @POST("/cams/graph-api")
    override fun fetchSelectionData(@Body request: JsonObject?): Observable<StudentsResponse> {
      return  mApiHelper.fetchSelectionData(request)
    }

    /**
     * The parameter is itself named setDeepLink and holds the String? to store.
     */
    override fun setDeepLink(setDeepLink: String?) {
        mPreferencesHelper.setDeepLink(setDeepLink)
    }

    /**
     * Call form. Folder updates and deletes go through Observables on v2/folders/{folderId} and a
     * DELETE with a body on v2/folders.
     */
    @POST("v2/folders")
    override fun createFolder(@Header("x-access-token") token: String?, @Body request: JsonObject?): Call<BaseResponseModel> {
      return  mApiHelper.createFolder(token, request)
    }

    /**
     * Stored as given, null included.
     */
    override fun setSecondaryToken(secondaryToken: String?) {
       mPreferencesHelper.setSecondaryToken(secondaryToken)
    }

    /**
     * Stored as given, null included.
     */
    override fun setLastRegion(lastRegion: String?) {
        mPreferencesHelper.setLastRegion(lastRegion)
    }

    /**
     * Host-rooted v3 path; assignmentId fills the path.
     */
    @POST("/v3/student/homework/resubmit/{assignmentId}")
    override fun resubmitHomework(@Header("x-access-token") token: String?, @Path("assignmentId") assignmentId: Int, @Body request: JsonObject?): Observable<BaseResponseModel> {
      return  mApiHelper.resubmitHomework(token, assignmentId, request)
    }

    /**
     * Same v2/courses path as getCourses, with named queries instead of maps; limit and offset are
     * always sent.
     */
    @GET("v2/courses")
    override fun getCoursesByTab(@Header("x-access-token") token: String?, @Query("tabCategoryId") tabCategoryId: String?, @Query("search") search: String?, @Query("sortId") sortId: Int?, @Query("filterId") filterId: String?, @Query("categoryId") categoryId: String?, @Query("limit") limit: Int, @Query("offset") offset: Int): Observable<CourseListModel> {
     return   mApiHelper.getCoursesByTab(token, tabCategoryId, search, sortId, filterId, categoryId, limit, offset)
    }

    /**
     * type=paid is fixed in the path, and studentId replaces the tutor-side tutorId and batchIds.
     */
    @GET("students/fees/summary?type=paid")
    override fun getStudentPaidFees(@Header("x-access-token") token: String?, @Query("search") search: String?, @Query("startDate") startDate: String?, @Query("endDate") endDate: String?, @Query("studentId") studentId: Int?): Observable<PaidSummaryModel> {
      return  mApiHelper.getStudentPaidFees(token, search, startDate, endDate, studentId)
    }

    /**
     * DELETE with a body; batchId is an Int path value here, while addBatchCoowners uses
     * batchCode.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "v2/batches/coowner/{batchId}")
    @Headers("Content-Type: application/json")
    override fun deleteBatchCoowner(@Header("x-access-token") token: String?, @Path("batchId") batchId: Int, @Body request: JsonObject?): Observable<BaseResponseModel> {
      return  mApiHelper.deleteBatchCoowner(token, batchId, request)
    }

    /**
     * This graph call has no cacheKey parameter.
     */
    @POST("/cams/graph-api")
    override fun fetchCouponHistory(@Body request: JsonObject?): Observable<CouponHistoryBaseModel> {
     return   mApiHelper.fetchCouponHistory(request)
    }

    /**
     * Returns a non-null String from the helper.
     */
    override fun getStoredLocale(): String {
      return  mPreferencesHelper.getStoredLocale()
    }

    /**
     * Stores an Int.
     */
    override fun setPageSize(pageSize: Int) {
        mPreferencesHelper.setPageSize(pageSize)
    }

    /**
     * Observable twin of updateNotification, with the same PATCH path and body.
     */
    @PATCH("v2/notifications/{notificationId}")
    override fun updateNotificationStatus(@Header("x-access-token") token: String?, @Path("notificationId") notificationId: Int, @Body request: JsonObject?): Observable<BaseResponseModel> {
      return  mApiHelper.updateNotificationStatus(token, notificationId, request)
    }

    /**
     * Stores an Int.
     */
    override fun setLastReadId(lastReadId: Int) {
        mPreferencesHelper.setLastReadId(lastReadId)
    }

    /**
     * Declared identically to updateEnquiry.
     */
    @PATCH("/enquiries/{enquiryId}")
    override fun updateEnquiryDetails(@Header("x-access-token") token: String?, @Path("enquiryId") enquiryId: Int, @Body request: JsonObject?, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel> {
       return mApiHelper.updateEnquiryDetails(token, enquiryId, request, tutorId)
    }

    /**
     * Stored as given, null included.
     */
    override fun setLastPhone(lastPhone: String?) {
       mPreferencesHelper.setLastPhone(lastPhone)
    }

    /**
     * The argument is an AppHelper.LoginMode value, passed to the helper unchanged.
     */
    override fun setSortMode(mode: AppHelper.LoginMode) {
        mPreferencesHelper.setSortMode(mode)
    }

    /**
     * limit and offset are always sent; search and status drop out when null.
     */
    @GET("v3/homework/{homeworkId}/students")
    override fun getHomeworkStudents(@Header("x-access-token") token: String?, @Path("homeworkId") homeworkId: Int, @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("search") search: String?, @Query("status") status: String?): Observable<AssignmentStudentModel> {
      return  mApiHelper.getHomeworkStudents(token, homeworkId, limit, offset, search, status)
    }

    /**
     * tutorId is a String? query here, while most tutorId parameters in this class are Int?.
     */
    @GET("v2/batches/details")
    override fun getTutorBatchDetails(@Header("x-access-token") token: String?, @Query("tutorId") tutorId: String?, @Query("batchType") batchType: Int?): Observable<TotalBatchesModel>{
      return  mApiHelper.getTutorBatchDetails(token, tutorId, batchType)
    }

    /**
     * Read from the helper on each call.
     */
    override fun isSyncPending(): Boolean {
      return  mPreferencesHelper.isSyncPending()
    }

    /**
     * Call form on v2/homeworks/edit. updateHomework is the Observable route at
     * v3/homework/edit/{homeworkId}.
     */
    @PATCH("v2/homeworks/edit")
    override fun editHomework(@Header("x-access-token") token: String?, @Body request: JsonObject?): Call<BaseResponseModel> {
       return mApiHelper.editHomework(token, request)
    }

    /**
     * Non-null String; getRegionCode is the nullable getter.
     */
    override fun getStoredRegion(): String {
       return mPreferencesHelper.getStoredRegion()
    }

    /**
     * Host-rooted POST that sends the recommendation in the body.
     */
    @POST("/v2/course/recommend/notify")
    override fun notifyRecommendedCourse(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
       return  mApiHelper.notifyRecommendedCourse(token, request)
    }

    /**
     * getLiveListVideos declares the same parameters and model on /v2/course/live/list/videos.
     */
    @GET("/v2/live/classes/list/videos")
    override fun getLiveClassVideos(@Header("x-access-token") token: String?, @Query("type") type: Int?, @Query("entityId") entityId: Int?, @Query("search") search: String?, @Query("limit") limit: Int, @Query("offset") offset: Int): Observable<LiveClassListingResponseModel> {
       return  mApiHelper.getLiveClassVideos(token, type, entityId, search, limit, offset)
    }

    /**
     * Stored as given, null included.
     */
    override fun setLastTab(lastTab: String?) {
        mPreferencesHelper.setLastTab(lastTab)
    }

    /**
     * This is a suspend function returning Response, so an HTTP error status comes back as a
     * Response with isSuccessful false instead of an exception. Network failures still throw. The
     * body is a typed SafetynetData, not JsonObject.
     */
    @POST("v3/verifyDevice")
    override suspend fun verifyDevice(@Header("x-access-token") token: String?, @Body data: SafetynetData?): Response<DeviceAttestationResponse> {
            // This is a suspend function, so it can only be called from a coroutine or another
            // suspend function. A null data argument is refused because body parameters must not
            // be null.
            return mApiHelper.verifyDevice(token, data)
    }

    /**
     * POST with an explicit JSON Content-Type, returning AddBatchVideoResponseModel like
     * addBatchResource.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/videos")
    override fun addVideo(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<AddBatchVideoResponseModel> {
       return mApiHelper.addVideo(token, request)
    }

    /**
     * type=1 is fixed in the path; batchIdColl is appended only when non-null.
     */
    @GET("v2/users?type=1")
    override fun getAllStudents(@Header("x-access-token") token: String?, @Query("limit") limit: Int?, @Query("offset") offset: Int?, @Query("search") search: String?, @Query("batchIdColl") batchIdColl: String?): Observable<AllStudentsResponse> {
       return mApiHelper.getAllStudents(token, limit, offset, search, batchIdColl)
    }

    /**
     * courseId and batchId are non-null Int queries, so both are always sent.
     */
    @GET("v2/batch/subjects")
    @Headers("Content-Type: application/json")
    override fun getBatchSubjects(@Header("x-access-token") token: String?, @Query("courseId") courseId: Int, @Query("batchId") batchId: Int): Observable<NameIdModel> {
       return mApiHelper.getBatchSubjects(token, courseId, batchId)
    }

    /**
     * Call form for creating an announcement. Updating and deleting use Observable methods on the
     * course announcement paths.
     */
    @POST("/v2/course/announcement/add/{courseId}")
    override fun addCourseAnnouncement(@Header("x-access-token") token: String?, @Path("courseId") courseId: Int, @Body request: JsonObject?): Call<BaseResponseModel> {
     return   mApiHelper.addCourseAnnouncement(token, courseId, request)
    }

    /**
     * Returns an Int from the helper.
     */
    override fun getStoredFlags(): Int{
       return mPreferencesHelper.getStoredFlags()
    }

    /**
     * Host-rooted v3 POST.
     */
    @POST("/v3/zoom/profile")
    override fun updateZoomProfile(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
       return mApiHelper.updateZoomProfile(token, request)
    }

    /**
     * Returns String? from the helper.
     */
    override fun getStoredTheme(): String? {
      return  mPreferencesHelper.getStoredTheme()
    }

    /**
     * Graph call with an optional cacheKey query that decodes into
     * CarouselCardsWithTextBaseResponseModel.
     */
    @POST("/cams/graph-api")
    override fun fetchCarouselCardsWithText(@Body request: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<CarouselCardsWithTextBaseResponseModel> {
      return  mApiHelper.fetchCarouselCardsWithText(request, cacheKey)
    }

    /**
     * Stores an Int.
     */
    override fun setLastCourseId(lastCourseId: Int) {
        mPreferencesHelper.setLastCourseId(lastCourseId)
    }

    /**
     * The body is org.json.JSONObject, not the Gson JsonObject used elsewhere in this class, so
     * how it is written depends on the converter behind mApiHelper.
     */
    @POST("v2/users/youtube/subscriberActivity")
    override fun sendYoutubeSubscriberActivity(@Header("x-access-token") token: String?, @Body json: JSONObject?): Call<BaseResponseModel> {
     return   mApiHelper.sendYoutubeSubscriberActivity(token, json)
    }

    /**
     * Token-only GET that decodes into LandingScreenBaseResponseModel.
     */
    @GET("v2/notifications/landingPages")
    override fun getLandingScreen(@Header("x-access-token") token: String?): Observable<LandingScreenBaseResponseModel> {
      return  mApiHelper.getLandingScreen(token)
    }

    /**
     * Stored as given, null included.
     */
    override fun setLastUserType(lastUserType: String?) {
        mPreferencesHelper.setLastUserType(lastUserType)
    }

    /**
     * The fullest form of the filter query. getCourseFiltersByScreen and getCourseFiltersForScreen
     * call the same path with fewer parameters.
     */
    @GET("v2/course/filters")
    override fun getCourseFilters(@Header("x-access-token") token: String?, @Query("typeId") typeId: Int?, @Query("search") search: String?, @Query("offset") offset: Int?, @Query("limit") limit: Int?, @Query("screenName") screenName: String?, @Query("tabCategoryId") tabCategoryId: Int?): Observable<GenericFiltersModel> {
       return mApiHelper.getCourseFilters(token, typeId, search, offset, limit, screenName, tabCategoryId)
    }

    /**
     * storeEvent is a Boolean? query, written as true or false, so a true storeEvent with
     * endSession 1 gives ?storeEvent=true&endSession=1.
     */
    @GET("v2/course/{courseId}")
    override fun getOnlineBatchOverview(@Header("x-access-token") token: String?, @Path("courseId") courseId: Int?, @Query("storeEvent") storeEvent: Boolean?, @Query("endSession") endSession: Int?): Observable<GetOverviewModel> {
       return mApiHelper.getOnlineBatchOverview(token, courseId, storeEvent, endSession)
    }

    /**
     * No token header; the OTP request is entirely in the body.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/otp/generate")
    override fun generateOtp(@Body request: JsonObject?): Observable<GenerateOtp> {
     return   mApiHelper.generateOtp(request)
    }

    /**
     * Returns a Float from the helper.
     */
    override fun getStoredRatio(): Float{
       return mPreferencesHelper.getStoredRatio()
    }

    /**
     * Token-only GET on the unversioned tutors/dashboard path.
     */
    @GET("tutors/dashboard")
    override fun getTutorDashboard(@Header("x-access-token") token: String?): Observable<TutorDashboardModel> {
       return mApiHelper.getTutorDashboard(token)
    }

    /**
     * batchCode fills the path and must be non-null.
     */
    @GET("batches/{batchCode}/settings")
    @Headers("Content-Type: application/json")
    override fun getBatchSettings(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?): Observable<BatchSettingsModel> {
       return mApiHelper.getBatchSettings(token, batchCode)
    }

    /**
     * PUT whose course changes travel entirely in the body.
     */
    @PUT("/v2/course/edit")
    override fun editCourse(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
      return  mApiHelper.editCourse(token, request)
    }

    /**
     * This graph call has no cacheKey parameter and decodes into CouponResponse.
     */
    @POST("/cams/graph-api")
    override fun fetchCouponResponse(@Body request: JsonObject?): Observable<CouponResponse> {
      return  mApiHelper.fetchCouponResponse(request)
    }

    /**
     * Both ids are non-null Ints: 6 and 2 give tests/chapters/6/batchId/2.
     */
    @GET("tests/chapters/{chapterId}/batchId/{batchId}")
    @Headers("Content-Type: application/json")
    override fun getTestChapterTopics(@Header("x-access-token") token: String?, @Path("chapterId") chapterId: Int, @Path("batchId") batchId: Int): Observable<TopicsModel> {
      return  mApiHelper.getTestChapterTopics(token, chapterId, batchId)
    }

    /**
     * Stored as given, null included.
     */
    override fun setLastTutorId(lastTutorId: String?) {
        mPreferencesHelper.setLastTutorId(lastTutorId)
    }

    /**
     * The fee structure body is JsonElement, not JsonObject, for both create and update. The caller must build
     * the JsonElement type.
     */
    @PATCH("/fees/structure")
    override fun updateFeeStructure(@Header("x-access-token") token: String?, @Body feeStructureRequest: com.google.gson.JsonElement?, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel> {
      // tutorId is added only when non-null.
      return  mApiHelper.updateFeeStructure(token, feeStructureRequest, tutorId)
    }

    /**
     * The reply decodes into AddStudentErrorModel, not BaseResponseModel.
     */
    @POST("batches/{batchCode}/students")
    override fun addBatchStudent(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?, @Body request: JsonObject?): Observable<AddStudentErrorModel> {
      return  mApiHelper.addBatchStudent(token, batchCode, request)
    }

    /**
     * This graph call has no cacheKey parameter and decodes into CourseCouponApplyModel.
     */
    @POST("/cams/graph-api")
    override fun applyCourseCoupon(@Body request: JsonObject?): Observable<CourseCouponApplyModel> {
      return  mApiHelper.applyCourseCoupon(request)
    }

    /**
     * Returns an Int from the helper.
     */
    override fun getStoredTimeout(): Int{
       return mPreferencesHelper.getStoredTimeout()
    }

    /**
     * Stores an Int, not a Long.
     */
    override fun setLastTimestamp(lastTimestamp: Int) {
        mPreferencesHelper.setLastTimestamp(lastTimestamp)
    }

    /**
     * Graph call with an optional cacheKey query that decodes into LiveClassesNewResponseModel.
     */
    @POST("/cams/graph-api")
    override fun fetchLiveClassesNew(@Body request: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<LiveClassesNewResponseModel> {
       return mApiHelper.fetchLiveClassesNew(request, cacheKey)
    }

    /**
     * createLiveSessionForStudent returns the same GetExistingSessionResponseModel.
     */
    @GET("v2/live/get/existing/{sessionId}")
    override fun getExistingLiveSession(@Header("x-access-token") token: String?, @Path("sessionId") liveSessionId: Int?): Observable<GetExistingSessionResponseModel> {
       return  mApiHelper.getExistingLiveSession(token, liveSessionId)
    }

    /**
     * batchTestId is a non-null Int path value; this path has no version prefix.
     */
    @GET("students/tests/{batchTestId}/appear")
    override fun getTestLink(@Header("x-access-token") token: String?, @Path("batchTestId") batchTestId: Int): Observable<TestLinkModel> {
       return mApiHelper.getTestLink(token, batchTestId)
    }

    /**
     * Returns an Int from the helper.
     */
    override fun getStoredCounter(): Int{
       return mPreferencesHelper.getStoredCounter()
    }

    /**
     * batchCode and folderId fill two path segments, for example v2/resources/ABC/4.
     */
    @PATCH("v2/resources/{batchCode}/{folderId}")
    override fun updateBatchResourceFolder(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?, @Path("folderId") folderId: Int, @Body request: JsonObject?): Observable<BaseResponseModel> {
       return  mApiHelper.updateBatchResourceFolder(token, batchCode, folderId, request)
    }

    /**
     * Token-only GET that decodes into EzCreditSchemesResponse.
     */
    @GET("v2/fees/ezCred/emi/schemes")
    override fun getEzCreditSchemes(@Header("x-access-token") token: String?): Observable<EzCreditSchemesResponse> {
      return  mApiHelper.getEzCreditSchemes(token)
    }

    /**
     * fetchCouponStudentList posts to the same endpoint and decodes the same
     * CouponStudentBaseModel.
     */
    @POST("/cams/graph-api")
    override fun fetchCouponStudent(@Body request: JsonObject?): Observable<CouponStudentBaseModel> {
      return  mApiHelper.fetchCouponStudent(request)
    }

    /**
     * Paged with limit and offset, which are always sent; courseId fills the path.
     */
    @GET("v2/course/coowner/{courseId}")
    override fun getCourseFaculties(@Header("x-access-token") token: String?, @Path("courseId") courseId: Int, @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("search") search: String?): Observable<AllFacultiesResponseModel> {
       return mApiHelper.getCourseFaculties(token, courseId, limit, offset, search)
    }

    /**
     * Abstract, so DataManager cannot be built directly, and each concrete subclass supplies this
     * method. Nothing in this class calls it.
     */
    abstract fun onSessionExpired()

    /**
     * Graph call with an optional cacheKey query that decodes into InfoBaseResponseModel.
     */
    @POST("/cams/graph-api")
    override fun fetchInfoCard(@Body request: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<InfoBaseResponseModel> {
      return  mApiHelper.fetchInfoCard(request, cacheKey)
    }

    /**
     * Returns a nullable HashSet; setTagSet stores one.
     */
    override fun getStoredTags(): HashSet<String>? {
        return mPreferencesHelper.getStoredTags()
    }

    /**
     * Graph call with an optional cacheKey query that decodes into StaggeredTextBaseResponseModel.
     */
    @POST("/cams/graph-api")
    override fun fetchStaggeredText(@Body request: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<StaggeredTextBaseResponseModel> {
       return  mApiHelper.fetchStaggeredText(request, cacheKey)
    }

    /**
     * fetchGraphApiAction, postGraphApiAction, sendGraphApiAction, runGraphApiAction and
     * executeGraphApiAction share this route and the DeleteCouponResponse model, and each forwards
     * to its own mApiHelper method.
     */
    @POST("/cams/graph-api")
    override fun fetchGraphApiAction(@Body request: JsonObject?): Observable<DeleteCouponResponse> {
       return mApiHelper.fetchGraphApiAction(request)
    }

    /**
     * POST on the createSession path. updateLiveSession PATCHes it and cancelLiveSession DELETEs a
     * session id under it.
     */
    @POST("/v2/live/classes/createSession")
    override fun createLiveSession(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<CreateLiveSessionResponseModel> {
       return mApiHelper.createLiveSession(token, request)
    }

    /**
     * Stored as given, null included.
     */
    override fun setLastQuery(lastQuery: String?) {
        mPreferencesHelper.setLastQuery(lastQuery)
    }

    /**
     * Graph call with an optional cacheKey query that decodes into OnboardingProcessModel.
     */
    @POST("/cams/graph-api")
    override fun fetchOnboardingProcess(@Body request: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<OnboardingProcessModel> {
      return  mApiHelper.fetchOnboardingProcess(request, cacheKey)
    }

    /**
     * conversationType=1 is fixed in the path and participantUserId is appended, so 8 gives
     * ?conversationType=1&participantUserId=8.
     */
    @GET("/v2/chats/conversations/check?conversationType=1")
    override fun checkConversation(@Header("x-access-token") token: String?, @Query("participantUserId") participantUserId: Int): Observable<CreateConversationResponse> {
     return   mApiHelper.checkConversation(token, participantUserId)
    }

    /**
     * Token-only GET that decodes into TabsListModel.
     */
    @GET("v2/course/coursesTabList")
    override fun getCoursesTabList(@Header("x-access-token") token: String?): Observable<TabsListModel> {
     return   mApiHelper.getCoursesTabList(token)
    }

    /**
     * Same route as getCoursesTab; the reply decodes into InfoResponseModel.
     */
    @GET("/v2/profiles/users/data")
    override fun getUserInfoTab(@Header("x-access-token") token: String?, @Query("userId") userId: Int, @Query("tabCategoryId") tabCategoryId: Int): Observable<InfoResponseModel> {
      return  mApiHelper.getUserInfoTab(token, userId, tabCategoryId)
    }

    /**
     * courseId is Int? but fills a path segment, so it must be non-null.
     */
    @POST("v2/event/{courseId}")
    override fun postCourseEvent(@Header("x-access-token") token: String?, @Path("courseId") courseId: Int?, @Body request: JsonObject?): Observable<BaseResponseModel> {
      return  mApiHelper.postCourseEvent(token, courseId, request)
    }

    /**
     * Host-rooted POST that returns LikeResponseModel.
     */
    @POST("/v2/course/like/update")
    override fun updateCourseLike(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<LikeResponseModel> {
       return mApiHelper.updateCourseLike(token, request)
    }

    /**
     * Stores an Int.
     */
    override fun setLastIndex(lastIndex: Int) {
        mPreferencesHelper.setLastIndex(lastIndex)
    }

    /**
     * Returns an Int from the helper.
     */
    override fun getStoredCount(): Int{
       return mPreferencesHelper.getStoredCount()
    }

    /**
     * Observable form of getOrgSettingsLiveData, with the same path, parameters and no token
     * header.
     */
    @GET("v2/org/settings/login")
    @Headers("Content-Type: application/json")
    override fun getOrgSettings(@Query("appCountryCode") appCountryCode: String?, @Query("appTimeZone") appTimeZone: String?, @Query("orgId") orgId: Int, @Query("orgCode") orgCode: String?): Observable<OrgSettingsResponse> {
      return  mApiHelper.getOrgSettings(appCountryCode, appTimeZone, orgId, orgCode)
    }

    /**
     * subjectId and batchId are non-null Int queries, so both are always sent.
     */
    @GET("v2/tests/chapters")
    @Headers("Content-Type: application/json")
    override fun getChapters(@Header("x-access-token") token: String?, @Query("subjectId") subjectId: Int, @Query("batchId") batchId: Int): Observable<NameIdModel> {
      return  mApiHelper.getChapters(token, subjectId, batchId)
    }

    /**
     * Stored as given, null included.
     */
    override fun setLastPrefix(lastPrefix: String?) {
        mPreferencesHelper.setLastPrefix(lastPrefix)
    }

    /**
     * Stored as given, null included.
     */
    override fun setLastKey(lastKey: String?) {
        mPreferencesHelper.setLastKey(lastKey)
    }

    /**
     * A suspend call returning Response, like verifyDevice. fcmId is an optional query that is
     * left out when null.
     */
    @GET("v3/getStatus")
    override suspend fun getDeviceStatus(@Header("x-access-token") token: String?, @Query("fcmId") fcmId: String?): Response<DeviceAttestationResponse> {
        return mApiHelper.getDeviceStatus(token, fcmId)
    }

    /**
     * limit, offset and tutorId are nullable and each is left out when null.
     */
    @GET("/enquiries/{enquiryId}/history")
    override fun getEnquiryHistory(@Header("x-access-token") token: String?, @Path("enquiryId") enquiryId: Int, @Query("limit") limit: Int?, @Query("offset") offset: Int?, @Query("tutorId") tutorId: Int?): Observable<EnquiryHistoryList> {
        return mApiHelper.getEnquiryHistory(token, enquiryId, limit, offset, tutorId)
    }

    @HTTP(method = "DELETE", path = "v2/users")
    override fun deleteUsers(@Header("x-access-token") token: String?, @Query("userIds") userIds: String?): Observable<BaseResponseModel> {
       return mApiHelper.deleteUsers(token, userIds)
    }

    /**
     * POST with the recharge details in the body.
     */
    @POST("v2/org/liveVideoRecharge")
    override fun rechargeLiveVideo(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
       return mApiHelper.rechargeLiveVideo(token, request)
    }

    /**
     * Sends only screenName and tabCategoryId to the course filters path.
     */
    @GET("v2/course/filters")
    override fun getCourseFiltersByScreen(@Header("x-access-token") token: String?, @Query("screenName") screenName: String?, @Query("tabCategoryId") tabCategoryId: Int?): Observable<GenericFiltersModel> {
        return mApiHelper.getCourseFiltersByScreen(token, screenName, tabCategoryId)
    }

    /**
     * Returns an Int from the helper.
     */
    override fun getStoredStatus(): Int {
        return mPreferencesHelper.getStoredStatus()
    }

    /**
     * Graph call with an optional cacheKey query that decodes into SafetyNetBaseResponseModel.
     */
    @POST("/cams/graph-api")
    override fun fetchSafetyNetCard(@Body request: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<SafetyNetBaseResponseModel> {
        return mApiHelper.fetchSafetyNetCard(request, cacheKey)
    }

    /**
     * Reads one attachment folder on v2/attachments/{folderId}. createAttachment and
     * deleteAttachments work on v2/attachments.
     */
    @GET("v2/attachments/{folderId}")
    override fun getFolderDetail(@Header("x-access-token") token: String?, @Path("folderId") folderId: Int): Observable<FolderDetailModel> {
        return mApiHelper.getFolderDetail(token, folderId)
    }

    /**
     * PATCH under v2/homeworks, not the v3/homework routes most homework calls use.
     */
    @PATCH("v2/homeworks/complete/{homeworkId}")
    override fun completeHomework(@Header("x-access-token") token: String?, @Path("homeworkId") homeworkId: Int, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.completeHomework(token, homeworkId, request)
    }

    /**
     * PATCH with an explicit JSON Content-Type; the request decisions travel in the body.
     */
    @Headers("Content-Type: application/json")
    @PATCH("batches/{batchCode}/requests")
    override fun updateBatchRequests(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.updateBatchRequests(token, batchCode, request)
    }

    /**
     * The return type is written fully qualified, but it is the same StudentListModel imported
     * above, which getCourseStudents returns for a course.
     */
    @GET("v2/batches/{batchCode}/students")
    @Headers("Content-Type: application/json")
    override fun getBatchStudents(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?, @Query("isActive") isActive: Int?, @Query("type") type: String?, @Query("limit") limit: Int?, @Query("offset") offset: Int?, @Query("search") search: String?): Observable<app.data.model.studentlist.StudentListModel> {
        return mApiHelper.getBatchStudents(token, batchCode, isActive, type, limit, offset, search)
    }

    /**
     * Stored as given, null included.
     */
    override fun setLastSeen(lastSeen: String?) {
        mPreferencesHelper.setLastSeen(lastSeen)
    }

    /**
     * limit and offset are always sent.
     */
    @GET("credits")
    override fun getCredits(@Header("x-access-token") token: String?, @Query("limit") limit: Int, @Query("offset") offset: Int): Observable<CreditsModel> {
        return mApiHelper.getCredits(token, limit, offset)
    }

    /**
     * Same route and CouponBaseModel as fetchCouponBase.
     */
    @POST("/cams/graph-api")
    override fun fetchCouponBaseDetails(@Body request: JsonObject?): Observable<CouponBaseModel> {
        return mApiHelper.fetchCouponBaseDetails(request)
    }

    /**
     * Two Int path values plus an optional tutorId query: 3 and 9 give /enquiries/3/activities/9.
     */
    @PATCH("/enquiries/{enquiryId}/activities/{activityId}")
    override fun updateEnquiryActivity(@Header("x-access-token") token: String?, @Path("enquiryId") enquiryId: Int, @Path("activityId") activityId: Int, @Body request: JsonObject?, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel> {
        return mApiHelper.updateEnquiryActivity(token, enquiryId, activityId, request, tutorId)
    }

    /**
     * PUT with no id and no body on v2/notifications.
     */
    @PUT("v2/notifications")
    override fun markAllNotificationsRead(@Header("x-access-token") token: String?): Observable<BaseResponseModel> {
        return mApiHelper.markAllNotificationsRead(token)
    }

    /**
     * Read from the helper on each call.
     */
    override fun isLoggedIn(): Boolean {
        return mPreferencesHelper.isLoggedIn()
    }

    /**
     * Returns a non-null String from the helper.
     */
    override fun getStoredHost(): String {
        return mPreferencesHelper.getStoredHost()
    }

    /**
     * Graph call with an optional cacheKey query that decodes into
     * CourseFeedbackBaseResponseModel.
     */
    @POST("/cams/graph-api")
    override fun fetchCourseFeedback(@Body request: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<CourseFeedbackBaseResponseModel> {
        return mApiHelper.fetchCourseFeedback(request, cacheKey)
    }

    /**
     * batchCode and parentFolderId fill two path segments, and neither may be null at call time.
     */
    @GET("v2/students/resources/{batchCode}/{parentFolderId}")
    override fun getStudentResourceFolder(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?, @Path("parentFolderId") parentFolderId: Int?, @Query("tags") tags: String?, @Query("search") search: String?, @Query("limit") limit: Int, @Query("offset") offset: Int): Observable<FreeResourceV2ApiModel> {
        return mApiHelper.getStudentResourceFolder(token, batchCode, parentFolderId, tags, search, limit, offset)
    }

    /**
     * type is an optional String query.
     */
    @GET("v2/notifications/receivers/data")
    override fun getNotificationRecipients(@Header("x-access-token") token: String?, @Query("type") type: String?): Observable<NotificationRecipientsModel> {
        return mApiHelper.getNotificationRecipients(token, type)
    }

    /**
     * Relative path with no leading slash, unlike addFeeCaretakers.
     */
    @POST("v2/fees/caretakers")
    override fun addFeeCaretaker(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.addFeeCaretaker(token, request)
    }

    /**
     * Host-rooted POST with the participant changes in the body.
     */
    @POST("/v2/chats/participants/update")
    override fun updateChatParticipants(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.updateChatParticipants(token, request)
    }

    /**
     * Returns NameIdModel, the same model createBatchSubject returns.
     */
    @POST("/v2/course/subcategory")
    override fun createSubcategory(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<NameIdModel> {
        return mApiHelper.createSubcategory(token, request)
    }

    /**
     * This graph call has no cacheKey parameter and decodes into ValidateCouponResponse.
     */
    @POST("/cams/graph-api")
    override fun fetchGraphApiData(@Body request: JsonObject?): Observable<ValidateCouponResponse> {
        return mApiHelper.fetchGraphApiData(request)
    }

    /**
     * level=1 is fixed in the path, and categoryId is appended when non-null.
     */
    @GET("v2/course/categoryList/get?level=1")
    override fun getTopCategories(@Header("x-access-token") token: String?, @Query("categoryId") categoryId: String?): Observable<GetCategoriesModel> {
        return mApiHelper.getTopCategories(token, categoryId)
    }

    /**
     * The v3 edit route. homeworkId fills the path and the changes are in the body.
     */
    @PATCH("v3/homework/edit/{homeworkId}")
    override fun updateHomework(@Header("x-access-token") token: String?, @Path("homeworkId") homeworkId: Int, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.updateHomework(token, homeworkId, request)
    }

    /**
     * Returns String? from the helper.
     */
    override fun getStoredDevice(): String? {
        return mPreferencesHelper.getStoredDevice()
    }

    /**
     * getBatchOverviewByCode calls the same path without studentId; both return
     * BatchDetailResponseModel of BatchList.
     */
    @GET("v2/batches/{batchCode}/overview")
    override fun getBatchOverview(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?, @Query("studentId") studentId: Int?): Observable<BatchDetailResponseModel<BatchList>> {
        return mApiHelper.getBatchOverview(token, batchCode, studentId)
    }

    /**
     * The create reply is FeeStructurePostModel, where the update returns BaseResponseModel.
     */
    @POST("/fees/structure")
    override fun createFeeStructure(@Header("x-access-token") token: String?, @Body feeStructureRequest: com.google.gson.JsonElement?, @Query("tutorId") tutorId: Int?): Observable<FeeStructurePostModel> {
        return mApiHelper.createFeeStructure(token, feeStructureRequest, tutorId)
    }

    /**
     * accept is a non-null Int query on a POST with no body, so 1 gives ?accept=1. The result is a
     * Call that the caller must run.
     */
    @POST("/v2/course/announcement/reseller/update/{courseId}/{announcementId}")
    override fun respondToResellerAnnouncement(@Header("x-access-token") token: String?, @Path("courseId") courseId: Int, @Path("announcementId") announcementId: Int, @Query("accept") accept: Int): Call<BaseResponseModel> {
        return mApiHelper.respondToResellerAnnouncement(token, courseId, announcementId, accept)
    }

    /**
     * POST with the deeplink data in the body.
     */
    @POST("v2/storeDeeplink")
    override fun storeDeeplink(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.storeDeeplink(token, request)
    }

    /**
     * A GET with two Int path values and an optional tutorId: record 3 and instalment 2 give
     * /fees/record/3/instalment/2/reminder.
     */
    @GET("/fees/record/{recordId}/instalment/{instalmentId}/reminder")
    override fun getInstalmentReminder(@Header("x-access-token") token: String?, @Path("recordId") recordId: Int, @Path("instalmentId") instalmentId: Int, @Query("tutorId") tutorId: Int?): Observable<SendReminderModel> {
        return mApiHelper.getInstalmentReminder(token, recordId, instalmentId, tutorId)
    }

    /**
     * catFormat=deeplink is fixed in the path; tabCategoryId is appended when non-null.
     */
    @GET("v2/course/category/get?catFormat=deeplink")
    override fun getDeeplinkCategories(@Header("x-access-token") token: String?, @Query("tabCategoryId") tabCategoryId: Int?): Observable<GetCategoryResponseModel> {
        return mApiHelper.getDeeplinkCategories(token, tabCategoryId)
    }

    /**
     * Two Int path values, homework then student; the new status is in the body.
     */
    @PATCH("v3/homework/updateStatus/{homeworkId}/{studentId}")
    override fun updateHomeworkStatus(@Header("x-access-token") token: String?, @Path("homeworkId") homeworkId: Int, @Path("studentId") studentId: Int, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.updateHomeworkStatus(token, homeworkId, studentId, request)
    }

    /**
     * PATCH on v2/batch/class. createBatchClass POSTs the same path and deleteBatchClass addresses
     * v2/batch/class/{classId}.
     */
    @Headers("Content-Type: application/json")
    @PATCH("v2/batch/class")
    override fun updateBatchClass(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.updateBatchClass(token, request)
    }

    /**
     * Token-only GET that decodes into GetCaretakersModel.
     */
    @GET("v2/fees/caretakers")
    override fun getFeeCaretakers(@Header("x-access-token") token: String?): Observable<GetCaretakersModel> {
        return mApiHelper.getFeeCaretakers(token)
    }

    /**
     * Graph call with an optional cacheKey query that decodes into TextListBaseResponseModel.
     */
    @POST("/cams/graph-api")
    override fun fetchTextList(@Body request: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<TextListBaseResponseModel> {
        return mApiHelper.fetchTextList(request, cacheKey)
    }

    /**
     * Returns a non-null String from the helper.
     */
    override fun getStoredBuild(): String {
        return mPreferencesHelper.getStoredBuild()
    }

    /**
     * manageAnnouncements is a non-null Int and is always sent.
     */
    @GET("v2/chats/batchList")
    override fun getChatBatchList(@Header("x-access-token") token: String?, @Query("manageAnnouncements") manageAnnouncements: Int): Observable<GetBatchesModel> {
        return mApiHelper.getChatBatchList(token, manageAnnouncements)
    }

    /**
     * Returns an Int from the helper.
     */
    override fun getStoredStep(): Int{
        return mPreferencesHelper.getStoredStep()
    }

    /**
     * Host-rooted POST with the message changes in the body.
     */
    @POST("/v2/chats/message/update")
    override fun updateChatMessage(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.updateChatMessage(token, request)
    }

    /**
     * Returns an Int from the helper.
     */
    override fun getStoredLevel(): Int{
        return mPreferencesHelper.getStoredLevel()
    }

    /**
     * Both queries are Int? and each is left out when null; the Kotlin liveSessionId is sent as
     * sessionId.
     */
    @GET("/v2/course/live/videos")
    override fun getLiveClassInfo(@Header("x-access-token") token: String?, @Query("sessionId") liveSessionId: Int?, @Query("isAgora") isAgora: Int?): Observable<LiveClassInfoResponseModel> {
        return mApiHelper.getLiveClassInfo(token, liveSessionId, isAgora)
    }

    /**
     * The check runs in mPreferencesHelper; DataManager only passes the token through.
     */
    override fun isTokenValid(token: String?): Boolean {
        return mPreferencesHelper.isTokenValid(token)
    }

    /**
     * Goes to messageAttachmentHelper; the Int comes before the path String.
     */
    override fun setPathValue(pathValue: Int, path: String) {
        messageAttachmentHelper.setPathValue(pathValue, path)
    }

    /**
     * POST with an explicit JSON Content-Type, on an unversioned path.
     */
    @Headers("Content-Type: application/json")
    @POST("tutor/broadcast")
    override fun sendTutorBroadcast(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.sendTutorBroadcast(token, request)
    }

    /**
     * PATCH with the settings in the body.
     */
    @Headers("Content-Type: application/json")
    @PATCH("users/settings")
    override fun updateUserSettings(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.updateUserSettings(token, request)
    }

    /**
     * The body comes before batchCode in the parameter list.
     */
    @PATCH("v2/batch/tabs/{batchCode}")
    override fun updateBatchTabs(@Header("x-access-token") token: String?, @Body request: JsonObject?, @Path("batchCode") batchCode: String?): Observable<BaseResponseModel> {
        return mApiHelper.updateBatchTabs(token, request, batchCode)
    }

    /**
     * Returns String? from the helper.
     */
    override fun getStoredTimezone(): String? {
        return mPreferencesHelper.getStoredTimezone()
    }

    /**
     * batchId sits before the homework segment: 5 gives v3/5/homework. getBatchHomeworks reads
     * v3/{batchId}/homeworks.
     */
    @POST("v3/{batchId}/homework")
    override fun createHomework(@Header("x-access-token") token: String?, @Path("batchId") batchId: Int, @Body request: JsonObject?): Observable<CreateHomeworkResponseModel> {
        return mApiHelper.createHomework(token, batchId, request)
    }

    /**
     * Returns String? from the helper.
     */
    override fun getStoredBrand(): String? {
        return mPreferencesHelper.getStoredBrand()
    }

    /**
     * There is no token header, and the reply is raw JsonObject, so the caller reads the login result
     * fields directly.
     */
    @POST("v3/guest/login")
    override fun guestLogin(@Body request: JsonObject?): Observable<JsonObject> {
        // A null request is refused by Retrofit, since body parameters must not be null.
        return mApiHelper.guestLogin(request)
    }

    /**
     * POST whose material is described in the body.
     */
    @POST("v2/batches/{batchCode}/study-material")
    override fun addStudyMaterial(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.addStudyMaterial(token, batchCode, request)
    }

    /**
     * limit, offset and myClasses are non-null Ints and always sent; the String and studentId
     * filters drop out when null.
     */
    @GET("v2/events")
    override fun getTimetableEvents(@Header("x-access-token") token: String?, @Query("date") date: String?, @Query("studentId") studentId: Int?, @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("search") search: String?, @Query("filter") filter: String?, @Query("myClasses") myClasses: Int): Observable<TimetableEventModel> {
        return mApiHelper.getTimetableEvents(token, date, studentId, limit, offset, search, filter, myClasses)
    }

    /**
     * Stores an Int.
     */
    override fun setLastBatchId(lastBatchId: Int) {
        mPreferencesHelper.setLastBatchId(lastBatchId)
    }

    /**
     * Two Int path values, studentId first and then parentId.
     */
    @DELETE("v2/tutors/remove/parent/{studentId}/{parentId}")
    override fun removeParentFromStudent(@Header("x-access-token") token: String?, @Path("studentId") studentId: Int, @Path("parentId") parentId: Int): Observable<BaseResponseModel> {
        return mApiHelper.removeParentFromStudent(token, studentId, parentId)
    }

    /**
     * The Kotlin videoId is bound to the {id} segment.
     */
    @DELETE("v2/live/video/delete/{id}")
    override fun deleteLiveVideo(@Header("x-access-token") token: String?, @Path("id") videoId: Int): Observable<BaseResponseModel> {
        return mApiHelper.deleteLiveVideo(token, videoId)
    }

    /**
     * Returns an Int from the helper.
     */
    override fun getStoredIndex(): Int {
        return mPreferencesHelper.getStoredIndex()
    }

    /**
     * POST that returns CartResponseModel.
     */
    @POST("v2/course/cart/addNew")
    override fun addToCart(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<CartResponseModel> {
        return mApiHelper.addToCart(token, request)
    }

    /**
     * Returns an Int from the helper.
     */
    override fun getStoredOffset(): Int {
        return mPreferencesHelper.getStoredOffset()
    }

    /**
     * Stores an Int.
     */
    override fun setLastFolderId(lastFolderId: Int) {
        mPreferencesHelper.setLastFolderId(lastFolderId)
    }

    /**
     * Returns an Int from the helper.
     */
    override fun getSelectedFolderId(): Int {
        return mPreferencesHelper.getSelectedFolderId()
    }

    @POST
    override fun postToUrl(@Url url: String?): Observable<BaseResponseModel> {
        return mApiHelper.postToUrl(url)
    }

    /**
     * Token-only GET that decodes into GetTutorResponse.
     */
    @GET("/v2/enquiries/subjects")
    override fun getEnquirySubjects(@Header("x-access-token") token: String?): Observable<GetTutorResponse> {
        return mApiHelper.getEnquirySubjects(token)
    }

    /**
     * PATCH with two Int path values and the new announcement in the body.
     */
    @PATCH("v2/course/announcement/update/{courseId}/{announcementId}")
    override fun updateCourseAnnouncement(@Header("x-access-token") token: String?, @Path("courseId") courseId: Int, @Path("announcementId") announcementId: Int, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.updateCourseAnnouncement(token, courseId, announcementId, request)
    }

    /**
     * Call form. postNotification POSTs the same path as an Observable.
     */
    @POST("v2/notifications")
    override fun createNotification(@Header("x-access-token") token: String?, @Body request: JsonObject?): Call<BaseResponseModel> {
        return mApiHelper.createNotification(token, request)
    }

    /**
     * deactivateCoupon at the end of this class forwards here too.
     */
    @POST("/cams/graph-api")
    override fun postGraphApiAction(@Body request: JsonObject?): Observable<DeleteCouponResponse> {
        return mApiHelper.postGraphApiAction(request)
    }

    /**
     * Stores a Float.
     */
    override fun setScaleFactor(scaleFactor: Float) {
        mPreferencesHelper.setScaleFactor(scaleFactor)
    }

    /**
     * Returns CreatedPracticeTestResponse, as updateBatchTest does.
     */
    @POST("v3/batches/tests/create")
    override fun createPracticeTest(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<CreatedPracticeTestResponse> {
        return mApiHelper.createPracticeTest(token, request)
    }

    /**
     * updatePermission at the end of this class forwards to the same mApiHelper method.
     */
    @POST("/v2/chats/conversations/update")
    override fun updateConversation(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.updateConversation(token, request)
    }

    /**
     * Returns String? from the helper.
     */
    override fun getStoredPrefix(): String? {
        return mPreferencesHelper.getStoredPrefix()
    }

    /**
     * Answered by mPreferencesHelper, not by messageAttachmentHelper, which getStringResource
     * uses.
     */
    override fun getStringByIndex(index: Int): String {
        return mPreferencesHelper.getStringByIndex(index)
    }

    /**
     * Returns an Int from the helper.
     */
    override fun getStoredCode(): Int {
        return mPreferencesHelper.getStoredCode()
    }

    /**
     * Host-rooted POST that moves enquiries to other caretakers, named in the body.
     */
    @POST("/v2/enquiries/caretaker/multiple")
    override fun changeEnquiryCaretakers(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.changeEnquiryCaretakers(token, request)
    }

    /**
     * Accepts null; getLastSyncTime returns Long?.
     */
    override fun setLastSyncTime(lastSyncTime: Long?) {
        mPreferencesHelper.setLastSyncTime(lastSyncTime)
    }

    /**
     * POST that returns CreateOVLiveSessionResponseModel.
     */
    @POST("v2/live/create/new")
    override fun createOnlineLiveSession(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<CreateOVLiveSessionResponseModel> {
        return mApiHelper.createOnlineLiveSession(token, request)
    }

    /**
     * status=created is fixed in the path; tutorId is appended when non-null.
     */
    @GET("v2/enquiries/{enquiryId}/activities?status=created")
    override fun getEnquiryActivities(@Header("x-access-token") token: String?, @Path("enquiryId") enquiryId: Int, @Query("tutorId") tutorId: Int?): Observable<EnquiryListActivityModel> {
        return mApiHelper.getEnquiryActivities(token, enquiryId, tutorId)
    }

    /**
     * Keyed by a String videoId and returns an Int.
     */
    override fun getVideoSetting(videoId: String): Int {
        return mPreferencesHelper.getVideoSetting(videoId)
    }

    /**
     * Host-rooted POST returning BaseResponseModel. assignEnquiryCaretakers uses the same route
     * and returns AddFacultyContactsModel.
     */
    @POST("/v2/enquiry/caretakers")
    override fun addEnquiryCaretaker(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.addEnquiryCaretaker(token, request)
    }

    /**
     * limit and offset are always sent; the nullable filters drop out.
     */
    @GET("students/fees/transactions")
    override fun getStudentTransactions(@Header("x-access-token") token: String?, @Query("type") type: String?, @Query("search") search: String?, @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("startDate") startDate: String?, @Query("endDate") endDate: String?, @Query("studentId") studentId: Int?): Observable<FeeTransactionModel> {
        return mApiHelper.getStudentTransactions(token, type, search, limit, offset, startDate, endDate, studentId)
    }

    /**
     * Returns an Int from the helper.
     */
    override fun getStoredVersionCode(): Int {
        return mPreferencesHelper.getStoredVersionCode()
    }

    /**
     * structureId fills the path; tutorId is optional.
     */
    @DELETE("/fees/structure/{structureId}")
    override fun deleteFeeStructure(@Header("x-access-token") token: String?, @Path("structureId") structureId: Int, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel> {
        return mApiHelper.deleteFeeStructure(token, structureId, tutorId)
    }

    /**
     * Stores an Int.
     */
    override fun setLastCategory(lastCategory: Int) {
        mPreferencesHelper.setLastCategory(lastCategory)
    }

    /**
     * Token-only GET that decodes into BatchListModel.
     */
    @GET("tutors/batches/details")
    override fun getTutorBatchesDetails(@Header("x-access-token") token: String?): Observable<BatchListModel> {
        return mApiHelper.getTutorBatchesDetails(token)
    }

    /**
     * Token-only GET. rechargeSms posts to v2/org/smsRecharge.
     */
    @GET("v2/org/details/smsRecharge")
    override fun getSmsDetails(@Header("x-access-token") token: String?): Observable<SmsDetailsModel> {
        return mApiHelper.getSmsDetails(token)
    }

    /**
     * limit and offset are always sent; search drops out when null.
     */
    @GET("v2/course/announcement/get/{courseId}")
    override fun getCourseAnnouncements(@Header("x-access-token") token: String?, @Path("courseId") courseId: Int, @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("search") search: String?): Observable<GetAnnouncementResponseModel> {
        return mApiHelper.getCourseAnnouncements(token, courseId, limit, offset, search)
    }

    /**
     * POST on v2/course/coowner/{courseId} that returns FacultyAddedResponseModel.
     */
    @POST("v2/course/coowner/{courseId}")
    override fun addCourseFaculty(@Header("x-access-token") token: String?, @Path("courseId") courseId: Int, @Body request: JsonObject?): Observable<FacultyAddedResponseModel> {
        return mApiHelper.addCourseFaculty(token, courseId, request)
    }

    /**
     * The path ends with a slash, so the URL is v2/batch/class/?batchId=3&day=2, unlike the
     * v2/batch/class path used by createBatchClass and updateBatchClass.
     */
    @GET("v2/batch/class/")
    @Headers("Content-Type: application/json")
    override fun getBatchClassTiming(@Header("x-access-token") token: String?, @Query("batchId") batchId: Int, @Query("day") day: Int): Observable<BatchTimingModel> {
        return mApiHelper.getBatchClassTiming(token, batchId, day)
    }

    /**
     * DELETE with a body listing the folders.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "v2/folders")
    override fun deleteFolders(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.deleteFolders(token, request)
    }

    /**
     * Returns PromptResponse, the same model updateFeeRecord returns from its PATCH on
     * /fees/record.
     */
    @POST("/fees/record")
    override fun createFeeRecord(@Header("x-access-token") token: String?, @Body request: JsonObject?, @Query("tutorId") tutorId: Int?): Observable<PromptResponse> {
        return mApiHelper.createFeeRecord(token, request, tutorId)
    }

    /**
     * Same route and model as the other graph action calls.
     */
    @POST("/cams/graph-api")
    override fun sendGraphApiAction(@Body request: JsonObject?): Observable<DeleteCouponResponse> {
        return mApiHelper.sendGraphApiAction(request)
    }

    /**
     * All four filters are nullable and are left out when null.
     */
    @GET("/v2/chats/filter/get")
    override fun getChatFilters(@Header("x-access-token") token: String?, @Query("type") type: String?, @Query("search") search: String?, @Query("limit") limit: Int?, @Query("offset") offset: Int?): Observable<FiltersData> {
        return mApiHelper.getChatFilters(token, type, search, limit, offset)
    }

    /**
     * Stores the Boolean; isDebug reads it from the same helper.
     */
    override fun setDebugMode(isDebug: Boolean) {
        mPreferencesHelper.setDebugMode(isDebug)
    }

    /**
     * The listener String is passed to the helper, which returns the answer.
     */
    override fun isEnabled(listener: String?): Boolean {
        return mPreferencesHelper.isEnabled(listener)
    }

    /**
     * studentId is appended only when non-null.
     */
    @GET("students/dashboard/batches/{batchCode}")
    override fun getStudentBatchDashboard(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?, @Query("studentId") studentId: Int?): Observable<StudentBatchTestModel> {
        return mApiHelper.getStudentBatchDashboard(token, batchCode, studentId)
    }

    /**
     * Read from the helper on each call.
     */
    override fun isRemoteEnabled(): Boolean {
        return mPreferencesHelper.isRemoteEnabled()
    }

    @GET
    override fun getUrl(@Url url: String?): Observable<BaseResponseModel> {
        return mApiHelper.getUrl(url)
    }

    /**
     * Same route, body and model as fetchStoreTabs.
     */
    @POST("/cams/graph-api")
    override fun fetchStoreTabsData(@Body request: JsonObject?): Observable<FetchStoreTabsResponseModel> {
        return mApiHelper.fetchStoreTabsData(request)
    }

    /**
     * tutorId is optional.
     */
    @GET("/fees/record/{recordId}")
    override fun getFeeRecord(@Header("x-access-token") token: String?, @Path("recordId") recordId: Int, @Query("tutorId") tutorId: Int?): Observable<FeeRecordModel> {
        return mApiHelper.getFeeRecord(token, recordId, tutorId)
    }

    /**
     * Stores an Int.
     */
    override fun setLastCoupon(lastCoupon: Int) {
        mPreferencesHelper.setLastCoupon(lastCoupon)
    }

    /**
     * Same route and model as the other graph action calls.
     */
    @POST("/cams/graph-api")
    override fun runGraphApiAction(@Body request: JsonObject?): Observable<DeleteCouponResponse> {
        return mApiHelper.runGraphApiAction(request)
    }

    /**
     * batchCode and batchTestId fill two path segments; studentId is optional.
     */
    @GET("v2/students/batches/{batchCode}/tests/{batchTestId}/stats")
    @Headers("Content-Type: application/json")
    override fun getStudentBatchTestStats(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?, @Path("batchTestId") batchTestId: Int, @Query("studentId") studentId: Int?): Observable<StudentTestStatsModelv2> {
        return mApiHelper.getStudentBatchTestStats(token, batchCode, batchTestId, studentId)
    }

    /**
     * PATCH on one resource; the changes are in the body.
     */
    @PATCH("batches/{batchCode}/resources/{videoId}")
    override fun updateBatchResource(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?, @Path("videoId") videoId: Int, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.updateBatchResource(token, batchCode, videoId, request)
    }

    /**
     * Read from the helper on each call.
     */
    override fun isUpgradeNeeded(): Boolean {
        return mPreferencesHelper.isUpgradeNeeded()
    }

    /**
     * Stores an Int.
     */
    override fun setLastPosition(lastPosition: Int) {
        mPreferencesHelper.setLastPosition(lastPosition)
    }

    /**
     * limit and offset are always sent.
     */
    @GET("batches/{batchCode}/announcements")
    override fun getBatchAnnouncements(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?, @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("search") search: String?): Observable<NoticeHistoryModel> {
        return mApiHelper.getBatchAnnouncements(token, batchCode, limit, offset, search)
    }

    /**
     * courseId, limit and offset are always sent; facultyClasses only when non-null.
     */
    @GET("v2/course/live/upcoming")
    override fun getUpcomingLiveClasses(@Header("x-access-token") token: String?, @Query("courseId") courseId: Int, @Query("facultyClasses") facultyClasses: Int?, @Query("limit") limit: Int, @Query("offset") offset: Int): Observable<UpcomingListResponseModel> {
        return mApiHelper.getUpcomingLiveClasses(token, courseId, facultyClasses, limit, offset)
    }

    /**
     * Token-only GET that decodes into GetTutorsModel.
     */
    @GET("v2/fees/caretaker/tutors")
    override fun getFeeCaretakerTutors(@Header("x-access-token") token: String?): Observable<GetTutorsModel> {
        return mApiHelper.getFeeCaretakerTutors(token)
    }

    /**
     * The String videoId comes first, then the Int progress.
     */
    override fun setVideoProgress(videoId: String, videoProgress: Int) {
        mPreferencesHelper.setVideoProgress(videoId, videoProgress)
    }

    /**
     * Same route, parameters and model as fetchShareCard.
     */
    @POST("/cams/graph-api")
    override fun fetchShareCardDetails(@Body request: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<ShareCardBaseResponseModel> {
        return mApiHelper.fetchShareCardDetails(request, cacheKey)
    }

    /**
     * Registers a device with a POST on users/devices. unregisterUserDevice and removeUserDevice
     * send a DELETE with a body to the same path.
     */
    @Headers("Content-Type: application/json")
    @POST("users/devices")
    override fun registerUserDevice(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.registerUserDevice(token, request)
    }

    /**
     * POST with no enquiry id in the path.
     */
    @POST("v2/enquiries/message")
    override fun postEnquiryMessage(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.postEnquiryMessage(token, request)
    }

    /**
     * The batch-side route; getBatchStudentResources is the student-side twin.
     */
    @GET("v2/batches/{batchCode}/resources")
    override fun getBatchResources(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?, @Query("tags") tags: String?, @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("sortBy") sortBy: String?, @Query("search") search: String?): Observable<ResourceItemModel> {
        return mApiHelper.getBatchResources(token, batchCode, tags, limit, offset, sortBy, search)
    }

    /**
     * Goes to contentHelper; setOrgId stores an Int in the preferences helper instead.
     */
    override fun setOrgIdentifier(id: String) {
        contentHelper.setOrgIdentifier(id)
    }

    /**
     * POST on the unversioned tutors/update/profile path.
     */
    @POST("tutors/update/profile")
    override fun updateTutorProfile(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.updateTutorProfile(token, request)
    }

    /**
     * Returns an Int from the helper.
     */
    override fun getStoredTimeoutCount(): Int{
        return mPreferencesHelper.getStoredTimeoutCount()
    }

    /**
     * Observable twin of removeUserDevice, with the same DELETE body and path.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "users/devices")
    @Headers("Content-Type: application/json")
    override fun unregisterUserDevice(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.unregisterUserDevice(token, request)
    }

    /**
     * tutorId is optional.
     */
    @GET("/fees/settings")
    override fun getFeeSettings(@Header("x-access-token") token: String?, @Query("tutorId") tutorId: Int?): Observable<FeeSettingsModel> {
        return mApiHelper.getFeeSettings(token, tutorId)
    }

    /**
     * categoryId is a non-null Int query.
     */
    @GET("v2/batch/courses")
    @Headers("Content-Type: application/json")
    override fun getBatchCourses(@Header("x-access-token") token: String?, @Query("categoryId") categoryId: Int): Observable<NameIdModel> {
        return mApiHelper.getBatchCourses(token, categoryId)
    }

    /**
     * Graph call with an optional cacheKey query that decodes into StatsCardBaseResponseModel.
     */
    @POST("/cams/graph-api")
    override fun fetchStatsCard(@Body request: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<StatsCardBaseResponseModel> {
        return mApiHelper.fetchStatsCard(request, cacheKey)
    }

    /**
     * Graph call with an optional cacheKey query that decodes into KycVideoCardResposeModel.
     */
    @POST("/cams/graph-api")
    override fun fetchKycVideoCard(@Body request: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<KycVideoCardResposeModel> {
        return mApiHelper.fetchKycVideoCard(request, cacheKey)
    }

    /**
     * Returns NewAddedTagModel; getTags reads the same v2/tags path.
     */
    @POST("v2/tags")
    override fun addTag(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<NewAddedTagModel> {
        return mApiHelper.addTag(token, request)
    }

    /**
     * Stores an Int.
     */
    override fun setLastVisited(lastVisitedId: Int) {
        mPreferencesHelper.setLastVisited(lastVisitedId)
    }

    /**
     * Same parameters as getLiveClassVideos, on the course live path.
     */
    @GET("/v2/course/live/list/videos")
    override fun getLiveListVideos(@Header("x-access-token") token: String?, @Query("type") type: Int?, @Query("entityId") entityId: Int?, @Query("search") search: String?, @Query("limit") limit: Int, @Query("offset") offset: Int): Observable<LiveClassListingResponseModel> {
        return mApiHelper.getLiveListVideos(token, type, entityId, search, limit, offset)
    }

    /**
     * The parameter order is id, timeStamp, value; getStoredInt uses a different order.
     */
    override fun getStoredLong(id: String, timeStamp: String, value: Long): Int {
        return contentHelper.getStoredLong(id, timeStamp, value)
    }

    /**
     * The same parameters as getStudentAttendance, on v2/attendance/tab/{batchId}.
     */
    @GET("v2/attendance/tab/{batchId}")
    override fun getStudentTabAttendance(@Header("x-access-token") token: String?, @Path("batchId") batchId: Int?, @Query("studentId") studentId: Int?, @Query("month") month: Int?, @Query("year") year: Int?, @Query("limit") limit: Int, @Query("offset") offset: Int): Observable<StudentAttendanceModel> {
        return mApiHelper.getStudentTabAttendance(token, batchId, studentId, month, year, limit, offset)
    }

    /**
     * Stores the Boolean as given.
     */
    override fun setHasFlag(hasFlag: Boolean) {
        mPreferencesHelper.setHasFlag(hasFlag)
    }

    /**
     * POST on v2/attachments. deleteAttachments sends a DELETE with a body to the same path.
     */
    @POST("v2/attachments")
    override fun createAttachment(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.createAttachment(token, request)
    }

    /**
     * Host-rooted POST that returns CreateLeadResponse.
     */
    @POST("/v2/fees/ezCred/lead/create")
    override fun createEzCreditLead(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<CreateLeadResponse> {
        return mApiHelper.createEzCreditLead(token, request)
    }

    /**
     * Stores an Int.
     */
    override fun setLastCounter(lastCounter: Int) {
        mPreferencesHelper.setLastCounter(lastCounter)
    }

    /**
     * The body comes before the studentId path value; 9 gives tutors/students/9/parents.
     */
    @Headers("Content-Type: application/json")
    @POST("tutors/students/{studentId}/parents")
    override fun addStudentParent(@Header("x-access-token") token: String?, @Body request: JsonObject?, @Path("studentId") studentId: Int): Observable<BaseResponseModel> {
        return mApiHelper.addStudentParent(token, request, studentId)
    }

    @GET("/v2/course/recommend/users")
    override fun getRecommendUsers(@Header("x-access-token") token: String?, @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("recommendCourseId") recommendCourseId: Int, @Query("search") search: String?, @QueryMap params: Map<String, String>?): Observable<RecommendUserResponseModel> {
        return mApiHelper.getRecommendUsers(token, limit, offset, recommendCourseId, search, params)
    }

    /**
     * PUT that returns PublishUnpublishResponseModel.
     */
    @PUT("v2/course/status")
    override fun updateCourseStatus(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<PublishUnpublishResponseModel> {
        return mApiHelper.updateCourseStatus(token, request)
    }

    /**
     * Graph call with an optional cacheKey query that decodes into AlsaLioCardBaseResponseModel.
     */
    @POST("/cams/graph-api")
    override fun fetchAlsaLioCard(@Body request: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<AlsaLioCardBaseResponseModel> {
        return mApiHelper.fetchAlsaLioCard(request, cacheKey)
    }

    /**
     * Unversioned path; returns AddBatchVideoResponseModel like addVideo.
     */
    @Headers("Content-Type: application/json")
    @POST("batches/{batchCode}/resources")
    override fun addBatchResource(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?, @Body request: JsonObject?): Observable<AddBatchVideoResponseModel> {
        return mApiHelper.addBatchResource(token, batchCode, request)
    }

    /**
     * The parameter order is id, value, timeStamp, time, which differs from getStoredLong's id,
     * timeStamp, value.
     */
    override fun getStoredInt(id: String, value: Int, timeStamp: String, time: Long): Int {
        return contentHelper.getStoredInt(id, value, timeStamp, time)
    }

    /**
     * tutorId is optional.
     */
    @GET("v2/tutors/batches")
    override fun getBatchesForTutor(@Header("x-access-token") token: String?, @Query("tutorId") tutorId: Int?): Observable<GetBatchesModel> {
        return mApiHelper.getBatchesForTutor(token, tutorId)
    }

    /**
     * Stores the Boolean as given.
     */
    override fun setSettingEnabled(enabled: Boolean) {
        mPreferencesHelper.setSettingEnabled(enabled)
    }

    @GET
    override fun getCoursesByUrl(@Header("x-access-token") token: String?, @Url url: String?): Observable<CourseListModel> {
        return mApiHelper.getCoursesByUrl(token, url)
    }

    /**
     * The Content-Type parameter sets the media type of uploadFile: Retrofit parses it and throws
     * on a malformed value, and a null value keeps the RequestBody's own type. The ResponseBody
     * reply must be closed by whoever reads it.
     */
    @PUT
    override fun uploadToUrl(@Url url: String?, @Body uploadFile: RequestBody?, @Header("Content-Type") contentType: String?): Call<ResponseBody> {
        return mApiHelper.uploadToUrl(url, uploadFile, contentType)
    }

    /**
     * PATCH on the same path that markAttendance POSTs to.
     */
    @Headers("Content-Type: application/json")
    @PATCH("v2/batches/markAttendance/{batchId}")
    override fun updateAttendance(@Header("x-access-token") token: String?, @Path("batchId") batchId: Int, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.updateAttendance(token, batchId, request)
    }

    /**
     * Declared identically to updateFeeSettings.
     */
    @PATCH("/fees/settings")
    override fun saveFeeSettings(@Header("x-access-token") token: String?, @Body request: JsonObject?, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel> {
        return mApiHelper.saveFeeSettings(token, request, tutorId)
    }

    /**
     * Returns a non-null String from the helper.
     */
    override fun getStoredSession(): String {
        return mPreferencesHelper.getStoredSession()
    }

    /**
     * Same route as getCoursesTab, with five extra optional String filters.
     */
    @GET("/v2/profiles/users/data")
    override fun getAssignmentTab(@Header("x-access-token") token: String?, @Query("userId") userId: Int, @Query("tabCategoryId") tabCategoryId: Int, @Query("batchIdColl") batchIdColl: String?, @Query("courses") courses: String?, @Query("startDate") startDate: String?, @Query("endDate") endDate: String?, @Query("testType") testType: String?): Observable<TabListResponseDataModel<AssignmentModel>> {
        return mApiHelper.getAssignmentTab(token, userId, tabCategoryId, batchIdColl, courses, startDate, endDate, testType)
    }

    /**
     * Stored as given, null included.
     */
    override fun setLastMode(lastMode: String?) {
        mPreferencesHelper.setLastMode(lastMode)
    }

    /**
     * Same path as getBatchOverview, with no studentId query.
     */
    @GET("v2/batches/{batchCode}/overview")
    override fun getBatchOverviewByCode(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?): Observable<BatchDetailResponseModel<BatchList>> {
        return mApiHelper.getBatchOverviewByCode(token, batchCode)
    }

    /**
     * Goes to contentHelper and returns its Int result.
     */
    override fun removeContentItem(id: String): Int {
        return contentHelper.removeContentItem(id)
    }

    /**
     * Returns String? from the helper.
     */
    override fun getStoredCookie(): String? {
        return mPreferencesHelper.getStoredCookie()
    }

    /**
     * Answered by mPreferencesHelper on each call; DataManager does no network check itself.
     */
    override fun isOnline(): Boolean {
        return mPreferencesHelper.isOnline()
    }

    /**
     * This is the Observable form of verifyUser, on the same path, with the same request and raw
     * JsonObject reply.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/users/verify")
    override fun verifyUserRx(@Body request: JsonObject?): Observable<JsonObject> {
        return mApiHelper.verifyUserRx(request)
    }

    /**
     * Same route and model as the other graph action calls.
     */
    @POST("/cams/graph-api")
    override fun executeGraphApiAction(@Body request: JsonObject?): Observable<DeleteCouponResponse> {
        return mApiHelper.executeGraphApiAction(request)
    }

    /**
     * Reads what setDebugMode stored through the same helper.
     */
    override fun isDebug(): Boolean {
        return  mPreferencesHelper.isDebug()
    }

    /**
     * Stored as given, null included.
     */
    override fun setLastSearch(lastSearch: String?) {
        mPreferencesHelper.setLastSearch(lastSearch)
    }

    /**
     * Returns String? from the helper.
     */
    override fun getStoredUserId(): String? {
        return mPreferencesHelper.getStoredUserId()
    }

    /**
     * Same route as getCoursesTab, adding subTabId and five optional filters; getPerformanceSubTab
     * sends only the three Int values.
     */
    @GET("/v2/profiles/users/data")
    override fun getPerformanceTab(@Header("x-access-token") token: String?, @Query("userId") userId: Int, @Query("tabCategoryId") tabCategoryId: Int, @Query("subTabId") subTabId: Int, @Query("batchIdColl") batchIdColl: String?, @Query("courses") courses: String?, @Query("startDate") startDate: String?, @Query("endDate") endDate: String?, @Query("testType") testType: String?): Observable<PerformanceResponseModel> {
        return mApiHelper.getPerformanceTab(token, userId, tabCategoryId, subTabId, batchIdColl, courses, startDate, endDate, testType)
    }

    /**
     * PATCH on tests/stats/update; submitTestStats POSTs tests/stats.
     */
    @Headers("Content-Type: application/json")
    @PATCH("tests/stats/update")
    override fun updateTestStats(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.updateTestStats(token, request)
    }

    /**
     * Token-only GET that decodes into TemplateTypesModel.
     */
    @GET("v3/marketingVideoCollateral/templateTypes")
    override fun getTemplateTypes(@Header("x-access-token") token: String?): Observable<TemplateTypesModel> {
        return mApiHelper.getTemplateTypes(token)
    }

    /**
     * The order is id, timeStamp, then the two Longs.
     */
    override fun getStoredLongPair(id: String, timeStamp: String, first: Long, second: Long): Int {
        return contentHelper.getStoredLongPair(id, timeStamp, first, second)
    }

    /**
     * POST that returns GetExistingSessionResponseModel.
     */
    @POST("v2/live/create/student")
    override fun createLiveSessionForStudent(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<GetExistingSessionResponseModel> {
        return mApiHelper.createLiveSessionForStudent(token, request)
    }

    /**
     * Both parameters are String?; the key comes first.
     */
    override fun setStoredPair(key: String?, storedPair: String?) {
        mPreferencesHelper.setStoredPair(key, storedPair)
    }

    /**
     * ownerType is an optional Int query.
     */
    @GET("v2/batch/coowner/{batchCode}")
    @Headers("Content-Type: application/json")
    override fun getBatchCoowner(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?, @Query("ownerType") ownerType: Int?): Observable<NameIdModel> {
        return mApiHelper.getBatchCoowner(token, batchCode, ownerType)
    }

    /**
     * limit and offset are always sent; seven nullable filters drop out when null.
     */
    @GET("/fees/transactions")
    override fun getFeeTransactions(@Header("x-access-token") token: String?, @Query("type") type: String?, @Query("search") search: String?, @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("startDate") startDate: String?, @Query("endDate") endDate: String?, @Query("tutorId") tutorId: Int?, @Query("batchIds") batchIds: String?): Observable<FeeTransactionModel> {
        return mApiHelper.getFeeTransactions(token, type, search, limit, offset, startDate, endDate, tutorId, batchIds)
    }

    /**
     * Non-null String; getStoredPhone is the nullable getter.
     */
    override fun getStoredPhoneNumber(): String {
        return mPreferencesHelper.getStoredPhoneNumber()
    }

    /**
     * orgCode fills the path and must be non-null; versionName is optional.
     */
    @GET("orgs/{orgCode}/forceUpdate")
    override fun getForceUpdate(@Header("x-access-token") token: String?, @Path("orgCode") orgCode: String?, @Query("versionName") versionName: String?): Observable<ForceUpdateModel> {
        return mApiHelper.getForceUpdate(token, orgCode, versionName)
    }

    /**
     * Stores an Int.
     */
    override fun setLastGroup(lastGroup: Int) {
        mPreferencesHelper.setLastGroup(lastGroup)
    }

    /**
     * Returns the list stored by setHelpVideos, or null.
     */
    override fun getHelpVideos(): ArrayList<HelpVideoData>? {
        return mPreferencesHelper.getHelpVideos()
    }

    /**
     * PATCH with the status change in the body.
     */
    @PATCH("v2/batches/student/changeStatus")
    override fun changeBatchStudentStatus(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.changeBatchStudentStatus(token, request)
    }

    /**
     * Token-only GET that decodes into GetCaretakersModel, like getFeeCaretakers.
     */
    @GET("/v2/enquiry/caretakers")
    override fun getEnquiryCaretakers(@Header("x-access-token") token: String?): Observable<GetCaretakersModel> {
        return mApiHelper.getEnquiryCaretakers(token)
    }

    /**
     * Comes from contentHelper and may be null; fetchOfflineActivity reads the same call.
     */
    override fun getContentItems(): Single<List<BatchData>>? {
        return contentHelper.getContentItems()
    }

    /**
     * studentId fills the path; tutorId is optional.
     */
    @GET("/fees/student/{studentId}/summary")
    override fun getStudentFeeSummary(@Header("x-access-token") token: String?, @Path("studentId") studentId: Int, @Query("tutorId") tutorId: Int?): Observable<StudentSummaryModel> {
        return mApiHelper.getStudentFeeSummary(token, studentId, tutorId)
    }

    /**
     * Returns String? from the helper.
     */
    override fun getStoredCurrency(): String? {
        return mPreferencesHelper.getStoredCurrency()
    }

    /**
     * Unversioned path with a non-null Int announcementId.
     */
    @PATCH("batches/{batchCode}/announcements/{announcementId}")
    override fun updateBatchAnnouncementStatus(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?, @Path("announcementId") announcementId: Int, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.updateBatchAnnouncementStatus(token, batchCode, announcementId, request)
    }

    /**
     * Returns a non-null String from the helper.
     */
    override fun getStoredAddress(): String {
        return mPreferencesHelper.getStoredAddress()
    }

    /**
     * Returns MultilevelFolderResponse; folderId fills the singular v2/folder path.
     */
    @POST("v2/folder/{folderId}")
    override fun createMultilevelFolder(@Header("x-access-token") token: String?, @Path("folderId") folderId: Int, @Body request: JsonObject?): Observable<MultilevelFolderResponse> {
        return mApiHelper.createMultilevelFolder(token, folderId, request)
    }

    /**
     * Graph call with an optional cacheKey query that decodes into LiveClassesMainResponseModel.
     */
    @POST("/cams/graph-api")
    override fun fetchLiveClassesMain(@Body request: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<LiveClassesMainResponseModel> {
        return mApiHelper.fetchLiveClassesMain(request, cacheKey)
    }

    /**
     * DELETE with no body on one notification.
     */
    @DELETE("v2/notifications/{notificationId}")
    override fun deleteNotification(@Header("x-access-token") token: String?, @Path("notificationId") notificationId: Int): Observable<BaseResponseModel> {
        return mApiHelper.deleteNotification(token, notificationId)
    }

    /**
     * Returns AddFacultyContactsModel, not the AddCoownerResponseV2 of addBatchCoowner.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/batches/coowners/{batchCode}")
    override fun addBatchCoowners(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?, @Body request: JsonObject?): Observable<AddFacultyContactsModel> {
        return mApiHelper.addBatchCoowners(token, batchCode, request)
    }

    /**
     * liveSessionId is Int? but fills a path segment, so it must be non-null.
     */
    @DELETE("v2/live/delete/{sessionId}")
    override fun deleteLiveSession(@Header("x-access-token") token: String?, @Path("sessionId") liveSessionId: Int?): Observable<BaseResponseModel> {
        return mApiHelper.deleteLiveSession(token, liveSessionId)
    }

    /**
     * Stores an Int.
     */
    override fun setLastPaging(lastPaging: Int) {
        mPreferencesHelper.setLastPaging(lastPaging)
    }

    /**
     * Goes to contentHelper; the order is id, timeStamp, value.
     */
    override fun getStoredInt2(id: String, timeStamp: String, value: Int): Int {
        return contentHelper.getStoredInt2(id, timeStamp, value)
    }

    /**
     * tutorId is added as a query on this POST when non-null.
     */
    @POST("/enquiries")
    override fun createEnquiry(@Header("x-access-token") token: String?, @Body request: JsonObject?, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel> {
        return mApiHelper.createEnquiry(token, request, tutorId)
    }

    /**
     * Returns String? from the helper.
     */
    override fun getStoredLanguage(): String? {
        return mPreferencesHelper.getStoredLanguage()
    }

    /**
     * Stores an Int.
     */
    override fun setLastTimeout(lastTimeout: Int) {
        mPreferencesHelper.setLastTimeout(lastTimeout)
    }

    /**
     * limit and offset are always sent; isArchive and the other filters drop out when null.
     */
    @GET("v2/batches/details")
    override fun getBatchesListing(@Header("x-access-token") token: String?, @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("search") search: String?, @Query("sortBy") sortBy: String?, @Query("studentId") studentId: Int?, @Query("isArchive") isArchive: Int?): Observable<BatchesListingModel> {
        return mApiHelper.getBatchesListing(token, limit, offset, search, sortBy, studentId, isArchive)
    }

    /**
     * This graph call has no cacheKey parameter and decodes into CourseCouponsModel.
     */
    @POST("/cams/graph-api")
    override fun fetchCourseCoupons(@Body request: JsonObject?): Observable<CourseCouponsModel> {
        return mApiHelper.fetchCourseCoupons(request)
    }

    /**
     * Stores an Int.
     */
    override fun setLastRetry(lastRetry: Int) {
        mPreferencesHelper.setLastRetry(lastRetry)
    }

    /**
     * studentId comes before batchCode in both the parameters and the path.
     */
    @GET("students/{studentId}/batches/{batchCode}/details")
    override fun getStudentBatchDetails(@Header("x-access-token") token: String?, @Path("studentId") studentId: Int, @Path("batchCode") batchCode: String?): Observable<StudentDetailsModel> {
        return mApiHelper.getStudentBatchDetails(token, studentId, batchCode)
    }

    /**
     * Token-only GET on an unversioned path.
     */
    @GET("conversationContacts")
    override fun getConversationContacts(@Header("x-access-token") token: String?): Observable<ChatContactApiModel> {
        return mApiHelper.getConversationContacts(token)
    }

    /**
     * PATCH with no record id in the path; the record is identified in the body.
     */
    @PATCH("/fees/record")
    override fun updateFeeRecord(@Header("x-access-token") token: String?, @Body request: JsonObject?, @Query("tutorId") tutorId: Int?): Observable<PromptResponse> {
        return mApiHelper.updateFeeRecord(token, request, tutorId)
    }

    /**
     * Graph call with an optional cacheKey query that decodes into CarouselCardNewResponse.
     */
    @POST("/cams/graph-api")
    override fun fetchCarouselCardNew(@Body request: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<CarouselCardNewResponse> {
        return mApiHelper.fetchCarouselCardNew(request, cacheKey)
    }

    /**
     * Goes to contentHelper. getEntityItem and removeContentItem work on the items stored this
     * way.
     */
    override fun saveContentItem(contentItem: BatchData) {
        contentHelper.saveContentItem(contentItem)
    }

    /**
     * classId is a non-null Int path value.
     */
    @DELETE("v2/batch/class/{classId}")
    @Headers("Content-Type: application/json")
    override fun deleteBatchClass(@Header("x-access-token") token: String?, @Path("classId") classId: Int): Observable<BaseResponseModel> {
        return mApiHelper.deleteBatchClass(token, classId)
    }

    /**
     * Stored as given, null included.
     */
    override fun setLastUser(lastUser: String?) {
        mPreferencesHelper.setLastUser(lastUser)
    }

    /**
     * Observable twin of createNotification.
     */
    @POST("v2/notifications")
    override fun postNotification(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.postNotification(token, request)
    }

    /**
     * PATCH with an explicit JSON Content-Type; batchCode fills the path.
     */
    @Headers("Content-Type: application/json")
    @PATCH("v2/batches/{batchCode}/edit")
    override fun editBatch(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.editBatch(token, batchCode, request)
    }

    /**
     * Same route and model as fetchCouponStudent.
     */
    @POST("/cams/graph-api")
    override fun fetchCouponStudentList(@Body request: JsonObject?): Observable<CouponStudentBaseModel> {
        return mApiHelper.fetchCouponStudentList(request)
    }

    /**
     * POST with no body; studentId is an optional query.
     */
    @Headers("Content-Type: application/json")
    @POST("students/batches/{batchCode}/requests")
    override fun requestBatchJoin(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?, @Query("studentId") studentId: Int?): Observable<BaseResponseModel> {
        return mApiHelper.requestBatchJoin(token, batchCode, studentId)
    }

    /**
     * batchTestId is Int? but fills a path segment, so it must be non-null.
     */
    @GET("v2/batches/tests/students/{batchCode}/{batchTestId}")
    override fun getBatchTestStudents(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?, @Path("batchTestId") batchTestId: Int?): Observable<StudentsArrayModel> {
        return mApiHelper.getBatchTestStudents(token, batchCode, batchTestId)
    }

    /**
     * Unversioned POST with the students and batches in the body.
     */
    @POST("batches/students/multiple")
    override fun addStudentsToBatches(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.addStudentsToBatches(token, request)
    }

    /**
     * Observable twin of updateSubscriberActivity.
     */
    @POST("v2/course/content/updateSubscriberActivity")
    override fun updateSubscriberActivityRx(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<SubscriberUpdateResponse> {
        return mApiHelper.updateSubscriberActivityRx(token, request)
    }

    /**
     * studentId is optional.
     */
    @GET("students/dashboard")
    override fun getStudentDashboard(@Header("x-access-token") token: String?, @Query("studentId") studentId: Int?): Observable<StudentDashboardModel> {
        return mApiHelper.getStudentDashboard(token, studentId)
    }

    /**
     * Goes to contentHelper; the order is id, timeStamp, value.
     */
    override fun getStoredIntPair(id: String, timeStamp: String, value: Int): Int {
        return contentHelper.getStoredIntPair(id, timeStamp, value)
    }

    @FormUrlEncoded
    @POST("v3/homework/notifyGenerate")
    override fun notifyHomeworkGenerate(@Header("x-access-token") token: String?, @Field("assignmentId") assignmentId: Int, @Field("selectedStudent") selectedStudent: Int): Observable<BaseResponseModel> {
        return mApiHelper.notifyHomeworkGenerate(token, assignmentId, selectedStudent)
    }

    /**
     * Returns a non-null String from the helper.
     */
    override fun getStoredSessionId(): String {
        return mPreferencesHelper.getStoredSessionId()
    }

    /**
     * POST on v2/videos/folders; deleteVideoFolders sends a DELETE with a body to the same path.
     */
    @POST("v2/videos/folders")
    override fun createVideoFolder(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.createVideoFolder(token, request)
    }

    /**
     * Returns an Int from the helper.
     */
    override fun getStoredNumber(): Int {
        return mPreferencesHelper.getStoredNumber()
    }

    /**
     * Same route as getCoursesTab, with a required subTabId.
     */
    @GET("/v2/profiles/users/data")
    override fun getPerformanceSubTab(@Header("x-access-token") token: String?, @Query("userId") userId: Int, @Query("tabCategoryId") tabCategoryId: Int, @Query("subTabId") subTabId: Int): Observable<PerformanceResponseModel> {
        return mApiHelper.getPerformanceSubTab(token, userId, tabCategoryId, subTabId)
    }

    /**
     * Returns an Int from the helper.
     */
    override fun getStoredTimer(): Int {
        return mPreferencesHelper.getStoredTimer()
    }

    /**
     * The return type is inferred from the helper; setUtmData stores the model together with a
     * campaign id.
     */
    override fun getUtmModel() = mPreferencesHelper.getUtmModel()

    /**
     * Token-only GET that decodes into OrgDetailsResponse.
     */
    @GET("v2/org/details")
    override fun getOrgDetails(@Header("x-access-token") token: String?): Observable<OrgDetailsResponse> {
        return mApiHelper.getOrgDetails(token)
    }

    /**
     * The String? key comes first, then the Boolean.
     */
    override fun setStoredFlag(key: String?, storedFlag: Boolean) {
        mPreferencesHelper.setStoredFlag(key, storedFlag)
    }

    /**
     * Graph call with an optional cacheKey query that decodes into FocusContentBaseResponseModel.
     */
    @POST("/cams/graph-api")
    override fun fetchFocusContent(@Body request: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<FocusContentBaseResponseModel> {
        return mApiHelper.fetchFocusContent(request, cacheKey)
    }

    /**
     * Returns an Int from the helper.
     */
    override fun getStoredTotal(): Int {
        return mPreferencesHelper.getStoredTotal()
    }

    /**
     * Read from the helper on each call.
     */
    override fun isPremium(): Boolean {
        return mPreferencesHelper.isPremium()
    }

    /**
     * Returns a non-null String from the helper.
     */
    override fun getStoredToken2(): String {
        return mPreferencesHelper.getStoredToken2()
    }

    /**
     * Graph call with an optional cacheKey query that decodes into FixedBaseResponseModel.
     */
    @POST("/cams/graph-api")
    override fun fetchFixedCard(@Body request: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<FixedBaseResponseModel> {
        return mApiHelper.fetchFixedCard(request, cacheKey)
    }

    /**
     * Sends only screenName to the course filters path.
     */
    @GET("v2/course/filters")
    override fun getCourseFiltersForScreen(@Header("x-access-token") token: String?, @Query("screenName") screenName: String?): Observable<GenericFiltersModel> {
        return mApiHelper.getCourseFiltersForScreen(token, screenName)
    }

    /**
     * id is a non-null Int path value.
     */
    @DELETE("tutors/events/{id}")
    override fun deleteTutorEvent(@Header("x-access-token") token: String?, @Path("id") id: Int): Observable<BaseResponseModel> {
        return mApiHelper.deleteTutorEvent(token, id)
    }

    /**
     * POST with an explicit JSON Content-Type on tutors/events.
     */
    @Headers("Content-Type: application/json")
    @POST("tutors/events")
    override fun createTutorEvent(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.createTutorEvent(token, request)
    }

    /**
     * The body is a typed ReportAbusiveChat, not a JsonObject, and the converter serialises it.
     */
    @POST("v2/chats/report/conversation/new")
    override fun reportConversation(@Header("x-access-token") token: String?, @Body reportChat: ReportAbusiveChat?): Observable<BaseResponseModel> {
        return mApiHelper.reportConversation(token, reportChat)
    }

    /**
     * conversationId, limit and offset are always sent; search drops out when null.
     */
    @GET("/v2/chats/participants/get")
    override fun getConversationParticipants(@Header("x-access-token") token: String?, @Query("conversationId") conversationId: Int, @Query("search") search: String?, @Query("limit") limit: Int, @Query("offset") offset: Int): Observable<ParticipantsResponseModel> {
        return mApiHelper.getConversationParticipants(token, conversationId, search, limit, offset)
    }

    /**
     * Same route as addEnquiryCaretaker, but it decodes AddFacultyContactsModel.
     */
    @POST("/v2/enquiry/caretakers")
    override fun assignEnquiryCaretakers(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<AddFacultyContactsModel> {
        return mApiHelper.assignEnquiryCaretakers(token, request)
    }

    /**
     * A Call whose body posts announcements to several batches.
     */
    @POST("v2/batches/announcements/multiple")
    override fun postBatchAnnouncements(@Header("x-access-token") token: String?, @Body request: JsonObject?): Call<BaseResponseModel> {
        return mApiHelper.postBatchAnnouncements(token, request)
    }

    /**
     * Returns the item or null; getStoredOrg turns a null into -1.
     */
    override fun getEntityItem(id: String): BatchData? {
        return contentHelper.getEntityItem(id)
    }

    /**
     * Same route as getAssignmentTab without the optional filters.
     */
    @GET("/v2/profiles/users/data")
    override fun getAssignmentTabBasic(@Header("x-access-token") token: String?, @Query("userId") userId: Int, @Query("tabCategoryId") tabCategoryId: Int): Observable<TabListResponseDataModel<AssignmentModel>> {
        return mApiHelper.getAssignmentTabBasic(token, userId, tabCategoryId)
    }

    /**
     * No token header; the reply is raw JsonObject, and its fields are read by name.
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/users/register")
    override fun registerUser(@Body request: JsonObject?): Observable<JsonObject> {
        return mApiHelper.registerUser(request)
    }

    /**
     * Returns an Int from the helper.
     */
    override fun getStoredFeatureCount(): Int {
        return mPreferencesHelper.getStoredFeatureCount()
    }

    /**
     * DELETE with a body on the unversioned tests/{batchTestId} path.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "tests/{batchTestId}")
    @Headers("Content-Type: application/json")
    override fun deleteBatchTest(@Header("x-access-token") token: String?, @Path("batchTestId") batchTestId: Int, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.deleteBatchTest(token, batchTestId, request)
    }

    /**
     * PUT with the permission settings in the body.
     */
    @PUT("v2/course/shared/permissions/{courseId}")
    override fun updateCoursePermissions(@Header("x-access-token") token: String?, @Path("courseId") courseId: Int, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.updateCoursePermissions(token, courseId, request)
    }

    /**
     * getTutorBatches calls the same path with an extra tutorId.
     */
    @GET("tutors/batches")
    override fun getTutorBatchList(@Header("x-access-token") token: String?, @Query("filter") filter: String?, @Query("batchType") batchType: Int?): Observable<BatchBaseListModel>{
        return mApiHelper.getTutorBatchList(token, filter, batchType)
    }

    /**
     * PATCH with an explicit JSON Content-Type.
     */
    @Headers("Content-Type: application/json")
    @PATCH("batches/{batchCode}/permissions")
    override fun updateBatchPermissions(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.updateBatchPermissions(token, batchCode, request)
    }

    /**
     * Same path as updateProfile, with a required userId query.
     */
    @Headers("Content-Type: application/json")
    @PATCH("profiles")
    override fun updateUserProfile(@Header("x-access-token") token: String?, @Body request: JsonObject?, @Query("userId") userId: Int): Observable<BaseResponseModel> {
        return mApiHelper.updateUserProfile(token, request, userId)
    }

    /**
     * caretakerTutorId fills the host-rooted path.
     */
    @DELETE("/v2/enquiry/caretakers/{caretakerTutorId}")
    override fun removeEnquiryCaretaker(@Header("x-access-token") token: String?, @Path("caretakerTutorId") caretakerTutorId: Int): Observable<BaseResponseModel> {
        return mApiHelper.removeEnquiryCaretaker(token, caretakerTutorId)
    }

    /**
     * Token-only GET that decodes into GetTutorsModel, like getFeeCaretakerTutors.
     */
    @GET("v2/enquiry/caretaker/tutors")
    override fun getEnquiryCaretakerTutors(@Header("x-access-token") token: String?): Observable<GetTutorsModel> {
        return mApiHelper.getEnquiryCaretakerTutors(token)
    }

    /**
     * Nine positional parameters, several sharing a type, go to contentHelper in this order;
     * swapped Ints or Longs would still compile.
     */
    override fun getStoredMetric(id: String, screenWidth: Int, screenHeight: Int, start: Long, end: Long, duration: Long, progress: Int, count: Int, timeStamp: String): Int {
        return contentHelper.getStoredMetric(id, screenWidth, screenHeight, start, end, duration, progress, count, timeStamp)
    }

    /**
     * templateId fills the path; courseId and batchId are optional String queries.
     */
    @GET("v3/marketingVideoCollateral/template/{templateId}")
    override fun getVideoTemplateDetails(@Header("x-access-token") token: String?, @Path("templateId") templateId: String?, @Query("courseId") courseId: String?, @Query("batchId") batchId: String?): Observable<GrowVideoTemplateFormModel> {
        return mApiHelper.getVideoTemplateDetails(token, templateId, courseId, batchId)
    }

    /**
     * Graph call with an optional cacheKey query that decodes into EmptyResourceBaseResponseModel.
     */
    @POST("/cams/graph-api")
    override fun fetchEmptyResourceCard(@Body request: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<EmptyResourceBaseResponseModel> {
        return mApiHelper.fetchEmptyResourceCard(request, cacheKey)
    }

    /**
     * POST that returns YoutubeItemModel.
     */
    @POST("v2/youtubeCheck")
    override fun checkYoutubeItem(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<YoutubeItemModel> {
        return mApiHelper.checkYoutubeItem(token, request)
    }

    /**
     * POST on v2/batch/class; getBatchClassTiming uses the same path with a trailing slash.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/batch/class")
    override fun createBatchClass(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.createBatchClass(token, request)
    }

    /**
     * Graph call with an optional cacheKey query that decodes into
     * ActionCarouselBaseResponseModel.
     */
    @POST("/cams/graph-api")
    override fun fetchActionCarousel(@Body request: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<ActionCarouselBaseResponseModel> {
        return mApiHelper.fetchActionCarousel(request, cacheKey)
    }

    /**
     * Both ids are in the path, homework first; the reply is the same model as
     * getStudentHomeworkDetail.
     */
    @GET("v3/homework/{homeworkId}/{studentId}")
    override fun getStudentHomeworkSubmission(@Header("x-access-token") token: String?, @Path("homeworkId") homeworkId: Int, @Path("studentId") studentId: Int): Observable<AssignmentStudentDetailModel> {
        return mApiHelper.getStudentHomeworkSubmission(token, homeworkId, studentId)
    }

    /**
     * A Call that decodes NoticeHistoryModel, the model the announcement lists use.
     */
    @POST("batches/{batchCode}/announcements")
    override fun createBatchAnnouncement(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?, @Body request: JsonObject?): Call<NoticeHistoryModel> {
        return mApiHelper.createBatchAnnouncement(token, batchCode, request)
    }

    @PUT
    override fun putUrl(@Url url: String?): Observable<BaseResponseModel> {
        return mApiHelper.putUrl(url)
    }

    /**
     * vidKey is an optional String query.
     */
    @GET("v2/course/content/getJWUrl")
    override fun getJwVideoUrl(@Header("x-access-token") token: String?, @Query("vidKey") vidKey: String?): Observable<JWVideoData> {
        return mApiHelper.getJwVideoUrl(token, vidKey)
    }

    /**
     * The student-side route; limit and offset are always sent.
     */
    @GET("students/{batchCode}/announcements")
    override fun getStudentAnnouncements(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?, @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("search") search: String?, @Query("studentId") studentId: Int?): Observable<NoticeHistoryModel> {
        return mApiHelper.getStudentAnnouncements(token, batchCode, limit, offset, search, studentId)
    }

    /**
     * lastMessageId is optional and is left out when null.
     */
    @GET("/v2/chats/conversations/get")
    override fun getConversationMessages(@Header("x-access-token") token: String?, @Query("conversationId") conversationId: Int, @Query("lastMessageId") lastMessageId: Int?): Observable<ConversationMessagesResponse> {
        return mApiHelper.getConversationMessages(token, conversationId, lastMessageId)
    }

    /**
     * Stores the Boolean as given.
     */
    override fun setFeatureFlag(featureFlag: Boolean) {
        mPreferencesHelper.setFeatureFlag(featureFlag)
    }

    /**
     * POST with no body; courseId fills the path.
     */
    @POST("/v2/course/content/updates/accept/{courseId}")
    override fun acceptChanges(@Header("x-access-token") token: String?, @Path("courseId") courseId: Int): Observable<BaseResponseModel> {
        return mApiHelper.acceptChanges(token, courseId)
    }

    /**
     * Returns String? from the helper.
     */
    override fun getStoredKey(): String? {
        return mPreferencesHelper.getStoredKey()
    }

    /**
     * POST on v2/resources/{batchCode}. deleteBatchResources sends a DELETE with a body to the
     * same path.
     */
    @POST("v2/resources/{batchCode}")
    override fun createBatchResources(@Header("x-access-token") token: String?, @Path("batchCode") batchCode: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.createBatchResources(token, batchCode, request)
    }

    /**
     * Graph call with an optional cacheKey query that decodes into
     * CarouselEventsBaseResponseModel.
     */
    @POST("/cams/graph-api")
    override fun fetchCarouselEvents(@Body request: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<CarouselEventsBaseResponseModel> {
        return mApiHelper.fetchCarouselEvents(request, cacheKey)
    }

    /**
     * Graph call with an optional cacheKey query that decodes into
     * ContentCarouselBaseResponseModel.
     */
    @POST("/cams/graph-api")
    override fun fetchContentCarousel(@Body request: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<ContentCarouselBaseResponseModel> {
        return mApiHelper.fetchContentCarousel(request, cacheKey)
    }

    /**
     * batchId comes before the homeworks segment, for example v3/5/homeworks.
     */
    @GET("v3/{batchId}/homeworks")
    override fun getBatchHomeworks(@Header("x-access-token") token: String?, @Path("batchId") batchId: Int, @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("search") search: String?): Observable<HomeworkListModel> {
        return mApiHelper.getBatchHomeworks(token, batchId, limit, offset, search)
    }

    /**
     * assignmentId fills the host-rooted v3 path.
     */
    @POST("/v3/student/homework/addattachment/{assignmentId}")
    override fun addHomeworkAttachment(@Header("x-access-token") token: String?, @Path("assignmentId") assignmentId: Int, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.addHomeworkAttachment(token, assignmentId, request)
    }

    /**
     * POST that returns CreateVideoTemplateResponseModel.
     */
    @POST("v3/marketingVideoCollateral/video/create")
    override fun createMarketingVideo(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<CreateVideoTemplateResponseModel> {
        return mApiHelper.createMarketingVideo(token, request)
    }

    /**
     * Uses the CMS token header with two String path values, test first.
     */
    @GET("test/{testId}/student/{studentTestId}/solutions")
    override fun getTestSolutions(@Header("x-cms-access-token") cmsToken: String?, @Path("testId") testId: String?, @Path("studentTestId") studentTestId: String?): Observable<TestSolutionResponse> {
        return mApiHelper.getTestSolutions(cmsToken, testId, studentTestId)
    }

    /**
     * testId is an Int path value; batchTestId and batchIdArray are optional String queries.
     */
    @GET("/v2/leaderboard/batches/tests/stats/{testId}")
    override fun getLeaderboard(@Header("x-access-token") token: String?, @Path("testId") testId: Int, @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("batchTestId") batchTestId: String?, @Query("batchIdArray") batchIdArray: String?): Observable<LeaderboardResponse> {
        return mApiHelper.getLeaderboard(token, testId, limit, offset, batchTestId, batchIdArray)
    }

    /**
     * Read from the helper on each call.
     */
    override fun isRefreshing(): Boolean {
        return mPreferencesHelper.isRefreshing()
    }

    /**
     * Adds an optional tutorId to the getTutorBatchList query.
     */
    @GET("tutors/batches")
    override fun getTutorBatches(@Header("x-access-token") token: String?, @Query("filter") filter: String?, @Query("batchType") batchType: Int?, @Query("tutorId") tutorId: Int?): Observable<BatchBaseListModel> {
        return mApiHelper.getTutorBatches(token, filter, batchType, tutorId)
    }

    /**
     * Returns a non-null String from the helper.
     */
    override fun getStoredDeviceId(): String {
        return mPreferencesHelper.getStoredDeviceId()
    }

    /**
     * The parameters take studentId first, while the path puts batchCode first:
     * students/batches/ABC/9.
     */
    @DELETE("students/batches/{batchCode}/{studentId}")
    override fun removeStudentFromBatch(@Header("x-access-token") token: String?, @Path("studentId") studentId: Int, @Path("batchCode") batchCode: String?): Observable<BaseResponseModel> {
        return mApiHelper.removeStudentFromBatch(token, studentId, batchCode)
    }

    /**
     * type=upcoming is fixed in the path, with studentId as a query.
     */
    @GET("students/fees/summary?type=upcoming")
    override fun getStudentUpcomingFees(@Header("x-access-token") token: String?, @Query("search") search: String?, @Query("startDate") startDate: String?, @Query("endDate") endDate: String?, @Query("studentId") studentId: Int?): Observable<UpcomingSummaryModel> {
        return mApiHelper.getStudentUpcomingFees(token, search, startDate, endDate, studentId)
    }

    /**
     * Accepts null; getStoredTags reads the stored set.
     */
    override fun setTagSet(tagSet: HashSet<String>?) {
        mPreferencesHelper.setTagSet(tagSet)
    }

    /**
     * Stores the Boolean as given.
     */
    override fun setCached(isCached: Boolean) {
        mPreferencesHelper.setCached(isCached)
    }

    /**
     * POST with the recharge details in the body.
     */
    @POST("v2/org/smsRecharge")
    override fun rechargeSms(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.rechargeSms(token, request)
    }

    /**
     * POST with the feedback in the body.
     */
    @POST("v2/attendance/feedback")
    override fun sendAttendanceFeedback(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.sendAttendanceFeedback(token, request)
    }

    /**
     * encoded = true sends selectedCourses as given, so an already encoded value such as a%2Cb
     * stays as it is instead of becoming a%252Cb.
     */
    @GET("v2/courses/list")
    override fun getCoursesList(@Header("x-access-token") token: String?, @Query(value = "selectedCourses", encoded = true) selectedCourses: String?, @Query("sortOrder") sortOrder: Int?, @Query("limit") limit: Int?, @Query("offset") offset: Int?, @Query("search") search: String?): Observable<CourseListResponseModel> {
        return mApiHelper.getCoursesList(token, selectedCourses, sortOrder, limit, offset, search)
    }

    /**
     * Host-rooted POST with no token header.
     */
    @POST("/track/event")
    override fun trackEvent(@Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.trackEvent(request)
    }

    /**
     * Graph call with an optional cacheKey query that decodes into WebViewBaseResponseModel.
     */
    @POST("/cams/graph-api")
    override fun fetchWebViewCard(@Body request: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<WebViewBaseResponseModel> {
        return mApiHelper.fetchWebViewCard(request, cacheKey)
    }

    /**
     * The model comes first, then the campaign id; getUtmModel reads the model back.
     */
    override fun setUtmData(model: UtmModel?, utmCampaignId: String?) {
        mPreferencesHelper.setUtmData(model, utmCampaignId)
    }

    @POST("students/fees/transactions/pay?type=1")
    override fun payStudentFees(@Header("x-access-token") token: String?, @Query("studentId") studentId: Int?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.payStudentFees(token, studentId, request)
    }

    /**
     * Host-rooted POST with the permission changes in the body.
     */
    @POST("/v2/chats/permissions/update")
    override fun updateChatPermissions(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.updateChatPermissions(token, request)
    }

    @DELETE
    override fun deleteUrl(@Url url: String?): Observable<BaseResponseModel> {
        return mApiHelper.deleteUrl(url)
    }

    /**
     * POST on v2/batches/tests/stats; updateBatchTestStats PATCHes the v3 stats update path.
     */
    @POST("v2/batches/tests/stats")
    override fun createBatchTestStats(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.createBatchTestStats(token, request)
    }

    /**
     * Stored as given, null included.
     */
    override fun setLastOrg(lastOrg: String?) {
        mPreferencesHelper.setLastOrg(lastOrg)
    }

    /**
     * Host-rooted POST naming the conversation in the body.
     */
    @POST("/v2/chats/conversations/leave")
    override fun leaveConversation(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.leaveConversation(token, request)
    }

    /**
     * All three queries are optional String values.
     */
    @GET("v2/org/monkey")
    override fun getSurveyMonkeyHash(@Header("x-access-token") token: String?, @Query("orgCode") orgCode: String?, @Query("screen") screen: String?, @Query("screenParam") screenParam: String?): Observable<SurveyMonkeyHash> {
        return mApiHelper.getSurveyMonkeyHash(token, orgCode, screen, screenParam)
    }

    /**
     * The String is passed to the helper, which returns the answer.
     */
    override fun isStoredValid(valid: String?): Boolean {
        return mPreferencesHelper.isStoredValid(valid)
    }

    /**
     * Not an override, so it is not part of the four interfaces. It forwards to
     * mApiHelper.updateConversation, the same call that updateConversation makes.
     */
    @POST("/v2/chats/conversations/update")
    fun updatePermission(@Header("x-access-token") token: String?, @Body request: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.updateConversation(token, request)
    }

    /**
     * Not an override. It forwards to mApiHelper.postGraphApiAction, the same call that
     * postGraphApiAction makes.
     */
    @POST("/cams/graph-api")
    fun deactivateCoupon(@Body request: JsonObject?): Observable<DeleteCouponResponse> {
        return mApiHelper.postGraphApiAction(request)
    }

    /**
     * The saved offline state of a content item, or -1 when the item is not saved.
     */
    fun getStoredOrg(id: String): Int = contentHelper.getEntityItem(id)?.status ?: -1

    /** Whether a subscriber activity upload is in flight. */
    @Volatile
    private var subscriberSyncing = false

    /**
     * Writes the volatile subscriberSyncing field, so other threads see the new value on their
     * next read. The write is a single assignment with no check-then-set.
     */
    fun setSomethingEnabled(enabled: Boolean) {
        subscriberSyncing = enabled
    }

    /** The downloaded videos whose viewing activity is still to be uploaded. */
    fun fetchOfflineActivity(): Single<List<BatchData>> = contentHelper.getContentItems()

    /**
     * all is a non-null Boolean query, so it is always sent as true or false: courseId 7 with all
     * true gives v2/course/7?all=true.
     */
    @GET("v2/course/{courseId}")
    override fun fetchOverview(@Header("x-access-token") token: String?, @Path("courseId") courseId: Int, @Query("all") all: Boolean): Observable<GetOverviewModel> {
        return mApiHelper.fetchOverview(token, courseId, all)
    }

    /**
     * This override has no HTTP annotation in this class; the request is whatever
     * mApiHelper.getBatchResourcesFiltered builds from these eight arguments.
     */
    override fun getBatchResourcesFiltered(token: String?, batchCode: String?, tags: String?, limit: Int, offset: Int, sortBy: String?, search: String?, studentId: Int?): Observable<ResourceItemModel> {
        return mApiHelper.getBatchResourcesFiltered(token, batchCode, tags, limit, offset, sortBy, search, studentId)
    }

    /**
     * No annotation here. parentFolderId is a non-null Int, and the rest pass through to
     * mApiHelper unchanged.
     */
    override fun getFreeResources(token: String?, parentFolderId: Int, tags: String?, type: String?, sortBy: String?, limit: Int, offset: Int): Observable<FreeResourceV2ApiModel> {
        return mApiHelper.getFreeResources(token, parentFolderId, tags, type, sortBy, limit, offset)
    }

    /**
     * Same shape as getFreeResources with a search String inserted after parentFolderId, so the
     * positional order differs between the two.
     */
    override fun searchFreeResources(token: String?, parentFolderId: Int, search: String?, tags: String?, type: String?, sortBy: String?, limit: Int, offset: Int): Observable<FreeResourceV2ApiModel> {
        return mApiHelper.searchFreeResources(token, parentFolderId, search, tags, type, sortBy, limit, offset)
    }

    /**
     * No annotation here; batchCode comes before parentFolderId.
     */
    override fun getBatchFreeResources(token: String?, batchCode: String?, parentFolderId: Int, tags: String?, type: String?, limit: Int, offset: Int): Observable<FreeResourceV2ApiModel> {
        return mApiHelper.getBatchFreeResources(token, batchCode, parentFolderId, tags, type, limit, offset)
    }

    /**
     * Passes the token, the name and the body to mApiHelper in that order.
     */
    override fun renameFolder(token: String?, name: String?, body: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.renameFolder(token, name, body)
    }

    /**
     * Forwards token and body only; deactivateFolder has the same shape.
     */
    override fun activateFolder(token: String?, body: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.activateFolder(token, body)
    }

    /**
     * Forwards token and body only, matching activateFolder.
     */
    override fun deactivateFolder(token: String?, body: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.deactivateFolder(token, body)
    }

    /**
     * batchCode, then the Int videoId, then the body.
     */
    override fun updateVideoVisibility(token: String?, batchCode: String?, videoId: Int, body: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.updateVideoVisibility(token, batchCode, videoId, body)
    }

    /**
     * Forwards to mApiHelper with batchCode before the body; getBatchSettings is the annotated
     * read for the same batch.
     */
    override fun updateBatchSettings(token: String?, batchCode: String?, body: JsonObject?): Observable<BaseResponseModel> {
        return mApiHelper.updateBatchSettings(token, batchCode, body)
    }
}
