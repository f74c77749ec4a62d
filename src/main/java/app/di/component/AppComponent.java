/*
 * Declares a Dagger component whose generated implementation fills dependencies into the app's
 * activities, fragments, screens, sheets and helpers. Each void method with one argument is a
 * members-injection method. Calling it on an existing instance sets that instance's @Inject fields
 * and calls its @Inject methods. The values come from bindings in ActivityModule, ViewModelModule
 * and whatever ApplicationComponent exposes. Nothing is returned; the argument itself is changed.
 * A caller builds the component with an ApplicationComponent, then calls the method whose
 * parameter matches the target's concrete class before reading any injected field.
 */
package app.di.component;

import app.leaderboard.LeaderboardFragment;
import app.ui.base.BaseActivity;
import app.ui.common.aboutus.CommonRefreshWebViewActivity;
import app.ui.common.aboutus.CommonWebViewActivity;
import app.ui.common.chat.chatwindow.ChatWindowActivity;
import app.ui.common.chat.chatwindow.ShowAllFiltersActivity;
import app.ui.common.chat.contacts.ChatContactsActivity;
import app.ui.common.chatV2.createBroadcast.CreateBroadcastActivity;
import app.ui.common.chatV2.createGroup.CreateGroupActivity;
import app.ui.common.chatV2.options.CategoryActivity;
import app.ui.common.chatV2.selectrecipient.SelectRecipientActivity;
import app.ui.common.checkUser.CheckUserActivity;
import app.ui.common.counselling.CounsellingActivity;
import app.ui.common.creditmanagement.CreditManagementActivity;
import app.ui.common.creditmanagement.info.CreditInfoActivity;
import app.ui.common.customgrading.CustomGradingActivity;
import app.ui.common.deeplink.DeepLinkActivity;
import app.ui.common.deeplink.NotificationLandingActivity;
import app.ui.common.dynamicscreen.DynamicScreenActivity;
import app.ui.common.edituserprofile.EditUserProfile;
import app.ui.common.freeresources.FreeResourcesActivity;
import app.ui.common.freeresources.selecttags.SelectTagsActivity;
import app.ui.common.freeresources.studymaterial.StudyMaterialFragment;
import app.ui.common.freeresources.studymaterial.folderdetail.FolderDetailActivity;
import app.ui.common.freeresources.studymaterial.newfolder.NewFolderActivity;
import app.ui.common.jwplayer.JWPlayerActivity;
import app.ui.common.liveClasses.AgoraLiveClassesActivity;
import app.live.recordings.LiveRecordingsFragment;
import app.ui.common.liveClasses.courseList.CourseListLiveActivity;
import app.ui.common.loginV2.LoginBottomSheetActivity;
import app.ui.common.loginV2.OtpFragment;
import app.ui.common.notifications.create.CreateNotificationsActivity;
import app.ui.common.notifications.create.notificationRecipients.NotificationRecipientsActivity;
import app.ui.common.notifications.create.notificationRecipients.notificationRecipientsDetails.RecipientDetailsActivity;
import app.ui.common.notifications.details.NotificationDetailActivity;
import app.ui.common.notifications.landing.LandingActivity;
import app.ui.common.notifications.recieve.NotificationPanelActivity;
import app.ui.common.offline.download.OfflineDownloadActivity;
import app.ui.common.offline.player.OnlineExoPlayerActivity;
import app.ui.common.otp.OtpActivity;
import app.ui.common.profile.EditProfileActivity;
import app.ui.common.recommendcourse.RecommendBundleCourseActivity;
import app.ui.common.registrationtutor.AfterTutorSignupActivity;
import app.ui.common.selectcontacts.SelectContactsFragment;
import app.ui.common.settings.SettingsActivity;
import app.ui.common.signup.SignUpActivityV2;
import app.ui.common.signup.SignupActivity;
import app.ui.common.signupType.SignUpTypeActivity;
import app.ui.common.splash.KSplashActivity;
import app.ui.common.surveymonkey.SMSurveyActivity;
import app.ui.common.userprofile.UserProfileActivity;
import app.ui.common.userprofile.editparent.AddEditParentActivity;
import app.ui.common.userprofile.paymentsfragment.paymentslisting.PaymentsListingActivity;
import app.ui.common.utils.CommonOnlinePayActivity;
import app.ui.common.videostore.batchdetail.ContentActivity;
import app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity;
import app.ui.common.videostore.batchdetail.faculties.StoreFacultiesActivity;
import app.ui.common.videostore.batchdetail.overview.permissions.CourseResellPermissionsActivity;
import app.ui.common.videostore.batchdetail.settings.OnlineBatchSettingsActivity;
import app.ui.common.videostore.categoryListing.CategoryListingActivity;
import app.ui.common.videostore.alsaLio.AlsaLioActivity;
import app.ui.common.videostore.coursedetail.CourseDetailActivity;
import app.ui.common.videostore.editCourse.EditCourseActivity;
import app.ui.common.videostore.editCourse.subcategorySelection.MultiItemSelectActivity;
import app.ui.common.videostore.genericfilters.allfilters.AllFiltersActivity;
import app.ui.common.videostore.recommendCourse.RecommendCourseActivity;
import app.ui.common.videostore.recommendCourse.selectReceipt.RecommendReceiptActivity;
import app.ui.common.videostore.teststats.StoreTestStatsActivity;
import app.ui.common.zoom.ZoomWebViewActivity;
import app.ui.live.GoLiveActivity;
import app.ui.openvidu.ui.session.activities.LiveSessionActivity;
import app.ui.parent.home.ParentHomeActivity;
import app.ui.parent.linkstudent.SearchStudentActivity;
import app.ui.student.attendance.StudentAttendanceFragment;
import app.ui.student.batchdetails.StudentBatchDetailsActivity;
import app.ui.student.batchdetails.homework.StudentHomeworkDetailActivity;
import app.ui.student.cms.instructions.InstructionsActivity;
import app.ui.student.cms.question.SingleQuesFragment;
import app.ui.student.cms.report.TestReportActivity;
import app.ui.student.cms.solutions.SolutionsActivity;
import app.ui.student.cms.taketest.TestTakingActivity;
import app.ui.student.cms.web.CMSWebviewActivity;
import app.ui.student.dashboard.StudentDashboardFragment;
import app.ui.student.home.StudentHomeActivity;
import app.ui.student.home.batcheslist.BatchesFragment;
import app.ui.student.payfee.PayFeeActivity;
import app.ui.student.peerchallenge.PeerChallengeWebViewActivity;
import app.ui.student.testdetails.StudentTestPerformanceActivity;
import app.ui.tutor.attendance.AttendanceActivity;
import app.ui.tutor.attendance.viewmark.AttendanceFragment;
import app.ui.tutor.batchTimings.BatchTimingActivity;
import app.ui.tutor.batchdetails.BatchDetailsActivity;
import app.ui.tutor.batchdetails.announcements.history.AnnouncementHistoryFragment;
import app.ui.tutor.batchdetails.announcements.view.AnnouncementPreviewActivity;
import app.ui.tutor.batchdetails.homework.HomeworkFragment;
import app.ui.tutor.batchdetails.homework.createupdate.HomeworkCreateUpdateFragment;
import app.ui.tutor.batchdetails.homework.createupdate.create.AddHomeworkActivity;
import app.ui.tutor.batchdetails.homework.createupdate.update.EditHomeworkActivity;
import app.ui.tutor.batchdetails.homework.detail.HomeworkDetailActivity;
import app.ui.tutor.batchdetails.homework.selectStudent.SelectHomeworkStudentActivity;
import app.ui.tutor.batchdetails.homework.studenthw.StudentHwActivity;
import app.ui.tutor.batchdetails.overview.OverviewFragment;
import app.ui.tutor.batchdetails.resources.ResourcesFragment;
import app.ui.tutor.batchdetails.resources.addresource.AddResourceActivity;
import app.ui.tutor.batchdetails.resources.playvideo.PlayVideoActivity;
import app.ui.tutor.batchdetails.resources.ytcustom.YTPlayerActivity;
import app.ui.tutor.batchdetails.settings.BatchSettingsActivity;
import app.ui.tutor.batchdetails.settings.batchTabsSettings.BatchTabsSettingsActivity;
import app.ui.tutor.batchdetails.settings.coowner.CownerDetailsActivity;
import app.ui.tutor.batchdetails.students.BatchStudentFragment;
import app.ui.tutor.batchdetails.students.RequestedStudentsActivity;
import app.ui.tutor.batchdetails.students.StudentsFragment;
import app.ui.tutor.batchdetails.students.addstudent.AddStudentsActivity;
import app.ui.tutor.batchdetails.students.addstudent.addfromcontacts.AddStudentFromContactsActivity;
import app.ui.tutor.batchdetails.students.addstudent.addmanually.AddContactManuallyActivity;
import app.ui.tutor.batchdetails.tests.BatchDetailsTestsFragment;
import app.ui.tutor.composemessage.CreateMessageActivity;
import app.ui.tutor.couponManagement.couponCourseDetails.CouponCourseDetails;
import app.ui.tutor.couponManagement.couponCreationDiscountType.CouponCreateDiscountType;
import app.ui.tutor.couponManagement.couponHelp.CouponHelp;
import app.ui.tutor.couponManagement.couponHistory.CouponHistory;
import app.ui.tutor.couponManagement.couponListing.CouponListing;
import app.ui.tutor.couponManagement.couponSelectedCourses.CouponSelectedCourses;
import app.ui.tutor.couponManagement.couponShare.CouponShare;
import app.ui.tutor.couponManagement.couponStudentDetails.CouponStudentDetails;
import app.ui.tutor.couponManagement.couponStudentSelection.CouponStudentSelection;
import app.ui.tutor.couponManagement.couponUsageDetails.CouponUsageDetails;
import app.ui.tutor.couponManagement.coupondetails.CouponDetails;
import app.ui.tutor.couponManagement.createCoupon.CreateCoupon;
import app.ui.tutor.createbatch.CreateBatchActivity;
import app.ui.tutor.createbatch.batchinfo.BatchInfoFragment;
import app.ui.tutor.createbatch.batchupdate.UpdateBatchActivity;
import app.ui.tutor.createbatch.selectitem.SelectActivity;
import app.ui.tutor.createbatch.selectstudents.SelectStudentsFragment;
import app.ui.tutor.createclass.CreateClassActivity;
import app.ui.tutor.createclass.UpdateClassActivity;
import app.ui.tutor.createtest.CreateTestActivity;
import app.ui.tutor.createtest.assignTest.AssignTestToStudentsActivity;
import app.ui.tutor.createtest.selectchapter.SelectChapterFragment;
import app.ui.tutor.createtest.selecttopic.SelectTopicFragment;
import app.ui.tutor.createtest.testtimings.TestTimingsFragment;
import app.ui.tutor.createtest.testtype.TestTypeFragment;
import app.ui.tutor.deleteuser.DeleteUserActivity;
import app.ui.tutor.editstudentparent.EditStudentParentActivity;
import app.ui.tutor.enquiry.create.AddEnquiryActivity;
import app.ui.tutor.enquiry.create.AssignLeadActivity;
import app.ui.tutor.enquiry.details.EnquiryDetailsActivity;
import app.ui.tutor.enquiry.details.history.EnquiryHistoryActivity;
import app.ui.tutor.enquiry.edit.EditEnquiryActivity;
import app.ui.tutor.enquiry.enterdetails.EnquiryDetailsFragment;
import app.ui.tutor.enquiry.list.EnquiriesActivity;
import app.ui.tutor.enquiry.list.filter.EnquiryFilterActivity;
import app.ui.tutor.feemanagement.PaymentsActivity;
import app.ui.tutor.feemanagement.ezcredit.schemes.EzCreditSchemesActivity;
import app.ui.tutor.feemanagement.feerecord.FeeRecordActivity;
import app.ui.tutor.feemanagement.feerecord.installments.PaymentsInstallmentsActivity;
import app.ui.tutor.feemanagement.feerecord.studentlist.StudentListActivity;
import app.ui.tutor.feemanagement.paid.PaidFragment;
import app.ui.tutor.feemanagement.recordpayment.RecordPaymentActivity;
import app.ui.tutor.feemanagement.settings.PaymentSettingsActivity;
import app.ui.tutor.feemanagement.settings.caretaker.CaretakerSettingsActivity;
import app.ui.tutor.feemanagement.settings.notifications.PaymentNotificationsActivity;
import app.ui.tutor.feemanagement.settings.structures.StructuresSettingsActivity;
import app.ui.tutor.feemanagement.settings.taxdetails.TaxDetailsActivity;
import app.ui.tutor.feemanagement.structure.FeeStructureActivity;
import app.ui.tutor.feemanagement.structure.installments.EditInstallmentActivity;
import app.ui.tutor.feemanagement.structure.installments.StructureInstallmentsActivity;
import app.ui.tutor.feemanagement.students.list.PaymentStudentsFragment;
import app.ui.tutor.feemanagement.students.paymentdetails.StudentPaymentDetailsActivity;
import app.ui.tutor.feemanagement.unpaid.UnpaidFragment;
import app.ui.tutor.feemanagement.upcoming.UpcomingFragment;
import app.ui.tutor.grow.videos.GrowVideoPlayActivity;
import app.ui.tutor.home.HomeActivity;
import app.ui.tutor.home.batcheslist.allbatches.AllBatchesActivity;
import app.ui.tutor.home.chatslist.ChatsListFragment;
import app.ui.tutor.home.dashboard.DashboardFragment;
import app.ui.tutor.home.timetable.create.CreateEventActivity;
import app.ui.tutor.home.timetable.list.TimeTableFragment;
import app.ui.tutor.referearn.ReferEarnActivity;
import app.ui.tutor.signups.SignUpsActivity;
import app.ui.tutor.smsrecharge.SmsRechargeActivity;
import app.ui.tutor.studentDetails.StudentDetailsActivity;
import app.ui.tutor.studentDetails.addparent.AddParentFromContactsActivity;
import app.ui.tutor.testdetails.TestPerformanceActivity;
import app.ui.tutor.testdetails.editmarks.EditTestMarksFragment;
import app.ui.tutor.testdetails.stats.TestStatsFragment;
import app.ui.tutor.testdetails.testupdate.UpdateTestActivity;
import app.ui.tutor.upgradepro.UpgradeProTutorFragment;

