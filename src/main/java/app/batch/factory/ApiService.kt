/*
 * Declares the app's HTTP API as Retrofit methods: each method's annotations give its verb, path,
 * headers, query string and body, and Retrofit builds the request from them. Most methods take the
 * user's token as an x-access-token header, send Gson JsonObject bodies, and return RxJava
 * Observables that run one request per subscription. A few return Call, a suspend Response or
 * LiveData, so they depend on the matching call adapter being registered on the Retrofit instance.
 * Many paths are shared by several methods that differ only in optional parameters or in the model
 * the converter parses the reply into.
 */
package app.batch.factory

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

import app.data.network.response.ApiResponse
import app.filters.generic.GenericFiltersModel
import app.coupon.response.CouponResponse
import app.coupon.response.ValidateCouponResponse
import app.coupon.response.DeleteCouponResponse
import app.coupon.selection.StudentsResponse
import app.prompt.model.PromptResponse

import com.google.gson.JsonObject

import io.reactivex.Observable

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

interface ApiService {

    @GET("v2/tests/chapters")
    @Headers("Content-Type: application/json")
    fun getChapters(@Header("x-access-token") authToken: String?,
                    @Query("subjectId") subjectId: Int,
                    @Query("batchId") batchId: Int): Observable<NameIdModel>

    /**
     * batchId fills the path segment, while attDate and classId are optional queries. Passing
     * classId as null gives history/{batchId}?attDate=... with no classId key. Retrofit only
     * percent-encodes the date string; it does not change its format.
     */
    @GET("v2/batches/attendance/history/{batchId}")
    @Headers("Content-Type: application/json")
    fun getAttendanceHistory(@Header("x-access-token") authToken: String?,
                             @Path("batchId") batchId: Int,
                             @Query("attDate") attDate: String?,
                             @Query("classId") classId: Int?): Observable<GetAttendanceModel>

    /**
     * Declares no token header, so only the JSON body goes with this request. It returns a Call,
     * which sends nothing until execute() or enqueue() runs. A Call can run only once, so a retry
     * needs clone(). verifyUserRx below builds the same POST.
     */
    @POST("v2/users/verify")
    @Headers("Content-Type: application/json")
    fun verifyUser(@Body verifyUserRequest: JsonObject?): Call<JsonObject>

    /**
     * Same POST as verifyUser, but as a cold Observable. Nothing is sent until subscription, each
     * subscriber triggers its own request, and a non-2xx status reaches onError as an
     * HttpException instead of a parsed body.
     */
    @POST("v2/users/verify")
    @Headers("Content-Type: application/json")
    fun verifyUserRx(@Body verifyUserRequest: JsonObject?): Observable<JsonObject>

    /**
     * The path has no version prefix, unlike v2/users/details just below. The JsonObject is the
     * PATCH body, and the reply is read only into the shared BaseResponseModel.
     */
    @PATCH("users/settings")
    @Headers("Content-Type: application/json")
    fun updateUserSettings(@Header("x-access-token") authToken: String?, @Body updateUserSettings: JsonObject?): Observable<BaseResponseModel>

    /**
     * Returns a raw Gson JsonObject instead of a model, so callers read fields by name and must
     * handle keys that are absent.
     */
    @GET("v2/users/details")
    @Headers("Content-Type: application/json")
    fun getUserDetails(@Header("x-access-token") authToken: String?): Observable<JsonObject>

    /**
     * generateOtp and retryOtp take the same body type, parse into the same GenerateOtp model and
     * declare no token. Only the path tells the two requests apart.
     */
    @POST("v2/otp/generate")
    @Headers("Content-Type: application/json")
    fun generateOtp(@Body generateOtpRequest: JsonObject?): Observable<GenerateOtp>

    @POST("v2/otp/retry")
    @Headers("Content-Type: application/json")
    fun retryOtp(@Body generateOtpRequest: JsonObject?): Observable<GenerateOtp>

    /**
     * orgId is a non-null Int, so it is always sent, even when it is 0. The three String arguments
     * drop out when null. getOrgSettingsLiveData further down builds the same request but returns
     * LiveData.
     */
    @GET("v2/org/settings/login")
    @Headers("Content-Type: application/json")
    fun getOrgSettings(@Query("appCountryCode") appCountryCode: String?, @Query("appTimeZone") appTimeZone: String?,
                       @Query("orgId") orgId: Int, @Query("orgCode") orgCode: String?): Observable<OrgSettingsResponse>


    /**
     * limit and offset are plain Ints and always present, so paging is by offset. With limit 20,
     * page two uses offset 20 and page three uses offset 40. myClasses is a String here, while
     * getTimetableEvents takes it as an Int.
     */
    @GET("v2/attendance/tab/{batchId}")
    @Headers("Content-Type: application/json")
    fun getBatchAttendanceTab(@Header("x-access-token") authToken: String?,
                              @Path("batchId") batchId: Int,
                              @Query("attDate") attDate: String?,
                              @Query("myClasses") myClasses: String?,
                              @Query("limit") limit: Int,
                              @Query("offset") offset: Int,
                              @Query("search") searchQuery: String?): Observable<BatchTimingModel>

    /**
     * The remark data travels only in the PATCH body; no batch or student id goes into the URL.
     */
    @PATCH("v2/batches/attendance/remarks")
    @Headers("Content-Type: application/json")
    fun updateAttendanceRemarks(@Header("x-access-token") authToken: String?,
                                @Body updateMarkRemarks: JsonObject?): Observable<BaseResponseModel>

    /**
     * Every filter is nullable, so a caller can pass only the token and batchCode and get
     * v2/batches/{batchCode}/students with no query string. batchCode itself must not be null
     * because it fills the path. isActive is an Int, so the exact number the caller gives is sent,
     * not a true/false word.
     */
    @GET("v2/batches/{batchCode}/students")
    @Headers("Content-Type: application/json")
    fun getBatchStudents(@Header("x-access-token") authToken: String?,
                         @Path("batchCode") batchCode: String?,
                         @Query("isActive") isActive: Int?,
                         @Query("type") type: String?,
                         @Query("limit") limit: Int?,
                         @Query("offset") offset: Int?,
                         @Query("search") search: String?): Observable<app.data.model.studentlist.StudentListModel>


    /**
     * A DELETE without a body, so the Content-Type header is sent as a plain header. The
     * unversioned batches/ path is a different route from the v2/batches paths used by createBatch
     * and editBatch.
     */
    @DELETE("batches/{batchCode}")
    @Headers("Content-Type: application/json")
    fun deleteBatch(@Header("x-access-token") authToken: String?,
                    @Path("batchCode") batchCode: String?): Observable<BaseResponseModel>

    @Headers("Content-Type: application/json")
    @POST("v2/batches/create/{batchCode}")
    fun createBatch(@Header("x-access-token") authToken: String?,
                    @Body createBatchObject: JsonObject?,
                    @Path("batchCode") batchCode: String?): Observable<BaseResponseModel>

    /**
     * Same body type as createBatch, but sent as a PATCH to the batch's edit path. The reply
     * carries only BaseResponseModel, so any updated batch data has to be fetched again.
     */
    @Headers("Content-Type: application/json")
    @PATCH("v2/batches/{batchCode}/edit")
    fun editBatch(@Header("x-access-token") authToken: String?,
                  @Path("batchCode") batchCode: String?,
                  @Body createBatchObject: JsonObject?): Observable<BaseResponseModel>

    /**
     * Three methods GET v2/batches/details. This one and getBatchDetails parse into
     * TotalBatchesModel, while getBatchesListing parses into BatchesListingModel, so the method
     * chosen decides which shape is expected. tutorId is a String here but an Int in
     * getTutorBatches.
     */
    @GET("v2/batches/details")
    fun getTutorBatchDetails(@Header("x-access-token") authToken: String?,
                             @Query("tutorId") tutorId: String?,
                             @Query("batchType") batchType: Int?): Observable<TotalBatchesModel>

    /**
     * Identical to getTutorBatchDetails called with tutorId null.
     */
    @GET("v2/batches/details")
    fun getBatchDetails(@Header("x-access-token") authToken: String?,
                        @Query("batchType") batchType: Int?): Observable<TotalBatchesModel>

    /**
     * limit and offset are always sent, and search, sortBy, studentId and isArchive drop out when
     * null. For example, limit 10, offset 0, isArchive 1 and every other filter null give
     * ?limit=10&offset=0&isArchive=1.
     */
    @GET("v2/batches/details")
    fun getBatchesListing(@Header("x-access-token") authToken: String?,
                          @Query("limit") limit: Int,
                          @Query("offset") offset: Int,
                          @Query("search") searchQuery: String?,
                          @Query("sortBy") sortBy: String?,
                          @Query("studentId") studentId: Int?,
                          @Query("isArchive") isArchive: Int?): Observable<BatchesListingModel>

    /**
     * Unversioned tutors/ path, token only. It parses into BatchListModel, not the
     * BatchBaseListModel used by the two tutors/batches methods below.
     */
    @GET("tutors/batches/details")
    fun getTutorBatchesDetails(@Header("x-access-token") authToken: String?): Observable<BatchListModel>

    /**
     * getTutorBatchList and getTutorBatches differ only by the optional tutorId query. With
     * tutorId null they produce identical requests.
     */
    @GET("tutors/batches")
    fun getTutorBatchList(@Header("x-access-token") authToken: String?,
                          @Query("filter") filter: String?,
                          @Query("batchType") batchType: Int?): Observable<BatchBaseListModel>

    @GET("tutors/batches")
    fun getTutorBatches(@Header("x-access-token") authToken: String?,
                        @Query("filter") filter: String?,
                        @Query("batchType") batchType: Int?,
                        @Query("tutorId") tutorId: Int?): Observable<BatchBaseListModel>

    /**
     * Two path segments are filled by name. batchTestId is a non-null Int, while batchCode must
     * not be null. studentId is optional and is omitted when null.
     */
    @GET("v2/students/batches/{batchCode}/tests/{batchTestId}/stats")
    @Headers("Content-Type: application/json")
    fun getStudentBatchTestStats(@Header("x-access-token") authToken: String?,
                                 @Path("batchCode") batchCode: String?,
                                 @Path("batchTestId") batchTestId: Int,
                                 @Query("studentId") studentId: Int?): Observable<StudentTestStatsModelv2>

    /**
     * Three methods GET v2/course/filters with fewer and fewer queries. Null queries drop out, so
     * calling this one with only screenName and tabCategoryId set sends the same request as
     * getCourseFiltersByScreen.
     */
    @GET("v2/course/filters")
    fun getCourseFilters(@Header("x-access-token") authToken: String?,
                         @Query("typeId") typeId: Int?, @Query("search") searchQuery: String?,
                         @Query("offset") offset: Int?,
                         @Query("limit") limit: Int?,
                         @Query("screenName") screenName: String?,
                         @Query("tabCategoryId") tabCategoryId: Int?): Observable<GenericFiltersModel>

    @GET("v2/course/filters")
    fun getCourseFiltersByScreen(@Header("x-access-token") authToken: String?,
                                 @Query("screenName") screenName: String?,
                                 @Query("tabCategoryId") tabCategoryId: Int?): Observable<GenericFiltersModel>

    @GET("v2/course/filters")
    fun getCourseFiltersForScreen(@Header("x-access-token") authToken: String?,
                                  @Query("screenName") screenName: String?): Observable<GenericFiltersModel>

    @GET("v2/courses")
    fun getCourses(@Header("x-access-token") authToken: String?,
                   @Query("offset") offset: Int,
                   @Query("limit") limit: Int,
                   @Query("search") search: String?,
                   @QueryMap filters: HashMap<String, String>?,
                   @QueryMap sorts: HashMap<String, String>?): Observable<CourseListModel>

    /**
     * endSession has a Kotlin default of null, so callers may leave it out and the query is then
     * absent. storeEvent is sent as the text true or false. courseId is nullable in the signature
     * but fills the path, so null fails the request. getCourseDetail and fetchOverview use the
     * same path with other query sets.
     */
    @GET("v2/course/{courseId}")
    fun getOnlineBatchOverview(@Header("x-access-token") authToken: String?,
                               @Path("courseId") courseId: Int?,
                               @Query("storeEvent") storeEvent: Boolean?,
                               @Query("endSession") endSession: Int? = null): Observable<GetOverviewModel>

    /**
     * Seven methods GET /v2/profiles/users/data and differ only in their queries and reply model.
     * The method picks the shape the reply is parsed into, so the tabCategoryId passed must be one
     * whose reply fits that model. Retrofit hands the full generic type to the converter, so the
     * list items are built as AssignmentModel rather than left as raw maps.
     */
    @GET("/v2/profiles/users/data")
    fun getAssignmentTab(@Header("x-access-token") authToken: String?,
                         @Query("userId") userId: Int,
                         @Query("tabCategoryId") tabCategoryId: Int,
                         @Query("batchIdColl") batchIdColl: String?,
                         @Query("courses") courses: String?,
                         @Query("startDate") startDate: String?,
                         @Query("endDate") endDate: String?,
                         @Query("testType") testType: String?): Observable<TabListResponseDataModel<AssignmentModel>>

    /**
     * Same request as getAssignmentTab with all five filter arguments null.
     */
    @GET("/v2/profiles/users/data")
    fun getAssignmentTabBasic(@Header("x-access-token") authToken: String?,
                              @Query("userId") userId: Int,
                              @Query("tabCategoryId") tabCategoryId: Int): Observable<TabListResponseDataModel<AssignmentModel>>

    /**
     * Reads the list of profile tabs for a user. The tab ids it returns are what the tabCategoryId
     * arguments of the profile data methods take.
     */
    @GET("/v2/profiles/users/tabs")
    fun getProfileTabs(@Header("x-access-token") authToken: String?,
                       @Query("userId") userId: Int): Observable<TabsResponseModel>

    /**
     * Same path as the other profile data methods. Here the reply is parsed as InfoResponseModel.
     */
    @GET("/v2/profiles/users/data")
    fun getUserInfoTab(@Header("x-access-token") authToken: String?,
                       @Query("userId") userId: Int,
                       @Query("tabCategoryId") tabCategoryId: Int): Observable<InfoResponseModel>

    /**
     * The reply is parsed into PaymentsResponseModel; the request differs from getUserInfoTab only
     * in the model and the tabCategoryId the caller supplies.
     */
    @GET("/v2/profiles/users/data")
    fun getPaymentsTab(@Header("x-access-token") authToken: String?,
                       @Query("userId") userId: Int,
                       @Query("tabCategoryId") tabCategoryId: Int): Observable<PaymentsResponseModel>

    /**
     * Parses the list into TabListResponseDataModel of BatchProgressModel, using the same
     * generic-type handling as getAssignmentTab.
     */
    @GET("/v2/profiles/users/data")
    fun getBatchProgressTab(@Header("x-access-token") authToken: String?,
                            @Query("userId") userId: Int,
                            @Query("tabCategoryId") tabCategoryId: Int): Observable<TabListResponseDataModel<BatchProgressModel>>

    /**
     * Parsed as CoursesTabResponse; the request carries only userId and tabCategoryId.
     */
    @GET("/v2/profiles/users/data")
    fun getCoursesTab(@Header("x-access-token") authToken: String?,
                      @Query("userId") userId: Int,
                      @Query("tabCategoryId") tabCategoryId: Int): Observable<CoursesTabResponse>

    /**
     * subTabId is a non-null Int and always sent. The five filters (batchIdColl, courses,
     * startDate, endDate, testType) drop out when null. With all of them null, the request equals
     * getPerformanceSubTab.
     */
    @GET("/v2/profiles/users/data")
    fun getPerformanceTab(@Header("x-access-token") authToken: String?,
                          @Query("userId") userId: Int,
                          @Query("tabCategoryId") tabCategoryId: Int,
                          @Query("subTabId") subTabId: Int,
                          @Query("batchIdColl") batchIdColl: String?,
                          @Query("courses") courses: String?,
                          @Query("startDate") startDate: String?,
                          @Query("endDate") endDate: String?,
                          @Query("testType") testType: String?): Observable<PerformanceResponseModel>

    /**
     * The filter-free form of getPerformanceTab, parsed into the same PerformanceResponseModel.
     */
    @GET("/v2/profiles/users/data")
    fun getPerformanceSubTab(@Header("x-access-token") authToken: String?,
                             @Query("userId") userId: Int,
                             @Query("tabCategoryId") tabCategoryId: Int,
                             @Query("subTabId") subTabId: Int): Observable<PerformanceResponseModel>


    /**
     * The v3/marketingVideoCollateral group: list template types, list templates of a type, load
     * one template's form, create a video from it, then list or delete the created videos.
     */
    @GET("v3/marketingVideoCollateral/templateTypes")
    fun getTemplateTypes(@Header("x-access-token") authToken: String?): Observable<TemplateTypesModel>

