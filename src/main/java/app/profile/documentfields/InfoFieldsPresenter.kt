/*
 * Presenter contract for saving edited profile fields and exposing its view to callers such as the
 * upload task.
 */
package app.profile.documentfields

import app.ui.base.MvpPresenter
import app.data.model.studentprofile.info.InfoItemModel

interface InfoFieldsPresenter<V : InfoFieldsView> : MvpPresenter<V> {
    fun updateSubSections(userId: Int, subSections: ArrayList<InfoItemModel>)

    fun getMvpView(): V
}
