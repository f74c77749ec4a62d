// Stand-in for the kotlin-android-extensions synthetic views of layout fragment_student_courses.
package kotlinx.android.synthetic.main.fragment_student_courses

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.thanos.ykzsw.R
import kotlinx.android.synthetic.SyntheticViews

val Fragment.swipe_refresh_layout: SwipeRefreshLayout
    get() = SyntheticViews.find(this, R.id.swipe_refresh_layout)

val Fragment.rv_courses: RecyclerView
    get() = SyntheticViews.find(this, R.id.rv_courses)

val Fragment.courses_empty_view: View
    get() = SyntheticViews.find(this, R.id.courses_empty_view)
