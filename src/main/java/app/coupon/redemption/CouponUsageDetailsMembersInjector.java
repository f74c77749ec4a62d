/*
 * Assigns a given redemption presenter to the presenter field of a CouponUsageDetails instance,
 * replacing any earlier one.
 */
package app.coupon.redemption;

import app.ui.tutor.couponManagement.couponUsageDetails.CouponUsageDetails;


public final class CouponUsageDetailsMembersInjector {
    public static void injectPresenter(CouponUsageDetails instance, RedemptionPresenterContract<RedemptionView> redemptionPresenterContract) {
        instance.presenter = redemptionPresenterContract;
    }
}
