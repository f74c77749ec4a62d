/*
 * Stores a given CouponEditPresenterContract in the presenter field of a CouponDetails instance,
 * replacing any earlier value.
 */
package app.coupon.edit;

import app.ui.tutor.couponManagement.coupondetails.CouponDetails;


public final class CouponDetailsMembersInjector {
    public static void injectPresenter(CouponDetails instance, CouponEditPresenterContract<CouponEditView> couponEditPresenterContract) {
        instance.presenter = couponEditPresenterContract;
    }
}
