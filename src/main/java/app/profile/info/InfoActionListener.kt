package app.profile.info

import app.ui.base.MvpView
import app.data.model.studentprofile.info.InfoAdapterModel
import app.data.model.studentprofile.info.InfoItemModel
import app.data.model.studentprofile.info.InfoResponseModel

/**
 * Callbacks from the section adapters to the info screen. InfoAdapter passes its bind position as
 * parentPosition.
 */
interface InfoActionListener : MvpView {
    fun openSectionEditor(subSectionItemModel: InfoAdapterModel, parentPosition: Int)
    fun updateSectionDetails(sectionName: String, sectionOrder: String)
    fun removeSection(parentPosition: Int)
    fun onSectionToggled(parentPosition: Int)
    fun showEditSubSection(subSectionData: InfoItemModel)
    fun showAddSubSection(subSectionData: InfoItemModel)
    fun updateSubSection(position: Int, editedSubSection: InfoItemModel)
    fun showInfo(data: InfoResponseModel)
    fun resetEditState()
    fun setFetchLoading(isLoading: Boolean)
    fun setSectionLoading(isLoading: Boolean)
    fun refreshSections()
}
