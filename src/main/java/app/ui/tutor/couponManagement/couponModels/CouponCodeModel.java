package app.ui.tutor.couponManagement.couponModels;

public class CouponCodeModel {
}
