/*
 * Contract for a paged student-list presenter: load a page, and ask whether more pages exist or a
 * load is running.
 */
package app.student.list

import app.ui.base.MvpPresenter

interface StudentListPresenter<V : StudentListView> : MvpPresenter<V> {
    fun loadStudents(
        studentId: String?, numStudents: Boolean,
        hasCourses: String?
    )

    fun hasMore(): Boolean
    fun isLoading(): Boolean
}
