/*
 * Lays out a recycler list with a header at position 0, a chart at position 1, and one row per
 * test from position 2 on. Every part reads the same tests list that the caller passed in. The
 * header and rows use TestViewHolder, and the chart uses GraphViewHolder. Header clicks go to the
 * constructor's clickListener. Row clicks go to the listener set through setTestClickListener,
 * wrapped so that an analytics event is sent first.
 */
package app.student.performance.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.data.model.student.dashboard.StudentBatchTest
import co.thanos.ykzsw.R
import app.analytics.events.CleverTapProfileEvents

class TestsAdapter(private val context: Context?, private val tests: ArrayList<StudentBatchTest>, val compact: Boolean, private val clickListener: (shown: Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_HEADER_ITEM = 0
        private const val TYPE_GRAPH = 1
    }

    var callback: TestsAdapterCallback? = null
    private var testClickListener: OnTestClickListener? = null

    override fun getItemCount(): Int {
        // An empty list gives a count of 1 (header only). Three tests give 5: header, chart and
        // three rows.
        return if (tests.size == 0) tests.size +1 else tests.size + 2
    }

    /**
     * Puts the event name under the ACTION key and passes the map to
     * CleverTapProfileEvents.sendUserProfile.
     */
    fun trackEvent(context: Context, event: String) {
        val map: HashMap<String, Any> = HashMap()
        map["ACTION"] = event
        CleverTapProfileEvents.sendUserProfile(context, map, -1)
    }

    interface TestsAdapterCallback

    interface OnTestClickListener {
        fun onTestClick(test: StudentBatchTest)
    }

    private var showAll = false
    fun clearTests() {
        // This clears the caller's own list, because the adapter holds that same reference.
        // Afterwards getItemCount drops to 1.
        tests.clear()
        notifyDataSetChanged()
    }

    /**
     * Call this before rows are created. onCreateViewHolder reads testClickListener when it makes
     * each row, so rows created earlier keep no click listener.
     */
    fun setTestClickListener(listener: OnTestClickListener) {
        testClickListener = listener
    }

    fun setShowAll(showAll: Boolean) {
        this.showAll = showAll
        // Only the header is rebound, because showAll is passed only to bindFilter.
        notifyItemChanged(0)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            if(holder is TestViewHolder)
                holder.bindFilter("Tests (${tests.size})", clickListener, showAll)
        } else if (position == 1) {
            if(holder is GraphViewHolder && tests.size > 0) holder.bind(tests)
        } else if(holder is TestViewHolder && tests.size > 0){
            // The row at position 2 shows tests[0], which is why the index is position minus 2.
            holder.bindTest(tests[position - 2], context)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Because getItemViewType returns the position, viewType 0 is the header, 1 is the chart
        // and any larger value is a test row. A holder is therefore only reused at its own
        // position.
        if(viewType == TYPE_HEADER_ITEM) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_header_perfomance_profile, parent, false)
            return TestViewHolder(v, viewType, compact, null)
        }else if(viewType == TYPE_GRAPH) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_graph_layout, parent, false)
            return GraphViewHolder(v)
        }
        else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_profile_perfomance, parent, false)
            val listener = testClickListener?.let { l ->
                object : OnTestClickListener {
                    override fun onTestClick(test: StudentBatchTest) {
                        trackEvent(parent.context, "ProfilePerformanceItemClicked")
                        l.onTestClick(test)
                    }
                }
            }
            // listener is null when no test click listener has been set.
            return TestViewHolder(v, viewType, compact, listener)
        }
    }

    // Each position is its own view type
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
