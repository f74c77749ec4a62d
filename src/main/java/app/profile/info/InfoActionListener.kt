/*
 * Callbacks the profile info screen implements. Section adapters report expand, edit, contact,
 * chat and download taps through it, and the presenter uses it to deliver fetched info and to
 * switch loading state.
 */
package app.profile.info

import app.ui.base.MvpView
import app.data.model.studentprofile.info.InfoAdapterModel
import app.data.model.studentprofile.info.InfoItemModel
import app.data.model.studentprofile.info.InfoResponseModel

interface InfoActionListener : MvpView {
    fun onSectionEditClicked(item: InfoAdapterModel, position: Int)
    fun expandSection(position: Int)
    fun onMoreInfoClicked(itemModel: InfoItemModel)
    fun onUserProfileClicked(userId: Int)
    fun onAddParentClicked()
    fun onContactClicked(type: String, value: String?)
    fun onProfileChatClicked(itemModel: InfoItemModel)
    fun onFileDownloadRequested(position: Int, item: InfoItemModel)
    fun onInfoLoaded(infoResponse: InfoResponseModel)
    fun setLoading(showLoading: Boolean)
    fun hideLoading(stopProgress: Boolean)
    /**
     * StudentInfoPresenter calls this after a parent is removed so that the tab reloads.
     */
    fun loadTabData()
}
