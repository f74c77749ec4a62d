/*
 * Hosts the weekday pages directly in the activity's own fragment manager, one
 * BatchTimingsFragment per AppHelper.DayAbbreviation entry, all sharing the batch values read from
 * the launching intent. When a page asks to create a class through onTimingCreated, the activity
 * starts that intent for a result. On RESULT_OK it reloads whichever day page is selected at that
 * moment by calling its onViewReady.
 */
package app.ui.tutor.batchTimings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.batch.timings.BatchTimingsFragment
import app.chat.enums.AppHelper
import app.ui.base.BaseActivity
import co.thanos.ykzsw.R
import com.google.android.material.tabs.TabLayout
import java.util.Calendar

/**
 * A batch's weekly classes: one tab per weekday, Sunday first, opened on today's day; the tabs
 * start the class creation screen and reload when it comes back with a new class.
 */
class BatchTimingActivity : BaseActivity(), BatchTimingsFragment.TimingsListener {

    companion object {
        /**
         * Request code for the class creation screen; BatchDetailsActivity uses the same value for
         * the same screen.
         */
        const val REQUEST_CREATE_CLASS = 9436
    }

    lateinit var viewPager: ViewPager
    lateinit var tabLayout: TabLayout
    private var batchId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_batch_timing)
        createActivityComponent().injectBatchTimingActivity(this)
        viewPager = findViewById(R.id.view_pager_batch_timing)
        tabLayout = findViewById(R.id.tab_layout_batch_timing)

        // Missing extras fall back to -1, an empty string or false. Only batchId is kept in a
        // field; the other values are captured by the adapter below.
        batchId = intent.getIntExtra("PARAM_BATCH_ID", -1)
        val courseId = intent.getIntExtra("PARAM_COURSE_ID", -1)
        val batchCode = intent.getStringExtra("PARAM_BATCH_CODE") ?: ""
        val ownerId = intent.getIntExtra("PARAM_BATCH_OWNER_ID", -1)
        val ownerName = intent.getStringExtra("PARAM_BATCH_OWNER_NAME") ?: ""
        val ownerUid = intent.getIntExtra("PARAM_BATCH_OWNER_UID", -1)
        val canEdit = intent.getBooleanExtra("PARAM_CAN_EDIT", false)
        val days = AppHelper.DayAbbreviation.values()

        viewPager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager,
                BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = days.size

            // Every page is created with isLoading set to true before it is shown.
            override fun getItem(position: Int): Fragment = BatchTimingsFragment.newInstance(position, batchId,
                    courseId, batchCode, ownerId, canEdit, ownerName, ownerUid).apply { isLoading = true }

            override fun getPageTitle(position: Int): CharSequence = days[position].dayString
        }
        tabLayout.setupWithViewPager(viewPager)
        // Calendar.DAY_OF_WEEK counts Sunday as 1, so Sunday selects page 0 and Saturday (7)
        // selects page 6.
        viewPager.currentItem = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1
    }

    override fun onTimingCreated(intent: Intent) {
        startActivityForResult(intent, REQUEST_CREATE_CLASS)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return refreshes, and only the selected day's page, found through
        // currentDay; the other day pages are not told to reload here.
        if (requestCode == REQUEST_CREATE_CLASS && resultCode == Activity.RESULT_OK) {
            currentDay()?.onViewReady()
        }
    }

    /**
     * Matches the selected pager position against each page's tab id argument and returns null
     * when no held page matches.
     */
    fun currentDay(): BatchTimingsFragment? = supportFragmentManager.fragments
            .filterIsInstance<BatchTimingsFragment>()
            .firstOrNull { it.arguments?.getInt(BatchTimingsFragment.tabIdKey) == viewPager.currentItem }
}
