/*
 * Lists the callbacks a folder screen's view must implement: loading and upload progress, empty
 * and error states, folder contents, breadcrumbs, tags, refreshes and delete results.
 */
package app.studymaterial

import app.data.model.base.NameId
import app.data.model.freeresources.MultilevelFolderResponse
import app.ui.base.MvpView

interface MultilevelFolderView : MvpView {
    fun showFolderProgress()


    fun hideFolderProgress()
    fun setFolderEmpty(isEmpty: Boolean)
    fun showFolder(folder: MultilevelFolderResponse.MultilevelFolder)
    fun showBreadcrumbs(breadcrumbs: ArrayList<NameId?>?)
    fun showFolderError()
    fun showFolderContent()
    fun refreshFolders()
    fun hideLoading()
    fun showTags(tags: ArrayList<NameId>?)
    fun hideUploadProgress()
    fun setRefreshRequired(isRequired: Boolean)
    fun onStudyMaterialUrlUpdated()
    fun onFolderDeleteSuccess()
    fun onAttachmentDeleteSuccess()
}