    /**
     * type is optional; when null the request carries no query and the server sees the unfiltered
     * path.
     */
    @GET("v3/marketingVideoCollateral/templates")
    fun getVideoTemplates(@Header("x-access-token") authToken: String?,
                          @Query("type") type: Int?): Observable<VideoTemplates>

    /**
     * All three ids are Strings here. templateId must not be null because it fills the path, while
     * courseId and batchId drop out when null.
     */
    @GET("v3/marketingVideoCollateral/template/{templateId}")
    fun getVideoTemplateDetails(@Header("x-access-token") authToken: String?,
                                @Path("templateId") templateId: String?, @Query("courseId") courseId: String?, @Query("batchId") batchId: String?): Observable<GrowVideoTemplateFormModel>

    /**
     * The JsonObject carries the filled-in template form. The reply model is
     * CreateVideoTemplateResponseModel, not the shared BaseResponseModel.
     */
    @POST("v3/marketingVideoCollateral/video/create")
    fun createMarketingVideo(@Header("x-access-token") authToken: String?,
                             @Body createMarketingVideo: JsonObject?): Observable<CreateVideoTemplateResponseModel>


    /**
     * Token only; the reply lists the videos as MyVideosTemplatesModel.
     */
    @GET("v3/marketingVideoCollateral/video/list")
    fun getMarketingVideos(@Header("x-access-token") authToken: String?): Observable<MyVideosTemplatesModel>

    /**
     * videoId is a String and must be non-null because it forms the last path segment.
     */
    @DELETE("v3/marketingVideoCollateral/video/delete/{videoId}")
    fun deleteMarketingVideo(@Header("x-access-token") authToken: String?,
                             @Path("videoId") videoId: String?): Observable<BaseResponseModel>

    //Posters
    @GET("v3/marketingCollateral")
    fun getMarketingPosters(@Header("x-access-token") authToken: String?): Observable<PostersModel>

    /**
     * Token-only GET parsed into OrgDetailsResponse.
     */
    @GET("v2/org/details")
    fun getOrgDetails(@Header("x-access-token") authToken: String?): Observable<OrgDetailsResponse>

    /**
     * The fee methods in this group use root-anchored /fees paths with no version prefix. Each
     * takes an optional tutorId query that is dropped when null.
     */
    @GET("/fees/settings")
    fun getFeeSettings(@Header("x-access-token") authToken: String?,
                       @Query("tutorId") tutorId: Int?): Observable<FeeSettingsModel>

    /**
     * Unlike getFeeTransactions, limit and offset are nullable here, so passing null for both
     * sends no paging at all.
     */
    @GET("/fees/structure")
    fun getFeeStructures(@Header("x-access-token") authToken: String?,
                         @Query("limit") limit: Int?, @Query("offset") offset: Int?,
                         @Query("tutorId") tutorId: Int?): Observable<FeeStructureModel>

    /**
     * The type=upcoming query is fixed in the annotation, and Retrofit appends the dynamic queries
     * after it. For example, tutorId 7 with all other filters null gives
     * /fees/summary?type=upcoming&tutorId=7. getPaidFeeSummary and getUnpaidFeeSummary differ only
     * in that fixed value and the reply model.
     */
    @GET("/fees/summary?type=upcoming")
    fun getUpcomingFeeSummary(@Header("x-access-token") authToken: String?,
                              @Query("search") searchString: String?, @Query("startDate") startDate: String?,
                              @Query("endDate") endDate: String?, @Query("tutorId") tutorId: Int?, @Query("batchIds") batchIds: String?): Observable<UpcomingSummaryModel>

    /**
     * Fixed type=paid, parsed into PaidSummaryModel. The dynamic filters are the same as in
     * getUpcomingFeeSummary.
     */
    @GET("/fees/summary?type=paid")
    fun getPaidFeeSummary(@Header("x-access-token") authToken: String?,
                          @Query("search") searchString: String?,
                          @Query("startDate") startDate: String?,
                          @Query("endDate") endDate: String?,
                          @Query("tutorId") tutorId: Int?,
                          @Query("batchIds") batchIds: String?): Observable<PaidSummaryModel>

    /**
     * Fixed type=unpaid, parsed into UnpaidSummaryModel.
     */
    @GET("/fees/summary?type=unpaid")
    fun getUnpaidFeeSummary(@Header("x-access-token") authToken: String?,
                            @Query("search") searchString: String?,
                            @Query("startDate") startDate: String?,
                            @Query("endDate") endDate: String?,
                            @Query("tutorId") tutorId: Int?,
                            @Query("batchIds") batchIds: String?): Observable<UnpaidSummaryModel>

    /**
     * recordId is a non-null Int path segment, and tutorId rides as an optional query.
     */
    @GET("/fees/record/{recordId}")
    fun getFeeRecord(@Header("x-access-token") authToken: String?,
                     @Path("recordId") recordId: Int,
                     @Query("tutorId") tutorId: Int?): Observable<FeeRecordModel>

