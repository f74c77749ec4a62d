/*
 * Callbacks for the student profile screen: the new active flag, image removed or updated, student
 * deleted, and profile tabs.
 */
package app.studentprofile.mvp

import app.ui.base.MvpView
import app.data.model.studentprofile.TabsResponseModel

interface StudentProfileView : MvpView {

    fun onActiveChanged(param: Int)
    fun showImageRemoved()
    fun showImageUpdated(imageUrl: String?)
    fun onStudentDeleted()
    fun showTabs(response: TabsResponseModel.TabsResponse?)

}