import dagger.Component;

import app.di.module.ActivityModule;
import app.di.module.ViewModelModule;
import app.ui.common.actions.ActionsScreen;
import app.ui.common.catalog.detail.CatalogDetailScreen;
import app.ui.common.flows.FlowsScreen;
import app.ui.common.flows.entry.EntryScreen;
import app.ui.common.flows.queries.QueriesScreen;
import app.ui.common.flows.review.ReviewScreen;
import app.ui.common.flows.tabs.TabsScreen;
import app.ui.common.flows.units.UnitsScreen;
import app.ui.common.flows.view.body.BodyScreen;
import app.ui.common.media.MediaScreen;
import app.ui.common.panels.PanelsScreen;
import app.ui.common.panels.PanelsSheet;
import app.ui.common.records.RecordsScreen;
import app.ui.common.routes.RoutesScreen;
import app.ui.common.routes.lists.cells.CellsScreen;
import app.ui.common.routes.lists.items.ItemsScreen;
import app.ui.common.routes.lists.rows.RowsScreen;
import app.ui.common.routes.pages.PagesScreen;
import app.ui.common.tests.TestDataHelper;
import app.ui.parent.portal.accounts.AccountsScreen;
import app.ui.parent.portal.board.BoardScreen;
import app.ui.tutor.builder.BuilderScreen;
import app.ui.tutor.classes.quiz.QuizScreen;
import app.ui.tutor.home.summary.SummaryScreen;
import app.ui.tutor.manage.bulk.BulkScreen;
import app.ui.tutor.manage.bulk.BulkSheet;
import app.ui.tutor.notes.log.LogScreen;

