/*
 * Extra view callbacks: close the screen after success, and show the 406 error message.
 */
package app.videostore.recommend

import app.ui.base.MvpView

interface RecommendCourseView : MvpView {
    fun finishScreen()
    fun showNotAcceptableError(errorMsg: String?)
}
