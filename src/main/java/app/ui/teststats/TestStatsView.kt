/*
 * View contract that receives the loaded test statistics from TestStatsPresenterImpl.
 */
package app.ui.teststats

import app.ui.base.MvpView
import app.data.model.tests.student.StudentTestStatsv2

interface TestStatsView : MvpView {
    fun showTestStats(studentTestStatsv2: StudentTestStatsv2)
}
