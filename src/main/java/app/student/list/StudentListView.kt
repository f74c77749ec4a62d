/*
 * Callbacks the student-list presenter uses to show loaded students and the active count.
 */
package app.student.list

import app.ui.base.MvpView
import app.data.model.base.StudentBaseModel

interface StudentListView : MvpView {
    fun showStudents(reset: Boolean, students: List<StudentBaseModel>)
    fun showActiveStudentsCount(count: Int)
}