/**
 * Dagger generates a DaggerAppComponent class from this interface. It lists a component dependency
 * and declares no builder or factory, so the generated class offers a static builder() and no
 * create(). build() throws an IllegalStateException unless an ApplicationComponent was supplied.
 * Only bindings that ApplicationComponent exposes through its own provision methods are visible
 * here, not everything inside its modules. This interface carries no scope annotation, so Dagger
 * rejects scoped bindings reached through it, and each injection gets fresh instances of the
 * unscoped bindings it uses.
 */
@Component(dependencies = ApplicationComponent.class, modules = {ActivityModule.class, ViewModelModule.class})
public interface AppComponent {

    void inject(Object target);

    //auth
    void injectBaseActivity(BaseActivity activity);

    // Dagger sets the @Inject members that KSplashActivity inherits from its supertypes before its
    // own. At each level it sets fields before calling methods, so an @Inject method declared here
    // can rely on inherited injected fields already holding values.
    void injectSplashActivity(KSplashActivity splashActivity);

    // Until a LoginBottomSheetActivity instance is passed here, its @Inject fields keep their Java
    // defaults, null for references. Reading one of them before this call therefore throws a
    // NullPointerException at the point of use, not at injection time.
    void injectLoginBottomSheetActivity(LoginBottomSheetActivity loginBottomSheetActivity);

