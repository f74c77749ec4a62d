/*
 * Screen callbacks for the store tabs: the tab list, opening a survey and showing an error
 * message.
 */
package app.videostore

import app.ui.base.MvpView
import app.data.model.videostore.storetabs.TabModel

interface StoreTabsView: MvpView {
    fun showTabs(list: ArrayList<TabModel>?)
    fun openSurvey(url: String)
    fun showError(msg: String?)
}
