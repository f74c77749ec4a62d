/*
 * Callbacks through which the selection presenter delivers a page of batch students or homework
 * submission details, each with its clear flag, and reports a finished bulk approval.
 */
package app.homework.selection

import app.ui.base.MvpView
import app.data.model.base.StudentBaseModel
import app.data.model.homework.AssignmentStudentDetailsModel

interface StudentSelectionView : MvpView {
    fun showStudents(clear: Boolean, filteredStudents: ArrayList<StudentBaseModel>)
    fun showHomeworkDetails(clear: Boolean, studentDetails: AssignmentStudentDetailsModel?)
    fun showApproveSuccess()
}