    // Dagger writes fields directly from generated code, so any @Inject field on SignupActivity
    // must be neither private nor final. A private or final injected field makes code generation
    // fail; it is never silently left unset.
    void injectSignupActivity(SignupActivity signupActivity);

    // Every binding that OtpActivity's @Inject members need must be reachable from this component
    // at compile time. If a type is missing from ActivityModule, ViewModelModule and
    // ApplicationComponent's provision methods, the build stops with a missing-binding error that
    // names the member.
    void injectOtpActivity(OtpActivity otpActivity);

    // Calling this twice on the same CheckUserActivity reruns injection and overwrites each field.
    // Unscoped bindings then hand out new objects, so any reference kept from the first call no
    // longer matches what the field holds.
    void injectCheckUserActivity(CheckUserActivity checkUserActivity);

    // Dagger treats fragments the same as activities: only the parameter's class and its @Inject
    // members matter. Injecting the activity that hosts an OtpFragment does not fill the fragment;
    // the fragment has to be passed here itself.
    void injectOtpFragment(OtpFragment otpFragment);

    // SignUpActivityV2 and SignupActivity are separate classes with separate methods. Injecting
    // one never fills the other, even where both declare fields with the same names and types.
    void injectSignUpActivityV2(SignUpActivityV2 signUpActivityV2);

    //home
    void injectHomeActivity(HomeActivity homeActivity);

    // Dagger matches by the single parameter type, not by the method name. Renaming this method
    // only breaks its callers, while changing the parameter type changes which members get
    // injected.
    void injectStudentHomeActivity(StudentHomeActivity studentHomeActivity);

    void injectParentHomeActivity(ParentHomeActivity parentHomeActivity);

    // If DashboardFragment declares no @Inject members, Dagger still accepts this method and the
    // generated body does nothing. The method can stay listed while the fragment gains or loses
    // injected fields.
    void injectDashboardFragment(DashboardFragment dashboardFragment);

    void injectChatsListFragment(ChatsListFragment chatsListFragment);

    void injectTimeTableFragment(TimeTableFragment timeTableFragment);

    void injectStudentDashboardFragment(StudentDashboardFragment studentDashboardFragment);

    void injectStudyMaterialFragment(StudyMaterialFragment studyMaterialFragment);

