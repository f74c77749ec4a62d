/*
 * Declares what the batch presenter calls on its screen, including getCountryCode, which the
 * presenter uses when formatting a mobile number.
 */
package app.profile.batch

import app.ui.base.MvpView
import app.data.model.base.BatchBaseModel
import app.data.model.studentprofile.batch.BatchProgressModel

interface BatchView : MvpView {

    fun showBatchProgress(batchProgressList: ArrayList<BatchProgressModel>)
    fun showEmptyState()
    fun onStatusUpdated()
    fun onStudentDeleted()
    fun showBatches(data: ArrayList<BatchBaseModel>)
    fun onStudentAdded()
    fun getCountryCode(): String
}
