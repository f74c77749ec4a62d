// Stand-in for the kotlin-android-extensions synthetic views of layout fragment_leader_board.
package kotlinx.android.synthetic.main.fragment_leader_board

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.thanos.ykzsw.R
import kotlinx.android.synthetic.SyntheticViews

/**
 * Each lookup searches the fragment's view anew, where generated properties cache found views.
 */
val Fragment.leader_swipe_refresh_layout
    get() = SyntheticViews.find<SwipeRefreshLayout>(this, R.id.leader_swipe_refresh_layout)

val Fragment.rv_leaderboard
    get() = SyntheticViews.find<RecyclerView>(this, R.id.rv_leaderboard)

val Fragment.ll_no_students
    get() = SyntheticViews.find<LinearLayout>(this, R.id.ll_no_students)

val Fragment.ll_filters
    get() = SyntheticViews.find<LinearLayout>(this, R.id.ll_filters)

val Fragment.tv_filters
    get() = SyntheticViews.find<TextView>(this, R.id.tv_filters)