    void injectBatchesFragment(BatchesFragment batchesFragment);

    //profile
    void injectUserProfileActivity(UserProfileActivity userProfileActivity);

    void injectEditProfileActivity(EditProfileActivity editProfileActivity);

    void injectPaymentsListingActivity(PaymentsListingActivity paymentsListingActivity);

    void injectSettingsActivity(SettingsActivity settingsActivity);

    //enquiry
    void injectAddEnquiryActivity(AddEnquiryActivity addEnquiryActivity);

    void injectEnquiryDetailsActivity(EnquiryDetailsActivity enquiryDetailsActivity);

    void injectEditEnquiryActivity(EditEnquiryActivity editEnquiryActivity);

    void injectAssignLeadActivity(AssignLeadActivity assignLeadActivity);

    void injectEnquiriesActivity(EnquiriesActivity enquiriesActivity);

    void injectEnquiryFilterActivity(EnquiryFilterActivity enquiryFilterActivity);

    void injectEnquiryHistoryActivity(EnquiryHistoryActivity enquiryHistoryActivity);

    void injectEnquiryDetailsFragment(EnquiryDetailsFragment enquiryDetailsFragment);

    //signups
    void injectSignUpsActivity(SignUpsActivity signUpsActivity);

    // reports
    void injectTestStatsActivity(StoreTestStatsActivity storeTestStatsActivity);

    //other
    void injectHomeworkFragment(HomeworkFragment homeworkFragment);

    // AttendanceFragment here is the class from the tutor viewmark package.
    // StudentAttendanceFragment has its own method further down, and neither call touches the
    // other's fields.
    void injectAttendanceFragment(AttendanceFragment attendanceFragment);

    void injectTestStatsFragment(TestStatsFragment testStatsFragment);

    void injectSelectHomeworkStudentActivity(SelectHomeworkStudentActivity selectHomeworkStudentActivity);

    void injectOverviewFragment(OverviewFragment overviewFragment);

    void injectAttendanceActivity(AttendanceActivity attendanceActivity);

    void injectStudentsFragment(StudentsFragment studentsFragment);

    void injectTestPerformanceActivity(TestPerformanceActivity testPerformanceActivity);

    void injectEditTestMarksFragment(EditTestMarksFragment editTestMarksFragment);

    // BatchSettingsActivity and OnlineBatchSettingsActivity are distinct types, each with its own
    // method. Moving a dependency from one screen to the other only needs the @Inject field moved;
    // both methods already exist.
    void injectBatchSettingsActivity(BatchSettingsActivity batchSettingsActivity);

    void injectUpdateTestActivity(UpdateTestActivity updateTestActivity);

    void injectStudentBatchDetailsActivity(StudentBatchDetailsActivity studentBatchDetailsActivity);

    void injectStudentHomeworkDetailActivity(StudentHomeworkDetailActivity studentHomeworkDetailActivity);

    void injectHomeworkCreateUpdateFragment(HomeworkCreateUpdateFragment homeworkCreateUpdateFragment);

    void injectAddHomeworkActivity(AddHomeworkActivity addHomeworkActivity);

    void injectStudentTestPerformanceActivity(StudentTestPerformanceActivity studentTestPerformanceActivity);

    void injectEditHomeworkActivity(EditHomeworkActivity editHomeworkActivity);

    void injectFeeStructureActivity(FeeStructureActivity feeStructureActivity);

    void injectRecordPaymentActivity(RecordPaymentActivity recordPaymentActivity);

    void injectStudentPaymentDetailsActivity(StudentPaymentDetailsActivity studentPaymentDetailsActivity);

    void injectStudentListActivity(StudentListActivity studentListActivity);

    void injectPaymentsInstallmentsActivity(PaymentsInstallmentsActivity paymentsInstallmentsActivity);

    void injectFeeRecordActivity(FeeRecordActivity feeRecordActivity);

    // PaidFragment, UnpaidFragment and UpcomingFragment each have a method of their own. Dagger
    // does not pass injection down from a host to the fragments it shows, so each fragment
    // instance has to be injected separately.
    void injectPaidFragment(PaidFragment paidFragment);

    void injectTestReportActivity(TestReportActivity testReportActivity);

    void injectTestTakingActivity(TestTakingActivity testTakingActivity);

    void injectSolutionsActivity(SolutionsActivity solutionsActivity);

    void injectInstructionsActivity(InstructionsActivity instructionsActivity);

    void injectUnpaidFragment(UnpaidFragment unpaidFragment);

    void injectCreateTestActivity(CreateTestActivity createTestActivity);

    void injectUpcomingFragment(UpcomingFragment upcomingFragment);

    void injectBatchDetailsActivity(BatchDetailsActivity batchDetailsActivity);

    void injectAnnouncementHistoryFragment(AnnouncementHistoryFragment announcementHistoryFragment);

    void injectAnnouncementPreviewActivity(AnnouncementPreviewActivity announcementPreviewActivity);

