/*
 * Declares the course overview presenter: it loads one course's details, records a paid purchase
 * and gives a batch count.
 */
package app.videocourse.overview

import app.ui.base.MvpPresenter
import app.ui.base.MvpView

interface CourseOverviewMvpPresenter<V : MvpView> : MvpPresenter<V> {
    fun fetchCourseDetail(courseId: Int)
    fun purchaseCourse(courseId: Int, razorpayTransactionId: String, amount: Long)
    fun getBatchCount(): Int
}
