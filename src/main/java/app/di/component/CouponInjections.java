/*
 * Sets a presenter on each coupon screen and on the course resell permissions screen. The type
 * checks run one after another, and each match builds a new presenter from the component's data
 * manager, scheduler provider and activity module disposables. Four screens (coupon creation,
 * details, usage details and student selection) get theirs through a members injector and factory,
 * six have a public presenter field assigned directly, and the resell screen takes its presenter
 * through a setter.
 */
package app.di.component;

import app.coupon.apply.CouponApplyPresenterImpl;
import app.coupon.course.selection.CouponCoursePresenter;
import app.coupon.edit.CouponDetailsMembersInjector;
import app.coupon.edit.CouponDetailsPresenterFactory;
import app.coupon.history.CouponHistoryPresenterImpl;
import app.coupon.presenter.CouponListPresenterImpl;
import app.coupon.presenter2.CreateCouponMembersInjector;
import app.coupon.presenter2.CreateCouponPresenterFactory;
import app.coupon.redemption.CouponUsageDetailsMembersInjector;
import app.coupon.redemption.CouponUsageDetailsPresenterFactory;
import app.coupon.selection.CouponStudentSelectionMembersInjector;
import app.coupon.selection.CouponStudentSelectionPresenterFactory;
import app.coupon.student.CouponStudentPresenterImpl;
import app.coupon.students.StudentListPresenter;
import app.course.overview.presenter.ResellPresenterImpl;
import app.ui.common.videostore.batchdetail.overview.permissions.CourseResellPermissionsActivity;
import app.ui.tutor.couponManagement.couponCourseDetails.CouponCourseDetails;
import app.ui.tutor.couponManagement.couponCreationDiscountType.CouponCreateDiscountType;
import app.ui.tutor.couponManagement.couponHistory.CouponHistory;
import app.ui.tutor.couponManagement.couponListing.CouponListing;
import app.ui.tutor.couponManagement.coupondetails.CouponDetails;
import app.ui.tutor.couponManagement.couponSelectedCourses.CouponSelectedCourses;
import app.ui.tutor.couponManagement.couponStudentDetails.CouponStudentDetails;
import app.ui.tutor.couponManagement.couponStudentSelection.CouponStudentSelection;
import app.ui.tutor.couponManagement.couponUsageDetails.CouponUsageDetails;
import app.ui.tutor.couponManagement.createCoupon.CreateCoupon;

/**
 * The coupon screens' members: their presenters, built through the first commit's factories and
 * set through its members injectors where the area has them.
 */
final class CouponInjections {

    private CouponInjections() {
    }

    /**
     * Called for every target by injectMembers; a target of none of these types passes through
     * unchanged.
     */
    static void inject(ActivityComponentImpl c, Object target) {
        if (target instanceof CreateCoupon) {
            CreateCouponMembersInjector.injectPresenter((CreateCoupon) target,
                    CreateCouponPresenterFactory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        // The discount type step is paired with CouponApplyPresenterImpl.
        if (target instanceof CouponCreateDiscountType) {
            ((CouponCreateDiscountType) target).presenter = new CouponApplyPresenterImpl<>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
        if (target instanceof CouponDetails) {
            CouponDetailsMembersInjector.injectPresenter((CouponDetails) target,
                    CouponDetailsPresenterFactory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        if (target instanceof CouponUsageDetails) {
            CouponUsageDetailsMembersInjector.injectPresenter((CouponUsageDetails) target,
                    CouponUsageDetailsPresenterFactory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        if (target instanceof CouponListing) {
            ((CouponListing) target).presenter = new CouponListPresenterImpl<>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
        if (target instanceof CouponHistory) {
            ((CouponHistory) target).presenter = new CouponHistoryPresenterImpl<>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
        // Screen and presenter classes are paired as written here; changing either side means
        // updating this block.
        if (target instanceof CouponSelectedCourses) {
            ((CouponSelectedCourses) target).presenter = new CouponStudentPresenterImpl<>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
        if (target instanceof CouponCourseDetails) {
            ((CouponCourseDetails) target).presenter = new CouponCoursePresenter<>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
        // One of the four screens that go through a members injector instead of a direct
        // assignment.
        if (target instanceof CouponStudentSelection) {
            CouponStudentSelectionMembersInjector.injectPresenter((CouponStudentSelection) target,
                    CouponStudentSelectionPresenterFactory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        // The student details screen gets a StudentListPresenter by direct assignment.
        if (target instanceof CouponStudentDetails) {
            ((CouponStudentDetails) target).presenter = new StudentListPresenter<>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
        // Injected through setResellPresenter instead of a field, so whatever that setter does
        // also happens during injection.
        if (target instanceof CourseResellPermissionsActivity) {
            ((CourseResellPermissionsActivity) target).setResellPresenter(new ResellPresenterImpl<>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable()));
        }
    }
}