    void injectSingleQuesFragment(SingleQuesFragment singleQuesFragment);

    void injectBatchTabsSettingsActivity(BatchTabsSettingsActivity batchTabsSettingsActivity);

    void injectBatchDetailsTestsFragment(BatchDetailsTestsFragment batchDetailsTestsFragment);

    void injectUpdateBatchActivity(UpdateBatchActivity updateBatchActivity);

    void injectHomeworkDetailActivity(HomeworkDetailActivity homeworkDetailActivity);

    void injectPeerChallengeWebViewActivity(PeerChallengeWebViewActivity peerChallengeWebViewActivity);

    void injectBatchInfoFragment(BatchInfoFragment batchInfoFragment);

    void injectSelectStudentsFragment(SelectStudentsFragment selectStudentsFragment);

    void injectSelectContactsFragment(SelectContactsFragment selectContactsFragment);

    void injectAddStudentsActivity(AddStudentsActivity addStudentsActivity);

    void injectSelectTopicFragment(SelectTopicFragment selectTopicFragment);

    void injectChatContactsActivity(ChatContactsActivity chatContactsActivity);

    void injectChatWindowActivity(ChatWindowActivity chatWindowActivity);

    void injectFreeResourcesActivity(FreeResourcesActivity freeResourcesActivity);

    void injectSelectTagsActivity(SelectTagsActivity selectTagsActivity);

    void injectCMSWebviewActivity(CMSWebviewActivity cmsWebviewActivity);

    void injectJWPlayerActivity(JWPlayerActivity jwPlayerActivity);

    void injectStudentAttendanceFragment(StudentAttendanceFragment studentAttendanceFragment);

    void injectStudentHwActivity(StudentHwActivity studentHwActivity);

    void injectCreateBatchActivity(CreateBatchActivity createBatchActivity);

    void injectSelectActivity(SelectActivity selectActivity);

    void injectStudentDetailsActivity(StudentDetailsActivity studentDetailsActivity);

    void injectResourcesFragment(ResourcesFragment resourcesFragment);

    void injectAddResourceActivity(AddResourceActivity addResourceActivity);

    void injectContentActivity(ContentActivity contentActivity);

    void injectPlayVideoActivity(PlayVideoActivity playVideoActivity);

    void injectBatchStudentFragment(BatchStudentFragment batchStudentFragment);

    void injectAddStudentFromContactsActivity(AddStudentFromContactsActivity addStudentFromContactsActivity);

    void injectAddContactManuallyActivity(AddContactManuallyActivity addContactManuallyActivity);

    void injectRequestedStudentsActivity(RequestedStudentsActivity requestedStudentsActivity);

    void injectOfflineDownloadActivity(OfflineDownloadActivity offlineDownloadActivity);

    void injectOnlineExoPlayerActivity(OnlineExoPlayerActivity onlineExoPlayerActivity);

    void injectCourseDetailActivity(CourseDetailActivity courseDetailActivity);

    void injectOnlineBatchDetailActivity(OnlineBatchDetailActivity onlineBatchDetailActivity);

    void injectCategoryListingActivity(CategoryListingActivity categoryListingActivity);

    void injectCategoryActivity(CategoryActivity categoryActivity);

    void injectCreateBroadcastActivity(CreateBroadcastActivity createBroadcastActivity);

    void injectCreateGroupActivity(CreateGroupActivity createGroupActivity);

    void injectOnlineBatchSettingsActivity(OnlineBatchSettingsActivity onlineBatchSettingsActivity);

    void injectStoreFacultiesActivity(StoreFacultiesActivity storeFacultiesActivity);

    // The coupon classes, from here through the listing, detail and usage methods below, have no
    // Activity or Fragment suffix. Dagger accepts any class as a target, so the suffix or its
    // absence says nothing about how injection behaves.
    void injectCouponCourseDetails(CouponCourseDetails couponCourseDetails);

    void injectCourseResellPermissionsActivity(CourseResellPermissionsActivity courseResellPermissionsActivity);

    void injectTestTimingsFragment(TestTimingsFragment testTimingsFragment);

    void injectSelectChapterFragment(SelectChapterFragment selectChapterFragment);

    void injectCreditManagementActivity(CreditManagementActivity creditManagementActivity);

    void injectTestTypeFragment(TestTypeFragment testTypeFragment);

    void injectNewFolderActivity(NewFolderActivity newFolderActivity);

    void injectFolderDetailActivity(FolderDetailActivity folderDetailActivity);

    void injectCreditInfoActivity(CreditInfoActivity creditInfoActivity);

    void injectDynamicScreenActivity(DynamicScreenActivity dynamicScreenActivity);

    void injectPaymentsActivity(PaymentsActivity paymentsActivity);

    void injectGoLiveActivity(GoLiveActivity goLiveActivity);

    void injectUpgradeProTutorFragment(UpgradeProTutorFragment upgradeProTutorFragment);

    void injectSmsRechargeActivity(SmsRechargeActivity smsRechargeActivity);

