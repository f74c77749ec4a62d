/*
 * Contract for sending a course recommendation with a title, a message, an SMS flag and an
 * optional recipient list.
 */
package app.videostore.recommend

import app.ui.base.MvpPresenter
import app.ui.base.MvpView
import app.data.model.videostore.recommendCourse.RecommendUser
import java.util.ArrayList

interface RecommendCoursePresenter<V : MvpView> : MvpPresenter<V> {
    fun sendRecommendation(courseId: Int, title: String, text: String, sendSms: Boolean, recipients: ArrayList<RecommendUser>?)
}
