/*
 * Puts a given CouponContract presenter into the presenter field of a CreateCoupon instance.
 */
package app.coupon.presenter2;

import app.ui.tutor.couponManagement.createCoupon.CreateCoupon;


public final class CreateCouponMembersInjector {
    public static void injectPresenter(CreateCoupon instance, CouponContract<CouponView> couponContract) {
        instance.presenter = couponContract;
    }
}
