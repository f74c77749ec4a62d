package app.ui.tutor.couponManagement.couponModels

class CouponRedemptionModel {
}
