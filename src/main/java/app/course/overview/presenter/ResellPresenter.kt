/*
 * Declares a presenter contract that repeats the purchase and cart calls of the overview
 * presenter, including the null default for selectedStateKey. It adds resell operations: showing
 * and hiding resell info, updating a resell status or count by type, and fetching or showing
 * resell permissions for a course or a package.
 */
package app.course.overview.presenter

import android.content.Context
import app.ui.base.MvpPresenter
import app.ui.base.MvpView
import app.data.model.videostore.overview.ResellPermissionModel

interface ResellPresenter<V : MvpView> : MvpPresenter<V> {
    fun showResellInfo(context: Context, content: String)
    fun hideResellInfo(type: Int)
    fun updateResellStatus(type: Int, status: Int)
    fun updateResellCount(type: Int, status: Int)
    fun purchaseCourse(orderIdLocal: String, razorpayTransactionId: String, amount: Long,
                       setAsDefault: Boolean, selectedState: String, selectedStateKey: String? = null,
                       couponApplied: Int, redemptionId: String?, couponCode: String?)
    fun fetchCart(courseId: Int, redemptionId: String?, amount: Long?,
                  couponCode: String?, couponApplied: Int, orderId: String?)

    fun showResellPermissions(packageId: Int, list: ArrayList<ResellPermissionModel>)
    fun fetchResellPermissions(courseId: Int)
}