    void injectCounsellingActivity(CounsellingActivity counsellingActivity);

    void injectAlsaLioActivity(AlsaLioActivity alsaLioActivity);

    // The parameter type is SMSurveyActivity, and that type alone decides what is filled: the
    // @Inject members declared on SMSurveyActivity and on its supertypes.
    void injectSurveyMonkeyWebviewActivity(SMSurveyActivity smSurveyActivity);

    void injectBatchTimingActivity(BatchTimingActivity batchTimingActivity);

    void injectAfterTutorSignupActivity(AfterTutorSignupActivity afterTutorSignupActivity);

    void injectCreateMessageActivity(CreateMessageActivity createMessageActivity);

    void injectPaymentSettingsActivity(PaymentSettingsActivity paymentSettingsActivity);

    void injectCaretakerSettingsActivity(CaretakerSettingsActivity caretakerSettingsActivity);

    void injectPaymentNotificationsActivity(PaymentNotificationsActivity paymentNotificationsActivity);

    void injectTaxDetailsActivity(TaxDetailsActivity taxDetailsActivity);

    void injectStructuresSettingsActivity(StructuresSettingsActivity structuresSettingsActivity);

    void injectStructureInstallmentsActivity(StructureInstallmentsActivity structureInstallmentsActivity);

    void injectEditInstallmentActivity(EditInstallmentActivity editInstallmentActivity);

    void injectEzCreditSchemesActivity(EzCreditSchemesActivity ezCreditSchemesActivity);

    void injectRecommendCourseActivity(RecommendCourseActivity recommendCourseActivity);

    void injectCreateCoupon(CreateCoupon createCoupon);

    void injectCouponListing(CouponListing couponListing);

    // Targets need not be UI classes. TestDataHelper is injected the same way, and Dagger neither
    // creates nor tracks that instance. Each TestDataHelper object stays unfilled until it is
    // passed to this method.
    void injectTestDataHelper(TestDataHelper testDataHelper);

    void injectAssignTestToStudentsActivity(AssignTestToStudentsActivity assignTestToStudentsActivity);

    void injectCouponHelp(CouponHelp couponHelp);

    void injectCouponDetails(CouponDetails couponDetails);

    void injectCouponShare(CouponShare couponShare);

    void injectCouponStudentDetails(CouponStudentDetails couponStudentDetails);

    void injectCouponHistory(CouponHistory couponHistory);

    void injectCouponStudentSelection(CouponStudentSelection couponStudentSelection);

    void injectCouponCreateDiscountType(CouponCreateDiscountType couponCreateDiscountType);

    void injectCouponSelectedCourses(CouponSelectedCourses couponSelectedCourses);

    void injectCouponUsageDetails(CouponUsageDetails couponUsageDetails);

    void injectRecipientDetailsActivity(RecipientDetailsActivity recipientDetailsActivity);

    void injectLandingActivity(LandingActivity landingActivity);

    void injectCreateEventActivity(CreateEventActivity createEventActivity);

    void injectCreateNotificationsActivity(CreateNotificationsActivity createNotificationsActivity);

    void injectSelectRecipientActivity(SelectRecipientActivity selectRecipientActivity);

    // The fully qualified parameter names the same NotificationRecipientsActivity class imported
    // at the top. Both spellings are one type, and the generated injection is identical either
    // way.
    void injectNotificationRecipientsActivity(app.ui.common.notifications.create.notificationRecipients.NotificationRecipientsActivity notificationRecipientsActivity);

    void injectNotificationDetailActivity(NotificationDetailActivity notificationDetailActivity);

    void injectDeepLinkActivity(DeepLinkActivity deepLinkActivity);

    void injectNotificationLandingActivity(NotificationLandingActivity notificationLandingActivity);

    void injectNotificationPanelActivity(NotificationPanelActivity notificationPanelActivity);

    // If CommonRefreshWebViewActivity subclasses CommonWebViewActivity, passing a refresh instance
    // to this method fills only the members declared on CommonWebViewActivity and above. The
    // refresh class's own fields are filled only by its own method below.
    void injectCommonWebViewActivity(CommonWebViewActivity commonWebViewActivity);

    void injectCommonRefreshWebViewActivity(CommonRefreshWebViewActivity commonRefreshWebViewActivity);

    void injectPayFeeActivity(PayFeeActivity payFeeActivity);

    void injectCourseListLiveActivity(CourseListLiveActivity courseListLiveActivity);

    void injectAgoraLiveClassesActivity(AgoraLiveClassesActivity agoraLiveClassesActivity);

    // The parameter here is LiveRecordingsFragment, whatever the method name suggests. That
    // fragment's @Inject members, including inherited ones, are what this call sets.
    void injectCourseDataHelper(LiveRecordingsFragment liveRecordingsFragment);

    void injectLiveSessionActivity(LiveSessionActivity liveSessionActivity);

    void injectSearchStudentActivity(SearchStudentActivity searchStudentActivity);

