package app.coupon.redemption;

import app.ui.tutor.couponManagement.couponUsageDetails.CouponUsageDetails;

import dagger.MembersInjector;

public final class CouponUsageDetailsMembersInjector implements MembersInjector<CouponUsageDetails> {
    /**
     * Writes straight into the public presenter field of the target screen.
     */
    public static void injectPresenter(CouponUsageDetails instance, RedemptionPresenterContract<RedemptionView> redemptionPresenterContract) {
        instance.presenter = redemptionPresenterContract;
    }
}
