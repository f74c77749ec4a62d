// Stand-in for the kotlin-android-extensions synthetic views of layout fragment_notification_panel.
package kotlinx.android.synthetic.main.fragment_notification_panel

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.thanos.ykzsw.R
import kotlinx.android.synthetic.SyntheticViews

/**
 * Each getter searches the fragment's view on every read, where generated synthetic properties
 * keep found views in a per-fragment cache.
 */
val Fragment.notification_swipe_refresh_layout
    get() = SyntheticViews.find<SwipeRefreshLayout>(this, R.id.notification_swipe_refresh_layout)

val Fragment.rv_notification
    get() = SyntheticViews.find<RecyclerView>(this, R.id.rv_notification)

val Fragment.ll_help_videos_center
    get() = SyntheticViews.find<LinearLayout>(this, R.id.ll_help_videos_center)

val Fragment.ll_empty_state
    get() = SyntheticViews.find<LinearLayout>(this, R.id.ll_empty_state)

val Fragment.iv_empty
    get() = SyntheticViews.find<ImageView>(this, R.id.iv_empty)

val Fragment.tv_empty_title
    get() = SyntheticViews.find<TextView>(this, R.id.tv_empty_title)

val Fragment.tv_empty_description
    get() = SyntheticViews.find<TextView>(this, R.id.tv_empty_description)

val Fragment.ll_mar
    get() = SyntheticViews.find<LinearLayout>(this, R.id.ll_mar)

val Fragment.text_notification_count
    get() = SyntheticViews.find<TextView>(this, R.id.text_notification_count)

val Fragment.text_mark_as_read
    get() = SyntheticViews.find<TextView>(this, R.id.text_mark_as_read)
