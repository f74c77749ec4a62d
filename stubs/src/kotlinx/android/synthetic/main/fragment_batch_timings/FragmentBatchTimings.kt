// Stand-in for the kotlin-android-extensions synthetic views of layout fragment_batch_timings.
package kotlinx.android.synthetic.main.fragment_batch_timings

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.thanos.ykzsw.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.android.synthetic.SyntheticViews

/**
 * Each read searches the fragment's view anew, with no cache, and throws rather than giving null
 * when nothing is found, unlike the plugin.
 */
val Fragment.swipe_refresh_layout: SwipeRefreshLayout
    get() = SyntheticViews.find(this, R.id.swipe_refresh_layout)

val Fragment.recyclerView: RecyclerView
    get() = SyntheticViews.find(this, R.id.recyclerView)

val Fragment.empty_view: LinearLayout
    get() = SyntheticViews.find(this, R.id.empty_view)

val Fragment.courses_empty_imageView: ImageView
    get() = SyntheticViews.find(this, R.id.courses_empty_imageView)

val Fragment.courses_empty_title_text: TextView
    get() = SyntheticViews.find(this, R.id.courses_empty_title_text)

val Fragment.courses__empty_subtitle_text: TextView
    get() = SyntheticViews.find(this, R.id.courses__empty_subtitle_text)

val Fragment.empty_button: Button
    get() = SyntheticViews.find(this, R.id.empty_button)

val Fragment.fab_add_batch_time: FloatingActionButton
    get() = SyntheticViews.find(this, R.id.fab_add_batch_time)
