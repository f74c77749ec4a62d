// Stand-in for the kotlin-android-extensions synthetic views of layout fragment_content_updates.
package kotlinx.android.synthetic.main.fragment_content_updates

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.thanos.ykzsw.R
import kotlinx.android.synthetic.SyntheticViews

/**
 * Declared non-null, so each getter here throws while the fragment has no view, where generated
 * properties give null; nor is any view cached.
 */
val Fragment.swipe_refresh_layout: SwipeRefreshLayout
    get() = SyntheticViews.find(this, R.id.swipe_refresh_layout)

val Fragment.ll_no_connection: LinearLayout
    get() = SyntheticViews.find(this, R.id.ll_no_connection)

val Fragment.ll_no_content: LinearLayout
    get() = SyntheticViews.find(this, R.id.ll_no_content)

val Fragment.ll_main_content_updates: LinearLayout
    get() = SyntheticViews.find(this, R.id.ll_main_content_updates)

val Fragment.tv_last_modified: TextView
    get() = SyntheticViews.find(this, R.id.tv_last_modified)

val Fragment.tv_num_videos: TextView
    get() = SyntheticViews.find(this, R.id.tv_num_videos)

val Fragment.tv_num_files: TextView
    get() = SyntheticViews.find(this, R.id.tv_num_files)

val Fragment.tv_num_tests: TextView
    get() = SyntheticViews.find(this, R.id.tv_num_tests)

val Fragment.rv_content_updates: RecyclerView
    get() = SyntheticViews.find(this, R.id.rv_content_updates)

val Fragment.btn_accept_updates: Button
    get() = SyntheticViews.find(this, R.id.btn_accept_updates)
