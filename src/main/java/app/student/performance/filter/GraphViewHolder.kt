/*
 * Draws up to the first ten tests of a list as a line chart, in reverse order. It uses a
 * PerformanceChartHelper that is created on the first bind and reused after that. An empty list
 * clears the chart.
 */
package app.student.performance.filter

import android.os.Build
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.data.model.student.dashboard.StudentBatchTest
import co.thanos.ykzsw.R
import com.github.mikephil.charting.charts.LineChart
import edu.tutor.app.ui.modules.charts.PerformanceChartHelper

class GraphViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var chart: LineChart = itemView.findViewById(R.id.lcPerformance)
    private var chartHelper: PerformanceChartHelper? = null

    private val items = ArrayList<StudentBatchTest>()

    fun bind(data: ArrayList<StudentBatchTest>) {
        // Below KitKat the method returns before touching the chart, so the chart keeps whatever
        // it showed last.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return
        if (chartHelper == null) {
            chartHelper = PerformanceChartHelper(
                itemView.context, chart,
            )
        }
        // items is cleared on every bind, so entries from an earlier bind never carry over.
        items.clear()
        // With 15 tests, indexes 0 to 9 are copied. With 4 tests, all four are copied.
        if (data.size > 10) {
            data.forEachIndexed { index, t ->
                if (index < 10) items.add(t)
            }
        }
        else if (data.size > 0) {
            data.forEach {
                items.add(it)
            }
        }

        if (items.size > 0) {
            // The list [a..j] is charted as j..a.
            items.reverse()
            chartHelper?.setData(items)
        }
        else chartHelper?.clearData()

    }
}
