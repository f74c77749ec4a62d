/*
 * Callbacks the batch class presenter uses to report loads, errors and saves.
 */
package app.batch.classes

import app.ui.base.MvpView

interface BatchClassView : MvpView {
    fun showSubjects()
    fun showLoadError()
    fun showFaculties()

    fun showClassAdded()
    fun showClassUpdated()

}
