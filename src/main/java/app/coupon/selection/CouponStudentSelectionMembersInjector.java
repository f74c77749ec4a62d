/*
 * Places the given coupon assignment presenter into the presenter field of a
 * CouponStudentSelection instance, overwriting it.
 */
package app.coupon.selection;

import app.ui.tutor.couponManagement.couponStudentSelection.CouponStudentSelection;


public final class CouponStudentSelectionMembersInjector {
    public static void injectPresenter(CouponStudentSelection instance, CouponAssignMvpPresenter<StudentCouponView> couponStudentMvpPresenter) {
        instance.presenter = couponStudentMvpPresenter;
    }
}
