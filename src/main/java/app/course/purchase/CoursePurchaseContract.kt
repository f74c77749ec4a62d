package app.course.purchase

import app.ui.base.MvpPresenter

/**
 * Presenter of the bundle recommendation screen: the courses recommended with a course, their
 * coupons and prices, the cart order for the chosen set, and its payment.
 */
interface CoursePurchaseContract<V : CoursePurchaseView> : MvpPresenter<V> {

    fun fetchBundle(courseId: String?)

    fun fetchCoupons(courseId: String, courseList: HashSet<Int>?)

    fun loadOverview()

    fun addToCart(courseId: HashSet<Int?>, orderId: String?, redemptionId: String?, currentAmount: Long?,
                  couponCode: String?, isCouponApplied: Int)

    fun purchaseCourse(orderId: String?, razorpayTransactionId: String, amount: Long, selectedStateName: String?,
                       isCouponApplied: Int, redemptionId: String?, couponCode: String?)
}
