package app.coupon.presenter2;

import app.ui.tutor.couponManagement.createCoupon.CreateCoupon;

import dagger.MembersInjector;

public final class CreateCouponMembersInjector implements MembersInjector<CreateCoupon> {
    /**
     * Sets the public presenter field of the screen directly.
     */
    public static void injectPresenter(CreateCoupon instance, CouponContract<CouponView> couponContract) {
        instance.presenter = couponContract;
    }
}
