/*
 * Declares what the student-selection screen asks of its presenter: paged loading of students by
 * homework or by batch with an optional name search, queries on the paging state, and bulk
 * approval.
 */
package app.homework.selection

import app.ui.base.MvpPresenter

interface StudentSelectionPresenter<V : StudentSelectionView> : MvpPresenter<V> {
    fun loadSubmittedStudents(homeworkId: Int, clear: Boolean, name: String?)
    fun loadStudentsByBatch(batchId: String, isClear: Boolean, name: String?)
    fun isLoading(): Boolean
    fun hasMorePages(): Boolean
    fun bulkApprove(homeworkId: Int, selectedStudents: ArrayList<Int>, unSelectedStudents: ArrayList<Int>, isAllSelected: Boolean, isChecked: Int)
}
