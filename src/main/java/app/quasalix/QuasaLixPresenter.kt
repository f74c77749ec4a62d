package app.quasalix

import app.ui.base.MvpPresenter

/**
 * Presenter for the course-updates screen; each call takes the course whose updates are shown.
 */
interface QuasaLixPresenter<V : QuasaLixView>: MvpPresenter<V> {
    fun acceptUpdates(courseId: Int)
    fun fetchQuasaLix(currentFolderId :Int)
    fun canAcceptUpdates(): Boolean

}
