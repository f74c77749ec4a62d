package app.quasalix

import app.ui.base.MvpView
import app.data.model.videostore.contentupdates.GetQuasaLixModel

/**
 * Callbacks the presenter makes on the ui scheduler while the view is attached.
 */
interface QuasaLixView: MvpView {
    fun showQuasaLix(courseUpdateBaseModel: GetQuasaLixModel.CourseUpdateBaseModel?)
    fun onUpdatesAccepted()
}
