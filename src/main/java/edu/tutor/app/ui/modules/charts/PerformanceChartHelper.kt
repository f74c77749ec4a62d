package edu.tutor.app.ui.modules.charts

import android.content.Context
import app.data.model.student.dashboard.StudentBatchTest
import com.github.mikephil.charting.charts.LineChart

/**
 * Plots tests on a line chart, one point a test in the given order: the score as a percentage of
 * the test's maximum marks (0 when the maximum is 0 or no score is given).
 */
class PerformanceChartHelper(private val context: Context, private val chart: LineChart) {

    val points = ArrayList<Float>()

    fun setData(tests: List<StudentBatchTest>) {
        points.clear()
        tests.forEach {
            val scored = it.scoredMarks ?: 0f
            points.add(if (it.maxMarks > 0f) scored * 100f / it.maxMarks else 0f)
        }
        chart.contentDescription = points.joinToString(",") { String.format(java.util.Locale.ENGLISH, "%.0f", it) }
        chart.invalidate()
    }

    fun clearData() {
        points.clear()
        chart.contentDescription = null
        chart.invalidate()
    }
}
