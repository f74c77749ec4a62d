/*
 * Declares the overview fetch and course update that the view can ask a presenter to run.
 */
package app.videostore.categories

import app.ui.base.MvpPresenter
import app.ui.base.MvpView
import com.google.gson.JsonObject

interface CoursePresenter<V : MvpView> : MvpPresenter<V> {
    fun fetchOverview(courseId: Int, all: Boolean)
    fun updateCourse(updateModel: JsonObject)
}