    // The parameter here is MultiItemSelectActivity, whatever the method name suggests. Callers
    // must pass that activity instance, and only its @Inject members and its supertypes' are
    // filled.
    void injectSelectedCourseHelper(MultiItemSelectActivity multiItemSelectActivity);

    void injectSummaryScreen(SummaryScreen summaryScreen);

    void injectCustomGradingActivity(CustomGradingActivity customGradingActivity);

    void injectPaymentStudentsFragment(PaymentStudentsFragment paymentStudentsFragment);

    void injectSignUpTypeActivity(SignUpTypeActivity signUpTypeActivity);

    // The screen classes in the routes and flows packages each get their own method, such as
    // PagesScreen here. A screen opened inside another still needs its own call, because injecting
    // the outer screen does not reach the inner one.
    void injectPagesScreen(PagesScreen pagesScreen);

    void injectAllFiltersActivity(AllFiltersActivity allFiltersActivity);

    void injectShowAllFiltersActivity(ShowAllFiltersActivity showAllFiltersActivity);

    void injectRecommendReceiptActivity(RecommendReceiptActivity recommendReceiptActivity);

    void injectCellsScreen(CellsScreen cellsScreen);

    void injectCommonOnlinePayActivity(CommonOnlinePayActivity commonOnlinePayActivity);

    void injectEntryScreen(EntryScreen entryScreen);

    void injectBodyScreen(BodyScreen bodyScreen);

    void injectRowsScreen(RowsScreen rowsScreen);

    void injectCreateClassActivity(CreateClassActivity createClassActivity);

    void injectTabsScreen(TabsScreen tabsScreen);

    void injectBuilderScreen(BuilderScreen builderScreen);

    // Dagger does not observe when a sheet like PanelsSheet is created. Either the sheet or the
    // code that creates it must call this before the sheet reads injected fields.
    void injectPanelsSheet(PanelsSheet panelsSheet);

    void injectCownerDetailsActivity(CownerDetailsActivity cownerDetailsActivity);

    void injectZoomWebViewActivity(ZoomWebViewActivity zoomWebViewActivity);

    void injectRoutesScreen(RoutesScreen routesScreen);

    // BulkScreen and BulkSheet sit in the same package but are separate targets. Injecting the
    // screen leaves any BulkSheet it shows unfilled until that sheet reaches the BulkSheet method.
    void injectBulkScreen(BulkScreen bulkScreen);

    void injectReviewScreen(ReviewScreen reviewScreen);

    void injectUpdateClassActivity(UpdateClassActivity updateClassActivity);

    void injectAddParentFromContactsActivity(AddParentFromContactsActivity addParentFromContactsActivity);

    void injectFlowsScreen(FlowsScreen flowsScreen);

    void injectUnitsScreen(UnitsScreen unitsScreen);

    void injectAccountsScreen(AccountsScreen accountsScreen);

    void injectAddEditParentActivity(AddEditParentActivity addEditParentActivity);

    void injectItemsScreen(ItemsScreen itemsScreen);

    void injectRecordsScreen(RecordsScreen recordsScreen);

    void injectYTPlayerActivity(YTPlayerActivity ytPlayerActivity);

    void injectActionsScreen(ActionsScreen actionsScreen);

    void injectEditCourseActivity(EditCourseActivity editCourseActivity);

    void injectEditStudentParentActivity(EditStudentParentActivity editStudentParentActivity);

    void injectBoardScreen(BoardScreen boardScreen);

    void injectPanelsScreen(PanelsScreen panelsScreen);

    // AllBatchesActivity and the student BatchesFragment are unrelated targets. Each must reach
    // its own method, and changing the dependencies of one needs no change here as long as the
    // needed bindings already exist.
    void injectAllBatchesActivity(AllBatchesActivity allBatchesActivity);

    void injectReferEarnActivity(ReferEarnActivity referEarnActivity);

    void injectQuizScreen(QuizScreen quizScreen);

    void injectRecommendBundleCourseActivity(RecommendBundleCourseActivity recommendBundleCourseActivity);

    void injectLogScreen(LogScreen logScreen);

    void injectEditUserProfile(EditUserProfile editUserProfile);

    void injectQueriesScreen(QueriesScreen queriesScreen);

    void injectGrowVideoPlayActivity(GrowVideoPlayActivity growVideoPlayActivity);

    void injectBulkSheet(BulkSheet bulkSheet);

    void injectMediaScreen(MediaScreen mediaScreen);

    void injectDeleteUserActivity(DeleteUserActivity deleteUserActivity);

    void injectCatalogDetailScreen(CatalogDetailScreen catalogDetailScreen);

    // A new injectable class needs another method like this that names its concrete type. Without
    // one, nothing in this component fills that class's own fields. Passing it to a supertype
    // method, such as the BaseActivity one, sets only the members that the supertype declares or
    // inherits.
    void injectLeaderboardFragment(LeaderboardFragment leaderboardFragment);

}