    /**
     * Same path as getFeeRecord under DELETE. There is no body, and tutorId stays in the query.
     */
    @DELETE("/fees/record/{recordId}")
    fun deleteFeeRecord(@Header("x-access-token") authToken: String?,
                        @Path("recordId") recordId: Int,
                        @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel>

    /**
     * Deletes by the structure's Int id. updateFeeStructure and createFeeStructure send their data
     * to /fees/structure without an id in the path.
     */
    @DELETE("/fees/structure/{structureId}")
    fun deleteFeeStructure(@Header("x-access-token") authToken: String?,
                           @Path("structureId") structureId: Int,
                           @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel>

    /**
     * Here type is a dynamic query, not fixed in the path. limit and offset are non-null Ints and
     * always sent, while the other filters drop out when null.
     */
    @GET("/fees/transactions")
    fun getFeeTransactions(@Header("x-access-token") authToken: String?,
                           @Query("type") type: String?, @Query("search") searchString: String?, @Query("limit") limit: Int,
                           @Query("offset") offset: Int, @Query("startDate") startDate: String?,
                           @Query("endDate") endDate: String?,
                           @Query("tutorId") tutorId: Int?,
                           @Query("batchIds") batchIds: String?): Observable<FeeTransactionModel>

    /**
     * Per-student form of getFeeTransactions: studentId moves into the path and there is no
     * paging.
     */
    @GET("/fees/student/{studentId}/transactions")
    fun getStudentFeeTransactions(@Header("x-access-token") authToken: String?,
                                  @Path("studentId") studentId: Int,
                                  @Query("type") type: String?,
                                  @Query("tutorId") tutorId: Int?): Observable<FeeTransactionModel>

    /**
     * Path values are bound by placeholder name, not by argument order, so studentId fills the
     * first segment and batchCode the second, whatever order they are declared in.
     */
    @GET("students/{studentId}/batches/{batchCode}/details")
    fun getStudentBatchDetails(@Header("x-access-token") authToken: String?,
                               @Path("studentId") studentId: Int,
                               @Path("batchCode") batchCode: String?): Observable<StudentDetailsModel>

    /**
     * The reply is read as PromptResponse rather than BaseResponseModel, the same model
     * createFeeRecord uses.
     */
    @PATCH("/fees/record")
    fun updateFeeRecord(@Header("x-access-token") authToken: String?,
                        @Body body: JsonObject?, @Query("tutorId") tutorId: Int?): Observable<PromptResponse>

    /**
     * A GET with two Int path ids and the optional tutorId. The result is parsed as
     * SendReminderModel.
     */
    @GET("/fees/record/{recordId}/instalment/{instalmentId}/reminder")
    fun getInstalmentReminder(@Header("x-access-token") authToken: String?,
                              @Path("recordId") recordId: Int,
                              @Path("instalmentId") instalmentId: Int,
                              @Query("tutorId") tutorId: Int?): Observable<SendReminderModel>

    /**
     * POSTs to a sub-path of /fees/record, with the payment data in the JSON body.
     */
    @POST("/fees/record/payment")
    fun recordFeePayment(@Header("x-access-token") authToken: String?,
                         @Body body: JsonObject?, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel>


    /**
     * acceptChanges further down POSTs to the matching accept path for the same courseId.
     */
    @GET("v2/course/content/updates/get/{courseId}")
    fun getContentUpdates(@Header("x-access-token") authToken: String?,
                         @Path("courseId") courseId: Int): Observable<GetContentUpdatesModel>

    /**
     * ownerType is optional. The reply is parsed into the generic NameIdModel, the same model
     * several lookup endpoints use.
     */
    @GET("v2/batch/coowner/{batchCode}")
    @Headers("Content-Type: application/json")
    fun getBatchCoowner(@Header("x-access-token") authToken: String?,
                        @Path("batchCode") batchCode: String?,
                        @Query("ownerType") ownerType: Int?): Observable<NameIdModel>

    /**
     * Same verb, path and parameter shape as updateVideoVisibility near the end. The two build
     * identical requests, and only the caller's body differs.
     */
    @PATCH("batches/{batchCode}/resources/{videoId}")
    fun updateBatchResource(@Header("x-access-token") authToken: String?,
                            @Path("batchCode") batchCode: String?,
                            @Path("videoId") videoId: Int,
                            @Body body: JsonObject?): Observable<BaseResponseModel>

    /**
     * Both ids are non-null Ints in the path. deleteCourseAnnouncement uses the matching delete
     * path with the same two ids.
     */
    @PATCH("v2/course/announcement/update/{courseId}/{announcementId}")
    fun updateCourseAnnouncement(
            @Header("x-access-token") authToken: String?,
            @Path("courseId") courseId: Int,
            @Path("announcementId") announcementId: Int,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    /**
     * Root-anchored path with the data in the body. The parameter name does not change what is
     * sent; Retrofit writes the JsonObject as-is.
     */
    @POST("/v2/course/recommend/notify")
    fun notifyRecommendedCourse(@Header("x-access-token") authToken: String?,
                                @Body updateCoursePublishStatus: JsonObject?): Observable<BaseResponseModel>


    /**
     * PUT replaces the course's sharing permissions with whatever the body holds.
     */
    @PUT("v2/course/shared/permissions/{courseId}")
    fun updateCoursePermissions(
            @Header("x-access-token") authToken: String?,
            @Path("courseId") courseId: Int,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    /**
     * updateBatchSettings at the end of the file PATCHes the same path.
     */
    @GET("batches/{batchCode}/settings")
    @Headers("Content-Type: application/json")
    fun getBatchSettings(@Header("x-access-token") authToken: String?,
                         @Path("batchCode") batchCode: String?): Observable<BatchSettingsModel>

    /**
     * A separate permissions path under the same unversioned batches/{batchCode} prefix as the
     * settings.
     */
    @Headers("Content-Type: application/json")
    @PATCH("batches/{batchCode}/permissions")
    fun updateBatchPermissions(@Header("x-access-token") authToken: String?,
                               @Path("batchCode") batchCode: String?,
                               @Body batchSetting: JsonObject?): Observable<BaseResponseModel>

    /**
     * Caretaker lists for enquiries. The first path is root-anchored, while caretaker/tutors below
     * is relative to the base URL.
     */
    @GET("/v2/enquiry/caretakers")
    fun getEnquiryCaretakers(@Header("x-access-token") authToken: String?): Observable<GetCaretakersModel>

    @GET("v2/enquiry/caretaker/tutors")
    fun getEnquiryCaretakerTutors(@Header("x-access-token") authToken: String?): Observable<GetTutorsModel>

    /**
     * assignEnquiryCaretakers and addEnquiryCaretaker POST to the same path. They differ only in
     * the model the reply is parsed into: AddFacultyContactsModel here, BaseResponseModel there.
     */
    @POST("/v2/enquiry/caretakers")
    fun assignEnquiryCaretakers(@Header("x-access-token") authToken: String?,
                                @Body body: JsonObject?): Observable<AddFacultyContactsModel>

    /**
     * Removes by the caretaker's Int id in the path; there is no body.
     */
    @DELETE("/v2/enquiry/caretakers/{caretakerTutorId}")
    fun removeEnquiryCaretaker(@Header("x-access-token") authToken: String?,
                               @Path("caretakerTutorId") caretakerTutorId: Int): Observable<BaseResponseModel>

    /**
     * Identical request to assignEnquiryCaretakers, but the reply is read only as
     * BaseResponseModel.
     */
    @POST("/v2/enquiry/caretakers")
    fun addEnquiryCaretaker(@Header("x-access-token") authToken: String?,
                            @Body addCaretakersRequest: JsonObject?): Observable<BaseResponseModel>


    /**
     * The body is declared before the path argument, which Retrofit allows because it binds by
     * annotation, not position.
     */
    @PATCH("v2/batch/tabs/{batchCode}")
    fun updateBatchTabs(@Header("x-access-token") authToken: String?,
                        @Body body: JsonObject?, @Path("batchCode") batchCode: String?): Observable<BaseResponseModel>

    /**
     * getBatchTabOrder and getCourseTabOrder parse into the same BatchTabsOrderSettings model. One
     * keys on a batch code string, the other on a course Int id.
     */
    @GET("v2/batch/tabs/{batchCode}")
    fun getBatchTabOrder(@Header("x-access-token") authToken: String?,
                         @Path("batchCode") batchCode: String?): Observable<BatchTabsOrderSettings>

    @GET("v2/course/courseTabList/{courseId}")
    fun getCourseTabOrder(@Header("x-access-token") authToken: String?,
                          @Path("courseId") courseId: Int?): Observable<BatchTabsOrderSettings>

    @FormUrlEncoded
    @POST("v3/homework/notifyGenerate")
    fun notifyHomeworkGenerate(@Header("x-access-token") authToken: String?,
                               @Field("assignmentId") id: Int, @Field("selectedStudent") selectedStudent: Int): Observable<BaseResponseModel>

    /**
     * Creation sends no id in the URL, while updateVideoFolder below puts folderId in the path.
     */
    @POST("v2/videos/folders")
    fun createVideoFolder(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    @PATCH("v2/videos/folders/{folderId}")
    fun updateVideoFolder(
            @Header("x-access-token") authToken: String?,
            @Path("folderId") folderId: Int,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    @HTTP(method = "DELETE", path = "v2/videos/folders", hasBody = true)
    @Headers("Content-Type: application/json")
    fun deleteVideoFolders(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    /**
     * Same body-carrying DELETE form as deleteVideoFolders, aimed at v2/videos.
     */
    @HTTP(method = "DELETE", path = "v2/videos", hasBody = true)
    @Headers("Content-Type: application/json")
    fun deleteVideos(@Header("x-access-token") authToken: String?,
                     @Body deleteFoldersVideos: JsonObject?): Observable<BaseResponseModel>

    /**
     * The three tutor event methods share one path. POST creates, PATCH updates with the event's
     * identity inside the body, and DELETE removes by the id in the path.
     */
    @PATCH("tutors/events")
    fun updateTutorEvent(@Header("x-access-token") authToken: String?,
                         @Body createEventObject: JsonObject?): Observable<BaseResponseModel>

    @DELETE("tutors/events/{id}")
    fun deleteTutorEvent(@Header("x-access-token") authToken: String?,
                         @Path("id") id: Int): Observable<BaseResponseModel>

    @POST("tutors/events")
    @Headers("Content-Type: application/json")
    fun createTutorEvent(@Header("x-access-token") authToken: String?,
                         @Body createEventObject: JsonObject?): Observable<BaseResponseModel>

    /**
     * Folder updates are split by scope: this one keys only on folderId, while
     * updateBatchResourceFolder also needs the batch code.
     */
    @PATCH("v2/folders/{folderId}")
    fun updateFolder(@Header("x-access-token") authToken: String?,
                     @Path("folderId") folderId: Int,
                     @Body folderObject: JsonObject?): Observable<BaseResponseModel>

    /**
     * batchCode and folderId both fill path segments, so neither may be null; the changes go in
     * the body.
     */
    @PATCH("v2/resources/{batchCode}/{folderId}")
    fun updateBatchResourceFolder(@Header("x-access-token") authToken: String?,
                                  @Path("batchCode") batchCode: String?, @Path("folderId")
                                  folderId: Int, @Body folderObject: JsonObject?): Observable<BaseResponseModel>

    /**
     * Returns a Call rather than an Observable, so the caller chooses whether to execute it on the
     * current thread or enqueue it.
     */
    @POST("/v2/course/content/activity/offline")
    fun postOfflineActivity(@Header("x-access-token") authToken: String?,
                            @Body activityObject: JsonObject?): Call<OfflineActivityResponse>

    /**
     * updateSubscriberActivityRx further down sends the same POST as an Observable.
     */
    @POST("v2/course/content/updateSubscriberActivity")
    fun updateSubscriberActivity(@Header("x-access-token") authToken: String?,
                                 @Body subAObject: JsonObject?): Call<SubscriberUpdateResponse>



    /**
     * updateNotificationStatus just below builds the same PATCH as an Observable.
     * markNotificationRead uses the same path with PUT and no body.
     */
    @PATCH("v2/notifications/{notificationId}")
    fun updateNotification(@Header("x-access-token") authToken: String?,
                           @Path("notificationId") notificationId: Int, @Body notificationStatus: JsonObject?): Call<BaseResponseModel>

   /**
    * Declares no x-access-token. It returns a Call, so a caller can execute() it on the current
    * thread and wait for the new token. refreshAccessTokenRx near the end sends the same POST as
    * an Observable.
    */
   @POST("users/refreshAccessToken")
    fun refreshAccessToken(@Body refreshTokenObject: JsonObject?): Call<AuthTokenModel>


   /**
    * The reply is parsed as NewAddedTagModel, not the generic base response.
    */
   @POST("v2/tags")
    fun addTag(@Header("x-access-token") authToken: String?,
              @Body tagObject: JsonObject?): Observable<NewAddedTagModel>

    /**
     * All three filters are optional. With all three null the request is a bare GET of v2/tags.
     */
    @GET("v2/tags")
    fun getTags(@Header("x-access-token") authToken: String?,
                @Query("default") default: Int?, @Query("batchCode") batchCode: String?,
                @Query("batchFreeResource") batchFreeResource: Int?): Observable<TagsListModel>

    /**
     * Same request as updateNotification; only the call type differs.
     */
    @PATCH("v2/notifications/{notificationId}")
    fun updateNotificationStatus(@Header("x-access-token") authToken: String?,
                                 @Path("notificationId") notificationId: Int,
                                 @Body notificationObject: JsonObject?): Observable<BaseResponseModel>

    /**
     * Token-only GET; the reply model is ReportConversationModel.
     */
    @GET("v2/chats/report/meta/get")
    fun getReportMeta(@Header("x-access-token") authToken: String?): Observable<ReportConversationModel>

    /**
     * createLiveSession and updateLiveSession hit the same path. POST creates and PATCH updates,
     * and both parse into CreateLiveSessionResponseModel.
     */
    @POST("/v2/live/classes/createSession")
    fun createLiveSession(@Header("x-access-token") authToken: String?, @Body liveClassesDataObject: JsonObject?): Observable<CreateLiveSessionResponseModel>

    @PATCH("/v2/live/classes/createSession")
    fun updateLiveSession(@Header("x-access-token") authToken: String?, @Body liveClassesDataObject: JsonObject?): Observable<CreateLiveSessionResponseModel>

    /**
     * Unlike the neighbouring create calls, the reply here is parsed as
     * GetExistingSessionResponseModel.
     */
    @POST("v2/live/create/student")
    fun createLiveSessionForStudent(@Header("x-access-token") authToken: String?, @Body liveClassesDataObject: JsonObject?): Observable<GetExistingSessionResponseModel>

    @POST("v2/live/classes/student")
    fun createStudentLiveSession(@Header("x-access-token") authToken: String?, @Body liveClassesDataObject: JsonObject?): Observable<CreateLiveSessionResponseModel>

    /**
     * A separate schedule path, but the same body type and reply model as createLiveSession.
     */
    @POST("/v2/live/classes/schedule/createSession")
    fun createScheduledLiveSession(@Header("x-access-token") authToken: String?, @Body liveClassesDataObject: JsonObject?): Observable<CreateLiveSessionResponseModel>

    /**
     * sessionId is nullable in the signature, but it fills the path, so null fails the request.
     */
    @DELETE("/v2/live/classes/createSession/{sessionId}")
    fun cancelLiveSession(@Header("x-access-token") authToken: String?, @Path("sessionId") sessionId: Int?): Observable<BaseResponseModel>

    /**
     * PUT with both a path id and a JSON body. It shares CreateOVLiveSessionResponseModel with
     * createOnlineLiveSession and updateLiveSchedule.
     */
    @PUT("v2/live/start/{sessionId}")
    fun startOnlineLiveSession(@Header("x-access-token") authToken: String?, @Path("sessionId") sessionId: Int,
                               @Body liveClassesDataObject: JsonObject?): Observable<CreateOVLiveSessionResponseModel>

    @POST("v2/live/create/new")
    fun createOnlineLiveSession(@Header("x-access-token") authToken: String?, @Body liveClassesDataObject: JsonObject?): Observable<CreateOVLiveSessionResponseModel>

    /**
     * Nullable sessionId in the path, so null fails the request.
     */
    @GET("v2/live/get/existing/{sessionId}")
    fun getExistingLiveSession(@Header("x-access-token") authToken: String?, @Path("sessionId") sessionId: Int?): Observable<GetExistingSessionResponseModel>

    /**
     * deleteLiveSession, deleteLiveClass and deleteLiveVideo each remove through a different path.
     * Only this one takes a nullable id.
     */
    @DELETE("v2/live/delete/{sessionId}")
    fun deleteLiveSession(@Header("x-access-token") authToken: String?, @Path("sessionId") sessionId: Int?): Observable<BaseResponseModel>

    /**
     * The session being changed is not in the URL, so it has to be in the body.
     */
    @PUT("v2/live/schedule/update")
    fun updateLiveSchedule(@Header("x-access-token") authToken: String?, @Body liveClassesDataObject: JsonObject?): Observable<CreateOVLiveSessionResponseModel>

    /**
     * Root-anchored path; a null sessionId fails the request.
     */
    @GET("/v2/live/classes/{sessionId}")
    fun getLiveSessionDetails(@Header("x-access-token") authToken: String?, @Path("sessionId") sessionId: Int?): Observable<GetLiveSessionDetailsResponse>

    @PATCH("v2/live/classes/session/start/{sessionId}")
    fun startLiveSession(@Header("x-access-token") authToken: String?, @Path("sessionId") sessionId: Int): Observable<BaseResponseModel>

    /**
     * Also an empty-bodied PATCH. tutorOffline is optional and omitted when null.
     */
    @PATCH("v2/live/classes/session/end/{sessionId}")
    fun endLiveSession(@Header("x-access-token") authToken: String?, @Path("sessionId") sessionId: Int, @Query("tutorOffline") tutorOffline: Int?): Observable<SessionEndResponseModel>

    @PUT("v2/live/end/{sessionId}")
    @Headers("Content-Type:application/json")
    fun endLiveClass(@Header("x-access-token") authToken: String?, @Path("sessionId") sessionId: Int, @Query("tutorOffline") tutorOffline: Int?): Observable<EndLiveClassResponseModel>

    /**
     * type and entityId are both optional Ints.
     */
    @GET("/v2/live/classes/before")
    fun getLiveClassesBefore(@Header("x-access-token") authToken: String?, @Query("type") type: Int?,
                             @Query("entityId") entityId: Int?): Observable<LiveDataResponseModel>

    /**
     * Declares no token header. The body alone carries the lead.
     */
    @POST("users/leads")
    @Headers("Content-Type: application/json")
    fun createLead(@Body createLeadObject: JsonObject?): Observable<BaseResponseModel>

    /**
     * Token-only GET parsed as LiveStreamResponseModel.
     */
    @GET("v2/org/details/liveRecharge")
    fun getLiveRechargeStream(@Header("x-access-token") authToken: String?): Observable<LiveStreamResponseModel>

    /**
     * Root-anchored path; the reply describes the home screen's bottom tabs.
     */
    @GET("/v2/org/home/tabs")
    fun getBottomTabs(@Header("x-access-token") authToken: String?): Observable<BottomTabsResponse>

    /**
     * Returns a Call, so the signed URL can be fetched with execute() on the current thread.
     */
    @POST("v2/users/getS3SignedUrl")
    fun getS3SignedUrl(@Header("x-access-token") authToken: String?, @Body body: JsonObject?): Call<UploadResponseModel>

    /**
     * studentId fills the path and tutorId is an optional query, as in the other /fees methods.
     */
    @GET("/fees/student/{studentId}/summary")
    fun getStudentFeeSummary(
            @Header("x-access-token") authToken: String?, @Path("studentId") studentId: Int,
            @Query("tutorId") tutorId: Int?
    ): Observable<StudentSummaryModel>

    /**
     * Same request as saveFeeSettings further down; only the parameter names differ.
     */
    @PATCH("/fees/settings")
    fun updateFeeSettings(
            @Header("x-access-token") authToken: String?, @Body createEventObject: JsonObject?,
            @Query("tutorId") tutorId: Int?
    ): Observable<BaseResponseModel>


    /**
     * Declares no token header, unlike getS3SignedUrl, and returns the profile-specific
     * UploadResponseModelProfile.
     */
    @POST("v2/users/getS3SignedProfileUrl")
    fun getS3SignedProfileUrl(@Body body: JsonObject?): Call<UploadResponseModelProfile>

    @PUT
    fun uploadToUrl(@Url url: String?, @Body file: RequestBody?, @Header("Content-Type") content_type: String?): Call<ResponseBody>

    @PUT
    fun putUrl(@Url url: String?): Observable<BaseResponseModel>

    @POST
    fun postToUrl(@Url url: String?): Observable<BaseResponseModel>

    @DELETE
    fun deleteUrl(@Url url: String?): Observable<BaseResponseModel>

    /**
     * vidKey is an optional query, so null sends the request without it.
     */
    @GET("v2/course/content/getJWUrl")
    fun getJwVideoUrl(@Header("x-access-token") authToken: String?, @Query("vidKey") vidKey: String?): Observable<JWVideoData>

    /**
     * PUT to the same path that getCourseFaculties reads and addCourseFaculty POSTs to.
     */
    @PUT("v2/course/coowner/{courseId}")
    fun updateCourseCoowner(
            @Header("x-access-token") authToken: String?,
            @Path("courseId") courseId: Int, @Body body: JsonObject?): Observable<BaseResponseModel>

    /**
     * limit and offset are always sent, while the tag, sort, search and studentId filters drop out
     * when null.
     */
    @GET("v2/students/{batchCode}/resources")
    fun getBatchStudentResources(@Header("x-access-token") authToken: String?,
                                 @Path("batchCode") batchCode: String?,
                                 @Query("tags") tags: String?,
                                 @Query("limit") limit: Int,
                                 @Query("offset") offset: Int,
                                 @Query("sortBy") sortBy: String?,
                                 @Query("search") search: String?,
                                 @Query("studentId") studentId: Int?): Observable<ResourceItemModel>


    /**
     * Paging values are non-null and always sent; search is optional.
     */
    @GET("v2/course/students/{courseId}")
    @Headers("Content-Type: application/json")
    fun getCourseStudents(@Header("x-access-token") authToken: String?,
                          @Path("courseId") courseId: Int,
                          @Query("limit") limit: Int,
                          @Query("offset") offset: Int,
                          @Query("search") search: String?): Observable<StudentListModel>

    /**
     * parentId is nullable, but it fills the path, so null fails the request. The sortBy query is
     * fed from the argument named filterString.
     */
    @GET("v2/videos/folder/{parentFolderId}")
    fun getVideoFolderContents(@Header("x-access-token") authToken: String?,
                               @Path("parentFolderId") parentId: Int?, @Query("tags") tags: String?,
                               @Query("search") searchTerm: String?, @Query("sortBy") filterString: String?,
                               @Query("limit") limit: Int,
                               @Query("offset") offset: Int): Observable<FreeResourceV2ApiModel>

    /**
     * getBatchResourcesFiltered near the end has the same path and parameters plus an optional
     * studentId. With studentId null the two requests are the same.
     */
    @GET("v2/batches/{batchCode}/resources")
    fun getBatchResources(@Header("x-access-token") authToken: String?,
                          @Path("batchCode") batchCode: String?,
                          @Query("tags") tags: String?,
                          @Query("limit") limit: Int,
                          @Query("offset") offset: Int,
                          @Query("sortBy") sortBy: String?,
                          @Query("search") search: String?): Observable<ResourceItemModel>

    /**
     * The {batchId} placeholder is filled from the String argument batchCode, so the batch code
     * string goes into that segment. getBatchFreeResources uses the same path with a type filter
     * instead of search and sort.
     */
    @GET("v2/resources/{batchId}/{parentFolderId}")
    fun getBatchResourceFolder(@Header("x-access-token") authToken: String?,
                               @Path("batchId") batchCode: String?,
                               @Path("parentFolderId") parentFolderId: Int?,
                               @Query("tags") tags: String?,
                               @Query("search") search: String?,
                               @Query("sortBy") sortBy: String?,
                               @Query("limit") limit: Int,
                               @Query("offset") offset: Int): Observable<FreeResourceV2ApiModel>

    /**
     * The student-side folder path has no sortBy parameter.
     */
    @GET("v2/students/resources/{batchCode}/{parentFolderId}")
    fun getStudentResourceFolder(@Header("x-access-token") authToken: String?,
                                 @Path("batchCode") batchCode: String?,
                                 @Path("parentFolderId") parentFolderId: Int?,
                                 @Query("tags") tags: String?,
                                 @Query("search") search: String?,
                                 @Query("limit") limit: Int,
                                 @Query("offset") offset: Int): Observable<FreeResourceV2ApiModel>

    /**
     * The assignment id is in the path and the new submission in the body. The path is
     * root-anchored under v3.
     */
    @POST("/v3/student/homework/resubmit/{assignmentId}")
    fun resubmitHomework(@Header("x-access-token") authToken: String?,
                         @Path("assignmentId") assignmentId: Int,
                         @Body body: JsonObject?): Observable<BaseResponseModel>

    /**
     * Homework methods mix versions: v3 for detail, edit, status and delete, and v2/homeworks for
     * editHomework and completeHomework.
     */
    @GET("v3/homework/{homeworkId}")
    fun getHomeworkDetail(@Header("x-access-token") authToken: String?,
                          @Path("homeworkId") homeworkId: Int): Observable<AssignmentDetailModel>

    /**
     * studentId is an optional query here. getStudentHomeworkSubmission near the end puts the
     * student id into the path instead.
     */
    @GET("v3/student/homework/{homeworkId}")
    fun getStudentHomeworkDetail(@Header("x-access-token") authToken: String?,
                                 @Path("homeworkId") homeworkId: Int,
                                 @Query("studentId") studentId: Int?): Observable<AssignmentStudentDetailModel>

    /**
     * The id is in the path here. editHomework below sends its data to v2/homeworks/edit with no
     * id in the path, as a Call.
     */
    @PATCH("v3/homework/edit/{homeworkId}")
    fun updateHomework(@Header("x-access-token") authToken: String?,
                       @Path("homeworkId") homeworkId: Int, @Body newHomeworkObject: JsonObject?): Observable<BaseResponseModel>

    @PATCH("v2/homeworks/edit")
    fun editHomework(@Header("x-access-token") authToken: String?,
                     @Body newHomeworkObject: JsonObject?): Call<BaseResponseModel>

    /**
     * Both ids are non-null Ints in the path, and the new status goes in the body.
     */
    @PATCH("v3/homework/updateStatus/{homeworkId}/{studentId}")
    fun updateHomeworkStatus(@Header("x-access-token") authToken: String?,
                             @Path("homeworkId") homeworkId: Int,
                             @Path("studentId") studentId: Int,
                             @Body newUpdateObject: JsonObject?): Observable<BaseResponseModel>

    /**
     * A v2 path, unlike updateHomeworkStatus, though the body type is the same.
     */
    @PATCH("v2/homeworks/complete/{homeworkId}")
    fun completeHomework(@Header("x-access-token") authToken: String?,
                         @Path("homeworkId") homeworkId: Int,
                         @Body newUpdateObject: JsonObject?): Observable<BaseResponseModel>


    /**
     * No body; the homework is identified only by its path id.
     */
    @DELETE("v3/homework/delete/{homeworkId}")
    fun deleteHomework(@Header("x-access-token") authToken: String?,
                       @Path("homeworkId") homeworkId: Int): Observable<BaseResponseModel>

    /**
     * limit and offset are always sent. encoded = false is Retrofit's default, so the status value
     * is percent-encoded before it goes into the URL.
     */
    @GET("v3/homework/{homeworkId}/students")
    fun getHomeworkStudents(@Header("x-access-token") authToken: String?,
                            @Path("homeworkId") homeworkId: Int, @Query("limit") limit: Int,
                            @Query("offset") offset: Int, @Query("search") searchQuery: String?,
                            @Query(value = "status", encoded = false) status: String?): Observable<AssignmentStudentModel>

    /**
     * Unversioned path. updateBatchAnnouncement below PATCHes the v2 path, takes a nullable
     * announcementId and returns a Call.
     */
    @PATCH("batches/{batchCode}/announcements/{announcementId}")
    fun updateBatchAnnouncementStatus(@Header("x-access-token") authToken: String?,
                                      @Path("batchCode") batchCode: String?,
                                      @Path("announcementId") announcementId: Int,
                                      @Body newUpdateObject: JsonObject?): Observable<BaseResponseModel>

    /**
     * Same unversioned path as updateBatchAnnouncementStatus, under DELETE with no body.
     */
    @DELETE("batches/{batchCode}/announcements/{announcementId}")
    fun deleteBatchAnnouncement(@Header("x-access-token") authToken: String?,
                                @Path("batchCode") batchCode: String?,
                                @Path("announcementId") announcementId: Int): Observable<BaseResponseModel>

    /**
     * announcementId is nullable, but it fills the path, so null fails the request.
     */
    @PATCH("v2/batches/{batchCode}/announcements/{announcementId}")
    fun updateBatchAnnouncement(@Header("x-access-token") authToken: String?,
                                @Path("batchCode") batchCode: String?,
                                @Path("announcementId") announcementId: Int?,
                                @Body newUpdateObject: JsonObject?): Call<NoticeHistoryEditModel>

    /**
     * The type query is fed from the argument named pushType.
     */
    @GET("v2/notifications/receivers/data")
    fun getNotificationRecipients(@Header("x-access-token") authToken: String?,
                                  @Query("type") pushType: String?): Observable<NotificationRecipientsModel>

    /**
     * getTopCategories further down uses the same path with level=1 fixed in the annotation. This
     * one sends only the optional categoryId.
     */
    @GET("v2/course/categoryList/get")
    fun getCategoryList(@Header("x-access-token") authToken: String?,
                        @Query("categoryId") categoryId: String?): Observable<GetCategoriesModel>


    /**
     * studentId is optional; limit and offset are always sent.
     */
    @GET("v3/student/homeworks/{batchId}")
    fun getStudentHomeworks(@Header("x-access-token") authToken: String?,
                            @Path("batchId") batchId: Int,
                            @Query("limit") limit: Int,
                            @Query("offset") offset: Int,
                            @Query("search") search: String?,
                            @Query("studentId") studentId: Int?): Observable<HomeworkListModel>

    /**
     * The batch id is the first path segment after v3, ahead of the fixed homeworks segment.
     */
    @GET("v3/{batchId}/homeworks")
    fun getBatchHomeworks(@Header("x-access-token") authToken: String?,
                          @Path("batchId") batchId: Int,
                          @Query("limit") limit: Int,
                          @Query("offset") offset: Int,
                          @Query("search") search: String?): Observable<HomeworkListModel>

    /**
     * The reply is parsed into CreateHomeworkResponseModel, not the shared base response.
     */
    @POST("v3/{batchId}/homework")
    fun createHomework(@Header("x-access-token") authToken: String?,
                       @Path("batchId") batchId: Int,
                       @Body createHomeworkObject: JsonObject?): Observable<CreateHomeworkResponseModel>

    /**
     * createAttachment and createDocument take the same body type and reply model. Only the path
     * differs.
     */
    @POST("v2/attachments")
    fun createAttachment(@Header("x-access-token") authToken: String?,
                         @Body createAttachmentObject: JsonObject?): Observable<BaseResponseModel>

    @POST("v2/documents")
    fun createDocument(@Header("x-access-token") authToken: String?,
                       @Body createAttachmentObject: JsonObject?): Observable<BaseResponseModel>

    /**
     * A GET keyed by folderId. The reply is parsed as FolderDetailModel.
     */
    @GET("v2/attachments/{folderId}")
    fun getFolderDetail(@Header("x-access-token") authToken: String?,
                        @Path("folderId") folderId: Int): Observable<FolderDetailModel>


    @HTTP(method = "DELETE", path = "v2/attachments", hasBody = true)
    fun deleteAttachments(@Header("x-access-token") authToken: String?,
                          @Body deleteAttachmentsObject: JsonObject?): Observable<BaseResponseModel>

    @HTTP(method = "DELETE", path = "v2/documents", hasBody = true)
    fun deleteDocuments(@Header("x-access-token") authToken: String?,
                        @Body deleteAttachmentsObject: JsonObject?): Observable<BaseResponseModel>


    @HTTP(method = "DELETE", path = "v2/folders", hasBody = true)
    fun deleteFolders(@Header("x-access-token") authToken: String?,
                      @Body deleteFoldersObject: JsonObject?): Observable<BaseResponseModel>


    /**
     * folderId is the parent in the path, and the reply comes back as MultilevelFolderResponse.
     */
    @POST("v2/folder/{folderId}")
    fun createMultilevelFolder(@Header("x-access-token") authToken: String?,
                               @Path("folderId") folderId: Int, @Body createMultiFolderObject: JsonObject?): Observable<MultilevelFolderResponse>

    /**
     * Returns a Call. createBatchFolder below takes a batch id string in the path and returns an
     * Observable.
     */
    @POST("v2/folders")
    fun createFolder(@Header("x-access-token") authToken: String?,
                     @Body createFolderObject: JsonObject?): Call<BaseResponseModel>

    @POST("v2/folders/{batchId}")
    fun createBatchFolder(@Header("x-access-token") authToken: String?,
                          @Path("batchId") batchId: String?,
                          @Body createFolderObject: JsonObject?): Observable<BaseResponseModel>

    /**
     * Returns NameIdModel rather than a status-only reply.
     */
    @POST("v2/batch/subject")
    @Headers("Content-Type: application/json")
    fun createBatchSubject(@Header("x-access-token") authToken: String?,
                           @Body subjectObject: JsonObject?): Observable<NameIdModel>

    /**
     * updateBatchClass and createBatchClass share one path. PATCH updates and POST creates, and
     * the class being updated is identified only inside the body.
     */
    @PATCH("v2/batch/class")
    @Headers("Content-Type: application/json")
    fun updateBatchClass(@Header("x-access-token") authToken: String?,
                         @Body classObject: JsonObject?): Observable<BaseResponseModel>


    @POST("v2/batch/class")
    @Headers("Content-Type: application/json")
    fun createBatchClass(@Header("x-access-token") authToken: String?,
                         @Body classObject: JsonObject?): Observable<BaseResponseModel>

    /**
     * The class id is in the path; no body is sent.
     */
    @DELETE("v2/batch/class/{classId}")
    @Headers("Content-Type: application/json")
    fun deleteBatchClass(@Header("x-access-token") authToken: String?,
                         @Path("classId") classId: Int): Observable<BaseResponseModel>

    /**
     * Maps categories through the body; the reply is parsed as CategoryPostResponseModel.
     */
    @POST("/v2/orgCat/map")
    fun mapCategory(@Header("x-access-token") authToken: String?,
                    @Body mapCategoriesObject: JsonObject?): Observable<CategoryPostResponseModel>

    /**
     * pcIds is passed as one string and is omitted when null.
     */
    @GET("/v2/orgCat/get")
    fun getOrgCategories(@Header("x-access-token") authToken: String?,
                         @Query("pcIds") pcIds: String?): Observable<CategoryResponseModel>


    /**
     * Like createBatchSubject, the reply is parsed as NameIdModel.
     */
    @POST("/v2/course/subcategory")
    fun createSubcategory(@Header("x-access-token") authToken: String?,
                          @Body body: JsonObject?): Observable<NameIdModel>

    /**
     * courseId and batchId are non-null and always sent.
     */
    @GET("v2/batch/subjects")
    @Headers("Content-Type: application/json")
    fun getBatchSubjects(@Header("x-access-token") authToken: String?,
                         @Query("courseId") courseId: Int,
                         @Query("batchId") batchId: Int): Observable<NameIdModel>

    @GET("v2/batch/courses")
    @Headers("Content-Type: application/json")
    fun getBatchCourses(@Header("x-access-token") authToken: String?,
                        @Query("categoryId") categoryId: Int): Observable<NameIdModel>

    /**
     * selectedCourses is marked encoded = true, so Retrofit treats the value as already
     * percent-encoded. The caller must encode characters such as & or = beforehand or the query
     * splits. The other queries here are encoded normally and dropped when null.
     */
    @GET("v2/courses/list")
    fun getCoursesList(@Header("x-access-token") authToken: String?,
                       @Query("selectedCourses", encoded = true) selectedCourses: String?, @Query("sortOrder") sortOrder: Int?,
                       @Query("limit") limit: Int?, @Query("offset") offset: Int?, @Query("search") search: String?): Observable<CourseListResponseModel>


    /**
     * The trailing slash in the path is kept exactly as written. day is a non-null Int, so it is
     * always sent.
     */
    @GET("v2/batch/class/")
    @Headers("Content-Type: application/json")
    fun getBatchClassTiming(@Header("x-access-token") authToken: String?,
                            @Query("batchId") batchId: Int, @Query("day") day: Int): Observable<BatchTimingModel>


    /**
     * The v3 update returns CreatedPracticeTestResponse. updateBatchTestInfo below PATCHes a v2
     * path and returns only the base response.
     */
    @PATCH("v3/batches/tests/update/{batchTestId}")
    @Headers("Content-Type: application/json")
    fun updateBatchTest(@Header("x-access-token") authToken: String?,
                        @Path("batchTestId") batchTestId: Int,
                        @Body createBatchObject: JsonObject?): Observable<CreatedPracticeTestResponse>

    @PATCH("v2/batches/tests/{batchTestId}")
    @Headers("Content-Type: application/json")
    fun updateBatchTestInfo(@Header("x-access-token") authToken: String?,
                            @Path("batchTestId") batchTestId: Int,
                            @Body createBatchObject: JsonObject?): Observable<BaseResponseModel>

    @HTTP(method = "DELETE", path = "tests/{batchTestId}", hasBody = true)
    @Headers("Content-Type: application/json")
    fun deleteBatchTest(@Header("x-access-token") authToken: String?,
                        @Path("batchTestId") batchTestId: Int,
                        @Body deleteTestObject: JsonObject?): Observable<BaseResponseModel>

    /**
     * All four filters are nullable. Only batchCode is required, since it fills the path.
     */
    @GET("v3/batch/tests/{batchCode}")
    @Headers("Content-Type: application/json")
    fun getBatchTests(@Header("x-access-token") authToken: String?,
                      @Path("batchCode") batchCode: String?,
                      @Query("studentId") studentId: Int?,
                      @Query("search") search: String?,
                      @Query("limit") limit: Int?,
                      @Query("offset") offset: Int?): Observable<BatchTestModel>


    /**
     * batchTestId is nullable but fills the path, so null fails the request. limit and offset are
     * optional here.
     */
    @GET("v3/batch/tests/stats/{batchTestId}")
    @Headers("Content-Type: application/json")
    fun getBatchTestStats(@Header("x-access-token") authToken: String?,
                          @Path("batchTestId") batchTestId: Int?, @Query("limit") limit: Int?,
                          @Query("offset") offset: Int?): Observable<BatchStatsModel>

    /**
     * Test-statistics writes go to several paths: v3 and v2 under batches/tests, and unversioned
     * tests/stats for updateTestStats and submitTestStats.
     */
    @PATCH("v3/batches/tests/stats/update")
    fun updateBatchTestStats(@Header("x-access-token") authToken: String?,
                             @Body testStatObject: JsonObject?): Observable<BaseResponseModel>

    /**
     * createBatchTest returns CreateTestOkModel. createPracticeTest posts to the v3 create path
     * and returns CreatedPracticeTestResponse.
     */
    @POST("v2/batches/tests")
    fun createBatchTest(@Header("x-access-token") authToken: String?,
                        @Body createBatchTestObject: JsonObject?): Observable<CreateTestOkModel>

    @POST("v3/batches/tests/create")
    fun createPracticeTest(@Header("x-access-token") authToken: String?,
                           @Body createBatchTestObject: JsonObject?): Observable<CreatedPracticeTestResponse>

    /**
     * Creates statistics on the v2 path. updateBatchTestStats above PATCHes the v3 path.
     */
    @POST("v2/batches/tests/stats")
    fun createBatchTestStats(@Header("x-access-token") authToken: String?,
                             @Body createTestMarksObject: JsonObject?): Observable<BaseResponseModel>

    /**
     * The grade endpoints are root-anchored, and getGradeStats takes only the token.
     */
    @PATCH("/v2/batches/tests/grades/update/stats")
    fun updateGradeStats(@Header("x-access-token") authToken: String?,
                         @Body updateTestMarksObject: JsonObject?): Observable<BaseResponseModel>

    @GET("/v2/batches/tests/grades/stats")
    fun getGradeStats(@Header("x-access-token") authToken: String?): Observable<GradeResponse>

    /**
     * Unversioned tests/stats/update, distinct from the v3 path used by updateBatchTestStats.
     */
    @Headers("Content-Type: application/json")
    @PATCH("tests/stats/update")
    fun updateTestStats(@Header("x-access-token") authToken: String?,
                        @Body createTestMarksObject: JsonObject?): Observable<BaseResponseModel>

    /**
     * POSTs the responses body to unversioned tests/stats.
     */
    @Headers("Content-Type: application/json")
    @POST("tests/stats")
    fun submitTestStats(@Header("x-access-token") authToken: String?, @Body responses: JsonObject?): Observable<BaseResponseModel>


    /**
     * Both ids are non-null Ints in the path.
     */
    @GET("tests/chapters/{chapterId}/batchId/{batchId}")
    @Headers("Content-Type: application/json")
    fun getTestChapterTopics(@Header("x-access-token") authToken: String?,
                             @Path("chapterId") chapterId: Int, @Path("batchId") batchId: Int): Observable<TopicsModel>


    /**
     * Registers the device with POST. unregisterUserDevice and removeUserDevice send the same
     * body-carrying DELETE to the same path; one returns an Observable, the other a Call.
     */
    @POST("users/devices")
    @Headers("Content-Type: application/json")
    fun registerUserDevice(
            @Header("x-access-token") authToken: String?,
            @Body args: JsonObject?
    ): Observable<BaseResponseModel>

    @HTTP(method = "DELETE", path = "users/devices", hasBody = true)
    @Headers("Content-Type: application/json")
    fun unregisterUserDevice(
            @Header("x-access-token") authToken: String?,
            @Body args: JsonObject?
    ): Observable<BaseResponseModel>

    @HTTP(method = "DELETE", path = "users/devices", hasBody = true)
    @Headers("Content-Type: application/json")
    fun removeUserDevice(
            @Header("x-access-token") authToken: String?,
            @Body args: JsonObject?
    ): Call<BaseResponseModel>


    /**
     * Batch and student ids travel only in the body.
     */
    @POST("batches/students/multiple")
    fun addStudentsToBatches(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>


    /**
     * createNotification and postNotification build identical POSTs. They differ only in returning
     * a Call or an Observable.
     */
    @POST("v2/notifications")
    fun createNotification(@Header("x-access-token") authToken: String?,
                           @Body body: JsonObject?): Call<BaseResponseModel>

    @POST("v2/notifications")
    fun postNotification(@Header("x-access-token") authToken: String?,
                         @Body notificationObject: JsonObject?): Observable<BaseResponseModel>

    @PUT("v2/notifications")
    fun markAllNotificationsRead(
            @Header("x-access-token") authToken: String?
    ): Observable<BaseResponseModel>

    /**
     * Empty-bodied PUT on the same path that updateNotification PATCHes with a body.
     */
    @PUT("v2/notifications/{notificationId}")
    fun markNotificationRead(
            @Header("x-access-token") authToken: String?, @Path("notificationId") notificationId: Int
    ): Observable<BaseResponseModel>

    /**
     * DELETE with the notification id in the path and no body.
     */
    @DELETE("v2/notifications/{notificationId}")
    fun deleteNotification(
            @Header("x-access-token") authToken: String?, @Path("notificationId") notificationId: Int
    ): Observable<BaseResponseModel>


    /**
     * Token-only GET parsed as LandingScreenBaseResponseModel.
     */
    @GET("v2/notifications/landingPages")
    fun getLandingScreen(
            @Header("x-access-token") authToken: String?
    ): Observable<LandingScreenBaseResponseModel>

    /**
     * The limit query is fed from the argument named count. limit and offset are always sent,
     * while type and studentId drop out when null.
     */
    @GET("v2/notifications")
    fun getNotifications(
            @Header("x-access-token") authToken: String?,
            @Query("limit") count: Int, @Query("offset") offset: Int,
            @Query("type") type: String?,
            @Query("studentId") studentId: Int?
    ): Observable<NotificationResponseModel>


    /**
     * The reply is parsed into AddStudentErrorModel, not the shared base response.
     */
    @POST("batches/{batchCode}/students")
    fun addBatchStudent(
            @Header("x-access-token") authToken: String?,
            @Path("batchCode") batchCode: String?,
            @Body body: JsonObject?
    ): Observable<AddStudentErrorModel>

    /**
     * POSTs to unversioned batches/{batchCode}/coowners. addBatchCoowners further down posts to
     * v2/batches/coowners/{batchCode} and returns a different model.
     */
    @POST("batches/{batchCode}/coowners")
    @Headers("Content-Type: application/json")
    fun addBatchCoowner(@Header("x-access-token") authToken: String?,
                        @Path("batchCode") batchCode: String?,
                        @Body addFacultyRequest: JsonObject?): Observable<AddCoownerResponseV2>

    @HTTP(method = "DELETE", path = "v2/batches/coowner/{batchId}", hasBody = true)
    @Headers("Content-Type: application/json")
    fun deleteBatchCoowner(@Header("x-access-token") authToken: String?,
                           @Path("batchId") batchCode: Int,
                           @Body addFacultyRequest: JsonObject?): Observable<BaseResponseModel>


    /**
     * idleConversationId, limit and offset are non-null and always sent. The batchId and courseId
     * queries are fed from the arguments batchIds and courseIds and drop out when null.
     */
    @GET("/v2/chats/users/get")
    fun getChatUsers(
            @Header("x-access-token") authToken: String?,
            @Query("idleConversationId") idleConversationId: Int,
            @Query("search") searchString: String?,
            @Query("batchId") batchIds: String?,
            @Query("courseId") courseIds: String?,
            @Query("appDownloads") appDownloads: String?,
            @Query("userType") userType: String?,
            @Query("limit") limit: Int,
            @Query("offset") offset: Int
    ): Observable<ChatUsersResponseModel>

    /**
     * manageAnnouncements is a non-null Int, so it is always sent.
     */
    @GET("v2/chats/batchList")
    fun getChatBatchList(
            @Header("x-access-token") authToken: String?,
            @Query("manageAnnouncements") manageAnnouncements: Int
    ): Observable<GetBatchesModel>


    /**
     * Three methods GET v2/chats/conversationList/get and parse into ConversationModelV2. With
     * search null, getConversationList sends the same request as getConversationListByFilter.
     */
    @GET("v2/chats/conversationList/get")
    fun getConversationById(
            @Header("x-access-token") authToken: String?,
            @Query("conversationId") conversationId: Int
    ): Observable<ConversationModelV2>

    /**
     * filterId is optional. Paging values are always sent.
     */
    @GET("v2/chats/conversationList/get")
    fun getConversationListByFilter(
            @Header("x-access-token") authToken: String?,
            @Query("limit") limit: Int,
            @Query("offset") offset: Int,
            @Query("filterId") filterIds: Int?

    ): Observable<ConversationModelV2>

    /**
     * The most general form of the conversation list request.
     */
    @GET("v2/chats/conversationList/get")
    fun getConversationList(
            @Header("x-access-token") authToken: String?,
            @Query("limit") limit: Int,
            @Query("offset") offset: Int,
            @Query("search") search: String?,
            @Query("filterId") filterId: Int?
    ): Observable<ConversationModelV2>

    /**
     * The chat update methods each POST a JsonObject to their own root-anchored path and return
     * only the base response.
     */
    @POST("/v2/chats/message/update")
    fun updateChatMessage(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    @POST("/v2/chats/participants/update")
    fun updateChatParticipants(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    @POST("/v2/chats/conversations/update")
    fun updateConversation(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    @POST("/v2/chats/conversations/leave")
    fun leaveConversation(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    @POST("/v2/chats/permissions/update")
    fun updateChatPermissions(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    /**
     * conversationId, limit and offset are always sent; search is optional.
     */
    @GET("/v2/chats/participants/get")
    fun getConversationParticipants(
            @Header("x-access-token") authToken: String?,
            @Query("conversationId") conversationId: Int,
            @Query("search") search: String?,
            @Query("limit") limit: Int,
            @Query("offset") offset: Int
    ): Observable<ParticipantsResponseModel>

    /**
     * lastMessageId is optional. When null the request carries only conversationId.
     */
    @GET("/v2/chats/conversations/get")
    fun getConversationMessages(
            @Header("x-access-token") authToken: String?,
            @Query("conversationId") conversationId: Int, @Query("lastMessageId") lastMessageId: Int?
    ): Observable<ConversationMessagesResponse>


    /**
     * conversationType=1 is fixed in the annotation, and participantUserId is appended after it.
     */
    @GET("/v2/chats/conversations/check?conversationType=1")
    fun checkConversation(
            @Header("x-access-token") authToken: String?,
            @Query("participantUserId") participantUserId: Int
    ): Observable<CreateConversationResponse>

    /**
     * Shares CreateConversationResponse with checkConversation, so both replies are read the same
     * way.
     */
    @POST("/v2/chats/conversations/add")
    fun createConversation(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Observable<CreateConversationResponse>

    /**
     * All four queries are optional, so a bare GET of the path is possible.
     */
    @GET("/v2/chats/filter/get")
    fun getChatFilters(
            @Header("x-access-token") authToken: String?,
            @Query("type") type: String?, @Query("search") search: String?,
            @Query("limit") limit: Int?,
            @Query("offset") offset: Int?
    ): Observable<FiltersData>

    /**
     * The body is a typed ReportAbusiveChat object, not a JsonObject, so the converter serializes
     * its fields.
     */
    @POST("v2/chats/report/conversation/new")
    fun reportConversation(
            @Header("x-access-token") authToken: String?,
            @Body body: ReportAbusiveChat?
    ): Observable<BaseResponseModel>

    /**
     * The {testId} placeholder is filled from the argument named courseId. batchTestId is a String
     * query here, not an Int.
     */
    @GET("/v2/leaderboard/batches/tests/stats/{testId}")
    fun getLeaderboard(@Header("x-access-token") authToken: String?,
                       @Path("testId") courseId: Int, @Query("limit") limit: Int,
                       @Query("offset") offset: Int,
                       @Query("batchTestId") batchTestId: String?, @Query("batchIdArray") batchIdArray: String?): Observable<LeaderboardResponse>

    /**
     * Same POST as updateSubscriberActivity, but as an Observable.
     */
    @POST("v2/course/content/updateSubscriberActivity")
    fun updateSubscriberActivityRx(@Header("x-access-token") authToken: String?,
                                   @Body subAObject: JsonObject?): Observable<SubscriberUpdateResponse>


    /**
     * The Content-Type header overrides the converter's media type, as in the other JSON methods
     * that declare it.
     */
    @POST("parents/students")
    @Headers("Content-Type: application/json")
    fun addParentStudent(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    @POST("tutor/broadcast")
    @Headers("Content-Type: application/json")
    fun sendTutorBroadcast(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    /**
     * Returns NameIdModelV1 rather than NameIdModel.
     */
    @POST("tutors/courses")
    @Headers("Content-Type: application/json")
    fun createTutorCourse(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Observable<NameIdModelV1>

    /**
     * The body is declared before the path argument, which Retrofit allows because it binds by
     * annotation.
     */
    @POST("tutors/students/{studentId}/parents")
    @Headers("Content-Type: application/json")
    fun addStudentParent(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?, @Path("studentId") studentId: Int
    ): Observable<BaseResponseModel>

    /**
     * Two Int path ids; no body.
     */
    @DELETE("v2/tutors/remove/parent/{studentId}/{parentId}")
    fun removeParentFromStudent(@Header("x-access-token") authToken: String?,
                                @Path("studentId") studentId: Int,
                                @Path("parentId") parentId: Int): Observable<BaseResponseModel>

    /**
     * Path values are bound by name. studentId is declared first but goes into the last segment,
     * after batchCode.
     */
    @DELETE("students/batches/{batchCode}/{studentId}")
    fun removeStudentFromBatch(
            @Header("x-access-token") authToken: String?,
            @Path("studentId") studentId: Int,
            @Path("batchCode") batchCode: String?
    ): Observable<BaseResponseModel>

    /**
     * The search criteria go in a POST body, unlike searchStudentsList, which uses query
     * parameters.
     */
    @POST("parents/students/search")
    @Headers("Content-Type: application/json")
    fun searchStudents(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Observable<SearchStudentModel>


    @HTTP(method = "DELETE", path = "v2/resources/{batchCode}", hasBody = true)
    @Headers("Content-Type: application/json")
    fun deleteBatchResources(
            @Header("x-access-token") authToken: String?,
            @Path("batchCode") batchCode: String?,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    @POST("v2/resources/{batchCode}")
    fun createBatchResources(@Header("x-access-token") authToken: String?,
                             @Path("batchCode") batchCode: String?,
                             @Body body: JsonObject?): Observable<BaseResponseModel>

    /**
     * addVideo and addBatchResource share AddBatchVideoResponseModel. addBatchResource
     * additionally carries the batch code in the path.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/videos")
    fun addVideo(@Header("x-access-token") authToken: String?,
                 @Body body: JsonObject?): Observable<AddBatchVideoResponseModel>

    @Headers("Content-Type: application/json")
    @POST("batches/{batchCode}/resources")
    fun addBatchResource(
            @Header("x-access-token") authToken: String?,
            @Path("batchCode") batchCode: String?,
            @Body body: JsonObject?
    ): Observable<AddBatchVideoResponseModel>

    /**
     * The batch request changes travel in the PATCH body.
     */
    @Headers("Content-Type: application/json")
    @PATCH("batches/{batchCode}/requests")
    fun updateBatchRequests(
            @Header("x-access-token") authToken: String?,
            @Path("batchCode") batchCode: String?,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    /**
     * The batchCode placeholder is filled from the argument named pathPart. Retrofit passes the
     * full generic type, so the inner data is parsed as BatchList. With studentId null this
     * matches getBatchOverviewByCode.
     */
    @GET("v2/batches/{batchCode}/overview")
    fun getBatchOverview(@Header("x-access-token") authToken: String?,
                         @Path("batchCode") pathPart: String?,
                         @Query("studentId") studentId: Int?): Observable<BatchDetailResponseModel<BatchList>>

    @GET("v2/batches/{batchCode}/overview")
    fun getBatchOverviewByCode(@Header("x-access-token") authToken: String?,
                               @Path("batchCode") pathPart: String?): Observable<BatchDetailResponseModel<BatchList>>

    /**
     * type=1 is fixed in the annotation. getSignUps uses the same path and fixed value with other
     * filters and a different model. The limit query is fed from the argument named count.
     */
    @GET("v2/users?type=1")
    fun getAllStudents(@Header("x-access-token") authToken: String?,
                       @Query("limit") count: Int?,
                       @Query("offset") offset: Int?,
                       @Query("search") search: String?,
                       @Query("batchIdColl") batchIdColl: String?): Observable<AllStudentsResponse>

    /**
     * Same fixed path as getAllStudents, with newStudents and signedUp filters. The reply is
     * parsed as SignUpsModel.
     */
    @GET("v2/users?type=1")
    fun getSignUps(@Header("x-access-token") authToken: String?,
                   @Query("newStudents") newStudents: Int?,
                   @Query("limit") count: Int?,
                   @Query("offset") offset: Int?, @Query("search") search: String?,
                   @Query("signedUp") signedUp: Int?): Observable<SignUpsModel>

    /**
     * courseId is a String query, omitted when null.
     */
    @GET("v2/course/recommended/courses")
    fun getRecommendedCourses(@Header("x-access-token") authToken: String?,
                              @Query("courseId") courseId: String?): Observable<BaseBundleModel>


    /**
     * Relative students/fees path, unlike the root-anchored /fees paths. limit and offset are
     * always sent.
     */
    @GET("students/fees/transactions")
    fun getStudentTransactions(@Header("x-access-token") authToken: String?,
                               @Query("type") type: String?,
                               @Query("search") searchString: String?,
                               @Query("limit") limit: Int,
                               @Query("offset") offset: Int,
                               @Query("startDate") startDate: String?,
                               @Query("endDate") endDate: String?,
                               @Query("studentId") studentId: Int?): Observable<FeeTransactionModel>

    /**
     * Fixed type=upcoming plus optional filters, under the students/fees prefix.
     */
    @GET("students/fees/summary?type=upcoming")
    fun getStudentUpcomingFees(@Header("x-access-token") authToken: String?,
                               @Query("search") searchString: String?,
                               @Query("startDate") startDate: String?,
                               @Query("endDate") endDate: String?,
                               @Query("studentId") studentId: Int?): Observable<UpcomingSummaryModel>

    /**
     * Fixed type=paid under the students/fees prefix.
     */
    @GET("students/fees/summary?type=paid")
    fun getStudentPaidFees(@Header("x-access-token") authToken: String?,
                           @Query("search") searchString: String?,
                           @Query("startDate") startDate: String?,
                           @Query("endDate") endDate: String?,
                           @Query("studentId") studentId: Int?): Observable<PaidSummaryModel>

    /**
     * Fixed type=unpaid under the students/fees prefix.
     */
    @GET("students/fees/summary?type=unpaid")
    fun getStudentUnpaidFees(@Header("x-access-token") authToken: String?,
                             @Query("search") searchString: String?,
                             @Query("startDate") startDate: String?,
                             @Query("endDate") endDate: String?,
                             @Query("studentId") studentId: Int?): Observable<UnpaidSummaryModel>


    /**
     * The limit query is fed from count. limit and offset are always sent.
     */
    @GET("batches/{batchCode}/announcements")
    fun getBatchAnnouncements(@Header("x-access-token") authToken: String?,
                              @Path("batchCode") batchCode: String?,
                              @Query("limit") count: Int,
                              @Query("offset") offset: Int, @Query("search") search: String?): Observable<NoticeHistoryModel>


    /**
     * The folderId query comes from the argument named folderIdd. freeContent is an optional Int
     * flag.
     */
    @GET("v2/course/content/get")
    fun getBatchContent(@Header("x-access-token") authToken: String?,
                        @Query("folderId") folderIdd: Int?, @Query("limit") count: Int,
                        @Query("offset") offset: Int,
                        @Query("search") search: String?, @Query("courseId") courseId: Int?,
                        @Query("freeContent") freeContent: Int?): Observable<GetBatchContentModel>

    /**
     * Student-side form of getBatchAnnouncements with an optional studentId.
     */
    @GET("students/{batchCode}/announcements")
    fun getStudentAnnouncements(@Header("x-access-token") authToken: String?,
                                @Path("batchCode") batchCode: String?,
                                @Query("limit") count: Int,
                                @Query("offset") offset: Int,
                                @Query("search") search: String?,
                                @Query("studentId") studentId: Int?): Observable<NoticeHistoryModel>

    /**
     * courseId is a non-null path id; paging is always sent.
     */
    @GET("v2/course/announcement/get/{courseId}")
    fun getCourseAnnouncements(@Header("x-access-token") authToken: String?,
                               @Path("courseId") courseId: Int,
                               @Query("limit") count: Int,
                               @Query("offset") offset: Int,
                               @Query("search") search: String?): Observable<GetAnnouncementResponseModel>


    /**
     * studentId is optional, so null fetches the dashboard without it.
     */
    @GET("students/dashboard")
    fun getStudentDashboard(@Header("x-access-token") authToken: String?, @Query("studentId") studentId: Int?):
            Observable<StudentDashboardModel>

    /**
     * batchCode must be non-null because it fills the path.
     */
    @GET("students/dashboard/batches/{batchCode}")
    fun getStudentBatchDashboard(
            @Header("x-access-token") authToken: String?, @Path("batchCode") batchCode: String?,
            @Query("studentId") studentId: Int?
    ):
            Observable<StudentBatchTestModel>

    /**
     * Declares no token header; the event data is only in the body.
     */
    @POST("/track/event")
    fun trackEvent(
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>


    /**
     * batchTestId is nullable but fills the path, so null fails the request.
     */
    @GET("v2/batches/tests/students/{batchCode}/{batchTestId}")
    fun getBatchTestStudents(@Header("x-access-token") authToken: String?,
                             @Path("batchCode") batchCode: String?,
                             @Path("batchTestId") batchTestId: Int?): Observable<StudentsArrayModel>

    /**
     * The cart data is in the body; the reply is only the base response.
     */
    @POST("v2/course/cart/subscribe")
    fun subscribeCourseCart(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    /**
     * Removes through v2/live/classes, distinct from the delete paths used by deleteLiveSession
     * and deleteLiveVideo.
     */
    @DELETE("v2/live/classes/{id}")
    fun deleteLiveClass(@Header("x-access-token") authToken: String?, @Path("id") id: Int):
            Observable<BaseResponseModel>

    /**
     * Same parameters and reply model as getLiveListVideos below, but a different path.
     */
    @GET("/v2/live/classes/list/videos")
    fun getLiveClassVideos(@Header("x-access-token") authToken: String?,
                           @Query("type") type: Int?, @Query("entityId") entityId: Int?,
                           @Query("search") search: String?, @Query("limit") limit: Int,
                           @Query("offset") offset: Int): Observable<LiveClassListingResponseModel>

    /**
     * Both queries are optional Ints.
     */
    @GET("/v2/course/live/videos")
    fun getLiveClassInfo(@Header("x-access-token") authToken: String?,
                         @Query("sessionId") sessionId: Int?, @Query("isAgora") isAgora: Int?):
            Observable<LiveClassInfoResponseModel>

    /**
     * The /v2/course/live counterpart of getLiveClassVideos.
     */
    @GET("/v2/course/live/list/videos")
    fun getLiveListVideos(@Header("x-access-token") authToken: String?,
                          @Query("type") type: Int?, @Query("entityId") entityId: Int?,
                          @Query("search") search: String?,
                          @Query("limit") limit: Int,
                          @Query("offset") offset: Int): Observable<LiveClassListingResponseModel>

    /**
     * courseId is non-null and always sent; facultyClasses is optional.
     */
    @GET("v2/course/live/upcoming")
    fun getUpcomingLiveClasses(@Header("x-access-token") authToken: String?,
                               @Query("courseId") courseId: Int,
                               @Query("facultyClasses") facultyClasses: Int?,
                               @Query("limit") limit: Int,
                               @Query("offset") offset: Int): Observable<UpcomingListResponseModel>

    /**
     * myClasses is a non-null Int here and always sent, unlike the String myClasses in
     * getBatchAttendanceTab.
     */
    @GET("v2/events")
    fun getTimetableEvents(@Header("x-access-token") authToken: String?,
                           @Query("date") date: String?, @Query("studentId") studentId: Int?,
                           @Query("limit") limit: Int,
                           @Query("offset") offset: Int, @Query("search") search: String?,
                           @Query("filter") filter: String?, @Query("myClasses") myClasses: Int): Observable<TimetableEventModel>

    /**
     * The three String queries drop out when null.
     */
    @GET("v2/org/monkey")
    fun getSurveyMonkeyHash(@Header("x-access-token") authToken: String?,
                            @Query("orgCode") orgCode: String?,
                            @Query("screen") screen: String?,
                            @Query("screenParam") screenParam: String?): Observable<SurveyMonkeyHash>

    /**
     * The two EMI endpoints are the schemes GET and the lead-creation POST.
     */
    @GET("v2/fees/ezCred/emi/schemes")
    fun getEzCreditSchemes(@Header("x-access-token") authToken: String?)
            : Observable<EzCreditSchemesResponse>

    @POST("/v2/fees/ezCred/lead/create")
    fun createEzCreditLead(@Header("x-access-token") authToken: String?, @Body body: JsonObject?)
            : Observable<CreateLeadResponse>

    /**
     * orgCode fills the path and versionName is an optional query.
     */
    @GET("orgs/{orgCode}/forceUpdate")
    fun getForceUpdate(@Header("x-access-token") authToken: String?, @Path("orgCode") orgCode: String?,
                       @Query("versionName") versionName: String?): Observable<ForceUpdateModel>

    /**
     * Posts to the plural enquiries path. sendEnquiryMessage further down uses
     * v2/enquiry/{enquiryId}/message.
     */
    @POST("v2/enquiries/message")
    fun postEnquiryMessage(@Header("x-access-token") authToken: String?, @Body args: JsonObject?):
            Observable<BaseResponseModel>

    /**
     * getEnquirySources, getTutors and getEnquirySubjects all parse into GetTutorResponse.
     */
    @GET("/v2/enquiries/sources")
    fun getEnquirySources(
            @Header("x-access-token") authToken: String?
    ): Observable<GetTutorResponse>

    @HTTP(method = "DELETE", path = "v2/users")
    fun deleteUsers(@Header("x-access-token") authToken: String?,
                    @Query("userIds") orgId: String?): Observable<BaseResponseModel>

    /**
     * The live video id is in the path; no body is sent.
     */
    @DELETE("v2/live/video/delete/{id}")
    fun deleteLiveVideo(
            @Header("x-access-token") authToken: String?,
            @Path("id") id: Int
    ): Observable<BaseResponseModel>

    /**
     * Token-only GET on the unversioned tutors/ prefix.
     */
    @GET("tutors/dashboard")
    fun getTutorDashboard(@Header("x-access-token") authToken: String?): Observable<TutorDashboardModel>

    @GET("/v2/tutors/get")
    fun getTutors(@Header("x-access-token") authToken: String?): Observable<GetTutorResponse>

    @GET("/v2/enquiries/subjects")
    fun getEnquirySubjects(
            @Header("x-access-token") authToken: String?
    ): Observable<GetTutorResponse>

    /**
     * Root-anchored /tutors/students. limit comes from count, batchIdColl from studentTags, and
     * ownership from ownershipType, and every query is optional.
     */
    @GET("/tutors/students")
    fun searchStudentsList(@Header("x-access-token") authToken: String?,
                           @Query("limit") count: Int?,
                           @Query("offset") offset: Int?,
                           @Query("search") searchText: String?,
                           @Query("ownership") ownershipType: Int?,
                           @Query("tutorId") tutorId: Int?,
                           @Query("batchIdColl") studentTags: String?): Observable<SearchStudentModel>


    /**
     * tutorId is optional; the reply shares GetBatchesModel with getChatBatchList.
     */
    @GET("v2/tutors/batches")
    fun getBatchesForTutor(@Header("x-access-token") authToken: String?, @Query("tutorId") tutorId: Int?): Observable<GetBatchesModel>

    /**
     * A GET in which both studentId and isActive are non-null and always sent.
     */
    @GET("/v2/tutors/student/makeInactive")
    fun makeStudentInactive(@Header("x-access-token") authToken: String?,
                            @Query("studentId") studentId: Int,
                            @Query("isActive") isActive: Int): Observable<BaseResponseModel>


    /**
     * updateUserProfile near the end sends the same PATCH with an added userId query.
     */
    @Headers("Content-Type: application/json")
    @PATCH("profiles")
    fun updateProfile(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    /**
     * The course is identified only by its path id.
     */
    @DELETE("v2/course/delete/{courseId}")
    fun deleteCourse(@Header("x-access-token") authToken: String?,
                     @Path("courseId") courseId: Int): Observable<BaseResponseModel>

    @POST("/v2/course/content/updates/accept/{courseId}")
    fun acceptChanges(@Header("x-access-token") authToken: String?,
                      @Path("courseId") courseId: Int): Observable<BaseResponseModel>

    /**
     * level=1 is fixed in the annotation and categoryId is appended when non-null.
     */
    @GET("v2/course/categoryList/get?level=1")
    fun getTopCategories(@Header("x-access-token") authToken: String?,
                         @Query("categoryId") categoryId: String?): Observable<GetCategoriesModel>

    @POST("/v2/course/shared/addCourseToLibrary")
    fun addCourseToLibrary(@Header("x-access-token") authToken: String?,
                           @Body moveCourseObject: JsonObject?): Observable<BaseResponseModel>

    /**
     * A POST with no body, so an empty application/json body is sent. The studentId query is fed
     * from the argument named searchQuery.
     */
    @Headers("Content-Type: application/json")
    @POST("students/batches/{batchCode}/requests")
    fun requestBatchJoin(
            @Header("x-access-token") authToken: String?,
            @Path("batchCode") batchCode: String?,
            @Query("studentId") searchQuery: Int?
    ): Observable<BaseResponseModel>

    /**
     * Root-anchored v3 path; the profile data is in the body.
     */
    @POST("/v3/zoom/profile")
    fun updateZoomProfile(@Header("x-access-token") authToken: String?,
                          @Body updateZoom: JsonObject?): Observable<BaseResponseModel>

    /**
     * Returns AddFacultyContactsModel, unlike addBatchCoowner's AddCoownerResponseV2.
     */
    @POST("v2/batches/coowners/{batchCode}")
    @Headers("Content-Type: application/json")
    fun addBatchCoowners(@Header("x-access-token") authToken: String?, @Path("batchCode") batchCode: String?,
                         @Body updateZoom: JsonObject?): Observable<AddFacultyContactsModel>


    /**
     * testId is a String path segment, courseId and contentId are Ints, and studentId is optional.
     */
    @GET("v2/course/content/testStats/{courseId}/{testId}/{contentId}")
    @Headers("Content-Type: application/json")
    fun getCourseTestStats(@Header("x-access-token") authToken: String?,
                           @Path("courseId") courseId: Int,
                           @Path("testId") testId: String?,
                           @Path("contentId") contentId: Int, @Query("studentId") studentId: Int?): Observable<StudentTestStatsModelv2>


    /**
     * Root-anchored path; the caretaker changes are in the body.
     */
    @POST("/v2/enquiries/caretaker/multiple")
    fun changeEnquiryCaretakers(@Header("x-access-token") authToken: String?,
                                @Body changeMulti: JsonObject?): Observable<BaseResponseModel>


    /**
     * The body is an org.json JSONObject, a different class from the Gson JsonObject used
     * elsewhere, so the registered converter decides how it is written out. It returns a Call.
     */
    @POST("v2/users/youtube/subscriberActivity")
    fun sendYoutubeSubscriberActivity(@Header("x-access-token") authToken: String?,
                                      @Body changeMulti: JSONObject?): Call<BaseResponseModel>

    /**
     * A root-anchored PUT with the whole edit in the body.
     */
    @PUT("/v2/course/edit")
    fun editCourse(@Header("x-access-token") authToken: String?,
                   @Body params: JsonObject?): Observable<BaseResponseModel>

    /**
     * Every method posting to /cams/graph-api sends a JsonObject to the same root-anchored path
     * and declares no token header. At the HTTP level, only the body and the optional cacheKey
     * tell these requests apart. The method chosen only fixes the model the reply is parsed into.
     */
    @POST("/cams/graph-api")
    fun fetchGraphApiAction(@Body body: JsonObject?): Observable<DeleteCouponResponse>

    /**
     * cacheKey is an optional query. When null, only the body goes with the POST.
     */
    @POST("/cams/graph-api")
    fun fetchCarouselCardNew(
            @Body body: JsonObject?,
            @Query("cacheKey") cacheKey: String?
    ): Observable<CarouselCardNewResponse>

    /**
     * Same request form as fetchCarouselCardNew, with the reply parsed into
     * StatsCardBaseResponseModel.
     */
    @POST("/cams/graph-api")
    fun fetchStatsCard(
            @Body body: JsonObject?,
            @Query("cacheKey") cacheKey: String?
    ): Observable<StatsCardBaseResponseModel>

    /**
     * The carousel featured card uses the same graph-api POST, with only its reply model
     * differing.
     */
    @POST("/cams/graph-api")
    fun fetchCarouselFeaturedCard(
            @Body body: JsonObject?,
            @Query("cacheKey") cacheKey: String?
    ): Observable<CarouselFeaturedCardBaseResponseModel>

    /**
     * Parsed into PaymentCarouselBaseResponseModel.
     */
    @POST("/cams/graph-api")
    fun fetchPaymentCarousel(
            @Body body: JsonObject?,
            @Query("cacheKey") cacheKey: String?
    ): Observable<PaymentCarouselBaseResponseModel>

    /**
     * Parsed into ContinueBaseResponseModel.
     */
    @POST("/cams/graph-api")
    fun fetchContinueCard(
            @Body body: JsonObject?,
            @Query("cacheKey") cacheKey: String?
    ): Observable<ContinueBaseResponseModel>

    /**
     * fetchShareCard, fetchShareCardFeed and fetchShareCardDetails have identical signatures and
     * the same reply model, so they build the same request.
     */
    @POST("/cams/graph-api")
    fun fetchShareCard(
            @Body body: JsonObject?,
            @Query("cacheKey") cacheKey: String?
    ): Observable<ShareCardBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchShareCardFeed(
            @Body body: JsonObject?,
            @Query("cacheKey") cacheKey: String?
    ): Observable<ShareCardBaseResponseModel>

    /**
     * Parsed into LiveClassesMainResponseModel. fetchLiveClassesNew near the end uses another
     * model on the same path.
     */
    @POST("/cams/graph-api")
    fun fetchLiveClassesMain(
            @Body body: JsonObject?,
            @Query("cacheKey") cacheKey: String?
    ): Observable<LiveClassesMainResponseModel>

    /**
     * Same path as updateBatchResource and updateVideoVisibility, under DELETE with no body.
     */
    @DELETE("batches/{batchCode}/resources/{videoId}")
    fun deleteSingleBatchResource(
            @Header("x-access-token") authToken: String?,
            @Path("batchCode") batchCode: String?,
            @Path("videoId") videoId: Int
    ): Observable<BaseResponseModel>

    /**
     * Parsed into EmptyResourceBaseResponseModel.
     */
    @POST("/cams/graph-api")
    fun fetchEmptyResourceCard(
            @Body body: JsonObject?,
            @Query("cacheKey") cacheKey: String?
    ): Observable<EmptyResourceBaseResponseModel>

    /**
     * Parsed into FeedbackBaseResponseModel.
     */
    @POST("/cams/graph-api")
    fun fetchFeedbackCard(
            @Body body: JsonObject?,
            @Query("cacheKey") cacheKey: String?
    ): Observable<FeedbackBaseResponseModel>

    /**
     * Same path as getOnlineBatchOverview and fetchOverview, with no queries and a non-null
     * courseId.
     */
    @GET("v2/course/{courseId}")
    fun getCourseDetail(
            @Header("x-access-token") authToken: String?,
            @Path("courseId") courseId: Int
    ): Observable<GetCourseDetailModel>

    /**
     * fetchStoreTabs and fetchStoreTabsData have identical signatures and build the same request.
     * Neither sends a cacheKey.
     */
    @POST("/cams/graph-api")
    fun fetchStoreTabs(@Body body: JsonObject?): Observable<FetchStoreTabsResponseModel>

    /**
     * Parsed into FocusContentBaseResponseModel.
     */
    @POST("/cams/graph-api")
    fun fetchFocusContent(
            @Body body: JsonObject?,
            @Query("cacheKey") cacheKey: String?
    ): Observable<FocusContentBaseResponseModel>

    /**
     * No cacheKey parameter; the body alone forms the request.
     */
    @POST("/cams/graph-api")
    fun fetchCouponListing(@Body body: JsonObject?): Observable<CouponListingBaseModel>


    /**
     * As a suspend function returning Response, an HTTP error status comes back as a Response
     * whose isSuccessful is false, not as an exception. Network and conversion failures still
     * throw at the call site. It must be called from a coroutine.
     */
    @GET("v3/getStatus")
    suspend fun getDeviceStatus(@Header("x-access-token") authToken: String?, @Query("fcmId") fcmId: String?): Response<DeviceAttestationResponse>


    /**
     * All filters are nullable, so with all null the request is a bare GET of v2/enquiries. The
     * offset query comes from the argument named dataLength. The activitystatus query name is all
     * lowercase.
     */
    @GET("v2/enquiries")
    fun getEnquiries(
            @Header("x-access-token") authToken: String?,
            @Query("limit") limit: Int?,
            @Query("offset") dataLength: Int?,
            @Query("sort") sort: String?,
            @Query("search") searchString: String?,
            @Query("followUpType") followUpType: String?,
            @Query("status") status: String?,
            @Query("tutorId") tutorId: Int?,
            @Query("startDate") startDate: String?,
            @Query("endDate") endDate: String?,
            @Query("source") source: String?,
            @Query("activitystatus") activitystatus: String?,
            @Query("assignedLead") assignedLead: String?,
            @Query("subject") subject: String?

    ):
            Observable<EnquiryListModel>


    /**
     * The enquiry write methods from here use root-anchored /enquiries paths. The id is in the
     * path, the data in the body and tutorId in an optional query.
     */
    @POST("/enquiries/{enquiryId}/activities")
    fun addEnquiryActivity(
            @Header("x-access-token") authToken: String?,
            @Path("enquiryId") enquiryId: Int,
            @Body body: JsonObject?,
            @Query("tutorId") tutorId: Int?
    ):
            Observable<BaseResponseModel>

    /**
     * Creation takes no id; tutorId is optional.
     */
    @POST("/enquiries")
    fun createEnquiry(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?,
            @Query("tutorId") tutorId: Int?
    ):
            Observable<BaseResponseModel>

    /**
     * updateEnquiry and updateEnquiryDetails have identical signatures and build the same PATCH.
     */
    @PATCH("/enquiries/{enquiryId}")
    fun updateEnquiry(
            @Header("x-access-token") authToken: String?,
            @Path("enquiryId") enquiryId: Int,
            @Body body: JsonObject?,
            @Query("tutorId") tutorId: Int?
    ):
            Observable<BaseResponseModel>

    /**
     * The offset query again comes from the argument named dataLength. All paging values are
     * optional.
     */
    @GET("/enquiries/{enquiryId}/history")
    fun getEnquiryHistory(
            @Header("x-access-token") authToken: String?,
            @Path("enquiryId") enquiryId: Int,
            @Query("limit") limit: Int?,
            @Query("offset") dataLength: Int?,
            @Query("tutorId") tutorId: Int?
    ):
            Observable<EnquiryHistoryList>

    /**
     * status=created is fixed in the annotation. The path is relative v2, unlike the root-anchored
     * /enquiries writes.
     */
    @GET("v2/enquiries/{enquiryId}/activities?status=created")
    fun getEnquiryActivities(
            @Header("x-access-token") authToken: String?,
            @Path("enquiryId") enquiryId: Int,
            @Query("tutorId") tutorId: Int?
    ):
            Observable<EnquiryListActivityModel>

    /**
     * The enquiry id is in the path and tutorId in the query; no body is sent.
     */
    @DELETE("/enquiries/{enquiryId}")
    fun deleteEnquiry(
            @Header("x-access-token") authToken: String?,
            @Path("enquiryId") enquiryId: Int,
            @Query("tutorId") tutorId: Int?
    ):
            Observable<BaseResponseModel>

    /**
     * Two path ids select the activity. The body carries the changes.
     */
    @PATCH("/enquiries/{enquiryId}/activities/{activityId}")
    fun updateEnquiryActivity(
            @Header("x-access-token") authToken: String?,
            @Path("enquiryId") enquiryId: Int,
            @Path("activityId") activityId: Int,
            @Body body: JsonObject?,
            @Query("tutorId") tutorId: Int?
    ):
            Observable<BaseResponseModel>

    @PATCH("/enquiries/{enquiryId}")
    fun updateEnquiryDetails(
            @Header("x-access-token") authToken: String?,
            @Path("enquiryId") enquiryId: Int,
            @Body body: JsonObject?,
            @Query("tutorId") tutorId: Int?
    ):
            Observable<BaseResponseModel>

    /**
     * Uses the singular v2/enquiry path. tutorId is a query, and the message itself is in the
     * body.
     */
    @POST("v2/enquiry/{enquiryId}/message")
    fun sendEnquiryMessage(
            @Header("x-access-token") authToken: String?,
            @Path("enquiryId") enquiryId: Int,
            @Query("tutorId") tutorId: Int?,

            @Body body: JsonObject?
    ):
            Observable<BaseResponseModel>

    /**
     * The body holds what is checked. The reply is parsed as YoutubeItemModel.
     */
    @POST("v2/youtubeCheck")
    fun checkYoutubeItem(
            @Header("x-access-token") authToken: String?,
            @Body body:JsonObject?
    ): Observable<YoutubeItemModel>

    /**
     * A graph-api POST without cacheKey, parsed into CourseCouponsModel.
     */
    @POST("/cams/graph-api")
    fun fetchCourseCoupons(@Body body: JsonObject?): Observable<CourseCouponsModel>

    /**
     * Parsed into CouponHistoryBaseModel.
     */
    @POST("/cams/graph-api")
    fun fetchCouponHistory(@Body body: JsonObject?): Observable<CouponHistoryBaseModel>

    /**
     * The CMS test methods send the token as x-cms-access-token instead of x-access-token and use
     * relative test/ paths. testId is a String and must be non-null.
     */
    @GET("test/{testId}/instructions")
    fun getTestInstructions(@Header("x-cms-access-token")
                            authToken: String?, @Path("testId")
                            testId: String?): Observable<TestInstructionsResponse>

    /**
     * Root-anchored token-only GET.
     */
    @GET("/v2/blockedPackages")
    fun getBlockedPackages(@Header("x-access-token") authToken: String?): Observable<BlockedPackagesResponseModel>

    /**
     * The coupon to apply is in the body. The reply is parsed as CourseCouponApplyModel.
     */
    @POST("/cams/graph-api")
    fun applyCourseCoupon(@Body body: JsonObject?): Observable<CourseCouponApplyModel>

    /**
     * fetchCouponBase and fetchCouponBaseDetails are identical requests with the same model, and
     * so are fetchCouponStudent and fetchCouponStudentList.
     */
    @POST("/cams/graph-api")
    fun fetchCouponBase(@Body body: JsonObject?): Observable<CouponBaseModel>

    @POST("/cams/graph-api")
    fun fetchCouponStudent(@Body body: JsonObject?): Observable<CouponStudentBaseModel>

    @POST("/cams/graph-api")
    fun fetchCouponBaseDetails(@Body body: JsonObject?): Observable<CouponBaseModel>

    @POST("/cams/graph-api")
    fun fetchCouponRedemption(@Body body: JsonObject?): Observable<CouponRedemptionBaseModel>

    /**
     * Parsed into CouponResponse.
     */
    @POST("/cams/graph-api")
    fun fetchCouponResponse(@Body body: JsonObject?): Observable<CouponResponse>

    @POST("/cams/graph-api")
    fun fetchCouponStudentList(@Body body: JsonObject?): Observable<CouponStudentBaseModel>

    /**
     * No cacheKey; parsed into FetchCardsResponseModel.
     */
    @POST("/cams/graph-api")
    fun fetchCards(@Body body: JsonObject?): Observable<FetchCardsResponseModel>

    /**
     * Parsed into TextListBaseResponseModel, with an optional cacheKey query.
     */
    @POST("/cams/graph-api")
    fun fetchTextList(@Body body: JsonObject?,
                      @Query("cacheKey") cacheKey: String?): Observable<TextListBaseResponseModel>

    /**
     * fetchActionCarousel, fetchCarouselEvents, fetchCarouselCardsWithText and fetchSafetyNetCard
     * share one request form and differ only in reply model.
     */
    @POST("/cams/graph-api")
    fun fetchActionCarousel(@Body body: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<ActionCarouselBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchCarouselEvents(@Body body: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<CarouselEventsBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchCarouselCardsWithText(@Body body: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<CarouselCardsWithTextBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchSafetyNetCard(@Body body: JsonObject?, @Query("cacheKey") cacheKey: String?): Observable<SafetyNetBaseResponseModel>



    /**
     * Uses the x-cms-access-token header. The body describes the test to start.
     */
    @POST("test/start")
    fun startTest(@Header("x-cms-access-token")
                  authToken: String?, @Body
                  startExamObject: JsonObject?): Observable<TestGetResponse>

    /**
     * Same CMS header. The answers body is parsed into SubmitTestResponse.
     */
    @POST("test/evaluate")
    fun evaluateTest(@Header("x-cms-access-token")
                     authToken: String?, @Body
                     evaluateExamObject: JsonObject?): Observable<SubmitTestResponse>

    /**
     * Both path ids are Strings and must be non-null.
     */
    @GET("test/{testId}/student/{studentTestId}/solutions")
    fun getTestSolutions(@Header("x-cms-access-token")
                         authToken: String?, @Path("testId")
                         testId: String?,
                         @Path("studentTestId")
                         studentTestId: String?
    ): Observable<TestSolutionResponse>


    /**
     * Parsed into OnboardingProcessModel.
     */
    @POST("/cams/graph-api")
    fun fetchOnboardingProcess(
            @Body body: JsonObject?,
            @Query("cacheKey") cacheKey: String?
    ): Observable<OnboardingProcessModel>

    /**
     * Parsed into EzCredCardResposeModel.
     */
    @POST("/cams/graph-api")
    fun fetchEzCredCard(
            @Body body: JsonObject?,
            @Query("cacheKey") cacheKey: String?
    ): Observable<EzCredCardResposeModel>

    /**
     * markAttendance and updateAttendance share one path. POST records new attendance and PATCH
     * changes it, both with a JSON body.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/batches/markAttendance/{batchId}")
    fun markAttendance(
            @Header("x-access-token") authToken: String?,
            @Path("batchId") batchId: Int,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    @Headers("Content-Type: application/json")
    @PATCH("v2/batches/markAttendance/{batchId}")
    fun updateAttendance(
            @Header("x-access-token") authToken: String?,
            @Path("batchId") batchId: Int,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    /**
     * Identical request form to fetchShareCard.
     */
    @POST("/cams/graph-api")
    fun fetchShareCardDetails(
            @Body body: JsonObject?,
            @Query("cacheKey") cacheKey: String?
    ): Observable<ShareCardBaseResponseModel>

    /**
     * Parsed into ListingWithoutFilterBaseResponseModel.
     */
    @POST("/cams/graph-api")
    fun fetchListingWithoutFilter(
            @Body body: JsonObject?,
            @Query("cacheKey") cacheKey: String?
    ): Observable<ListingWithoutFilterBaseResponseModel>

    /**
     * The batches to archive are listed in the body. The reply is parsed as
     * ArchiveBatchesResponse.
     */
    @PATCH("v2/batches/archive")
    fun archiveBatches(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Observable<ArchiveBatchesResponse>

    /**
     * Two non-null Int path ids select the announcement; no body is sent.
     */
    @DELETE("v2/course/announcement/delete/{courseId}/{announcementId}")
    fun deleteCourseAnnouncement(
            @Header("x-access-token") authToken: String?,
            @Path("courseId") courseId: Int,
            @Path("announcementId") announcementId: Int
    ): Observable<BaseResponseModel>

    /**
     * Root-anchored path; the feature status goes in the body.
     */
    @POST("/v2/course/feature/status/update")
    fun updateCourseFeatureStatus(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    /**
     * Root-anchored path with a JSON body.
     */
    @POST("/v2/batches/multiple/appDownloads")
    fun notifyBatchAppDownloads(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    /**
     * Token-only GET on the unversioned payments/ prefix.
     */
    @GET("payments/accounts")
    fun getTutorBankDetails(@Header("x-access-token") authToken: String?): Observable<TutorBankDetailsModel>

    /**
     * Parsed into GamesCardResposeModel.
     */
    @POST("/cams/graph-api")
    fun fetchGamesCard(
            @Body body: JsonObject?,
            @Query("cacheKey") cacheKey: String?
    ): Observable<GamesCardResposeModel>

    /**
     * Root-anchored /credits/info, while getCredits below uses the relative credits path with
     * paging that is always sent.
     */
    @GET("/credits/info")
    fun getCreditInfo(@Header("x-access-token") authToken: String?): Observable<CreditInfoModel>

    @GET("credits")
    fun getCredits(
            @Header("x-access-token") authToken: String?,
            @Query("limit") limit: Int,
            @Query("offset") offset: Int
    ): Observable<CreditsModel>

    /**
     * The fee caretaker methods mirror the enquiry caretaker methods under v2/fees.
     */
    @GET("v2/fees/caretakers")
    fun getFeeCaretakers(@Header("x-access-token") authToken: String?): Observable<GetCaretakersModel>

    @GET("v2/fees/caretaker/tutors")
    fun getFeeCaretakerTutors(@Header("x-access-token") authToken: String?): Observable<GetTutorsModel>

    /**
     * addFeeCaretaker and addFeeCaretakers POST the same body type. The path differs only by a
     * leading slash, and the reply models differ.
     */
    @POST("v2/fees/caretakers")
    fun addFeeCaretaker(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    @POST("/v2/fees/caretakers")
    fun addFeeCaretakers(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Observable<AddFacultyContactsModel>

    /**
     * The caretaker id is in the path; no body is sent.
     */
    @DELETE("v2/fees/caretakers/{caretakerTutorId}")
    fun removeFeeCaretaker(
            @Header("x-access-token") authToken: String?,
            @Path("caretakerTutorId") caretakerTutorId: Int
    ): Observable<BaseResponseModel>

    /**
     * Parsed into InlineVideoResponseModel.
     */
    @POST("/cams/graph-api")
    fun fetchInlineVideo(
            @Body body: JsonObject?,
            @Query("cacheKey") cacheKey: String?
    ): Observable<InlineVideoResponseModel>

    /**
     * Parsed into StatsTilesResponseModel.
     */
    @POST("/cams/graph-api")
    fun fetchStatsTiles(
            @Body body: JsonObject?,
            @Query("cacheKey") cacheKey: String?
    ): Observable<StatsTilesResponseModel>

    /**
     * Returns a raw JsonObject, so the caller reads the result by key.
     */
    @GET("batches/{batchCode}/check")
    @Headers("Content-Type: application/json")
    fun checkBatch(
            @Header("x-access-token") authToken: String?,
            @Path("batchCode") batchCode: String?
    ): Observable<JsonObject>

    /**
     * userId is a non-null query sent alongside the JSON body.
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/profiles/users/details/update")
    fun updateUserDetails(
            @Header("x-access-token") authToken: String?,
            @Query("userId") userId: Int,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    /**
     * Same PATCH as updateProfile with userId added as a query.
     */
    @Headers("Content-Type: application/json")
    @PATCH("profiles")
    fun updateUserProfile(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?,
            @Query("userId") userId: Int
    ): Observable<BaseResponseModel>

    /**
     * Same POST as refreshAccessToken, with no token header, returned as an Observable.
     */
    @POST("users/refreshAccessToken")
    fun refreshAccessTokenRx(@Body refreshTokenObject: JsonObject?): Observable<AuthTokenModel>

    /**
     * type is a String query here. getAllStudents fixes type=1 in its path.
     */
    @GET("v2/users")
    fun getUsers(
            @Header("x-access-token") authToken: String?,
            @Query("limit") limit: Int?,
            @Query("offset") offset: Int?,
            @Query("type") type: String?,
            @Query("search") search: String?,
            @Query("signedUp") signedUp: Int?
    ): Observable<DeleteUserApiModel>

    /**
     * Paging values are always sent.
     */
    @GET("v2/changemakers")
    fun getCounsellingList(
            @Header("x-access-token") authToken: String?,
            @Query("limit") limit: Int,
            @Query("offset") offset: Int
    ): Observable<CounsellingModel>

    @POST("/cams/graph-api")
    fun fetchStoreTabsData(@Body body: JsonObject?): Observable<FetchStoreTabsResponseModel>

    /**
     * The student/{batchId} path differs from getStudentAttendance's only by the student segment.
     * batchId is nullable but fills the path, so null fails the request. month and year are
     * optional.
     */
    @GET("v2/attendance/tab/student/{batchId}")
    fun getStudentTabAttendance(
            @Header("x-access-token") authToken: String?,
            @Path("batchId") batchId: Int?,
            @Query("studentId") studentId: Int?,
            @Query("month") month: Int?,
            @Query("year") year: Int?,
            @Query("limit") limit: Int,
            @Query("offset") offset: Int
    ): Observable<StudentAttendanceModel>

    /**
     * Same path as getBatchAttendanceTab, but parsed into StudentAttendanceModel with student,
     * month and year filters.
     */
    @GET("v2/attendance/tab/{batchId}")
    fun getStudentAttendance(
            @Header("x-access-token") authToken: String?,
            @Path("batchId") batchId: Int?,
            @Query("studentId") studentId: Int?,
            @Query("month") month: Int?,
            @Query("year") year: Int?,
            @Query("limit") limit: Int,
            @Query("offset") offset: Int
    ): Observable<StudentAttendanceModel>

    /**
     * The registration data is in the body.
     */
    @POST("v2/tutors/register")
    fun registerTutor(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    /**
     * Root-anchored v3 path, with the assignment id in the path and the approvals in the body.
     */
    @POST("/v3/homework/bulkapprove/{assignmentId}")
    fun bulkApproveHomework(
            @Header("x-access-token") authToken: String?,
            @Path("assignmentId") assignmentId: Int,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    /**
     * The attachment data is in the body and the assignment id in the path.
     */
    @POST("/v3/student/homework/addattachment/{assignmentId}")
    fun addHomeworkAttachment(
            @Header("x-access-token") authToken: String?,
            @Path("assignmentId") assignmentId: Int,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    /**
     * Both ids are path segments, unlike getStudentHomeworkDetail, which sends studentId as a
     * query.
     */
    @GET("v3/homework/{homeworkId}/{studentId}")
    fun getStudentHomeworkSubmission(
            @Header("x-access-token") authToken: String?,
            @Path("homeworkId") homeworkId: Int,
            @Path("studentId") studentId: Int
    ): Observable<AssignmentStudentDetailModel>

    /**
     * A POST that returns SmsCountModel, with the text to measure in the body.
     */
    @POST("/v3/utilities/sms_length")
    fun getSmsCount(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Observable<SmsCountModel>

    /**
     * getSmsDetails reads the SMS recharge details, and rechargeSms and rechargeLiveVideo POST
     * recharge requests under v2/org.
     */
    @GET("v2/org/details/smsRecharge")
    fun getSmsDetails(@Header("x-access-token") authToken: String?): Observable<SmsDetailsModel>

    @POST("v2/org/smsRecharge")
    fun rechargeSms(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    @POST("v2/org/liveVideoRecharge")
    fun rechargeLiveVideo(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    /**
     * Returns a Call, so the caller must execute or enqueue it.
     */
    @POST("v2/users/userTrack")
    fun trackUser(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Call<BaseResponseModel>

    /**
     * Same request as getOrgSettings, but it returns LiveData of ApiResponse. Retrofit has no
     * built-in LiveData adapter, so this method works only if a call adapter producing that type
     * is registered.
     */
    @GET("v2/org/settings/login")
    @Headers("Content-Type: application/json")
    fun getOrgSettingsLiveData(
            @Query("appCountryCode") appCountryCode: String?,
            @Query("appTimeZone") appTimeZone: String?,
            @Query("orgId") orgId: Int,
            @Query("orgCode") orgCode: String?
    ): LiveData<ApiResponse<OrgSettingsResponse>>

    /**
     * Parsed into StudentsResponse.
     */
    @POST("/cams/graph-api")
    fun fetchSelectionData(@Body body: JsonObject?): Observable<StudentsResponse>

    /**
     * Parsed into ValidateCouponResponse.
     */
    @POST("/cams/graph-api")
    fun fetchGraphApiData(@Body body: JsonObject?): Observable<ValidateCouponResponse>

    /**
     * postGraphApiAction, sendGraphApiAction, runGraphApiAction, executeGraphApiAction and
     * fetchGraphApiAction have identical signatures and reply models, so they build the same
     * request.
     */
    @POST("/cams/graph-api")
    fun postGraphApiAction(@Body body: JsonObject?): Observable<DeleteCouponResponse>

    @POST("/cams/graph-api")
    fun sendGraphApiAction(@Body body: JsonObject?): Observable<DeleteCouponResponse>

    @POST("/cams/graph-api")
    fun runGraphApiAction(@Body body: JsonObject?): Observable<DeleteCouponResponse>

    @POST("/cams/graph-api")
    fun executeGraphApiAction(@Body body: JsonObject?): Observable<DeleteCouponResponse>

    /**
     * Same v2/courses path as getCourses, with a different query set. limit and offset are always
     * sent, while sortId and the String filters drop out when null.
     */
    @GET("v2/courses")
    fun getCoursesByTab(
            @Header("x-access-token") authToken: String?,
            @Query("tabCategoryId") tabCategoryId: String?,
            @Query("search") search: String?,
            @Query("sortId") sortId: Int?,
            @Query("filterId") filterId: String?,
            @Query("categoryId") categoryId: String?,
            @Query("limit") limit: Int,
            @Query("offset") offset: Int
    ): Observable<CourseListModel>

    /**
     * The whole address comes from url, so the base URL applies only if url is relative. Any query
     * string already in url is kept as given.
     */
    @GET
    fun getCoursesByUrl(
            @Header("x-access-token") authToken: String?,
            @Url url: String?
    ): Observable<CourseListModel>

    /**
     * A bare GET of the given address with no token header.
     */
    @GET
    fun getUrl(@Url url: String?): Observable<BaseResponseModel>

    /**
     * A suspend function with a typed SafetynetData body. HTTP error statuses come back in the
     * Response, while network failures throw.
     */
    @POST("v3/verifyDevice")
    suspend fun verifyDevice(
            @Header("x-access-token") authToken: String?,
            @Body body: SafetynetData?
    ): Response<DeviceAttestationResponse>

    /**
     * Returns a Call. The announcement body is posted to the course's add path.
     */
    @POST("/v2/course/announcement/add/{courseId}")
    fun addCourseAnnouncement(
            @Header("x-access-token") authToken: String?,
            @Path("courseId") courseId: Int,
            @Body body: JsonObject?
    ): Call<BaseResponseModel>

    @POST("/v2/course/announcement/reseller/update/{courseId}/{announcementId}")
    fun respondToResellerAnnouncement(
            @Header("x-access-token") authToken: String?,
            @Path("courseId") courseId: Int,
            @Path("announcementId") announcementId: Int,
            @Query("accept") accept: Int
    ): Call<BaseResponseModel>

    /**
     * Returns a Call parsed into NoticeHistoryModel rather than a status-only reply.
     */
    @POST("batches/{batchCode}/announcements")
    fun createBatchAnnouncement(
            @Header("x-access-token") authToken: String?,
            @Path("batchCode") batchCode: String?,
            @Body body: JsonObject?
    ): Call<NoticeHistoryModel>

    /**
     * Posts one announcement body for several batches; the batches are named inside the body.
     */
    @POST("v2/batches/announcements/multiple")
    fun postBatchAnnouncements(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Call<BaseResponseModel>

    /**
     * The body is a JsonElement, so either a JsonObject or a JsonArray can be sent.
     * createFeeStructure below POSTs the same type and returns FeeStructurePostModel.
     */
    @PATCH("/fees/structure")
    fun updateFeeStructure(
            @Header("x-access-token") authToken: String?,
            @Body body: com.google.gson.JsonElement?,
            @Query("tutorId") tutorId: Int?
    ): Observable<BaseResponseModel>

    @POST("/fees/structure")
    fun createFeeStructure(
            @Header("x-access-token") authToken: String?,
            @Body body: com.google.gson.JsonElement?,
            @Query("tutorId") tutorId: Int?
    ): Observable<FeeStructurePostModel>

    /**
     * Shares PromptResponse with updateFeeRecord.
     */
    @POST("/fees/record")
    fun createFeeRecord(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?,
            @Query("tutorId") tutorId: Int?
    ): Observable<PromptResponse>

    /**
     * Identical to updateFeeSettings.
     */
    @PATCH("/fees/settings")
    fun saveFeeSettings(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?,
            @Query("tutorId") tutorId: Int?
    ): Observable<BaseResponseModel>

    /**
     * type=1 is fixed in the annotation and studentId is appended when non-null.
     */
    @POST("students/fees/transactions/pay?type=1")
    fun payStudentFees(
            @Header("x-access-token") authToken: String?,
            @Query("studentId") studentId: Int?,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    /**
     * Parsed into LiveClassesNewResponseModel.
     */
    @POST("/cams/graph-api")
    fun fetchLiveClassesNew(
            @Body body: JsonObject?,
            @Query("cacheKey") cacheKey: String?
    ): Observable<LiveClassesNewResponseModel>

    /**
     * batchTestId is a non-null path id. The reply is read as TestLinkModel.
     */
    @GET("students/tests/{batchTestId}/appear")
    fun getTestLink(
            @Header("x-access-token") authToken: String?,
            @Path("batchTestId") batchTestId: Int
    ): Observable<TestLinkModel>

    /**
     * getCourseFaculties, addCourseFaculty and updateCourseCoowner share
     * v2/course/coowner/{courseId} as GET, POST and PUT.
     */
    @GET("v2/course/coowner/{courseId}")
    fun getCourseFaculties(
            @Header("x-access-token") authToken: String?,
            @Path("courseId") courseId: Int,
            @Query("limit") limit: Int,
            @Query("offset") offset: Int,
            @Query("search") search: String?
    ): Observable<AllFacultiesResponseModel>

    @POST("v2/course/coowner/{courseId}")
    fun addCourseFaculty(
            @Header("x-access-token") authToken: String?,
            @Path("courseId") courseId: Int,
            @Body body: JsonObject?
    ): Observable<FacultyAddedResponseModel>

    /**
     * Parsed into InfoBaseResponseModel.
     */
    @POST("/cams/graph-api")
    fun fetchInfoCard(
            @Body body: JsonObject?,
            @Query("cacheKey") cacheKey: String?
    ): Observable<InfoBaseResponseModel>

    /**
     * Parsed into StaggeredTextBaseResponseModel.
     */
    @POST("/cams/graph-api")
    fun fetchStaggeredText(
            @Body body: JsonObject?,
            @Query("cacheKey") cacheKey: String?
    ): Observable<StaggeredTextBaseResponseModel>

    /**
     * Token-only GET parsed as TabsListModel.
     */
    @GET("v2/course/coursesTabList")
    fun getCoursesTabList(@Header("x-access-token") authToken: String?): Observable<TabsListModel>

    /**
     * courseId is nullable but fills the path, so null fails the request.
     */
    @POST("v2/event/{courseId}")
    fun postCourseEvent(
            @Header("x-access-token") authToken: String?,
            @Path("courseId") courseId: Int?,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    /**
     * Parsed into LikeResponseModel.
     */
    @POST("/v2/course/like/update")
    fun updateCourseLike(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Observable<LikeResponseModel>

    /**
     * A PUT whose reply is read as PublishUnpublishResponseModel.
     */
    @PUT("v2/course/status")
    fun updateCourseStatus(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Observable<PublishUnpublishResponseModel>

    /**
     * Parsed into CourseFeedbackBaseResponseModel.
     */
    @POST("/cams/graph-api")
    fun fetchCourseFeedback(
            @Body body: JsonObject?,
            @Query("cacheKey") cacheKey: String?
    ): Observable<CourseFeedbackBaseResponseModel>

    /**
     * The deep-link data is in the body.
     */
    @POST("v2/storeDeeplink")
    fun storeDeeplink(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    /**
     * catFormat=deeplink is fixed in the annotation, and tabCategoryId is appended when non-null.
     */
    @GET("v2/course/category/get?catFormat=deeplink")
    fun getDeeplinkCategories(
            @Header("x-access-token") authToken: String?,
            @Query("tabCategoryId") tabCategoryId: Int?
    ): Observable<GetCategoryResponseModel>

    /**
     * guestLogin and registerUser declare no token header and return raw JsonObject replies.
     */
    @POST("v3/guest/login")
    fun guestLogin(@Body body: JsonObject?): Observable<JsonObject>

    @Headers("Content-Type: application/json")
    @POST("/v2/users/register")
    fun registerUser(@Body body: JsonObject?): Observable<JsonObject>

    /**
     * The material data is in the body and batchCode in the path.
     */
    @POST("v2/batches/{batchCode}/study-material")
    fun addStudyMaterial(
            @Header("x-access-token") authToken: String?,
            @Path("batchCode") batchCode: String?,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    /**
     * Parsed into CartResponseModel.
     */
    @POST("v2/course/cart/addNew")
    fun addToCart(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Observable<CartResponseModel>

    /**
     * The profile data is in the body on the unversioned tutors/ prefix.
     */
    @POST("tutors/update/profile")
    fun updateTutorProfile(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    /**
     * Parsed into KycVideoCardResposeModel.
     */
    @POST("/cams/graph-api")
    fun fetchKycVideoCard(
            @Body body: JsonObject?,
            @Query("cacheKey") cacheKey: String?
    ): Observable<KycVideoCardResposeModel>

    /**
     * limit, offset and recommendCourseId are always sent. Each entry of the filters map is added
     * as a query, and a null map or entry makes Retrofit throw.
     */
    @GET("/v2/course/recommend/users")
    fun getRecommendUsers(
            @Header("x-access-token") authToken: String?,
            @Query("limit") limit: Int,
            @Query("offset") offset: Int,
            @Query("recommendCourseId") recommendCourseId: Int,
            @Query("search") search: String?,
            @QueryMap filters: Map<String, String>?
    ): Observable<RecommendUserResponseModel>

    /**
     * Parsed into AlsaLioCardBaseResponseModel.
     */
    @POST("/cams/graph-api")
    fun fetchAlsaLioCard(
            @Body body: JsonObject?,
            @Query("cacheKey") cacheKey: String?
    ): Observable<AlsaLioCardBaseResponseModel>

    /**
     * The student and status are named only inside the body.
     */
    @PATCH("v2/batches/student/changeStatus")
    fun changeBatchStudentStatus(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    /**
     * Token-only GET with no version prefix.
     */
    @GET("conversationContacts")
    fun getConversationContacts(@Header("x-access-token") authToken: String?): Observable<ChatContactApiModel>

    /**
     * Parsed into FixedBaseResponseModel.
     */
    @POST("/cams/graph-api")
    fun fetchFixedCard(
            @Body body: JsonObject?,
            @Query("cacheKey") cacheKey: String?
    ): Observable<FixedBaseResponseModel>

    /**
     * Parsed into ContentCarouselBaseResponseModel.
     */
    @POST("/cams/graph-api")
    fun fetchContentCarousel(
            @Body body: JsonObject?,
            @Query("cacheKey") cacheKey: String?
    ): Observable<ContentCarouselBaseResponseModel>

    /**
     * The feedback is in the JSON body.
     */
    @POST("v2/attendance/feedback")
    fun sendAttendanceFeedback(
            @Header("x-access-token") authToken: String?,
            @Body body: JsonObject?
    ): Observable<BaseResponseModel>

    /**
     * Parsed into WebViewBaseResponseModel.
     */
    @POST("/cams/graph-api")
    fun fetchWebViewCard(
            @Body body: JsonObject?,
            @Query("cacheKey") cacheKey: String?
    ): Observable<WebViewBaseResponseModel>

    /**
     * all is a non-null Boolean, so Retrofit always sends it as the text true or false. The path
     * is shared with getCourseDetail and getOnlineBatchOverview.
     */
    @GET("v2/course/{courseId}")
    fun fetchOverview(@Header("x-access-token") authToken: String?,
                      @Path("courseId") courseId: Int,
                      @Query("all") all: Boolean): Observable<GetOverviewModel>

    /**
     * Same as getBatchResources plus an optional studentId query.
     */
    @GET("v2/batches/{batchCode}/resources")
    fun getBatchResourcesFiltered(@Header("x-access-token") authToken: String?,
                                  @Path("batchCode") batchCode: String?,
                                  @Query("tags") tags: String?,
                                  @Query("limit") limit: Int,
                                  @Query("offset") offset: Int,
                                  @Query("sortBy") sortBy: String?,
                                  @Query("search") search: String?,
                                  @Query("studentId") studentId: Int?): Observable<ResourceItemModel>

    /**
     * parentFolderId is a non-null Int here, unlike the nullable one in getVideoFolderContents.
     * searchFreeResources below adds a search query to the same path.
     */
    @GET("v2/videos/folder/{parentFolderId}")
    fun getFreeResources(@Header("x-access-token") authToken: String?,
                         @Path("parentFolderId") parentFolderId: Int,
                         @Query("tags") tags: String?,
                         @Query("type") type: String?,
                         @Query("sortBy") sortBy: String?,
                         @Query("limit") limit: Int,
                         @Query("offset") offset: Int): Observable<FreeResourceV2ApiModel>

    /**
     * The search form of getFreeResources. A null search sends the same request as
     * getFreeResources.
     */
    @GET("v2/videos/folder/{parentFolderId}")
    fun searchFreeResources(@Header("x-access-token") authToken: String?,
                            @Path("parentFolderId") parentFolderId: Int,
                            @Query("search") search: String?,
                            @Query("tags") tags: String?,
                            @Query("type") type: String?,
                            @Query("sortBy") sortBy: String?,
                            @Query("limit") limit: Int,
                            @Query("offset") offset: Int): Observable<FreeResourceV2ApiModel>

    /**
     * The {batchId} placeholder takes the String batchCode, as in getBatchResourceFolder.
     */
    @GET("v2/resources/{batchId}/{parentFolderId}")
    fun getBatchFreeResources(@Header("x-access-token") authToken: String?,
                              @Path("batchId") batchCode: String?,
                              @Path("parentFolderId") parentFolderId: Int,
                              @Query("tags") tags: String?,
                              @Query("type") type: String?,
                              @Query("limit") limit: Int,
                              @Query("offset") offset: Int): Observable<FreeResourceV2ApiModel>

    /**
     * The new name goes as a query while the folder selection is in the body.
     */
    @PATCH("v2/folders/rename")
    fun renameFolder(@Header("x-access-token") authToken: String?,
                     @Query("name") name: String?,
                     @Body body: JsonObject?): Observable<BaseResponseModel>

    /**
     * activateFolder and deactivateFolder take the same body type on sibling paths.
     */
    @PATCH("v2/folders/activate")
    fun activateFolder(@Header("x-access-token") authToken: String?,
                       @Body body: JsonObject?): Observable<BaseResponseModel>

    @PATCH("v2/folders/deactivate")
    fun deactivateFolder(@Header("x-access-token") authToken: String?,
                         @Body body: JsonObject?): Observable<BaseResponseModel>

    /**
     * Identical request form to updateBatchResource.
     */
    @PATCH("batches/{batchCode}/resources/{videoId}")
    fun updateVideoVisibility(@Header("x-access-token") authToken: String?,
                              @Path("batchCode") batchCode: String?,
                              @Path("videoId") videoId: Int,
                              @Body body: JsonObject?): Observable<BaseResponseModel>

    /**
     * PATCHes the same path getBatchSettings reads.
     */
    @PATCH("batches/{batchCode}/settings")
    fun updateBatchSettings(@Header("x-access-token") authToken: String?,
                            @Path("batchCode") batchCode: String?,
                            @Body body: JsonObject?): Observable<BaseResponseModel>
}
