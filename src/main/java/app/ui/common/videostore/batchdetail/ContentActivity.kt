/*
 * Hosts a ContentUpdatesFragment for the course id and name taken from the Intent (-1 and an empty
 * name when absent) and uses the name as the screen title.
 */
package app.ui.common.videostore.batchdetail

import android.os.Bundle
import app.contentupdates.ContentUpdatesFragment
import app.ui.base.BaseActivity
import co.thanos.ykzsw.R

/**
 * A store course's content screen; it shows the course's content updates that wait to be accepted.
 */
class ContentActivity : BaseActivity(), ContentUpdatesFragment.FragmentListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content)
        createActivityComponent().injectContentActivity(this)
        val courseName = intent.getStringExtra(PARAM_COURSE_NAME) ?: ""
        title = courseName
        // Adds the fragment only on first creation, because after recreation the FragmentManager
        // restores it, and a fresh replace would discard that restored instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, ContentUpdatesFragment.newInstance(intent.getIntExtra(PARAM_COURSE_ID, -1), courseName))
                .commit()
        }
    }

    override fun updateContentStatus(contentId: Int, videoContentId: Long, courseId: Int, percentage: String) {
    }

    override fun getLoggedInUserId(): Long = dataManager.cachedCount.toLong()

    companion object {
        const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
        const val PARAM_COURSE_NAME = "PARAM_COURSE_NAME"
    }
}
