package app.ui.common.videostore.batchdetail.overview

import android.os.Bundle
import app.course.overview.presenter2.CourseOverviewFragment
import app.ui.base.BaseActivity
import co.thanos.ykzsw.R

/**
 * A course's overview (v2): its categories, the coupons a student may apply or remove, like and
 * add-to-library buttons.
 */
class CourseOverviewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_overview)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_course_overview, CourseOverviewFragment.newInstance(intent.getIntExtra(PARAM_COURSE_ID, -1)))
                .commit()
        }
    }

    companion object {
        const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
    }
}
