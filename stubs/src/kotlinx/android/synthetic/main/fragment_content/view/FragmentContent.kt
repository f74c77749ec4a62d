// Stand-in for the kotlin-android-extensions synthetic views of layout fragment_content.
package kotlinx.android.synthetic.main.fragment_content.view

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.thanos.ykzsw.R
import com.google.android.material.appbar.AppBarLayout

/**
 * Unlike the plugin's properties, whose platform type lets null through, these are typed non-null,
 * so a view without this id makes the read itself throw.
 */
val View.appBarLayout: AppBarLayout
    get() = findViewById(R.id.appBarLayout)

val View.btn_purchase: Button
    get() = findViewById(R.id.btn_purchase)

val View.iv_play: ImageView
    get() = findViewById(R.id.iv_play)

val View.iv_thumbnail: ImageView
    get() = findViewById(R.id.iv_thumbnail)

val View.layout_search: LinearLayout
    get() = findViewById(R.id.layout_search)

val View.ll_duration_remaining: LinearLayout
    get() = findViewById(R.id.ll_duration_remaining)

val View.ll_no_connection: LinearLayout
    get() = findViewById(R.id.ll_no_connection)

val View.ll_no_content: LinearLayout
    get() = findViewById(R.id.ll_no_content)

val View.ll_play_buy: LinearLayout
    get() = findViewById(R.id.ll_play_buy)

val View.ll_purchase: LinearLayout
    get() = findViewById(R.id.ll_purchase)

val View.ll_top_video_view: LinearLayout
    get() = findViewById(R.id.ll_top_video_view)

val View.ll_views_remaining: LinearLayout
    get() = findViewById(R.id.ll_views_remaining)

val View.pb_view_progress: ProgressBar
    get() = findViewById(R.id.pb_view_progress)

val View.rv_content: RecyclerView
    get() = findViewById(R.id.rv_content)

val View.search_view: SearchView
    get() = findViewById(R.id.search_view)

val View.swipe_refresh_layout: SwipeRefreshLayout
    get() = findViewById(R.id.swipe_refresh_layout)

val View.tv_description: TextView
    get() = findViewById(R.id.tv_description)

val View.tv_duration_remaining: TextView
    get() = findViewById(R.id.tv_duration_remaining)

val View.tv_no_connection_msg: TextView
    get() = findViewById(R.id.tv_no_connection_msg)

val View.tv_play_buy: TextView
    get() = findViewById(R.id.tv_play_buy)

val View.tv_search: TextView
    get() = findViewById(R.id.tv_search)

val View.tv_tag1: TextView
    get() = findViewById(R.id.tv_tag1)

val View.tv_tag2: TextView
    get() = findViewById(R.id.tv_tag2)

val View.tv_threshold: TextView
    get() = findViewById(R.id.tv_threshold)

val View.tv_title: TextView
    get() = findViewById(R.id.tv_title)

val View.tv_views_remaining: TextView
    get() = findViewById(R.id.tv_views_remaining)
