/*
 * Declares the presenter operations for the batch screen: loading batch progress and the batch
 * list, and adding, removing, activating or requesting a student's batch membership.
 */
package app.profile.batch

import app.ui.base.MvpPresenter
import app.data.model.base.BatchBaseModel

interface BatchPresenter<V : BatchView> : MvpPresenter<V> {

    fun fetchBatchProgress(tabId: Int, subTabId: Int)

    fun toggleStudentActive(studentId: Int?, batchCode: String?, isActive: Int)

    fun fetchBatchList()

    fun deleteStudentFromBatch(studentId: Int?, batchCode: String?)

    fun addStudent(name: String, mobile: String, batchesList: ArrayList<BatchBaseModel>)

    fun requestBatch(batchCode: String?, studentId: Int?)
}
