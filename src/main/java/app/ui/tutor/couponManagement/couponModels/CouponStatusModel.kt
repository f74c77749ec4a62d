package app.ui.tutor.couponManagement.couponModels

class CouponStatusModel {
}
