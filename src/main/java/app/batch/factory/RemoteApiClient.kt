/*
 * Implements ApiService by pure delegation. Each override calls create(ApiService::class.java) on
 * an object taken from one of the injected BatchDataSource's accessors and passes its own
 * arguments to the resulting instance, nearly always to the method of the same name. The class
 * adds no logic, caching, threading or error handling, so the Observable, Call, LiveData or
 * Response the caller gets is exactly what the delegate returned. The accessor is the only routing
 * decision made here: Call-returning methods use h(), most conversation calls use d(), four
 * test-taking calls use e(), the bootVers-driven card, coupon, store and graph-action calls use
 * f(), trackEvent alone uses i(), and everything else uses c(). No order of calls between methods
 * is required beyond what each returned type demands.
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

import app.filters.generic.GenericFiltersModel
import app.coupon.response.ValidateCouponResponse
import app.coupon.selection.StudentsResponse
import app.coupon.response.CouponResponse
import app.coupon.response.DeleteCouponResponse
import app.prompt.model.PromptResponse
import app.data.network.response.ApiResponse

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.reactivex.Observable

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Header

@Singleton
class RemoteApiClient @Inject constructor(val network: BatchDataSource) :
    ApiService {
    /**
     * The attachment list to delete travels only in the JSON body. A null param is forwarded as
     * null, not replaced with an empty object, so any handling of a missing body happens past this
     * layer.
     */
    override fun deleteAttachments(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).deleteAttachments(
            token,
            param
        )
    }

    /**
     * Returns an unexecuted Retrofit Call, not an Observable. Nothing is sent until the caller
     * runs execute() or enqueue(). A Call instance can run only once, so a retry needs clone().
     */
    override fun postOfflineActivity(token: String?, param: JsonObject?): Call<OfflineActivityResponse> {
        return network.h().create(ApiService::class.java).postOfflineActivity(token, param)
    }

    /**
     * id is a non-null Int, so the caller must already hold a resolved homework id; only the token
     * may be null.
     */
    override fun getHomeworkDetail(
        token: String?,
        id: Int
    ): Observable<AssignmentDetailModel> {
        return network.c().create(ApiService::class.java).getHomeworkDetail(
            token,
            id
        )
    }

    /**
     * courseId sits between the token and the body in both this signature and the forwarded call.
     * It is non-null, so a course must be chosen before attendance is marked.
     */
    override fun markAttendance(
        token: String?,
        courseId: Int,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).markAttendance(
            token,
            courseId,
            param
        )
    }

    /**
     * Takes no token argument, unlike most calls here, so everything the request needs must be
     * inside param. generateOtp has the same body-only shape and the same GenerateOtp result.
     */
    override fun retryOtp(param: JsonObject?): Observable<GenerateOtp> {
        return network.c().create(ApiService::class.java).retryOtp(
            param
        )
    }

    /**
     * All five filter and paging values are nullable and forwarded by position. batchId is a
     * String? and id an Int?, so swapping those two would not compile. name, page and limit must
     * keep their order, because page and limit share a type.
     */
    override fun getBatchTests(
        token: String?,
        batchId: String?,
        id: Int?,
        name: String?,
        page: Int?,
        limit: Int?
    ): Observable<BatchTestModel> {
        return network.c().create(ApiService::class.java).getBatchTests(
            token,
            batchId,
            id,
            name,
            page,
            limit
        )
    }

    /**
     * One of four test-taking calls routed through network.e() instead of c(); the others are
     * startTest, evaluateTest and getTestSolutions. Changing the accessor here would send the
     * request through a different delegate.
     */
    override fun getTestInstructions(token: String?, id: String?): Observable<TestInstructionsResponse> {
        return network.e().create(ApiService::class.java).getTestInstructions(
            token,
            id
        )
    }

    /**
     * Deletes a live class by a non-null Int id. deleteLiveSession and cancelLiveSession accept a
     * nullable id instead, so the three cannot be exchanged without adjusting the caller.
     */
    override fun deleteLiveClass(
        token: String?,
        id: Int
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).deleteLiveClass(
            token,
            id
        )
    }

    /**
     * searchAll is a String? and type an Int?, both forwarded untouched. This layer supplies no
     * default when either is null.
     */
    override fun getStudentFeeTransactions(
        token: String?,
        id: Int,
        searchAll: String?,
        type: Int?
    ): Observable<FeeTransactionModel> {
        return network.c().create(ApiService::class.java).getStudentFeeTransactions(
            token,
            id,
            searchAll,
            type
        )
    }

    /**
     * Home-feed card fetch through network.f(). The body comes first and the access token second,
     * the reverse of the token-first order used by the c() calls, so callers copying a c() call
     * pattern must swap the arguments.
     */
    override fun fetchShareCard(
        bootVers: JsonObject?,
        accessToken: String?
    ): Observable<ShareCardBaseResponseModel> {
        return network.f().create(ApiService::class.java).fetchShareCard(
            bootVers,
            accessToken
        )
    }

    /**
     * userId and status are both non-null Ints and adjacent. Passing them in the wrong order would
     * still compile, so callers must keep userId first.
     */
    override fun getCoursesTab(
        token: String?,
        userId: Int,
        status: Int
    ): Observable<CoursesTabResponse> {
        return network.c().create(ApiService::class.java).getCoursesTab(
            token,
            userId,
            status
        )
    }

    /**
     * Identifies the batch by a String batchCode, whereas deleteCourse and deleteBatchClass take
     * Int identifiers.
     */
    override fun deleteBatch(
        token: String?,
        batchCode: String?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).deleteBatch(
            token,
            batchCode
        )
    }

    /**
     * Returns the same BatchTabsOrderSettings as getBatchTabOrder, but is keyed by a nullable Int
     * courseId rather than a batch code.
     */
    override fun getCourseTabOrder(
        token: String?,
        courseId: Int?
    ): Observable<BatchTabsOrderSettings> {
        return network.c().create(ApiService::class.java).getCourseTabOrder(
            token,
            courseId
        )
    }

    /**
     * The token is the only argument, so a null token reaches the delegate unchanged.
     */
    override fun getLiveRechargeStream(token: String?): Observable<LiveStreamResponseModel> {
        return network.c().create(ApiService::class.java).getLiveRechargeStream(
            token
        )
    }

    /**
     * Uses d(), like the conversation calls, even though it only reads metadata. Its
     * ReportConversationModel result is distinct from the report submission made by
     * reportConversation.
     */
    override fun getReportMeta(token: String?): Observable<ReportConversationModel> {
        return network.d().create(ApiService::class.java).getReportMeta(
            token
        )
    }

    /**
     * Creates from a JsonObject body. The matching removal, deleteDocuments, also takes a
     * JsonObject rather than an id, so callers describe documents in JSON both ways.
     */
    override fun createDocument(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).createDocument(
            token,
            param
        )
    }

    /**
     * The parameters are named accessToken and jsonObject but fill the same slots that token and
     * param fill elsewhere. Position, not name, decides what the delegate receives.
     */
    override fun deleteDocuments(
        accessToken: String?,
        jsonObject: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).deleteDocuments(
            accessToken,
            jsonObject
        )
    }

    /**
     * Same body-then-token order as the other f() card fetches.
     */
    override fun fetchListingWithoutFilter(
        bootVers: JsonObject?,
        accessToken: String?
    ): Observable<ListingWithoutFilterBaseResponseModel> {
        return network.f().create(ApiService::class.java).fetchListingWithoutFilter(
            bootVers,
            accessToken
        )
    }

    /**
     * Takes only a body, so the event being updated must be identified inside param.
     * deleteTutorEvent, by contrast, takes a separate Int id.
     */
    override fun updateTutorEvent(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateTutorEvent(
            token,
            param
        )
    }

    /**
     * Returns CreateLiveSessionResponseModel, the type also returned by createLiveSession,
     * createStudentLiveSession and createScheduledLiveSession. Callers can therefore process
     * create and update results with one handler.
     */
    override fun updateLiveSession(
        token: String?,
        param: JsonObject?
    ): Observable<CreateLiveSessionResponseModel> {
        return network.c().create(ApiService::class.java).updateLiveSession(
            token,
            param
        )
    }

    /**
     * The batches to archive are named only inside the JSON body, and the ArchiveBatchesResponse
     * comes back unaltered.
     */
    override fun archiveBatches(
        token: String?,
        param: JsonObject?
    ): Observable<ArchiveBatchesResponse> {
        return network.c().create(ApiService::class.java).archiveBatches(
            token,
            param
        )
    }

    /**
     * type is a trailing String? after the body and is forwarded third. Moving it ahead of param
     * would change what the delegate receives.
     */
    override fun createBatch(
        token: String?,
        param: JsonObject?,
        type: String?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).createBatch(
            token,
            param,
            type
        )
    }

    /**
     * id and courseId are both non-null Ints. The compiler cannot catch them being swapped, so the
     * order at call sites matters.
     */
    override fun deleteCourseAnnouncement(
        token: String?,
        id: Int,
        courseId: Int
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).deleteCourseAnnouncement(
            token,
            id,
            courseId
        )
    }

    /**
     * Forwards fourteen arguments strictly in declared order. Several neighbours share a type:
     * sortBy, sortOrder, session, batchId, lp and q are all String?. Any parameter added or
     * reordered in the signature must be mirrored in the forwarded call, or values land in the
     * wrong slots without a compile error.
     */
    override fun getEnquiries(
        token: String?,
        page: Int?,
        limit: Int?,
        status: String?,
        type: String?,
        lnm: String?,
        period: String?,
        courseId: Int?,
        sortBy: String?,
        sortOrder: String?,
        session: String?,
        batchId: String?,
        lp: String?,
        q: String?
    ): Observable<EnquiryListModel> {
        return network.c().create(ApiService::class.java).getEnquiries(
            token, page, limit, status, type,
            lnm, period, courseId, sortBy, sortOrder, session, batchId, lp, q
        )
    }

    /**
     * A nullable Int named limit follows the body and is forwarded after param, exactly as
     * declared.
     */
    override fun addEnquiryActivity(
        token: String?,
        id: Int,
        param: JsonObject?,
        limit: Int?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).addEnquiryActivity(
            token,
            id,
            param,
            limit
        )
    }

    /**
     * Call-based removal through h(). unregisterUserDevice sends the same token-and-body pair
     * through c() as an Observable, so callers choose by whether they need a Call or a stream.
     */
    override fun removeUserDevice(token: String?, param: JsonObject?): Call<BaseResponseModel> {
        return network.h().create(ApiService::class.java).removeUserDevice(token, param)
    }

    /**
     * Single-expression delegate; courseId must be non-null.
     */
    override fun deleteCourse(token: String?, courseId: Int): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).deleteCourse(token, courseId)
    }

    /**
     * app, year and month are adjacent Int? values, so a transposition compiles. For example, a
     * call meant as year 3, month 7 but written (null, 7, 3) sends year 7 and month 3. Keep the
     * declared order.
     */
    override fun getFeeStructures(
        token: String?,
        app: Int?,
        year: Int?,
        month: Int?
    ): Observable<FeeStructureModel> {
        return network.c().create(ApiService::class.java).getFeeStructures(
            token,
            app,
            year,
            month
        )
    }

    /**
     * Deletes by a non-null Int id. The optional limit that follows is passed on as given,
     * including null.
     */
    override fun deleteFeeRecord(
        token: String?,
        id: Int,
        limit: Int?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).deleteFeeRecord(
            token,
            id,
            limit
        )
    }

    /**
     * Body-only update; the course whose feature status changes must be identified inside param.
     */
    override fun updateCourseFeatureStatus(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateCourseFeatureStatus(
            token,
            param
        )
    }

    /**
     * Call-based token refresh through h(), with no access token argument. refreshAccessTokenRx
     * sends the same kind of body through c() as an Observable. The Call form allows a blocking
     * execute() on the current thread, which the Observable form does not offer.
     */
    override fun refreshAccessToken(refreshToken: JsonObject?): Call<AuthTokenModel> {
        return network.h().create(ApiService::class.java).refreshAccessToken(refreshToken)
    }

    /**
     * Returns the same CreateLiveSessionResponseModel as createLiveSession.
     * createLiveSessionForStudent, despite the similar name, returns
     * GetExistingSessionResponseModel.
     */
    override fun createStudentLiveSession(
        token: String?,
        param: JsonObject?
    ): Observable<CreateLiveSessionResponseModel> {
        return network.c().create(ApiService::class.java).createStudentLiveSession(
            token,
            param
        )
    }

    /**
     * Returns GetTutorResponse, the same type returned by getEnquirySources and
     * getEnquirySubjects, so one parser can serve all three lists.
     */
    override fun getTutors(token: String?): Observable<GetTutorResponse> {
        return network.c().create(ApiService::class.java).getTutors(token)
    }

    /**
     * The downloads to report are described in the body only; no id argument exists.
     */
    override fun notifyBatchAppDownloads(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).notifyBatchAppDownloads(
            token,
            param
        )
    }

    /**
     * Coupon calls through f() take the body alone, with no access token argument, so this layer
     * sends no separate token for them.
     */
    override fun fetchCouponRedemption(bootVers: JsonObject?): Observable<CouponRedemptionBaseModel> {
        return network.f().create(ApiService::class.java).fetchCouponRedemption(
            bootVers
        )
    }

    /**
     * Token-only read; a null token is forwarded as null.
     */
    override fun getTutorBankDetails(token: String?): Observable<TutorBankDetailsModel> {
        return network.c().create(ApiService::class.java).getTutorBankDetails(
            token
        )
    }

    /**
     * Search criteria travel in a JSON body here, whereas searchStudentsList sends them as
     * separate arguments. Both return SearchStudentModel.
     */
    override fun searchStudents(
        token: String?,
        param: JsonObject?
    ): Observable<SearchStudentModel> {
        return network.c().create(ApiService::class.java).searchStudents(
            token,
            param
        )
    }

    /**
     * id is nullable here, unlike deleteLiveClass, so a call with no session id still reaches the
     * delegate.
     */
    override fun cancelLiveSession(token: String?, id: Int?): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).cancelLiveSession(
            token,
            id
        )
    }

    /**
     * Sends a profile body with no extra id. updateTutorProfile has the same shape, while
     * updateUserProfile adds a non-null courseId after the body.
     */
    override fun updateProfile(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateProfile(
            token,
            param
        )
    }

    /**
     * The folder id is a non-null Int and comes before the body.
     */
    override fun updateFolder(
        token: String?,
        id: Int,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateFolder(
            token,
            id,
            param
        )
    }

    /**
     * page and limit are non-null Ints, while search and categoryId may be null. All five go to
     * the d() delegate in the declared order.
     */
    override fun getConversationList(
        accessToken: String?,
        page: Int,
        limit: Int,
        search: String?,
        categoryId: Int?
    ): Observable<ConversationModelV2> {
        return network.d().create(ApiService::class.java).getConversationList(
            accessToken,
            page,
            limit,
            search,
            categoryId
        )
    }

    /**
     * id is Int?, so a null id is forwarded rather than rejected here.
     */
    override fun getLiveSessionDetails(
        token: String?,
        id: Int?
    ): Observable<GetLiveSessionDetailsResponse> {
        return network.c().create(ApiService::class.java).getLiveSessionDetails(
            token,
            id
        )
    }

    /**
     * Body-only request; the course to add is described inside param.
     */
    override fun addCourseToLibrary(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).addCourseToLibrary(
            token,
            param
        )
    }

    /**
     * Returns TotalBatchesModel, as getTutorBatchDetails does. That method also sends a String
     * currentPage.
     */
    override fun getBatchDetails(
        token: String?,
        id: Int?
    ): Observable<TotalBatchesModel> {
        return network.c().create(ApiService::class.java).getBatchDetails(
            token,
            id
        )
    }

    /**
     * Shares the CouponBaseModel result and body-only shape with fetchCouponBaseDetails; only the
     * delegate method differs.
     */
    override fun fetchCouponBase(bootVers: JsonObject?): Observable<CouponBaseModel> {
        return network.f().create(ApiService::class.java).fetchCouponBase(
            bootVers
        )
    }

    /**
     * Same token, body and limit shape and BaseResponseModel result as saveFeeSettings. The
     * compiler cannot tell the two apart if the wrong one is called.
     */
    override fun updateFeeSettings(
        token: String?,
        param: JsonObject?,
        limit: Int?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateFeeSettings(
            token,
            param,
            limit
        )
    }

    /**
     * The response type is JsonObject, the same type used for request bodies, so the caller receives the
     * raw parsed structure rather than a typed model.
     */
    override fun verifyUser(param: JsonObject?): Call<JsonObject> {
        // Routed through h() as a Call. verifyUserRx sends a body through c() and returns
        // Observable<JsonObject>, so both variants hand back the same untyped structure.
        return network.h().create(ApiService::class.java).verifyUser(param)
    }

    /**
     * batchId is a non-null Int and id a String?, so they cannot be swapped silently. page must be
     * non-null, while limit may be null.
     */
    override fun getCourseTestStats(
        token: String?,
        batchId: Int,
        id: String?,
        page: Int,
        limit: Int?
    ): Observable<StudentTestStatsModelv2> {
        return network.c().create(ApiService::class.java).getCourseTestStats(
            token,
            batchId,
            id,
            page,
            limit
        )
    }

    /**
     * Body first, token second, as with every f() card fetch in this class that takes a token.
     */
    override fun fetchGamesCard(
        bootVers: JsonObject?,
        accessToken: String?
    ): Observable<GamesCardResposeModel> {
        return network.f().create(ApiService::class.java).fetchGamesCard(
            bootVers,
            accessToken
        )
    }

    /**
     * Marks a single notification by a non-null id. markAllNotificationsRead takes only the token.
     */
    override fun markNotificationRead(
        token: String?,
        id: Int
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).markNotificationRead(
            token,
            id
        )
    }

    /**
     * Same signature and GetCategoriesModel result as getTopCategories; only the delegate method
     * differs.
     */
    override fun getCategoryList(
        token: String?,
        sortBy: String?
    ): Observable<GetCategoriesModel> {
        return network.c().create(ApiService::class.java).getCategoryList(
            token,
            sortBy
        )
    }

    /**
     * assignmentId is nullable here. getStudentHomeworkSubmission requires it non-null and returns
     * the same AssignmentStudentDetailModel.
     */
    override fun getStudentHomeworkDetail(
        token: String?,
        id: Int,
        assignmentId: Int?
    ): Observable<AssignmentStudentDetailModel> {
        return network.c().create(ApiService::class.java).getStudentHomeworkDetail(
            token,
            id,
            assignmentId
        )
    }

    /**
     * The first argument is named key rather than token but occupies the same leading slot, and it
     * is routed through d().
     */
    override fun createConversation(
        key: String?,
        param: JsonObject?
    ): Observable<CreateConversationResponse> {
        return network.d().create(ApiService::class.java).createConversation(
            key,
            param
        )
    }

    /**
     * A non-null Int id is required; the result is the updates list model for that id.
     */
    override fun getContentUpdates(token: String?, id: Int): Observable<GetContentUpdatesModel> {
        return network.c().create(ApiService::class.java).getContentUpdates(
            token,
            id
        )
    }

    /**
     * name sits between page and limit. page and limit are both Int?, so swapping them compiles
     * silently.
     */
    override fun getTags(
        token: String?,
        page: Int?,
        name: String?,
        limit: Int?
    ): Observable<TagsListModel> {
        return network.c().create(ApiService::class.java).getTags(
            token,
            page,
            name,
            limit
        )
    }

    /**
     * The non-null id comes before the body. The result type is shared with
     * createOnlineLiveSession and updateLiveSchedule.
     */
    override fun startOnlineLiveSession(
        token: String?,
        id: Int,
        param: JsonObject?
    ): Observable<CreateOVLiveSessionResponseModel> {
        return network.c().create(ApiService::class.java).startOnlineLiveSession(
            token,
            id,
            param
        )
    }

    /**
     * Body-then-token card fetch through f().
     */
    override fun fetchContinueCard(
        bootVers: JsonObject?,
        accessToken: String?
    ): Observable<ContinueBaseResponseModel> {
        return network.f().create(ApiService::class.java).fetchContinueCard(
            bootVers,
            accessToken
        )
    }

    /**
     * Deletes the videos listed in the body. Folders are removed separately through
     * deleteVideoFolders.
     */
    override fun deleteVideos(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).deleteVideos(
            token,
            param
        )
    }

    /**
     * fetchShareCard, fetchShareCardFeed and fetchShareCardDetails have identical signatures and
     * result types. Only the delegate method named differs, so picking the wrong one still
     * compiles.
     */
    override fun fetchShareCardFeed(
        bootVers: JsonObject?,
        accessToken: String?
    ): Observable<ShareCardBaseResponseModel> {
        return network.f().create(ApiService::class.java).fetchShareCardFeed(
            bootVers,
            accessToken
        )
    }

    /**
     * Test start goes through e(). The TestGetResponse it returns is what the caller works from
     * until evaluateTest submits answers through the same accessor.
     */
    override fun startTest(token: String?, param: JsonObject?): Observable<TestGetResponse> {
        return network.e().create(ApiService::class.java).startTest(
            token,
            param
        )
    }

    /**
     * Returns ConversationModelV2, the same model as the list calls, so a single conversation can
     * be handled with list code. The id is non-null.
     */
    override fun getConversationById(
        key: String?,
        id: Int
    ): Observable<ConversationModelV2> {
        return network.d().create(ApiService::class.java).getConversationById(
            key,
            id
        )
    }

    /**
     * courseId and batchId are both Int? but are separated by lnm, a String?. That spacing keeps a
     * swap of the two ids from going unnoticed only if lnm stays between them.
     */
    override fun getSignUps(
        token: String?,
        page: Int?,
        limit: Int?,
        courseId: Int?,
        lnm: String?,
        batchId: Int?
    ): Observable<SignUpsModel> {
        return network.c().create(ApiService::class.java).getSignUps(
            token,
            page,
            limit,
            courseId,
            lnm,
            batchId
        )
    }

    /**
     * Body-only update of batch test statistics. createBatchTestStats sends a body of the same
     * kind to a different delegate method.
     */
    override fun updateBatchTestStats(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateBatchTestStats(
            token,
            param
        )
    }

    /**
     * Nine arguments are forwarded by position. Five neighbours, sortBy, filterBy, sortOrder,
     * statusBy and q, are all String?, so reordering any of them compiles but sends values to the
     * wrong filter.
     */
    override fun getChatUsers(
        key: String?,
        id: Int,
        sortBy: String?,
        filterBy: String?,
        sortOrder: String?,
        statusBy: String?,
        q: String?,
        page: Int,
        limit: Int
    ): Observable<ChatUsersResponseModel> {
        return network.d().create(ApiService::class.java).getChatUsers(
            key,
            id,
            sortBy,
            filterBy,
            sortOrder,
            statusBy,
            q,
            page,
            limit
        )
    }

    /**
     * page, limit and courseId are all non-null Ints in a row. For example, (1, 20, 5) requests
     * page 1 of 20 items for course 5, and any transposition still compiles.
     */
    override fun getCourseStudents(
        token: String?,
        page: Int,
        limit: Int,
        courseId: Int,
        lnm: String?
    ): Observable<StudentListModel> {
        return network.c().create(ApiService::class.java).getCourseStudents(
            token,
            page,
            limit,
            courseId,
            lnm
        )
    }

    /**
     * Reads the credit summary. getCredits returns the paged history with non-null page and limit.
     */
    override fun getCreditInfo(token: String?): Observable<CreditInfoModel> {
        return network.c().create(ApiService::class.java).getCreditInfo(
            token
        )
    }

    /**
     * The two maps are handed over as the same references, since this layer does not copy them,
     * and either may be null. Both share the HashMap<String, String> type, so swapping params and
     * filterparams compiles.
     */
    override fun getCourses(
        token: String?,
        page: Int,
        limit: Int,
        lnm: String?,
        params: HashMap<String, String>?,
        filterparams: HashMap<String, String>?
    ): Observable<CourseListModel> {
        return network.c().create(ApiService::class.java).getCourses(
            token,
            page,
            limit,
            lnm,
            params,
            filterparams
        )
    }

    /**
     * Returns CreateOVLiveSessionResponseModel even though it is an update, matching the create
     * call's result.
     */
    override fun updateLiveSchedule(
        token: String?,
        param: JsonObject?
    ): Observable<CreateOVLiveSessionResponseModel> {
        return network.c().create(ApiService::class.java).updateLiveSchedule(
            token,
            param
        )
    }

    /**
     * Removes a fee caretaker by non-null Int id. removeEnquiryCaretaker does the same for
     * enquiries through its own delegate method.
     */
    override fun removeFeeCaretaker(token: String?, id: Int): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).removeFeeCaretaker(
            token,
            id
        )
    }

    /**
     * Token-only read of the bottom tab configuration.
     */
    override fun getBottomTabs(token: String?): Observable<BottomTabsResponse> {
        return network.c().create(ApiService::class.java).getBottomTabs(
            token
        )
    }

    /**
     * Records a payment from the body. The trailing limit is Int? and forwarded as is.
     */
    override fun recordFeePayment(
        token: String?,
        param: JsonObject?,
        limit: Int?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).recordFeePayment(
            token,
            param,
            limit
        )
    }

    /**
     * Body-only create; the schedule details must be inside param.
     */
    override fun createScheduledLiveSession(
        token: String?,
        param: JsonObject?
    ): Observable<CreateLiveSessionResponseModel> {
        return network.c().create(ApiService::class.java).createScheduledLiveSession(
            token,
            param
        )
    }

    /**
     * page is a String? and name a non-null Int here, unlike most list calls. folderId is last and
     * nullable. getBatchResources has the same list without folderId.
     */
    override fun getBatchStudentResources(
        token: String?,
        id: String?,
        page: String?,
        limit: Int,
        name: Int,
        type: String?,
        sortBy: String?,
        folderId: Int?
    ): Observable<ResourceItemModel> {
        return network.c().create(ApiService::class.java).getBatchStudentResources(
            token,
            id,
            page,
            limit,
            name,
            type,
            sortBy,
            folderId
        )
    }

    /**
     * q and type are both Int? and adjacent, so their order must be kept.
     */
    override fun getLiveClassesBefore(
        token: String?,
        q: Int?,
        type: Int?
    ): Observable<LiveDataResponseModel> {
        return network.c().create(ApiService::class.java).getLiveClassesBefore(token, q, type)
    }

    /**
     * Three adjacent Int? ids. For example, (4, 9, 12) means batch 4, course 9 and test 12, and a
     * transposition compiles silently.
     */
    override fun getBatchTestStats(
        token: String?,
        batchId: Int?,
        courseId: Int?,
        testId: Int?
    ): Observable<BatchStatsModel> {
        return network.c().create(ApiService::class.java).getBatchTestStats(
            token,
            batchId,
            courseId,
            testId
        )
    }

    /**
     * Body-then-token card fetch through f().
     */
    override fun fetchInlineVideo(
        bootVers: JsonObject?,
        accessToken: String?
    ): Observable<InlineVideoResponseModel> {
        return network.f().create(ApiService::class.java).fetchInlineVideo(
            bootVers,
            accessToken
        )
    }

    /**
     * Ends a session by batchId with an optional courseId and returns SessionEndResponseModel.
     * endLiveClass takes the same shape but returns EndLiveClassResponseModel, so the two results
     * are not interchangeable.
     */
    override fun endLiveSession(
        token: String?,
        batchId: Int,
        courseId: Int?
    ): Observable<SessionEndResponseModel> {
        return network.c().create(ApiService::class.java).endLiveSession(
            token, batchId, courseId
        )
    }

    /**
     * courseId is a String? here, not an Int as in most course calls.
     */
    override fun getRecommendedCourses(
        token: String?,
        courseId: String?
    ): Observable<BaseBundleModel> {
        return network.c().create(ApiService::class.java).getRecommendedCourses(
            token,
            courseId
        )
    }

    /**
     * Token-only read; the marketing posters come from getMarketingPosters.
     */
    override fun getMarketingVideos(token: String?): Observable<MyVideosTemplatesModel> {
        return network.c().create(ApiService::class.java).getMarketingVideos(
            token
        )
    }

    /**
     * id is non-null and courseId optional; both are forwarded in that order.
     */
    override fun endLiveClass(
        token: String?,
        id: Int,
        courseId: Int?
    ): Observable<EndLiveClassResponseModel> {
        return network.c().create(ApiService::class.java).endLiveClass(
            token,
            id,
            courseId
        )
    }

    /**
     * Returns an unexecuted Call from h(). getS3SignedProfileUrl is the body-only variant with no
     * token argument.
     */
    override fun getS3SignedUrl(
        token: String?,
        jsonObject: JsonObject?
    ): Call<UploadResponseModel> {
        return network.h().create(ApiService::class.java).getS3SignedUrl(token, jsonObject)
    }

    /**
     * A nullable Int named email is forwarded third, after the non-null id.
     */
    override fun deleteEnquiry(token: String?, id: Int, email: Int?): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).deleteEnquiry(
            token, id, email
        )
    }

    /**
     * Returns CreatedPracticeTestResponse, the type createPracticeTest also returns. The id is
     * non-null and comes before the body.
     */
    override fun updateBatchTest(
        token: String?,
        id: Int,
        param: JsonObject?
    ): Observable<CreatedPracticeTestResponse> {
        return network.c().create(ApiService::class.java).updateBatchTest(
            token,
            id,
            param
        )
    }

    /**
     * Deletes by non-null homework id. The token is the only other input.
     */
    override fun deleteHomework(token: String?, id: Int): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).deleteHomework(
            token,
            id
        )
    }

    /**
     * Goes through c() although its result model belongs with the chat models; changing the
     * accessor to match would alter which delegate handles it.
     */
    override fun mapCategory(
        token: String?,
        param: JsonObject?
    ): Observable<CategoryPostResponseModel> {
        return network.c().create(ApiService::class.java).mapCategory(
            token,
            param
        )
    }

    /**
     * Body-then-token card fetch through f().
     */
    override fun fetchStatsTiles(
        bootVers: JsonObject?,
        accessToken: String?
    ): Observable<StatsTilesResponseModel> {
        return network.f().create(ApiService::class.java).fetchStatsTiles(
            bootVers,
            accessToken
        )
    }

    /**
     * Body-then-token card fetch through f().
     */
    override fun fetchEzCredCard(
        bootVers: JsonObject?,
        accessToken: String?
    ): Observable<EzCredCardResposeModel> {
        return network.f().create(ApiService::class.java).fetchEzCredCard(
            bootVers,
            accessToken
        )
    }

    /**
     * Requires a non-null Int id and returns the tab list for that profile.
     */
    override fun getProfileTabs(token: String?, id: Int): Observable<TabsResponseModel> {
        return network.c().create(ApiService::class.java).getProfileTabs(
            token, id
        )
    }

    /**
     * Folder deletions are listed in the body. Individual videos go through deleteVideos.
     */
    override fun deleteVideoFolders(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).deleteVideoFolders(
            token, param
        )
    }

    /**
     * Call through h() with the body last under the name bootVers. updateNotificationStatus has
     * the same token, id and body shape but goes through c() as an Observable.
     */
    override fun updateNotification(
        accessToken: String?,
        id: Int,
        bootVers: JsonObject?
    ): Call<BaseResponseModel> {
        return network.h().create(ApiService::class.java).updateNotification(
            accessToken, id, bootVers
        )
    }

    /**
     * id is a String? and announcementId an Int?, so they cannot be swapped silently. The result
     * is a Call of NoticeHistoryEditModel that the caller must execute or enqueue.
     */
    override fun updateBatchAnnouncement(
        token: String?,
        id: String?,
        announcementId: Int?,
        param: JsonObject?
    ): Call<NoticeHistoryEditModel> {
        return network.h().create(ApiService::class.java).updateBatchAnnouncement(
            token, id, announcementId, param
        )
    }

    /**
     * Returns a raw JsonObject, so callers must read fields by name; no typed model protects
     * against a changed response shape.
     */
    override fun checkBatch(token: String?, id: String?): Observable<JsonObject> {
        return network.c().create(ApiService::class.java).checkBatch(
            token, id
        )
    }

    /**
     * The non-null id comes before the body, as in updateBatchTest. This one returns the generic
     * BaseResponseModel.
     */
    override fun updateBatchTestInfo(
        token: String?,
        id: Int,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateBatchTestInfo(
            token,
            id,
            param
        )
    }

    /**
     * The user id is a non-null Int placed before the body.
     */
    override fun updateUserDetails(
        token: String?,
        id: Int,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateUserDetails(
            token,
            id,
            param
        )
    }

    /**
     * Token-only read; marketing videos come from getMarketingVideos.
     */
    override fun getMarketingPosters(token: String?): Observable<PostersModel> {
        return network.c().create(ApiService::class.java).getMarketingPosters(
            token
        )
    }

    /**
     * Seven arguments in the order folderId, name, type, sortBy, page, limit. name, type and
     * sortBy are adjacent String? values, so their order must be preserved. searchFreeResources
     * also forwards to this delegate method.
     */
    override fun getVideoFolderContents(
        token: String?,
        folderId: Int?,
        name: String?,
        type: String?,
        sortBy: String?,
        page: Int,
        limit: Int
    ): Observable<FreeResourceV2ApiModel> {
        return network.c().create(ApiService::class.java).getVideoFolderContents(
            token,
            folderId,
            name,
            type,
            sortBy,
            page,
            limit
        )
    }

    /**
     * Body-only submit of test statistics; updateTestStats has the same shape.
     */
    override fun submitTestStats(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).submitTestStats(
            token,
            param
        )
    }

    /**
     * Returns NameIdModel, the same light model getBatchSubjects returns, so a newly created
     * subject can be added to a fetched list directly.
     */
    override fun createBatchSubject(
        token: String?,
        param: JsonObject?
    ): Observable<NameIdModel> {
        return network.c().create(ApiService::class.java).createBatchSubject(
            token,
            param
        )
    }

    /**
     * batchId and courseId are adjacent non-null Ints. The same pair drives
     * removeParentFromStudent.
     */
    override fun makeStudentInactive(
        token: String?,
        batchId: Int,
        courseId: Int
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).makeStudentInactive(
            token, batchId, courseId
        )
    }

    /**
     * The query string q may be null and is forwarded unchanged.
     */
    override fun getOrgCategories(token: String?, q: String?): Observable<CategoryResponseModel> {
        return network.c().create(ApiService::class.java).getOrgCategories(
            token, q
        )
    }

    /**
     * page and limit are non-null. userId is a String? and lp an Int?, forwarded in that order.
     */
    override fun getNotifications(
        token: String?,
        page: Int,
        limit: Int,
        userId: String?,
        lp: Int?
    ): Observable<NotificationResponseModel> {
        return network.c().create(ApiService::class.java).getNotifications(
            token, page, limit, userId, lp
        )
    }

    /**
     * Same six-argument shape as getPaidFeeSummary and getUnpaidFeeSummary: id, amountData,
     * searchAll and limit are String?, and type is Int?. The three differ only in delegate method
     * and result type.
     */
    override fun getUpcomingFeeSummary(
        token: String?,
        id: String?,
        amountData: String?,
        searchAll: String?,
        type: Int?,
        limit: String?
    ): Observable<UpcomingSummaryModel> {
        return network.c().create(ApiService::class.java).getUpcomingFeeSummary(
            token, id, amountData, searchAll, type, limit
        )
    }

    /**
     * The result is the generic TabListResponseDataModel parameterised with BatchProgressModel,
     * the same wrapper getAssignmentTab uses with AssignmentModel.
     */
    override fun getBatchProgressTab(
        token: String?,
        batchId: Int,
        courseId: Int
    ): Observable<TabListResponseDataModel<BatchProgressModel>> {
        return network.c().create(ApiService::class.java).getBatchProgressTab(
            token, batchId, courseId
        )
    }

    /**
     * The id is non-null. name is a String? and type an Int?, forwarded in order.
     */
    override fun getAttendanceHistory(
        token: String?,
        id: Int,
        name: String?,
        type: Int?
    ): Observable<GetAttendanceModel> {
        return network.c().create(ApiService::class.java).getAttendanceHistory(
            token, id, name, type
        )
    }

    /**
     * Observable form of the token refresh, sent through c() rather than h(). It takes no access
     * token argument, only the refresh body.
     */
    override fun refreshAccessTokenRx(refreshToken: JsonObject?): Observable<AuthTokenModel> {
        return network.c().create(ApiService::class.java).refreshAccessTokenRx(refreshToken)
    }

    /**
     * Returns GetTutorResponse, the same type as getTutors and getEnquirySubjects.
     */
    override fun getEnquirySources(token: String?): Observable<GetTutorResponse> {
        return network.c().create(ApiService::class.java).getEnquirySources(token)
    }

    /**
     * Body-only write. getGradeStats reads the GradeResponse with the token alone.
     */
    override fun updateGradeStats(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateGradeStats(
            token,
            param
        )
    }

    /**
     * Returns DeleteUserApiModel for a paged user list. deleteUsers then takes the chosen ids as a
     * single String.
     */
    override fun getUsers(
        token: String?,
        page: Int?,
        limit: Int?,
        query: String?,
        sortBy: String?,
        status: Int?
    ): Observable<DeleteUserApiModel> {
        return network.c().create(ApiService::class.java).getUsers(
            token,
            page,
            limit,
            query,
            sortBy,
            status
        )
    }

    /**
     * Subscribes from a body. addToCart, with the same token and body shape, returns
     * CartResponseModel instead.
     */
    override fun subscribeCourseCart(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).subscribeCourseCart(
            token,
            param
        )
    }

    /**
     * The plural form returns AddFacultyContactsModel. The singular addFeeCaretaker returns
     * BaseResponseModel, so the two are not interchangeable.
     */
    override fun addFeeCaretakers(token: String?, param: JsonObject?): Observable<AddFacultyContactsModel> {
        return network.c().create(ApiService::class.java).addFeeCaretakers(
            token, param
        )
    }

    /**
     * batchCode is a String? placed before the body, which lists the resources to delete.
     */
    override fun deleteBatchResources(
        token: String?,
        batchCode: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).deleteBatchResources(
            token, batchCode, param
        )
    }

    /**
     * page and limit are non-null Ints.
     */
    override fun getCounsellingList(
        token: String?,
        page: Int,
        limit: Int
    ): Observable<CounsellingModel> {
        return network.c().create(ApiService::class.java).getCounsellingList(
            token, page, limit
        )
    }

    /**
     * Same token, id and body shape as updateFolder, but a different delegate method.
     */
    override fun updateVideoFolder(
        token: String?,
        id: Int,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateVideoFolder(
            token, id, param
        )
    }

    /**
     * Body-only update; the attendance entries and remarks are both inside param.
     */
    override fun updateAttendanceRemarks(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateAttendanceRemarks(
            token, param
        )
    }

    /**
     * Body-then-token card fetch through f().
     */
    override fun fetchPaymentCarousel(
        bootVers: JsonObject?,
        accessToken: String?
    ): Observable<PaymentCarouselBaseResponseModel> {
        return network.f().create(ApiService::class.java).fetchPaymentCarousel(
            bootVers, accessToken
        )
    }

    /**
     * Requires a non-null course id.
     */
    override fun getCourseDetail(token: String?, id: Int): Observable<GetCourseDetailModel> {
        return network.c().create(ApiService::class.java).getCourseDetail(
            token, id
        )
    }

    /**
     * Same signature and result type as fetchStoreTabsData; only the delegate method differs.
     */
    override fun fetchStoreTabs(bootVers: JsonObject?): Observable<FetchStoreTabsResponseModel> {
        return network.f().create(ApiService::class.java).fetchStoreTabs(bootVers)
    }

    /**
     * Body-then-token card fetch through f().
     */
    override fun fetchCarouselFeaturedCard(
        bootVers: JsonObject?,
        accessToken: String?
    ): Observable<CarouselFeaturedCardBaseResponseModel> {
        return network.f().create(ApiService::class.java).fetchCarouselFeaturedCard(
            bootVers, accessToken
        )
    }

    /**
     * Body-then-token card fetch through f().
     */
    override fun fetchFeedbackCard(
        bootVers: JsonObject?,
        accessToken: String?
    ): Observable<FeedbackBaseResponseModel> {
        return network.f().create(ApiService::class.java).fetchFeedbackCard(
            bootVers, accessToken
        )
    }

    /**
     * Paid-fee counterpart of getUpcomingFeeSummary with the same six arguments in the same order.
     */
    override fun getPaidFeeSummary(
        token: String?,
        id: String?,
        amountData: String?,
        searchAll: String?,
        type: Int?,
        limit: String?
    ): Observable<PaidSummaryModel> {
        return network.c().create(ApiService::class.java).getPaidFeeSummary(
            token, id, amountData, searchAll, type, limit
        )
    }

    /**
     * The id comes before accessToken, unlike nearly every other method. The forwarded call keeps
     * that order, so a caller passing the token first would send it as the id.
     */
    override fun createBatchFolder(
        id: String?,
        accessToken: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).createBatchFolder(
            id, accessToken, param
        )
    }

    /**
     * Sends only a body with no token. createEzCreditLead takes a token and returns
     * CreateLeadResponse.
     */
    override fun createLead(param: JsonObject?): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).createLead(param)
    }

    /**
     * id is Int? and forwarded unchanged.
     */
    override fun getVideoTemplates(token: String?, id: Int?): Observable<VideoTemplates> {
        return network.c().create(ApiService::class.java).getVideoTemplates(
            token, id
        )
    }

    /**
     * videoId is a String? here, while most delete calls take Int ids.
     */
    override fun deleteMarketingVideo(token: String?, videoId: String?): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).deleteMarketingVideo(
            token, videoId
        )
    }

    /**
     * day and name are the last two arguments and both non-null Ints, while type, year, month and
     * app may be null. Seven values are forwarded in order.
     */
    override fun getStudentAttendance(
        token: String?,
        type: Int?,
        year: Int?,
        month: Int?,
        app: Int?,
        day: Int,
        name: Int
    ): Observable<StudentAttendanceModel> {
        return network.c().create(ApiService::class.java).getStudentAttendance(
            token, type, year, month, app, day, name
        )
    }

    /**
     * Raw JsonObject result; callers read fields by name.
     */
    override fun getUserDetails(token: String?): Observable<JsonObject> {
        return network.c().create(ApiService::class.java).getUserDetails(token)
    }

    /**
     * id and courseId are adjacent non-null Ints.
     */
    override fun getPaymentsTab(
        token: String?,
        id: Int,
        courseId: Int
    ): Observable<PaymentsResponseModel> {
        return network.c().create(ApiService::class.java).getPaymentsTab(
            token, id, courseId
        )
    }

    /**
     * Token-only read; updateGradeStats writes the same data from a body.
     */
    override fun getGradeStats(token: String?): Observable<GradeResponse> {
        return network.c().create(ApiService::class.java).getGradeStats(token)
    }

    /**
     * limit is a String? while sortBy and folderId are non-null Ints here. The same names carry
     * other types in getStudentResourceFolder, so those signatures must be matched individually.
     */
    override fun getBatchResourceFolder(
        token: String?,
        id: String?,
        page: Int?,
        limit: String?,
        name: String?,
        type: String?,
        sortBy: Int,
        folderId: Int
    ): Observable<FreeResourceV2ApiModel> {
        return network.c().create(ApiService::class.java).getBatchResourceFolder(
            token, id, page, limit, name, type, sortBy, folderId
        )
    }

    /**
     * Body-only registration; the token is passed alongside.
     */
    override fun registerTutor(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).registerTutor(
            token, param
        )
    }

    /**
     * The singular form returns AddCoownerResponseV2. addBatchCoowners returns
     * AddFacultyContactsModel.
     */
    override fun addBatchCoowner(
        token: String?,
        batchCode: String?,
        param: JsonObject?
    ): Observable<AddCoownerResponseV2> {
        return network.c().create(ApiService::class.java).addBatchCoowner(token, batchCode, param)
    }

    /**
     * id is a String? and announcementId a non-null Int.
     */
    override fun deleteBatchAnnouncement(
        token: String?,
        id: String?,
        announcementId: Int
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).deleteBatchAnnouncement(
            token, id, announcementId
        )
    }

    /**
     * Five-argument form without limit. getUnpaidFeeSummary adds a trailing String? limit and
     * returns the same UnpaidSummaryModel.
     */
    override fun getStudentUnpaidFees(
        token: String?,
        id: String?,
        amountData: String?,
        searchAll: String?,
        type: Int?
    ): Observable<UnpaidSummaryModel> {
        return network.c().create(ApiService::class.java).getStudentUnpaidFees(
            token, id, amountData, searchAll, type
        )
    }

    /**
     * The non-null id comes before a body that lists what to approve.
     */
    override fun bulkApproveHomework(
        token: String?,
        id: Int,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).bulkApproveHomework(
            token, id, param
        )
    }

    /**
     * Keyed by a String? batchCode. getCourseTabOrder keys the same result by course.
     */
    override fun getBatchTabOrder(
        token: String?,
        batchCode: String?
    ): Observable<BatchTabsOrderSettings> {
        return network.c().create(ApiService::class.java).getBatchTabOrder(token, batchCode)
    }

    /**
     * Submits through e(), the accessor startTest uses, and returns SubmitTestResponse.
     */
    override fun evaluateTest(
        token: String?,
        param: JsonObject?
    ): Observable<SubmitTestResponse> {
        return network.e().create(ApiService::class.java).evaluateTest(
            token, param
        )
    }

    /**
     * Fetches a count by sending a body, so the count's inputs are expressed in JSON rather than
     * query arguments.
     */
    override fun getSmsCount(
        token: String?,
        param: JsonObject?
    ): Observable<SmsCountModel> {
        return network.c().create(ApiService::class.java).getSmsCount(token, param)
    }

    /**
     * A nullable Int named padding is forwarded last, after the body.
     */
    override fun updateEnquiry(
        token: String?,
        id: Int,
        param: JsonObject?,
        padding: Int?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateEnquiry(
            token, id, param, padding
        )
    }

    /**
     * limit comes before the body here, whereas addEnquiryActivity puts limit after it. Each
     * signature must be matched on its own.
     */
    override fun sendEnquiryMessage(
        token: String?,
        id: Int,
        limit: Int?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).sendEnquiryMessage(
            token, id, limit, param
        )
    }

    /**
     * id is a String? and videoId a non-null Int.
     */
    override fun deleteSingleBatchResource(
        token: String?,
        id: String?,
        videoId: Int
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).deleteSingleBatchResource(
            token, id, videoId
        )
    }

    /**
     * Seven arguments forwarded in order. courseId and batchId are adjacent Int? values, so their
     * order must be kept.
     */
    override fun searchStudentsList(
        token: String?,
        page: Int?,
        limit: Int?,
        search: String?,
        courseId: Int?,
        batchId: Int?,
        sortBy: String?
    ): Observable<SearchStudentModel> {
        return network.c().create(ApiService::class.java).searchStudentsList(
            token, page, limit, search, courseId, batchId, sortBy
        )
    }

    /**
     * Body-only fetch through f() with no access token argument.
     */
    override fun fetchCards(bootVers: JsonObject?): Observable<FetchCardsResponseModel> {
        return network.f().create(ApiService::class.java).fetchCards(bootVers)
    }

    /**
     * Same six arguments as getUpcomingFeeSummary, but returns UnpaidSummaryModel.
     */
    override fun getUnpaidFeeSummary(
        token: String?,
        id: String?,
        amountData: String?,
        searchAll: String?,
        type: Int?,
        limit: String?
    ): Observable<UnpaidSummaryModel> {
        return network.c().create(ApiService::class.java).getUnpaidFeeSummary(
            token, id, amountData, searchAll, type, limit
        )
    }

    /**
     * The filter id is Int? and forwarded last, after the non-null page and limit.
     */
    override fun getConversationListByFilter(
        key: String?,
        page: Int,
        limit: Int,
        id: Int?
    ): Observable<ConversationModelV2> {
        return network.d().create(ApiService::class.java).getConversationListByFilter(
            key,
            page,
            limit,
            id
        )
    }

    /**
     * Returns NameIdModelV1, not the NameIdModel used by createBatchSubject.
     */
    override fun createTutorCourse(
        token: String?,
        param: JsonObject?
    ): Observable<NameIdModelV1> {
        return network.c().create(ApiService::class.java).createTutorCourse(
            token, param
        )
    }

    /**
     * Token-only read of BlockedPackagesResponseModel.
     */
    override fun getBlockedPackages(token: String?): Observable<BlockedPackagesResponseModel> {
        return network.c().create(ApiService::class.java).getBlockedPackages(
            token
        )
    }

    /**
     * Call through h() taking only a body, unlike getS3SignedUrl, which also takes a token.
     */
    override fun getS3SignedProfileUrl(bootVers: JsonObject?): Call<UploadResponseModelProfile> {
        return network.h().create(ApiService::class.java).getS3SignedProfileUrl(bootVers)
    }

    /**
     * query is a String? and q an Int?. getHomeworkStudents uses a String? for q, so the two lists
     * are not called the same way.
     */
    override fun getStudentHomeworks(
        token: String?,
        id: Int,
        page: Int,
        limit: Int,
        query: String?,
        q: Int?
    ): Observable<HomeworkListModel> {
        return network.c().create(ApiService::class.java).getStudentHomeworks(
            token, id, page, limit, query, q
        )
    }

    /**
     * batchId, courseId and type are Int? and non-adjacent. page and limit are non-null and placed
     * between them.
     */
    override fun getBatchContent(
        token: String?,
        batchId: Int?,
        page: Int,
        limit: Int,
        name: String?,
        courseId: Int?,
        type: Int?
    ): Observable<GetBatchContentModel> {
        return network.c().create(ApiService::class.java).getBatchContent(
            token, batchId, page, limit, name, courseId, type
        )
    }

    /**
     * Body-only. addStudentParent adds a non-null courseId after the body and reaches a different
     * delegate method.
     */
    override fun addParentStudent(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).addParentStudent(
            token, param
        )
    }

    /**
     * Body-only coupon fetch through f().
     */
    override fun fetchCouponListing(bootVers: JsonObject?): Observable<CouponListingBaseModel> {
        return network.f().create(ApiService::class.java).fetchCouponListing(bootVers)
    }

    /**
     * The course id is non-null and comes before the body.
     */
    override fun updateCourseCoowner(
        token: String?,
        id: Int,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateCourseCoowner(
            token, id, param
        )
    }

    /**
     * Returns CreateTestOkModel, unlike updateBatchTest's CreatedPracticeTestResponse.
     */
    override fun createBatchTest(
        token: String?,
        param: JsonObject?
    ): Observable<CreateTestOkModel> {
        return network.c().create(ApiService::class.java).createBatchTest(
            token, param
        )
    }

    /**
     * The first argument is fileUrl, not a token. updateSubscriberActivityRx sends a token and
     * body through c() instead.
     */
    override fun updateSubscriberActivity(
        fileUrl: String?,
        jsonObject: JsonObject?
    ): Call<SubscriberUpdateResponse> {
        return network.h().create(ApiService::class.java).updateSubscriberActivity(
            fileUrl, jsonObject
        )
    }

    /**
     * batchCode is an Int here, although other methods use String batch codes. batchId, courseId
     * and batchCode are non-null Ints, while videoId, lp and filterBy are String?.
     */
    override fun getBatchAttendanceTab(
        token: String?,
        batchId: Int,
        videoId: String?,
        lp: String?,
        courseId: Int,
        batchCode: Int,
        filterBy: String?
    ): Observable<BatchTimingModel> {
        return network.c().create(ApiService::class.java).getBatchAttendanceTab(
            token,
            batchId,
            videoId,
            lp,
            courseId,
            batchCode,
            filterBy
        )
    }

    /**
     * Call form through h(). trackEvent sends a body alone through i() as an Observable.
     */
    override fun trackUser(
        token: String?,
        param: JsonObject?
    ): Call<BaseResponseModel> {
        return network.h().create(ApiService::class.java).trackUser(
            token, param
        )
    }

    /**
     * Returns LiveData wrapping ApiResponse straight from the delegate, with no token argument.
     * backPack must be non-null. getOrgSettings sends the same four values and returns an
     * Observable.
     */
    override fun getOrgSettingsLiveData(
        appCountryCode: String?,
        appTimeZone: String?,
        backPack: Int,
        orgCode: String?
    ): LiveData<ApiResponse<OrgSettingsResponse>> {
        return network.c().create(ApiService::class.java).getOrgSettingsLiveData(
            appCountryCode, appTimeZone, backPack, orgCode
        )
    }

    /**
     * Starts by non-null id. startOnlineLiveSession adds a body and returns
     * CreateOVLiveSessionResponseModel.
     */
    override fun startLiveSession(
        token: String?,
        id: Int
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).startLiveSession(
            token, id
        )
    }

    /**
     * Body-only fetch through f() returning StudentsResponse.
     */
    override fun fetchSelectionData(bootVers: JsonObject?): Observable<StudentsResponse> {
        return network.f().create(ApiService::class.java).fetchSelectionData(bootVers)
    }

    /**
     * Call through h(). createVideoFolder and createBatchFolder are the Observable folder creators
     * through c().
     */
    override fun createFolder(
        token: String?,
        param: JsonObject?
    ): Call<BaseResponseModel> {
        return network.h().create(ApiService::class.java).createFolder(
            token, param
        )
    }

    /**
     * The homework id is non-null and precedes the body.
     */
    override fun resubmitHomework(
        token: String?,
        id: Int,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).resubmitHomework(
            token, id, param
        )
    }

    /**
     * q and q1 are both non-null Ints at the end and adjacent, so their order must be preserved.
     * The leading String? is named key.
     */
    override fun getCoursesByTab(
        key: String?,
        sortBy: String?,
        filterBy: String?,
        page: Int?,
        limit: String?,
        status: String?,
        q: Int,
        q1: Int
    ): Observable<CourseListModel> {
        return network.c().create(ApiService::class.java).getCoursesByTab(
            key, sortBy, filterBy, page, limit, status, q, q1
        )
    }

    /**
     * Student-level paid fees with five arguments. getPaidFeeSummary adds limit.
     */
    override fun getStudentPaidFees(
        token: String?,
        id: String?,
        amountData: String?,
        searchAll: String?,
        type: Int?
    ): Observable<PaidSummaryModel> {
        return network.c().create(ApiService::class.java).getStudentPaidFees(
            token, id, amountData, searchAll, type
        )
    }

    /**
     * batchCode is a non-null Int here, while addBatchCoowner takes a String? batchCode.
     */
    override fun deleteBatchCoowner(
        token: String?,
        batchCode: Int,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).deleteBatchCoowner(token, batchCode, param)
    }

    /**
     * Body-only coupon fetch through f().
     */
    override fun fetchCouponHistory(bootVers: JsonObject?): Observable<CouponHistoryBaseModel> {
        return network.f().create(ApiService::class.java).fetchCouponHistory(bootVers)
    }

    /**
     * Observable counterpart of updateNotification's token, id and body shape, sent through c().
     */
    override fun updateNotificationStatus(
        token: String?,
        id: Int,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateNotificationStatus(
            token, id, param
        )
    }

    /**
     * The trailing lp is Int? and forwarded after the body.
     */
    override fun updateEnquiryDetails(
        token: String?,
        id: Int,
        param: JsonObject?,
        lp: Int?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateEnquiryDetails(
            token, id, param, lp
        )
    }

    /**
     * q is a String? here, while getStudentHomeworks uses an Int? q.
     */
    override fun getHomeworkStudents(
        token: String?,
        id: Int,
        page: Int,
        limit: Int,
        query: String?,
        q: String?
    ): Observable<AssignmentStudentModel> {
        return network.c().create(ApiService::class.java).getHomeworkStudents(
            token, id, page, limit, query, q
        )
    }

    /**
     * currentPage is a String? before the Int? id.
     */
    override fun getTutorBatchDetails(
        token: String?,
        currentPage: String?,
        id: Int?
    ): Observable<TotalBatchesModel> {
        return network.c().create(ApiService::class.java).getTutorBatchDetails(
            token, currentPage, id
        )
    }

    /**
     * Call form through h(). updateHomework sends a token, a non-null id and a body through c() as
     * an Observable.
     */
    override fun editHomework(
        token: String?,
        param: JsonObject?
    ): Call<BaseResponseModel> {
        return network.h().create(ApiService::class.java).editHomework(token, param)
    }

    /**
     * Body-only notification; getRecommendedCourses reads the recommendations.
     */
    override fun notifyRecommendedCourse(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).notifyRecommendedCourse(
            token, param
        )
    }

    /**
     * Same argument shape and result type as getLiveListVideos, so a call to the wrong method
     * compiles.
     */
    override fun getLiveClassVideos(
        token: String?,
        id: Int?,
        courseId: Int?,
        name: String?,
        page: Int,
        limit: Int
    ): Observable<LiveClassListingResponseModel> {
        return network.c().create(ApiService::class.java).getLiveClassVideos(
            token, id, courseId, name, page, limit
        )
    }

    /**
     * A suspend function returning a Retrofit Response, so it must be called from a coroutine. A
     * non-2xx status comes back as a Response with isSuccessful false, not as an exception, so the
     * caller checks it. The body is a typed SafetynetData.
     */
    override suspend fun verifyDevice(
        bearerToken: String?,
        data: SafetynetData?
    ): Response<DeviceAttestationResponse> {
        return network.c().create(ApiService::class.java).verifyDevice(bearerToken, data)
    }

    /**
     * Returns AddBatchVideoResponseModel, the same type as addBatchResource.
     */
    override fun addVideo(token: String?, param: JsonObject?): Observable<AddBatchVideoResponseModel> {
        return network.c().create(ApiService::class.java).addVideo(token, param)
    }


    /**
     * page and limit are Int?, and name and sortBy are String?. The pairs must stay in order.
     */
    override fun getAllStudents(
        token: String?,
        page: Int?,
        limit: Int?,
        name: String?,
        sortBy: String?
    ): Observable<AllStudentsResponse> {
        return network.c().create(ApiService::class.java).getAllStudents(
            token,
            page,
            limit,
            name,
            sortBy
        )
    }

    /**
     * The first argument is named type and fills the leading slot that a token fills elsewhere. id
     * and currentPage are non-null Ints.
     */
    override fun getBatchSubjects(
        type: String?,
        id: Int,
        currentPage: Int
    ): Observable<NameIdModel> {
        return network.c().create(ApiService::class.java).getBatchSubjects(type, id, currentPage)
    }

    /**
     * Call through h(). updateCourseAnnouncement and deleteCourseAnnouncement are the Observable
     * siblings through c().
     */
    override fun addCourseAnnouncement(
        token: String?,
        id: Int,
        param: JsonObject?
    ): Call<BaseResponseModel> {
        return network.h().create(ApiService::class.java).addCourseAnnouncement(
            token, id, param
        )
    }

    /**
     * Body-only profile update.
     */
    override fun updateZoomProfile(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateZoomProfile(token, param)
    }

    /**
     * Body-then-token card fetch through f().
     */
    override fun fetchCarouselCardsWithText(
        bootVers: JsonObject?,
        accessToken: String?
    ): Observable<CarouselCardsWithTextBaseResponseModel> {
        return network.f().create(ApiService::class.java).fetchCarouselCardsWithText(
            bootVers,
            accessToken
        )
    }

    /**
     * Takes an org.json JSONObject rather than JsonObject, so the request body is serialized from a
     * different type than the other endpoints use.
     */
    override fun sendYoutubeSubscriberActivity(
        url: String?,
        jsonObject: JSONObject?
    ): Call<BaseResponseModel> {
        // Like updateSubscriberActivity, this is a Call through h() whose first argument is a URL
        // string rather than a token.
        return network.h().create(ApiService::class.java).sendYoutubeSubscriberActivity(
            url,
            jsonObject
        )
    }

    /**
     * Token-only read of the landing screen model.
     */
    override fun getLandingScreen(token: String?): Observable<LandingScreenBaseResponseModel> {
        return network.c().create(ApiService::class.java).getLandingScreen(token)
    }

    /**
     * isPublished is a Boolean? between two Int? ids, so it keeps the ids from being swapped
     * unnoticed. fetchOverview returns the same GetOverviewModel.
     */
    override fun getOnlineBatchOverview(
        token: String?,
        id: Int?,
        isPublished: Boolean?,
        courseId: Int?
    ): Observable<GetOverviewModel> {
        return network.c().create(ApiService::class.java).getOnlineBatchOverview(
            token,
            id,
            isPublished,
            courseId
        )
    }

    /**
     * id, page, limit and type are Int?, and q and sortBy are String?. Seven values are forwarded
     * in order.
     */
    override fun getCourseFilters(
        token: String?,
        id: Int?,
        q: String?,
        page: Int?,
        limit: Int?,
        sortBy: String?,
        type: Int?
    ): Observable<GenericFiltersModel> {
        return network.c().create(ApiService::class.java).getCourseFilters(
            token,
            id,
            q,
            page,
            limit,
            sortBy,
            type
        )
    }

    /**
     * No token argument; body-only, like retryOtp, and returns the same GenerateOtp.
     */
    override fun generateOtp(param: JsonObject?): Observable<GenerateOtp> {
        return network.c().create(ApiService::class.java).generateOtp(param)
    }

    /**
     * Token-only read.
     */
    override fun getTutorDashboard(token: String?): Observable<TutorDashboardModel> {
        return network.c().create(ApiService::class.java).getTutorDashboard(token)
    }

    /**
     * Keyed by a String? batchCode. updateBatchSettings writes a body for the same code.
     */
    override fun getBatchSettings(
        token: String?,
        batchCode: String?
    ): Observable<BatchSettingsModel> {
        return network.c().create(ApiService::class.java).getBatchSettings(token, batchCode)
    }

    /**
     * Body-only; the course to edit is identified inside param.
     */
    override fun editCourse(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).editCourse(token, param)
    }

    /**
     * Body-only coupon fetch through f().
     */
    override fun fetchCouponResponse(bootVers: JsonObject?): Observable<CouponResponse> {
        return network.f().create(ApiService::class.java).fetchCouponResponse(bootVers)
    }

    /**
     * Same token, id and courseId arguments as getChapters, but returns TopicsModel.
     */
    override fun getTestChapterTopics(
        token: String?,
        id: Int,
        courseId: Int
    ): Observable<TopicsModel> {
        return network.c().create(ApiService::class.java).getTestChapterTopics(
            token, id, courseId
        )
    }

    /**
     * The request body here is of type JsonElement, not JsonObject. createFeeStructure also uses JsonElement.
     */
    override fun updateFeeStructure(
        token: String?,
        param: com.google.gson.JsonElement?,
        limit: Int?
    ): Observable<BaseResponseModel> {
        // A JsonArray or a primitive is also a JsonElement, so unlike the JsonObject-based calls
        // this one accepts a top-level array as the body.
        return network.c().create(ApiService::class.java).updateFeeStructure(
            token,
            param,
            limit
        )
    }

    /**
     * The result is typed AddStudentErrorModel, so callers read the outcome of adding students
     * from that model rather than BaseResponseModel.
     */
    override fun addBatchStudent(
        token: String?,
        batchCode: String?,
        param: JsonObject?
    ): Observable<AddStudentErrorModel> {
        return network.c().create(ApiService::class.java).addBatchStudent(
            token,
            batchCode,
            param
        )
    }

    /**
     * Body-only coupon application through f() returning CourseCouponApplyModel.
     */
    override fun applyCourseCoupon(bootVers: JsonObject?): Observable<CourseCouponApplyModel> {
        return network.f().create(ApiService::class.java).applyCourseCoupon(bootVers)
    }

    /**
     * Body-then-token card fetch through f().
     */
    override fun fetchLiveClassesNew(
        bootVers: JsonObject?,
        accessToken: String?
    ): Observable<LiveClassesNewResponseModel> {
        return network.f().create(ApiService::class.java).fetchLiveClassesNew(
            bootVers,
            accessToken
        )
    }

    /**
     * id is Int?, so a null id is forwarded.
     */
    override fun getExistingLiveSession(
        token: String?,
        id: Int?
    ): Observable<GetExistingSessionResponseModel> {
        return network.c().create(ApiService::class.java).getExistingLiveSession(token, id)
    }

    /**
     * Requires a non-null Int id.
     */
    override fun getTestLink(token: String?, id: Int): Observable<TestLinkModel> {
        return network.c().create(ApiService::class.java).getTestLink(
            token,
            id
        )
    }

    /**
     * id is a String? batch key and folderId a non-null Int, followed by the body.
     */
    override fun updateBatchResourceFolder(
        token: String?,
        id: String?,
        folderId: Int,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateBatchResourceFolder(
            token,
            id,
            folderId,
            param
        )
    }

    /**
     * Token-only read of the available schemes.
     */
    override fun getEzCreditSchemes(token: String?): Observable<EzCreditSchemesResponse> {
        return network.c().create(ApiService::class.java).getEzCreditSchemes(
            token
        )
    }

    /**
     * Same body-only shape and CouponStudentBaseModel result as fetchCouponStudentList.
     */
    override fun fetchCouponStudent(bootVers: JsonObject?): Observable<CouponStudentBaseModel> {
        return network.f().create(ApiService::class.java).fetchCouponStudent(bootVers)
    }

    /**
     * id, page and limit are adjacent non-null Ints. For example, (7, 1, 10) asks for course 7,
     * page 1 and 10 faculties.
     */
    override fun getCourseFaculties(
        token: String?,
        id: Int,
        page: Int,
        limit: Int,
        name: String?
    ): Observable<AllFacultiesResponseModel> {
        return network.c().create(ApiService::class.java).getCourseFaculties(
            token,
            id,
            page,
            limit,
            name
        )
    }

    /**
     * Body-then-token card fetch through f().
     */
    override fun fetchInfoCard(
        bootVers: JsonObject?,
        accessToken: String?
    ): Observable<InfoBaseResponseModel> {
        return network.f().create(ApiService::class.java).fetchInfoCard(
            bootVers,
            accessToken
        )
    }

    /**
     * Body-then-token card fetch through f().
     */
    override fun fetchStaggeredText(
        bootVers: JsonObject?,
        accessToken: String?
    ): Observable<StaggeredTextBaseResponseModel> {
        return network.f().create(ApiService::class.java).fetchStaggeredText(
            bootVers,
            accessToken
        )
    }

    /**
     * Five graph-action methods (fetch, post, send, run and execute) share this body-only
     * signature and the DeleteCouponResponse result through f(). Each forwards to its own delegate
     * method.
     */
    override fun fetchGraphApiAction(bootVers: JsonObject?): Observable<DeleteCouponResponse> {
        return network.f().create(ApiService::class.java).fetchGraphApiAction(
            bootVers
        )
    }

    /**
     * Body-only create returning CreateLiveSessionResponseModel.
     */
    override fun createLiveSession(
        token: String?,
        param: JsonObject?
    ): Observable<CreateLiveSessionResponseModel> {
        return network.c().create(ApiService::class.java).createLiveSession(
            token,
            param
        )
    }

    /**
     * Body-then-token fetch through f().
     */
    override fun fetchOnboardingProcess(
        bootVers: JsonObject?,
        accessToken: String?
    ): Observable<OnboardingProcessModel> {
        return network.f().create(ApiService::class.java).fetchOnboardingProcess(
            bootVers,
            accessToken
        )
    }

    /**
     * Goes through d() with a non-null id and returns CreateConversationResponse, the same type
     * createConversation returns.
     */
    override fun checkConversation(
        token: String?,
        id: Int
    ): Observable<CreateConversationResponse> {
        return network.d().create(ApiService::class.java).checkConversation(token, id)
    }

    /**
     * Token-only read of TabsListModel.
     */
    override fun getCoursesTabList(token: String?): Observable<TabsListModel> {
        return network.c().create(ApiService::class.java).getCoursesTabList(
            token
        )
    }

    /**
     * id and page are adjacent non-null Ints.
     */
    override fun getUserInfoTab(
        token: String?,
        id: Int,
        page: Int
    ): Observable<InfoResponseModel> {
        return network.c().create(ApiService::class.java).getUserInfoTab(
            token,
            id,
            page
        )
    }

    /**
     * id is Int? and precedes the body.
     */
    override fun postCourseEvent(
        token: String?,
        id: Int?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).postCourseEvent(
            token,
            id,
            param
        )
    }

    /**
     * Returns LikeResponseModel rather than BaseResponseModel.
     */
    override fun updateCourseLike(
        token: String?,
        param: JsonObject?
    ): Observable<LikeResponseModel> {
        return network.c().create(ApiService::class.java).updateCourseLike(
            token,
            param
        )
    }

    /**
     * Observable twin of getOrgSettingsLiveData, with the same four arguments and no token.
     */
    override fun getOrgSettings(
        appCountryCode: String?,
        appTimeZone: String?,
        backPack: Int,
        orgCode: String?
    ): Observable<OrgSettingsResponse> {
        return network.c().create(ApiService::class.java).getOrgSettings(
            appCountryCode,
            appTimeZone,
            backPack,
            orgCode
        )
    }

    /**
     * Same three arguments as getTestChapterTopics, but returns NameIdModel.
     */
    override fun getChapters(
        token: String?,
        id: Int,
        courseId: Int
    ): Observable<NameIdModel> {
        return network.c().create(ApiService::class.java).getChapters(
            token,
            id,
            courseId
        )
    }

    /**
     * A suspend function like verifyDevice, but it sends a String data argument instead of a typed
     * SafetynetData. The same Response rule applies: a failure status must be read from the
     * Response.
     */
    override suspend fun getDeviceStatus(
        bearerToken: String?,
        data: String?
    ): Response<DeviceAttestationResponse> {
        return network.c().create(ApiService::class.java).getDeviceStatus(bearerToken, data)
    }

    /**
     * id is non-null. page, limit and status are adjacent Int? values.
     */
    override fun getEnquiryHistory(
        token: String?,
        id: Int,
        page: Int?,
        limit: Int?,
        status: Int?
    ): Observable<EnquiryHistoryList> {
        return network.c().create(ApiService::class.java).getEnquiryHistory(
            token,
            id,
            page,
            limit,
            status
        )
    }

    /**
     * The ids go as a single String?, so multiple users must already be encoded into it by the
     * caller.
     */
    override fun deleteUsers(
        token: String?,
        id: String?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).deleteUsers(
            token,
            id
        )
    }

    /**
     * Body-only recharge; getLiveRechargeStream reads the related stream model.
     */
    override fun rechargeLiveVideo(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).rechargeLiveVideo(
            token,
            param
        )
    }

    /**
     * Takes a courseId after q. getCourseFiltersForScreen takes only q.
     */
    override fun getCourseFiltersByScreen(
        token: String?,
        q: String?,
        courseId: Int?
    ): Observable<GenericFiltersModel> {
        return network.c().create(ApiService::class.java).getCourseFiltersByScreen(
            token,
            q,
            courseId
        )
    }

    /**
     * Body-then-token card fetch through f().
     */
    override fun fetchSafetyNetCard(
        bootVers: JsonObject?,
        accessToken: String?
    ): Observable<SafetyNetBaseResponseModel> {
        return network.f().create(ApiService::class.java).fetchSafetyNetCard(
            bootVers,
            accessToken
        )
    }

    /**
     * Requires a non-null folder id.
     */
    override fun getFolderDetail(
        token: String?,
        id: Int
    ): Observable<FolderDetailModel> {
        return network.c().create(ApiService::class.java).getFolderDetail(
            token,
            id
        )
    }

    /**
     * The homework id is non-null and precedes the body.
     */
    override fun completeHomework(
        token: String?,
        id: Int,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).completeHomework(
            token,
            id,
            param
        )
    }

    /**
     * batchCode is a String? and the requests to update are listed in the body.
     */
    override fun updateBatchRequests(
        token: String?,
        batchCode: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateBatchRequests(
            token,
            batchCode,
            param
        )
    }

    /**
     * The return type is written with its full package name, but it is the same StudentListModel
     * that getCourseStudents returns.
     */
    override fun getBatchStudents(
        token: String?,
        batchCode: String?,
        courseId: Int?,
        status: String?,
        page: Int?,
        limit: Int?,
        sortBy: String?
    ): Observable<app.data.model.studentlist.StudentListModel> {
        return network.c().create(ApiService::class.java).getBatchStudents(
            token,
            batchCode,
            courseId,
            status,
            page,
            limit,
            sortBy
        )
    }

    /**
     * page and limit are non-null Ints.
     */
    override fun getCredits(token: String?, page: Int, limit: Int): Observable<CreditsModel> {
        return network.c().create(ApiService::class.java).getCredits(
            token,
            page,
            limit
        )
    }

    /**
     * Same body-only shape and result as fetchCouponBase.
     */
    override fun fetchCouponBaseDetails(bootVers: JsonObject?): Observable<CouponBaseModel> {
        return network.f().create(ApiService::class.java).fetchCouponBaseDetails(bootVers)
    }

    /**
     * id and activityId are adjacent non-null Ints, so their order matters. lp is Int? and last.
     */
    override fun updateEnquiryActivity(
        token: String?,
        id: Int,
        activityId: Int,
        param: JsonObject?,
        lp: Int?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateEnquiryActivity(
            token,
            id,
            activityId,
            param,
            lp
        )
    }

    /**
     * Token only; markNotificationRead handles a single id.
     */
    override fun markAllNotificationsRead(token: String?): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).markAllNotificationsRead(
            token
        )
    }

    /**
     * Body-then-token fetch through f().
     */
    override fun fetchCourseFeedback(
        bootVers: JsonObject?,
        accessToken: String?
    ): Observable<CourseFeedbackBaseResponseModel> {
        return network.f().create(ApiService::class.java).fetchCourseFeedback(
            bootVers,
            accessToken
        )
    }

    /**
     * page is a String?, while limit and sortBy are non-null Ints. Seven values are forwarded in
     * order.
     */
    override fun getStudentResourceFolder(
        token: String?,
        id: String?,
        folderId: Int?,
        type: String?,
        page: String?,
        limit: Int,
        sortBy: Int
    ): Observable<FreeResourceV2ApiModel> {
        return network.c().create(ApiService::class.java).getStudentResourceFolder(
            token,
            id,
            folderId,
            type,
            page,
            limit,
            sortBy
        )
    }

    /**
     * page is a String? here.
     */
    override fun getNotificationRecipients(
        token: String?,
        page: String?
    ): Observable<NotificationRecipientsModel> {
        return network.c().create(ApiService::class.java).getNotificationRecipients(
            token,
            page
        )
    }

    /**
     * Singular form returning BaseResponseModel; addFeeCaretakers returns AddFacultyContactsModel.
     */
    override fun addFeeCaretaker(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).addFeeCaretaker(
            token,
            param
        )
    }

    /**
     * Through d(); the participant changes are described in the body.
     */
    override fun updateChatParticipants(
        key: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.d().create(ApiService::class.java).updateChatParticipants(
            key,
            param
        )
    }

    /**
     * Returns NameIdModel for the created subcategory.
     */
    override fun createSubcategory(
        token: String?,
        param: JsonObject?
    ): Observable<NameIdModel> {
        return network.c().create(ApiService::class.java).createSubcategory(
            token,
            param
        )
    }

    /**
     * Body-only through f(), returning ValidateCouponResponse rather than the DeleteCouponResponse
     * the graph-action methods return.
     */
    override fun fetchGraphApiData(bootVers: JsonObject?): Observable<ValidateCouponResponse> {
        return network.f().create(ApiService::class.java).fetchGraphApiData(bootVers)
    }

    /**
     * Same signature and result as getCategoryList.
     */
    override fun getTopCategories(
        token: String?,
        sortBy: String?
    ): Observable<GetCategoriesModel> {
        return network.c().create(ApiService::class.java).getTopCategories(
            token,
            sortBy
        )
    }

    /**
     * Observable form through c(); editHomework is the Call form through h().
     */
    override fun updateHomework(
        token: String?,
        id: Int,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateHomework(
            token,
            id,
            param
        )
    }

    /**
     * Keyed by a String? id and an optional courseId. getBatchOverviewByCode returns the same
     * BatchDetailResponseModel<BatchList> from a batchCode alone.
     */
    override fun getBatchOverview(
        token: String?,
        id: String?,
        courseId: Int?
    ): Observable<BatchDetailResponseModel<BatchList>> {
        return network.c().create(ApiService::class.java).getBatchOverview(
            token,
            id,
            courseId
        )
    }

    /**
     * Like updateFeeStructure, it takes a JsonElement body, so a top-level array is accepted. It
     * returns FeeStructurePostModel.
     */
    override fun createFeeStructure(
        token: String?,
        param: com.google.gson.JsonElement?,
        limit: Int?
    ): Observable<FeeStructurePostModel> {
        return network.c().create(ApiService::class.java).createFeeStructure(
            token,
            param,
            limit
        )
    }

    /**
     * A Call through h() with three adjacent non-null Ints: id, announcementId and type. A
     * transposition compiles, so the order must be kept.
     */
    override fun respondToResellerAnnouncement(
        token: String?,
        id: Int,
        announcementId: Int,
        type: Int
    ): Call<BaseResponseModel> {
        return network.h().create(ApiService::class.java).respondToResellerAnnouncement(
            token,
            id,
            announcementId,
            type
        )
    }

    /**
     * Body-only store of a deeplink.
     */
    override fun storeDeeplink(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).storeDeeplink(
            token,
            param
        )
    }

    /**
     * id and instalmentType are non-null Ints, and searchAll is an Int? here.
     */
    override fun getInstalmentReminder(
        token: String?,
        id: Int,
        instalmentType: Int,
        searchAll: Int?
    ): Observable<SendReminderModel> {
        return network.c().create(ApiService::class.java).getInstalmentReminder(
            token,
            id,
            instalmentType,
            searchAll
        )
    }

    /**
     * id is Int?.
     */
    override fun getDeeplinkCategories(
        token: String?,
        id: Int?
    ): Observable<GetCategoryResponseModel> {
        return network.c().create(ApiService::class.java).getDeeplinkCategories(
            token,
            id
        )
    }

    /**
     * id and assignmentId are adjacent non-null Ints before the body.
     */
    override fun updateHomeworkStatus(
        token: String?,
        id: Int,
        assignmentId: Int,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateHomeworkStatus(
            token,
            id,
            assignmentId,
            param
        )
    }

    /**
     * Body-only class update.
     */
    override fun updateBatchClass(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateBatchClass(
            token,
            param
        )
    }

    /**
     * Returns GetCaretakersModel, as getEnquiryCaretakers does.
     */
    override fun getFeeCaretakers(token: String?): Observable<GetCaretakersModel> {
        return network.c().create(ApiService::class.java).getFeeCaretakers(
            token
        )
    }

    /**
     * Body-then-token card fetch through f().
     */
    override fun fetchTextList(
        bootVers: JsonObject?,
        accessToken: String?
    ): Observable<TextListBaseResponseModel> {
        return network.f().create(ApiService::class.java).fetchTextList(
            bootVers,
            accessToken
        )
    }

    /**
     * Through d() with a non-null id. It returns GetBatchesModel, the same type getBatchesForTutor
     * returns through c().
     */
    override fun getChatBatchList(key: String?, id: Int): Observable<GetBatchesModel> {
        return network.d().create(ApiService::class.java).getChatBatchList(
            key,
            id
        )
    }

    /**
     * Through d(); the message change is described in the body.
     */
    override fun updateChatMessage(
        key: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.d().create(ApiService::class.java).updateChatMessage(key, param)
    }

    /**
     * courseId comes before id here, the reverse of many id-then-courseId calls. Both are Int?, so
     * a swap compiles.
     */
    override fun getLiveClassInfo(
        token: String?,
        courseId: Int?,
        id: Int?
    ): Observable<LiveClassInfoResponseModel> {
        return network.c().create(ApiService::class.java).getLiveClassInfo(
            token,
            courseId,
            id
        )
    }

    /**
     * Body-only broadcast.
     */
    override fun sendTutorBroadcast(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).sendTutorBroadcast(
            token, param
        )
    }

    /**
     * Body-only settings update.
     */
    override fun updateUserSettings(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateUserSettings(
            token,
            param
        )
    }

    /**
     * id comes after the body here, not before it.
     */
    override fun updateBatchTabs(
        token: String?,
        param: JsonObject?,
        id: String?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateBatchTabs(token, param, id)
    }

    /**
     * The id is non-null and precedes the body. The result is CreateHomeworkResponseModel.
     */
    override fun createHomework(
        token: String?,
        id: Int,
        param: JsonObject?
    ): Observable<CreateHomeworkResponseModel> {
        return network.c().create(ApiService::class.java).createHomework(token, id, param)
    }

    /**
     * No token argument, and the result is a raw JsonObject, like registerUser and verifyUserRx.
     */
    override fun guestLogin(bootVers: JsonObject?): Observable<JsonObject> {
        return network.c().create(ApiService::class.java).guestLogin(bootVers)
    }

    /**
     * batchCode is a String? before the body.
     */
    override fun addStudyMaterial(
        token: String?,
        batchCode: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).addStudyMaterial(
            token,
            batchCode,
            param
        )
    }

    /**
     * Eight arguments in order. sortBy and orderBy are adjacent String? values, and sourceType is
     * a non-null Int at the end.
     */
    override fun getTimetableEvents(
        token: String?,
        type: String?,
        courseId: Int?,
        page: Int,
        limit: Int,
        sortBy: String?,
        orderBy: String?,
        sourceType: Int
    ): Observable<TimetableEventModel> {
        return network.c().create(ApiService::class.java).getTimetableEvents(
            token,
            type,
            courseId,
            page,
            limit,
            sortBy,
            orderBy,
            sourceType
        )
    }

    /**
     * Same batchId and courseId pair as makeStudentInactive.
     */
    override fun removeParentFromStudent(
        token: String?,
        batchId: Int,
        courseId: Int
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).removeParentFromStudent(
            token,
            batchId,
            courseId
        )
    }

    /**
     * Requires a non-null id.
     */
    override fun deleteLiveVideo(
        token: String?,
        id: Int
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).deleteLiveVideo(
            token,
            id
        )
    }

    /**
     * Returns CartResponseModel.
     */
    override fun addToCart(
        token: String?,
        param: JsonObject?
    ): Observable<CartResponseModel> {
        return network.c().create(ApiService::class.java).addToCart(
            token,
            param
        )
    }

    /**
     * The only argument is a URL string, with no token. putUrl and deleteUrl share this shape.
     */
    override fun postToUrl(baseUrl: String?): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).postToUrl(baseUrl)
    }

    /**
     * Returns GetTutorResponse, like getTutors.
     */
    override fun getEnquirySubjects(token: String?): Observable<GetTutorResponse> {
        return network.c().create(ApiService::class.java).getEnquirySubjects(token)
    }

    /**
     * id and announcementId are adjacent non-null Ints before the body.
     */
    override fun updateCourseAnnouncement(
        token: String?,
        id: Int,
        announcementId: Int,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateCourseAnnouncement(
            token,
            id,
            announcementId,
            param
        )
    }

    /**
     * Call form through h(). postNotification is the Observable form through c().
     */
    override fun createNotification(
        token: String?,
        param: JsonObject?
    ): Call<BaseResponseModel> {
        return network.h().create(ApiService::class.java).createNotification(
            token,
            param
        )
    }

    /**
     * One of the five DeleteCouponResponse graph actions through f().
     */
    override fun postGraphApiAction(bootVers: JsonObject?): Observable<DeleteCouponResponse> {
        return network.f().create(ApiService::class.java).postGraphApiAction(bootVers)
    }

    /**
     * Returns CreatedPracticeTestResponse, like updateBatchTest.
     */
    override fun createPracticeTest(
        token: String?,
        param: JsonObject?
    ): Observable<CreatedPracticeTestResponse> {
        return network.c().create(ApiService::class.java).createPracticeTest(token, param)
    }

    /**
     * Through d() with a body.
     */
    override fun updateConversation(
        key: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.d().create(ApiService::class.java).updateConversation(key, param)
    }

    /**
     * Body-only caretaker change for enquiries.
     */
    override fun changeEnquiryCaretakers(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).changeEnquiryCaretakers(token, param)
    }

    /**
     * Returns CreateOVLiveSessionResponseModel, unlike createLiveSession.
     */
    override fun createOnlineLiveSession(
        token: String?,
        param: JsonObject?
    ): Observable<CreateOVLiveSessionResponseModel> {
        return network.c().create(ApiService::class.java).createOnlineLiveSession(token, param)
    }

    /**
     * lnm is an Int? here, whereas most list calls take lnm as a String?.
     */
    override fun getEnquiryActivities(
        token: String?,
        id: Int,
        lnm: Int?
    ): Observable<EnquiryListActivityModel> {
        return network.c().create(ApiService::class.java).getEnquiryActivities(
            token,
            id,
            lnm
        )
    }

    /**
     * Body-only add; assignEnquiryCaretakers returns AddFacultyContactsModel instead.
     */
    override fun addEnquiryCaretaker(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).addEnquiryCaretaker(
            token,
            param
        )
    }

    /**
     * searchAll and type are non-null Ints here, while the fee summary calls take searchAll as a
     * String?. Eight values, ending in sortBy and instalmentId, are forwarded in order.
     */
    override fun getStudentTransactions(
        token: String?,
        id: String?,
        amountData: String?,
        searchAll: Int,
        type: Int,
        limit: String?,
        sortBy: String?,
        instalmentId: Int?
    ): Observable<FeeTransactionModel> {
        return network.c().create(ApiService::class.java)
            .getStudentTransactions(token, id, amountData, searchAll, type, limit, sortBy, instalmentId)
    }

    /**
     * Requires a non-null id; limit may be null.
     */
    override fun deleteFeeStructure(
        token: String?,
        id: Int,
        limit: Int?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).deleteFeeStructure(token, id, limit)
    }

    /**
     * Returns BatchListModel, while getTutorBatchList and getTutorBatches return
     * BatchBaseListModel.
     */
    override fun getTutorBatchesDetails(@Header("x-access-token") token: String?): Observable<BatchListModel> {
        return network.c().create(ApiService::class.java).getTutorBatchesDetails(token)
    }

    /**
     * Token-only read.
     */
    override fun getSmsDetails(token: String?): Observable<SmsDetailsModel> {
        return network.c().create(ApiService::class.java).getSmsDetails(token)
    }

    /**
     * id, page and limit are non-null Ints, and lnm is a String? at the end.
     */
    override fun getCourseAnnouncements(
        token: String?,
        id: Int,
        page: Int,
        limit: Int,
        lnm: String?
    ): Observable<GetAnnouncementResponseModel> {
        return network.c().create(ApiService::class.java).getCourseAnnouncements(
            token,
            id,
            page,
            limit,
            lnm
        )
    }

    /**
     * The id is non-null and precedes the body. The result is FacultyAddedResponseModel.
     */
    override fun addCourseFaculty(
        token: String?,
        id: Int,
        param: JsonObject?
    ): Observable<FacultyAddedResponseModel> {
        return network.c().create(ApiService::class.java).addCourseFaculty(
            token,
            id,
            param
        )
    }

    /**
     * Returns BatchTimingModel, as getBatchAttendanceTab does.
     */
    override fun getBatchClassTiming(
        token: String?,
        id: Int,
        courseId: Int
    ): Observable<BatchTimingModel> {
        return network.c().create(ApiService::class.java).getBatchClassTiming(
            token,
            id,
            courseId
        )
    }

    /**
     * The folders to delete are listed in the body.
     */
    override fun deleteFolders(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).deleteFolders(
            token,
            param
        )
    }

    /**
     * Returns PromptResponse, as updateFeeRecord does.
     */
    override fun createFeeRecord(
        token: String?,
        param: JsonObject?,
        limit: Int?
    ): Observable<PromptResponse> {
        return network.c().create(ApiService::class.java).createFeeRecord(token, param, limit)
    }

    /**
     * One of the five DeleteCouponResponse graph actions through f().
     */
    override fun sendGraphApiAction(bootVers: JsonObject?): Observable<DeleteCouponResponse> {
        return network.f().create(ApiService::class.java).sendGraphApiAction(bootVers)
    }

    /**
     * q and q1 are adjacent String? values, so they must stay in order. page and limit are Int?.
     */
    override fun getChatFilters(
        key: String?,
        q: String?,
        q1: String?,
        page: Int?,
        limit: Int?
    ): Observable<FiltersData> {
        return network.d().create(ApiService::class.java).getChatFilters(
            key,
            q,
            q1,
            page,
            limit
        )
    }

    /**
     * id is a String? and courseId an Int?.
     */
    override fun getStudentBatchDashboard(
        token: String?,
        id: String?,
        courseId: Int?
    ): Observable<StudentBatchTestModel> {
        return network.c().create(ApiService::class.java).getStudentBatchDashboard(
            token,
            id,
            courseId
        )
    }

    /**
     * Unlike postToUrl, putUrl and deleteUrl, this one takes a token and no URL.
     */
    override fun getUrl(token: String?): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).getUrl(token)
    }

    /**
     * Same signature and result as fetchStoreTabs.
     */
    override fun fetchStoreTabsData(bootVers: JsonObject?): Observable<FetchStoreTabsResponseModel> {
        return network.f().create(ApiService::class.java).fetchStoreTabsData(bootVers)
    }

    /**
     * Requires a non-null id; limit may be null.
     */
    override fun getFeeRecord(
        token: String?,
        id: Int,
        limit: Int?
    ): Observable<FeeRecordModel> {
        return network.c().create(ApiService::class.java).getFeeRecord(token, id, limit)
    }

    /**
     * One of the five DeleteCouponResponse graph actions through f().
     */
    override fun runGraphApiAction(bootVers: JsonObject?): Observable<DeleteCouponResponse> {
        return network.f().create(ApiService::class.java).runGraphApiAction(bootVers)
    }

    /**
     * Returns StudentTestStatsModelv2, as getCourseTestStats does, but keyed by a String? id.
     */
    override fun getStudentBatchTestStats(
        token: String?,
        id: String?,
        page: Int,
        limit: Int?
    ): Observable<StudentTestStatsModelv2> {
        return network.c().create(ApiService::class.java).getStudentBatchTestStats(
            token,
            id,
            page,
            limit
        )
    }

    /**
     * id is a String? and resourceId a non-null Int before the body.
     */
    override fun updateBatchResource(
        token: String?,
        id: String?,
        resourceId: Int,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateBatchResource(
            token,
            id,
            resourceId,
            param
        )
    }

    /**
     * Returns NoticeHistoryModel, as getStudentAnnouncements does. That method adds a trailing
     * Int? q.
     */
    override fun getBatchAnnouncements(
        token: String?,
        id: String?,
        page: Int,
        limit: Int,
        name: String?
    ): Observable<NoticeHistoryModel> {
        return network.c().create(ApiService::class.java).getBatchAnnouncements(
            token,
            id,
            page,
            limit,
            name
        )
    }

    /**
     * id, page and limit are non-null, and courseId is Int?.
     */
    override fun getUpcomingLiveClasses(
        token: String?,
        id: Int,
        courseId: Int?,
        page: Int,
        limit: Int
    ): Observable<UpcomingListResponseModel> {
        return network.c().create(ApiService::class.java).getUpcomingLiveClasses(
            token,
            id,
            courseId,
            page,
            limit
        )
    }

    /**
     * Returns GetTutorsModel, as getEnquiryCaretakerTutors does.
     */
    override fun getFeeCaretakerTutors(token: String?): Observable<GetTutorsModel> {
        return network.c().create(ApiService::class.java).getFeeCaretakerTutors(
            token
        )
    }

    /**
     * Same signature and result as fetchShareCard.
     */
    override fun fetchShareCardDetails(
        bootVers: JsonObject?,
        accessToken: String?
    ): Observable<ShareCardBaseResponseModel> {
        return network.f().create(ApiService::class.java).fetchShareCardDetails(
            bootVers,
            accessToken
        )
    }

    /**
     * Observable registration through c(); unregisterUserDevice reverses it.
     */
    override fun registerUserDevice(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).registerUserDevice(
            token,
            param
        )
    }

    /**
     * Body-only, unlike sendEnquiryMessage, which also takes an id and a limit.
     */
    override fun postEnquiryMessage(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).postEnquiryMessage(
            token,
            param
        )
    }

    /**
     * Same arguments as getBatchStudentResources without folderId: page is a String? and name a
     * non-null Int.
     */
    override fun getBatchResources(
        token: String?,
        id: String?,
        page: String?,
        limit: Int,
        name: Int,
        type: String?,
        sortBy: String?
    ): Observable<ResourceItemModel> {
        return network.c().create(ApiService::class.java).getBatchResources(
            token,
            id,
            page,
            limit,
            name,
            type,
            sortBy
        )
    }

    /**
     * Body-only tutor profile update.
     */
    override fun updateTutorProfile(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateTutorProfile(token, param)
    }

    /**
     * Observable counterpart of the Call-based removeUserDevice.
     */
    override fun unregisterUserDevice(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).unregisterUserDevice(
            token,
            param
        )
    }

    /**
     * app is Int? and forwarded unchanged.
     */
    override fun getFeeSettings(
        token: String?,
        app: Int?
    ): Observable<FeeSettingsModel> {
        return network.c().create(ApiService::class.java).getFeeSettings(token, app)
    }

    /**
     * Requires a non-null batchId.
     */
    override fun getBatchCourses(token: String?, batchId: Int): Observable<NameIdModel> {
        return network.c().create(ApiService::class.java).getBatchCourses(token, batchId)
    }

    /**
     * Body-then-token card fetch through f().
     */
    override fun fetchStatsCard(
        bootVers: JsonObject?,
        accessToken: String?
    ): Observable<StatsCardBaseResponseModel> {
        return network.f().create(ApiService::class.java).fetchStatsCard(bootVers, accessToken)
    }

    /**
     * Body-then-token card fetch through f().
     */
    override fun fetchKycVideoCard(
        bootVers: JsonObject?,
        accessToken: String?
    ): Observable<KycVideoCardResposeModel> {
        return network.f().create(ApiService::class.java).fetchKycVideoCard(bootVers, accessToken)
    }

    /**
     * Returns NewAddedTagModel.
     */
    override fun addTag(token: String?, param: JsonObject?): Observable<NewAddedTagModel> {
        return network.c().create(ApiService::class.java).addTag(
            token,
            param
        )
    }

    /**
     * Same shape as getLiveClassVideos, with q in place of name.
     */
    override fun getLiveListVideos(
        token: String?,
        batchId: Int?,
        courseId: Int?,
        q: String?,
        page: Int,
        limit: Int
    ): Observable<LiveClassListingResponseModel> {
        return network.c().create(ApiService::class.java).getLiveListVideos(
            token,
            batchId,
            courseId,
            q,
            page,
            limit
        )
    }

    /**
     * q, id, type and app are Int?, while circle and page are non-null Ints at the end.
     */
    override fun getStudentTabAttendance(
        token: String?,
        q: Int?,
        id: Int?,
        type: Int?,
        app: Int?,
        circle: Int,
        page: Int
    ): Observable<StudentAttendanceModel> {
        return network.c().create(ApiService::class.java).getStudentTabAttendance(
            token,
            q,
            id,
            type,
            app,
            circle,
            page
        )
    }

    /**
     * Creation counterpart of deleteAttachments with the same token and body shape.
     */
    override fun createAttachment(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).createAttachment(token, param)
    }

    /**
     * Takes a token, unlike createLead, and returns CreateLeadResponse.
     */
    override fun createEzCreditLead(
        token: String?,
        param: JsonObject?
    ): Observable<CreateLeadResponse> {
        return network.c().create(ApiService::class.java).createEzCreditLead(token, param)
    }

    /**
     * courseId is non-null and placed after the body.
     */
    override fun addStudentParent(
        token: String?,
        param: JsonObject?,
        courseId: Int
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).addStudentParent(token, param, courseId)
    }

    /**
     * Takes any Map<String, String>?, whereas getCourses requires HashMap. The map reference is
     * passed on without a copy at this layer.
     */
    override fun getRecommendUsers(
        token: String?,
        id: Int,
        page: Int,
        limit: Int,
        q: String?,
        params: Map<String, String>?
    ): Observable<RecommendUserResponseModel> {
        return network.c().create(ApiService::class.java).getRecommendUsers(
            token,
            id,
            page,
            limit,
            q,
            params
        )
    }

    /**
     * Returns PublishUnpublishResponseModel.
     */
    override fun updateCourseStatus(
        token: String?,
        param: JsonObject?
    ): Observable<PublishUnpublishResponseModel> {
        return network.c().create(ApiService::class.java).updateCourseStatus(token, param)
    }

    /**
     * Body-then-token card fetch through f().
     */
    override fun fetchAlsaLioCard(
        bootVers: JsonObject?,
        accessToken: String?
    ): Observable<AlsaLioCardBaseResponseModel> {
        return network.f().create(ApiService::class.java).fetchAlsaLioCard(
            bootVers,
            accessToken
        )
    }

    /**
     * id is a String? before the body. The result matches addVideo's.
     */
    override fun addBatchResource(
        token: String?,
        id: String?,
        param: JsonObject?
    ): Observable<AddBatchVideoResponseModel> {
        return network.c().create(ApiService::class.java).addBatchResource(token, id, param)
    }

    /**
     * batchId is Int?.
     */
    override fun getBatchesForTutor(
        token: String?,
        batchId: Int?
    ): Observable<GetBatchesModel> {
        return network.c().create(ApiService::class.java).getBatchesForTutor(token, batchId)
    }

    /**
     * url is a String? passed as the second argument after the token.
     */
    override fun getCoursesByUrl(
        token: String?,
        url: String?
    ): Observable<CourseListModel> {
        return network.c().create(ApiService::class.java).getCoursesByUrl(token, url)
    }

    /**
     * Sends a raw RequestBody and returns Call<ResponseBody>, so the response is not parsed.
     * OkHttp requires the caller to close the ResponseBody it receives.
     */
    override fun uploadToUrl(
        baseUrl: String?,
        file: RequestBody?,
        json: String?
    ): Call<ResponseBody> {
        return network.h().create(ApiService::class.java).uploadToUrl(baseUrl, file, json)
    }

    /**
     * studentId is non-null and precedes the body.
     */
    override fun updateAttendance(
        token: String?,
        studentId: Int,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateAttendance(
            token,
            studentId,
            param
        )
    }

    /**
     * Same shape and result as updateFeeSettings.
     */
    override fun saveFeeSettings(
        token: String?,
        param: JsonObject?,
        limit: Int?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).saveFeeSettings(
            token,
            param,
            limit
        )
    }

    /**
     * Eight arguments in order. q, type, circle, sortBy and sortOrder are five adjacent String?
     * values, so any transposition compiles.
     */
    override fun getAssignmentTab(
        token: String?,
        batchId: Int,
        courseId: Int,
        q: String?,
        type: String?,
        circle: String?,
        sortBy: String?,
        sortOrder: String?
    ): Observable<TabListResponseDataModel<AssignmentModel>> {
        return network.c().create(ApiService::class.java).getAssignmentTab(
            token,
            batchId,
            courseId,
            q,
            type,
            circle,
            sortBy,
            sortOrder
        )
    }

    /**
     * Code-keyed form of getBatchOverview, with the same result type.
     */
    override fun getBatchOverviewByCode(
        token: String?,
        batchCode: String?
    ): Observable<BatchDetailResponseModel<BatchList>> {
        return network.c().create(ApiService::class.java).getBatchOverviewByCode(
            token,
            batchCode
        )
    }

    /**
     * Observable form of verifyUser, sent through c() instead of h().
     */
    override fun verifyUserRx(bootVers: JsonObject?): Observable<JsonObject> {
        return network.c().create(ApiService::class.java).verifyUserRx(bootVers)
    }

    /**
     * One of the five DeleteCouponResponse graph actions through f().
     */
    override fun executeGraphApiAction(bootVers: JsonObject?): Observable<DeleteCouponResponse> {
        return network.f().create(ApiService::class.java).executeGraphApiAction(bootVers)
    }

    /**
     * batchId, courseId and videoId are non-null Ints, and lp, name, gradeId, type and audio are
     * String?. All nine are forwarded in order.
     */
    override fun getPerformanceTab(
        token: String?,
        batchId: Int,
        courseId: Int,
        videoId: Int,
        lp: String?,
        name: String?,
        gradeId: String?,
        type: String?,
        audio: String?
    ): Observable<PerformanceResponseModel> {
        return network.c().create(ApiService::class.java).getPerformanceTab(
            token,
            batchId,
            courseId,
            videoId,
            lp,
            name,
            gradeId,
            type,
            audio
        )
    }

    /**
     * Body-only update; same shape as submitTestStats.
     */
    override fun updateTestStats(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateTestStats(token, param)
    }

    /**
     * Token-only read.
     */
    override fun getTemplateTypes(token: String?): Observable<TemplateTypesModel> {
        return network.c().create(ApiService::class.java).getTemplateTypes(
            token
        )
    }

    /**
     * Returns GetExistingSessionResponseModel, unlike createStudentLiveSession's
     * CreateLiveSessionResponseModel.
     */
    override fun createLiveSessionForStudent(
        token: String?,
        param: JsonObject?
    ): Observable<GetExistingSessionResponseModel> {
        return network.c().create(ApiService::class.java).createLiveSessionForStudent(token, param)
    }

    /**
     * currentPage is Int? here, while getTutorBatchDetails takes it as a String?.
     */
    override fun getBatchCoowner(
        token: String?,
        batchCode: String?,
        currentPage: Int?
    ): Observable<NameIdModel> {
        return network.c().create(ApiService::class.java).getBatchCoowner(
            token,
            batchCode,
            currentPage
        )
    }

    /**
     * Nine arguments. searchAll and type are non-null Ints, omit is Int?, and sortBy and sortOrder
     * are String?, all forwarded in order.
     */
    override fun getFeeTransactions(
        token: String?,
        id: String?,
        amountData: String?,
        searchAll: Int,
        type: Int,
        limit: String?,
        sortBy: String?,
        omit: Int?,
        sortOrder: String?
    ): Observable<FeeTransactionModel> {
        return network.c().create(ApiService::class.java).getFeeTransactions(
            token,
            id,
            amountData,
            searchAll,
            type,
            limit,
            sortBy,
            omit,
            sortOrder
        )
    }

    /**
     * No token argument; all three values are String?.
     */
    override fun getForceUpdate(
        platform: String?,
        model: String?,
        userId: String?
    ): Observable<ForceUpdateModel> {
        return network.c().create(ApiService::class.java).getForceUpdate(
            platform,
            model,
            userId
        )
    }

    /**
     * Parameters named accessToken and bootVers fill the token and body slots.
     */
    override fun changeBatchStudentStatus(
        accessToken: String?,
        bootVers: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).changeBatchStudentStatus(
            accessToken,
            bootVers
        )
    }

    /**
     * Returns GetCaretakersModel, as getFeeCaretakers does.
     */
    override fun getEnquiryCaretakers(accessToken: String?): Observable<GetCaretakersModel> {
        return network.c().create(ApiService::class.java).getEnquiryCaretakers(
            accessToken
        )
    }

    /**
     * id is non-null and searchAll is Int?.
     */
    override fun getStudentFeeSummary(
        token: String?,
        id: Int,
        searchAll: Int?
    ): Observable<StudentSummaryModel> {
        return network.c().create(ApiService::class.java).getStudentFeeSummary(
            token,
            id,
            searchAll
        )
    }

    /**
     * id is a String? and contentId a non-null Int before the body.
     */
    override fun updateBatchAnnouncementStatus(
        token: String?,
        id: String?,
        contentId: Int,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateBatchAnnouncementStatus(
            token,
            id,
            contentId,
            param
        )
    }

    /**
     * Returns MultilevelFolderResponse. It goes through c() even though the body is named
     * bootVers.
     */
    override fun createMultilevelFolder(
        token: String?,
        id: Int,
        bootVers: JsonObject?
    ): Observable<MultilevelFolderResponse> {
        return network.c().create(ApiService::class.java).createMultilevelFolder(
            token,
            id,
            bootVers
        )
    }

    /**
     * Body-then-token fetch through f().
     */
    override fun fetchLiveClassesMain(
        bootVers: JsonObject?,
        accessToken: String?
    ): Observable<LiveClassesMainResponseModel> {
        return network.f().create(ApiService::class.java).fetchLiveClassesMain(
            bootVers,
            accessToken
        )
    }

    /**
     * Deletes by a non-null authId.
     */
    override fun deleteNotification(token: String?, authId: Int): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).deleteNotification(token, authId)
    }

    /**
     * Plural form returning AddFacultyContactsModel.
     */
    override fun addBatchCoowners(
        token: String?,
        batchCode: String?,
        bootVers: JsonObject?
    ): Observable<AddFacultyContactsModel> {
        return network.c().create(ApiService::class.java).addBatchCoowners(
            token,
            batchCode,
            bootVers
        )
    }

    /**
     * id is Int?, so a null id is forwarded.
     */
    override fun deleteLiveSession(
        token: String?,
        id: Int?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).deleteLiveSession(token, id)
    }

    /**
     * A trailing nullable Int follows the body and is forwarded third.
     */
    override fun createEnquiry(
        token: String?,
        param: JsonObject?,
        salesforceId: Int?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).createEnquiry(
            token,
            param,
            salesforceId
        )
    }

    /**
     * currentPage and batchId are non-null Ints, while courseId is a String?.
     */
    override fun getBatchesListing(
        token: String?,
        currentPage: Int,
        batchId: Int,
        courseId: String?,
        batchName: String?,
        type: Int?,
        category: Int?
    ): Observable<BatchesListingModel> {
        return network.c().create(ApiService::class.java).getBatchesListing(
            token,
            currentPage,
            batchId,
            courseId,
            batchName,
            type,
            category
        )
    }

    /**
     * Body-only through f().
     */
    override fun fetchCourseCoupons(bootVers: JsonObject?): Observable<CourseCouponsModel> {
        return network.f().create(ApiService::class.java).fetchCourseCoupons(bootVers)
    }

    /**
     * courseId is a String? here.
     */
    override fun getStudentBatchDetails(
        token: String?,
        id: Int,
        courseId: String?
    ): Observable<StudentDetailsModel> {
        return network.c().create(ApiService::class.java).getStudentBatchDetails(
            token,
            id,
            courseId
        )
    }

    /**
     * Goes through c() although it serves conversation contacts, unlike the d() conversation
     * calls.
     */
    override fun getConversationContacts(token: String?): Observable<ChatContactApiModel> {
        return network.c().create(ApiService::class.java).getConversationContacts(
            token
        )
    }

    /**
     * feeId comes after the body. The result is PromptResponse, as for createFeeRecord.
     */
    override fun updateFeeRecord(
        token: String?,
        bootVers: JsonObject?,
        feeId: Int?
    ): Observable<PromptResponse> {
        return network.c().create(ApiService::class.java).updateFeeRecord(
            token,
            bootVers,
            feeId
        )
    }

    /**
     * Body-then-token card fetch through f().
     */
    override fun fetchCarouselCardNew(
        bootVers: JsonObject?,
        accessToken: String?
    ): Observable<CarouselCardNewResponse> {
        return network.f().create(ApiService::class.java).fetchCarouselCardNew(
            bootVers,
            accessToken
        )
    }

    /**
     * batchCode is a non-null Int here.
     */
    override fun deleteBatchClass(token: String?, batchCode: Int): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).deleteBatchClass(token, batchCode)
    }

    /**
     * Observable form through c(); createNotification is the Call form through h().
     */
    override fun postNotification(
        token: String?,
        bootVers: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).postNotification(token, bootVers)
    }

    /**
     * batchCode is a String? before the body.
     */
    override fun editBatch(
        token: String?,
        batchCode: String?,
        bootVers: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).editBatch(token, batchCode, bootVers)
    }

    /**
     * Same shape and result as fetchCouponStudent.
     */
    override fun fetchCouponStudentList(bootVers: JsonObject?): Observable<CouponStudentBaseModel> {
        return network.f().create(ApiService::class.java).fetchCouponStudentList(bootVers)
    }

    /**
     * The join code is a String? and limit an Int?.
     */
    override fun requestBatchJoin(
        token: String?,
        code: String?,
        limit: Int?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).requestBatchJoin(
            token,
            code,
            limit
        )
    }

    /**
     * Returns StudentsArrayModel.
     */
    override fun getBatchTestStudents(
        token: String?,
        id: String?,
        courseId: Int?
    ): Observable<StudentsArrayModel> {
        return network.c().create(ApiService::class.java).getBatchTestStudents(
            token,
            id,
            courseId
        )
    }

    /**
     * Body-only; the batches and students are listed in param.
     */
    override fun addStudentsToBatches(
        token: String?,
        bootVers: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).addStudentsToBatches(
            token,
            bootVers
        )
    }

    /**
     * Takes a token, unlike updateSubscriberActivity, which takes a URL, and returns an Observable
     * through c().
     */
    override fun updateSubscriberActivityRx(
        token: String?,
        bootVers: JsonObject?
    ): Observable<SubscriberUpdateResponse> {
        return network.c().create(ApiService::class.java).updateSubscriberActivityRx(
            token,
            bootVers
        )
    }

    /**
     * id is Int?.
     */
    override fun getStudentDashboard(
        token: String?,
        id: Int?
    ): Observable<StudentDashboardModel> {
        return network.c().create(ApiService::class.java).getStudentDashboard(token, id)
    }

    /**
     * id and limit are both non-null Ints, so their order matters.
     */
    override fun notifyHomeworkGenerate(
        token: String?,
        id: Int,
        limit: Int
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).notifyHomeworkGenerate(token, id, limit)
    }

    /**
     * Body-only folder creation through c().
     */
    override fun createVideoFolder(
        token: String?,
        bootVers: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).createVideoFolder(token, bootVers)
    }

    /**
     * videoId comes before courseId here, while getPerformanceTab places courseId before videoId.
     * A swap compiles because all three ids are non-null Ints.
     */
    override fun getPerformanceSubTab(
        token: String?,
        batchId: Int,
        videoId: Int,
        courseId: Int
    ): Observable<PerformanceResponseModel> {
        return network.c().create(ApiService::class.java).getPerformanceSubTab(
            token,
            batchId,
            videoId,
            courseId
        )
    }

    /**
     * Token-only read of OrgDetailsResponse.
     */
    override fun getOrgDetails(token: String?): Observable<OrgDetailsResponse> {
        return network.c().create(ApiService::class.java).getOrgDetails(token)
    }

    /**
     * Body-then-token card fetch through f().
     */
    override fun fetchFocusContent(
        bootVers: JsonObject?,
        accessToken: String?
    ): Observable<FocusContentBaseResponseModel> {
        return network.f().create(ApiService::class.java).fetchFocusContent(
            bootVers,
            accessToken
        )
    }

    /**
     * Body-then-token card fetch through f().
     */
    override fun fetchFixedCard(
        bootVers: JsonObject?,
        accessToken: String?
    ): Observable<FixedBaseResponseModel> {
        return network.f().create(ApiService::class.java).fetchFixedCard(
            bootVers,
            accessToken
        )
    }

    /**
     * Takes only q, unlike getCourseFiltersByScreen.
     */
    override fun getCourseFiltersForScreen(
        token: String?,
        q: String?
    ): Observable<GenericFiltersModel> {
        return network.c().create(ApiService::class.java).getCourseFiltersForScreen(
            token,
            q
        )
    }

    /**
     * Deletes by a non-null id; updateTutorEvent and createTutorEvent take bodies instead.
     */
    override fun deleteTutorEvent(token: String?, id: Int): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).deleteTutorEvent(
            token,
            id
        )
    }

    /**
     * Body-only create.
     */
    override fun createTutorEvent(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).createTutorEvent(
            token,
            param
        )
    }

    /**
     * The body here is a ReportAbusiveChat object, not JsonObject, and it is non-null.
     */
    override fun reportConversation(
        key: String?,
        reportChat: ReportAbusiveChat?
    ): Observable<BaseResponseModel> {
        // Goes through d() with the other conversation calls. getReportMeta supplies the
        // ReportConversationModel used alongside it.
        return network.d().create(ApiService::class.java).reportConversation(key, reportChat)
    }

    /**
     * id, page and limit are non-null, and q is String?.
     */
    override fun getConversationParticipants(
        key: String?,
        id: Int,
        q: String?,
        page: Int,
        limit: Int
    ): Observable<ParticipantsResponseModel> {
        return network.d().create(ApiService::class.java).getConversationParticipants(
            key,
            id,
            q,
            page,
            limit
        )
    }

    /**
     * Returns AddFacultyContactsModel, unlike addEnquiryCaretaker.
     */
    override fun assignEnquiryCaretakers(
        token: String?,
        param: JsonObject?
    ): Observable<AddFacultyContactsModel> {
        return network.c().create(ApiService::class.java).assignEnquiryCaretakers(token, param)
    }

    /**
     * Call through h(); createBatchAnnouncement is the other Call-based announcement creator.
     */
    override fun postBatchAnnouncements(
        token: String?,
        param: JsonObject?
    ): Call<BaseResponseModel> {
        return network.h().create(ApiService::class.java).postBatchAnnouncements(token, param)
    }

    /**
     * Takes only batchId and courseId and returns the same result type as getAssignmentTab.
     */
    override fun getAssignmentTabBasic(
        token: String?,
        batchId: Int,
        courseId: Int
    ): Observable<TabListResponseDataModel<AssignmentModel>> {
        return network.c().create(ApiService::class.java).getAssignmentTabBasic(
            token,
            batchId,
            courseId
        )
    }

    /**
     * No token argument, and the result is a raw JsonObject.
     */
    override fun registerUser(bootVers: JsonObject?): Observable<JsonObject> {
        return network.c().create(ApiService::class.java).registerUser(bootVers)
    }

    /**
     * Deletes by a non-null id and also sends a body.
     */
    override fun deleteBatchTest(
        token: String?,
        id: Int,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).deleteBatchTest(
            token,
            id,
            param
        )
    }

    /**
     * courseId is non-null before the body. updateBatchPermissions keys by a String? id.
     */
    override fun updateCoursePermissions(
        token: String?,
        courseId: Int,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateCoursePermissions(
            token,
            courseId,
            param
        )
    }

    /**
     * batchName is an Int? here.
     */
    override fun getTutorBatchList(
        token: String?,
        currentPage: String?,
        batchName: Int?
    ): Observable<BatchBaseListModel> {
        return network.c().create(ApiService::class.java).getTutorBatchList(
            token,
            currentPage,
            batchName
        )
    }

    /**
     * id is a String? before the body.
     */
    override fun updateBatchPermissions(
        token: String?,
        id: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateBatchPermissions(
            token,
            id,
            param
        )
    }

    /**
     * courseId is non-null and placed after the body.
     */
    override fun updateUserProfile(
        token: String?,
        param: JsonObject?,
        courseId: Int
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateUserProfile(
            token,
            param,
            courseId
        )
    }

    /**
     * Requires a non-null id.
     */
    override fun removeEnquiryCaretaker(
        token: String?,
        id: Int
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).removeEnquiryCaretaker(token, id)
    }

    /**
     * Returns GetTutorsModel, as getFeeCaretakerTutors does.
     */
    override fun getEnquiryCaretakerTutors(token: String?): Observable<GetTutorsModel> {
        return network.c().create(ApiService::class.java).getEnquiryCaretakerTutors(token)
    }

    /**
     * Four String? values, templateId, name and orgCode, adjacent after the token, so their order
     * must be kept.
     */
    override fun getVideoTemplateDetails(
        token: String?,
        templateId: String?,
        name: String?,
        orgCode: String?
    ): Observable<GrowVideoTemplateFormModel> {
        return network.c().create(ApiService::class.java).getVideoTemplateDetails(
            token,
            templateId,
            name,
            orgCode
        )
    }

    /**
     * Body-then-token card fetch through f().
     */
    override fun fetchEmptyResourceCard(
        bootVers: JsonObject?,
        accessToken: String?
    ): Observable<EmptyResourceBaseResponseModel> {
        return network.f().create(ApiService::class.java).fetchEmptyResourceCard(
            bootVers,
            accessToken
        )
    }

    /**
     * Returns YoutubeItemModel for the item described in the body.
     */
    override fun checkYoutubeItem(
        token: String?,
        param: JsonObject?
    ): Observable<YoutubeItemModel> {
        return network.c().create(ApiService::class.java).checkYoutubeItem(
            token,
            param
        )
    }

    /**
     * Body-only class creation; deleteBatchClass removes by Int code.
     */
    override fun createBatchClass(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).createBatchClass(token, param)
    }

    /**
     * Body-then-token card fetch through f().
     */
    override fun fetchActionCarousel(
        bootVers: JsonObject?,
        accessToken: String?
    ): Observable<ActionCarouselBaseResponseModel> {
        return network.f().create(ApiService::class.java).fetchActionCarousel(
            bootVers,
            accessToken
        )
    }

    /**
     * id and assignmentId are adjacent non-null Ints.
     */
    override fun getStudentHomeworkSubmission(
        token: String?,
        id: Int,
        assignmentId: Int
    ): Observable<AssignmentStudentDetailModel> {
        return network.c().create(ApiService::class.java).getStudentHomeworkSubmission(
            token,
            id,
            assignmentId
        )
    }

    /**
     * Call through h() returning NoticeHistoryModel, the model the announcement list calls also
     * use.
     */
    override fun createBatchAnnouncement(
        token: String?,
        id: String?,
        param: JsonObject?
    ): Call<NoticeHistoryModel> {
        return network.h().create(ApiService::class.java).createBatchAnnouncement(
            token,
            id,
            param
        )
    }

    /**
     * URL-only call with no token, like postToUrl and deleteUrl.
     */
    override fun putUrl(baseUrl: String?): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).putUrl(baseUrl)
    }

    /**
     * The first argument is named ApiKey and fills the leading slot.
     */
    override fun getJwVideoUrl(
        ApiKey: String?,
        url: String?
    ): Observable<JWVideoData> {
        return network.c().create(ApiService::class.java).getJwVideoUrl(ApiKey, url)
    }

    /**
     * Adds a trailing Int? q to getBatchAnnouncements' argument list.
     */
    override fun getStudentAnnouncements(
        token: String?,
        id: String?,
        page: Int,
        limit: Int,
        name: String?,
        q: Int?
    ): Observable<NoticeHistoryModel> {
        return network.c().create(ApiService::class.java).getStudentAnnouncements(
            token,
            id,
            page,
            limit,
            name,
            q
        )
    }

    /**
     * page is Int? here, while the other d() list calls take a non-null page.
     */
    override fun getConversationMessages(
        key: String?,
        id: Int,
        page: Int?
    ): Observable<ConversationMessagesResponse> {
        return network.d().create(ApiService::class.java).getConversationMessages(
            key,
            id,
            page
        )
    }

    /**
     * Requires a non-null id.
     */
    override fun acceptChanges(
        token: String?,
        id: Int
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).acceptChanges(token, id)
    }

    /**
     * Returns BaseResponseModel, whereas addBatchResource returns AddBatchVideoResponseModel.
     */
    override fun createBatchResources(
        token: String?,
        id: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).createBatchResources(
            token,
            id,
            param
        )
    }

    /**
     * Body-then-token card fetch through f().
     */
    override fun fetchCarouselEvents(
        bootVers: JsonObject?,
        accessToken: String?
    ): Observable<CarouselEventsBaseResponseModel> {
        return network.f().create(ApiService::class.java).fetchCarouselEvents(
            bootVers,
            accessToken
        )
    }

    /**
     * Body-then-token card fetch through f().
     */
    override fun fetchContentCarousel(
        bootVers: JsonObject?,
        accessToken: String?
    ): Observable<ContentCarouselBaseResponseModel> {
        return network.f().create(ApiService::class.java).fetchContentCarousel(
            bootVers,
            accessToken
        )
    }

    /**
     * batchId, page and limit are non-null Ints, and circle is String?.
     */
    override fun getBatchHomeworks(
        token: String?,
        batchId: Int,
        page: Int,
        limit: Int,
        circle: String?
    ): Observable<HomeworkListModel> {
        return network.c().create(ApiService::class.java).getBatchHomeworks(
            token,
            batchId,
            page,
            limit,
            circle
        )
    }

    /**
     * The homework id is non-null before the body.
     */
    override fun addHomeworkAttachment(
        token: String?,
        id: Int,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).addHomeworkAttachment(
            token,
            id,
            param
        )
    }

    /**
     * Returns CreateVideoTemplateResponseModel.
     */
    override fun createMarketingVideo(
        token: String?,
        param: JsonObject?
    ): Observable<CreateVideoTemplateResponseModel> {
        return network.c().create(ApiService::class.java).createMarketingVideo(token, param)
    }

    /**
     * Through e(), like the other test-taking calls. url and test are adjacent String? values.
     */
    override fun getTestSolutions(
        token: String?,
        url: String?,
        test: String?
    ): Observable<TestSolutionResponse> {
        return network.e().create(ApiService::class.java).getTestSolutions(
            token,
            url,
            test
        )
    }

    /**
     * batchId, courseId and videoId are non-null Ints, followed by audio and circle as String?.
     */
    override fun getLeaderboard(
        token: String?,
        batchId: Int,
        courseId: Int,
        videoId: Int,
        audio: String?,
        circle: String?
    ): Observable<LeaderboardResponse> {
        return network.c().create(ApiService::class.java).getLeaderboard(
            token,
            batchId,
            courseId,
            videoId,
            audio,
            circle
        )
    }

    /**
     * filters is a single String?, so any structured filter must already be encoded by the caller.
     */
    override fun getTutorBatches(
        token: String?,
        filters: String?,
        page: Int?,
        limit: Int?
    ): Observable<BatchBaseListModel> {
        return network.c().create(ApiService::class.java).getTutorBatches(
            token,
            filters,
            page,
            limit
        )
    }

    /**
     * The id is non-null and the batchCode a String?.
     */
    override fun removeStudentFromBatch(
        token: String?,
        id: Int,
        batchCode: String?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).removeStudentFromBatch(
            token,
            id,
            batchCode
        )
    }

    /**
     * Student-level upcoming fees with five arguments; getUpcomingFeeSummary adds limit.
     */
    override fun getStudentUpcomingFees(
        token: String?,
        id: String?,
        amountData: String?,
        searchAll: String?,
        type: Int?
    ): Observable<UpcomingSummaryModel> {
        return network.c().create(ApiService::class.java).getStudentUpcomingFees(
            token,
            id,
            amountData,
            searchAll,
            type
        )
    }

    /**
     * Body-only recharge.
     */
    override fun rechargeSms(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).rechargeSms(token, param)
    }

    /**
     * Body-only feedback.
     */
    override fun sendAttendanceFeedback(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).sendAttendanceFeedback(
            token,
            param
        )
    }

    /**
     * key is a String? after the token. status is Int? here, while getCoursesByTab takes status as
     * a String?.
     */
    override fun getCoursesList(
        token: String?,
        key: String?,
        page: Int?,
        limit: Int?,
        status: Int?,
        sortBy: String?
    ): Observable<CourseListResponseModel> {
        return network.c().create(ApiService::class.java).getCoursesList(
            token,
            key,
            page,
            limit,
            status,
            sortBy
        )
    }

    /**
     * The only method routed through network.i(). It takes no token, only the body.
     */
    override fun trackEvent(param: JsonObject?): Observable<BaseResponseModel> {
        return network.i().create(ApiService::class.java).trackEvent(param)
    }

    /**
     * Body-then-token card fetch through f().
     */
    override fun fetchWebViewCard(
        bootVers: JsonObject?,
        accessToken: String?
    ): Observable<WebViewBaseResponseModel> {
        return network.f().create(ApiService::class.java).fetchWebViewCard(
            bootVers,
            accessToken
        )
    }

    /**
     * An Int? named height sits between the token and the body and is forwarded in that position.
     */
    override fun payStudentFees(
        token: String?,
        height: Int?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).payStudentFees(
            token,
            height,
            param
        )
    }

    /**
     * Through d() with a token and body.
     */
    override fun updateChatPermissions(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.d().create(ApiService::class.java).updateChatPermissions(
            token,
            param
        )
    }

    /**
     * URL-only call, like postToUrl and putUrl.
     */
    override fun deleteUrl(baseUrl: String?): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).deleteUrl(baseUrl)
    }

    /**
     * The second parameter is named token2 but is the JsonObject request body. It is forwarded as the
     * body.
     */
    override fun createBatchTestStats(
        token: String?,
        token2: JsonObject?
    ): Observable<BaseResponseModel> {
        // Its update counterpart is updateBatchTestStats, which takes the same token and body
        // pair.
        return network.c().create(ApiService::class.java).createBatchTestStats(token, token2)
    }

    /**
     * Through d() with a token and body.
     */
    override fun leaveConversation(
        token: String?,
        param: JsonObject?
    ): Observable<BaseResponseModel> {
        return network.d().create(ApiService::class.java).leaveConversation(token, param)
    }

    /**
     * Four String? values in a row. email and mobileNo are forwarded as given, with no checking
     * here.
     */
    override fun getSurveyMonkeyHash(
        token: String?,
        surveyId: String?,
        email: String?,
        mobileNo: String?
    ): Observable<SurveyMonkeyHash> {
        return network.c().create(ApiService::class.java).getSurveyMonkeyHash(
            token,
            surveyId,
            email,
            mobileNo
        )
    }

    /**
     * all is a non-null Boolean and courseId a non-null Int. The result matches
     * getOnlineBatchOverview's.
     */
    override fun fetchOverview(token: String?, courseId: Int, all: Boolean): Observable<GetOverviewModel> {
        return network.c().create(ApiService::class.java).fetchOverview(token, courseId, all)
    }

    /**
     * Pages by limit and offset rather than page number. For example, limit 20 and offset 40
     * request the third block of 20. studentId is the only nullable Int.
     */
    override fun getBatchResourcesFiltered(token: String?, batchCode: String?, tags: String?, limit: Int, offset: Int, sortBy: String?, search: String?, studentId: Int?): Observable<ResourceItemModel> {
        return network.c().create(ApiService::class.java).getBatchResourcesFiltered(token, batchCode, tags, limit, offset, sortBy, search, studentId)
    }

    /**
     * parentFolderId, limit and offset are non-null Ints. tags, type and sortBy are adjacent
     * String? values.
     */
    override fun getFreeResources(token: String?, parentFolderId: Int, tags: String?, type: String?, sortBy: String?, limit: Int, offset: Int): Observable<FreeResourceV2ApiModel> {
        return network.c().create(ApiService::class.java).getFreeResources(token, parentFolderId, tags, type, sortBy, limit, offset)
    }

    override fun searchFreeResources(token: String?, parentFolderId: Int, search: String?, tags: String?, type: String?, sortBy: String?, limit: Int, offset: Int): Observable<FreeResourceV2ApiModel> {
        return network.c().create(ApiService::class.java).getVideoFolderContents(token, parentFolderId, tags, search, sortBy, limit, offset)
    }

    /**
     * batchCode is a String? and parentFolderId a non-null Int. Paging is by limit and offset.
     */
    override fun getBatchFreeResources(token: String?, batchCode: String?, parentFolderId: Int, tags: String?, type: String?, limit: Int, offset: Int): Observable<FreeResourceV2ApiModel> {
        return network.c().create(ApiService::class.java).getBatchFreeResources(token, batchCode, parentFolderId, tags, type, limit, offset)
    }

    /**
     * The folder name travels as a separate String? argument as well as a body.
     */
    override fun renameFolder(token: String?, name: String?, body: JsonObject?): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).renameFolder(token, name, body)
    }

    /**
     * Body-only; deactivateFolder has the same shape and reverses it.
     */
    override fun activateFolder(token: String?, body: JsonObject?): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).activateFolder(token, body)
    }

    /**
     * Mirror of activateFolder with the same token and body arguments.
     */
    override fun deactivateFolder(token: String?, body: JsonObject?): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).deactivateFolder(token, body)
    }

    /**
     * batchCode is a String? and videoId a non-null Int before the body.
     */
    override fun updateVideoVisibility(token: String?, batchCode: String?, videoId: Int, body: JsonObject?): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateVideoVisibility(token, batchCode, videoId, body)
    }

    /**
     * Write counterpart of getBatchSettings, keyed by the same String? batchCode.
     */
    override fun updateBatchSettings(token: String?, batchCode: String?, body: JsonObject?): Observable<BaseResponseModel> {
        return network.c().create(ApiService::class.java).updateBatchSettings(token, batchCode, body)
    }
}
