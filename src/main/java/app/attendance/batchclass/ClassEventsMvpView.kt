/*
 * Declares the callbacks the presenter uses to show loaded timings, student counts and errors, and
 * to reach the hosting activity.
 */
package app.attendance.batchclass

import app.ui.base.MvpView
import app.ui.base.BaseActivity

interface ClassEventsMvpView: MvpView {

    fun showTimings(resetDates: Boolean, totalStudents: Int?, totalInBatch: Int?)

    fun markAttendance(pos: Int)

    fun getActivityContext2(): BaseActivity

    fun setStudentCounts(totalStudents: Int?, totalInBatch: Int?, hasError: Boolean?)
}
