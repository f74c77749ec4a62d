/*
 * Loads three things for the batch code in the launching intent through BatchDetailViewModel: the
 * batch itself, the order and state of its tabs, and an optional survey hash. The batch and the
 * tab list are held in fields, and showPages builds the pager only once both are present. It
 * rebuilds the pager whenever either one is fetched again, so whichever arrives last decides when
 * the pages appear. Each page is made by a factory from pageFor, which reads the batch when the
 * page is created. Results from the tab editor, the batch editor and the class creation screen
 * trigger the matching refetch or refresh.
 */
package app.ui.tutor.batchdetails

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import app.attendance.batchclass.TutorBatchAttendanceFragment
import app.batch.timings.BatchTimingsFragment
import app.batchdetail.viewmodel.BatchDetailViewModel
import app.chat.enums.AppHelper
import app.CoachingApplication
import app.chat.enums.events.EventsRefreshEvent
import app.data.model.batch.list.BatchCoownerSettings
import app.data.model.batch.list.BatchList
import app.data.model.batch.settings.BatchTabsOrderSettings
import app.live.recordings.LiveRecordingsFragment
import app.databinding.BatchDetailsBinding
import app.ui.base.BaseActivity
import app.ui.base.Resource
import app.ui.base.ResourceStatus
import app.ui.common.surveymonkey.SMSurveyActivity
import app.ui.tutor.batchTimings.BatchClassesFragment
import app.ui.tutor.batchdetails.announcements.view.AnnouncementsFragment
import app.ui.tutor.batchdetails.homework.HomeworkFragment
import app.ui.tutor.batchdetails.overview.OverviewFragment
import app.ui.tutor.batchdetails.resources.ResourcesFragment
import app.ui.tutor.batchdetails.settings.BatchSettingsActivity
import app.ui.tutor.batchdetails.settings.batchTabsSettings.BatchTabsSettingsActivity
import app.ui.tutor.batchdetails.students.StudentsFragment
import app.ui.tutor.batchdetails.tests.BatchDetailsTestsFragment
import app.ui.tutor.createbatch.batchupdate.UpdateBatchActivity
import app.data.model.base.BatchBaseModel
import co.thanos.ykzsw.R
import javax.inject.Inject

/**
 * A tutor's batch: its name, course and subjects in the toolbar, and its active tabs in the order
 * the batch's tab settings give, each tab page built from the loaded batch.
 */
open class BatchDetailsActivity : BaseActivity(), TutorBatchAttendanceFragment.BatchProvider,
        StudentsFragment.OnFragmentInteractionListener, BatchTimingsFragment.TimingsListener {

    companion object {
        const val PARAM_BATCH_CODE = "PARAM_BATCH_CODE"
        /**
         * Tab ids are matched against the id of each entry in the tabs order settings; the
         * overview tab uses Int.MAX_VALUE as its id.
         */
        const val TAB_OVERVIEW = Int.MAX_VALUE
        const val TAB_STUDENTS = 1
        const val TAB_ATTENDANCE = 2
        const val TAB_CLASSES = 3
        const val TAB_TESTS = 4
        const val TAB_HOMEWORK = 5
        const val TAB_ANNOUNCEMENTS = 6
        const val TAB_RESOURCES = 7
        const val REQUEST_EDIT_TABS = 7310
        const val REQUEST_EDIT_BATCH = 7311
        /**
         * Same request code as BatchTimingActivity; a successful result reloads the selected day
         * in every classes tab.
         */
        const val REQUEST_CREATE_CLASS = 9436
        const val TAB_LIVE_CLASSES = 8
    }

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    lateinit var binding: BatchDetailsBinding
    lateinit var viewModel: BatchDetailViewModel

    /**
     * Null until the first successful batch load; it gates showPages, the settings menu and
     * hasBatch.
     */
    private var batch: BatchList? = null
    /**
     * Holds only the active tabs that pageFor can build, in the order the settings give; null
     * until the first successful tabs load.
     */
    private var tabs: List<BatchTabsOrderSettings.BatchTabsBaseModel.BatchTabsModel>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BatchDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        createActivityComponent().injectBatchDetailsActivity(this)
        viewModel = ViewModelProvider(this, vmFactory)[BatchDetailViewModel::class.java]

        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.ivToolbarSettings.setOnClickListener { showSettingsMenu() }
        // The tab strip is linked once here, and the adapters that showPages sets later are picked
        // up through this link.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // Not recursive, so only fragments held directly by the activity's manager, such as the
        // pager pages, are watched. Each time such a page's view is created or recreated, an
        // attendance page reloads its events and a recordings page runs onViewReady.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f is TutorBatchAttendanceFragment) f.reloadEvents()
                if (f is LiveRecordingsFragment) f.onViewReady()
            }
        }, false)

        val batchCode = intent.getStringExtra(PARAM_BATCH_CODE)
        viewModel.getBatchDetail().observe(this) { showBatch(it) }
        viewModel.getTabsOrder().observe(this) { showTabs(it) }
        viewModel.getSurveyHash().observe(this) {
            // A survey screen opens only for a successful result with a non-empty hash; errors and
            // empty hashes are ignored.
            if (it.status == ResourceStatus.SUCCESS && !it.data.isNullOrEmpty()) {
                startActivity(Intent(this, SMSurveyActivity::class.java).putExtra("PARAM_SURVEY_HASH", it.data))
            }
        }
        viewModel.fetchBatchDetail(batchCode)
        viewModel.fetchTabsOrder(batchCode)
        viewModel.fetchSurveyHash(batchCode)
    }

    private fun showBatch(resource: Resource<BatchList>) {
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                // A success without data leaves the current batch and the toolbar unchanged.
                val loaded = resource.data ?: return
                batch = loaded
                binding.tvToolbarBatchName.text = loaded.name
                binding.tvToolbarClass.text = loaded.courseName
                binding.tvToolbarSubject.text = loaded.subjects
                // The separator sits between the course and the subjects, so it shows only when
                // both are non-empty; with a course name and null subjects it is hidden.
                val both = !loaded.courseName.isNullOrEmpty() && !loaded.subjects.isNullOrEmpty()
                binding.tvToolbarSeparator.visibility = if (both) View.VISIBLE else View.GONE
                showPages()
            }
            // Loading and any other status change nothing; an error only shows a message and keeps
            // any batch loaded earlier.
            ResourceStatus.ERROR -> showErrorRes(R.string.some_error)
            else -> Unit
        }
    }

    private fun showTabs(resource: Resource<BatchTabsOrderSettings>) {
        // A failed or still-loading tabs result keeps the previous tab list.
        if (resource.status != ResourceStatus.SUCCESS) return
        // A tab stays only when isActive() returns 1 and pageFor knows its id, so ids this screen
        // cannot build are dropped before the pager sees them.
        tabs = resource.data?.data?.tabs?.filter { it.isActive() == 1 && pageFor(it.id) != null }
        showPages()
    }

    /**
     * Returns a factory rather than a page, so the same mapping serves as a filter (null for an
     * unknown id) and as a builder. The lambdas read batch when they are invoked, which showPages
     * only allows after the batch has loaded. Missing batch values fall back to an empty string or
     * -1.
     */
    protected open fun pageFor(tabId: Int): (() -> Fragment)? = when (tabId) {
        TAB_OVERVIEW -> { { OverviewFragment.newInstance(batch?.batchCode ?: "") } }
        TAB_STUDENTS -> { { StudentsFragment.newInstance(batch?.batchCode ?: "", batch?.batchId ?: -1) } }
        TAB_CLASSES -> { { BatchClassesFragment.newInstance(classesArgs()) } }
        TAB_ANNOUNCEMENTS -> { { AnnouncementsFragment.newInstance(batch?.batchCode, batch?.name) } }
        // Attendance pages get a BatchCoownerSettings built from two Tristate.NO values, and they
        // obtain the batch itself through hasBatch and getBatch below.
        TAB_ATTENDANCE -> { { TutorBatchAttendanceFragment.newInstance(BatchCoownerSettings(AppHelper.Tristate.NO.value,
                AppHelper.Tristate.NO.value)) } }
        TAB_TESTS -> { { BatchDetailsTestsFragment.newInstance(batch?.batchCode ?: "") } }
        TAB_HOMEWORK -> { { HomeworkFragment.newInstance(batch?.batchId ?: -1, batch?.batchCode) } }
        TAB_RESOURCES -> { { ResourcesFragment.newInstance(batch?.name, batch?.batchCode, batch?.createdDate) } }
        TAB_LIVE_CLASSES -> { { LiveRecordingsFragment.newInstance(batch?.batchId ?: -1, AppHelper.CourseScope.BATCH.value) } }
        else -> null
    }

    /**
     * Called after each tabs load and each batch load, so whichever of the two arrives second
     * builds the pager. For example, if the tabs arrive first this returns on the null batch, and
     * the later batch load builds the pager. Each call installs a fresh adapter, so an edited tab
     * list or batch replaces all pages.
     */
    private fun showPages() {
        val shown = tabs ?: return
        if (batch == null) return
        binding.viewPager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager,
                BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = shown.size

            // The !! relies on showTabs keeping only ids for which pageFor returns a factory.
            override fun getItem(position: Int): Fragment = pageFor(shown[position].id)!!.invoke()

            // Titles come from the labels in the tab settings, not from the page fragments.
            override fun getPageTitle(position: Int): CharSequence? = shown[position].label
        }
    }

    /**
     * Uses the keys that BatchClassesFragment reads. Owner name and owner uid are not put, so the
     * classes pages receive an empty string and -1 for them.
     */
    private fun classesArgs() = Bundle().apply {
        putInt("PARAM_BATCH_ID", batch?.batchId ?: -1)
        putInt("PARAM_COURSE_ID", batch?.courseId ?: -1)
        putString("PARAM_BATCH_CODE", batch?.batchCode ?: "")
        putInt("PARAM_BATCH_OWNER_ID", batch?.ownerId ?: -1)
        putBoolean("PARAM_CAN_EDIT", batch?.ownerId == dataManager.getVersionCode())
    }

    private fun showSettingsMenu() {
        // No menu opens before the batch has loaded, since every entry needs the batch code.
        val code = batch?.batchCode ?: return
        val menu = PopupMenu(this, binding.ivToolbarSettings)
        menu.menu.add(Menu.NONE, 1, Menu.NONE, R.string.batch_settings).setOnMenuItemClickListener {
            startActivity(Intent(this, BatchSettingsActivity::class.java)
                    .putExtra(BatchSettingsActivity.PARAM_BATCH_CODE, code)
                    .putExtra(BatchSettingsActivity.PARAM_OWNER_ID, batch?.ownerId ?: -1))
            true
        }
        menu.menu.add(Menu.NONE, 2, Menu.NONE, R.string.edit_batch_tabs).setOnMenuItemClickListener {
            // Tab edits and batch edits are started for a result so that onActivityResult can
            // refetch what changed; batch settings is started without one.
            startActivityForResult(Intent(this, BatchTabsSettingsActivity::class.java)
                    .putExtra(BatchTabsSettingsActivity.PARAM_BATCH_CODE, code), REQUEST_EDIT_TABS)
            true
        }
        menu.menu.add(Menu.NONE, 3, Menu.NONE, R.string.edit_batch).setOnMenuItemClickListener {
            // The editor gets the batch name, code, created date and course id (0 when missing)
            // packed into a BatchBaseModel, with the course name and subjects as separate extras.
            val shown = BatchBaseModel(batch?.name, code, batch?.createdDate).apply { setCourse(batch?.courseId ?: 0, 0) }
            startActivityForResult(Intent(this, UpdateBatchActivity::class.java)
                    .putExtra(UpdateBatchActivity.PARAM_BATCH, shown)
                    .putExtra(UpdateBatchActivity.PARAM_COURSE_NAME, batch?.courseName)
                    .putExtra(UpdateBatchActivity.PARAM_SUBJECTS, batch?.subjects), REQUEST_EDIT_BATCH)
            true
        }
        menu.show()
    }

    override fun onTimingCreated(intent: Intent) {
        startActivityForResult(intent, REQUEST_CREATE_CLASS)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, including a cancel, changes nothing.
        if (resultCode != Activity.RESULT_OK) return
        // A refetch fires the matching observer, which calls showPages and rebuilds the pager.
        if (requestCode == REQUEST_EDIT_TABS) viewModel.fetchTabsOrder(batch?.batchCode)
        if (requestCode == REQUEST_EDIT_BATCH) viewModel.fetchBatchDetail(batch?.batchCode)
        // The classes tab keeps its day pages in its own child manager, so each
        // BatchClassesFragment is asked for its selected day, which then reloads.
        if (requestCode == REQUEST_CREATE_CLASS) supportFragmentManager.fragments
                .filterIsInstance<BatchClassesFragment>().forEach { it.currentDay()?.onViewReady() }
        // The EventsRefreshEvent goes to the application event bus so that subscribers outside
        // this screen can refresh too.
        if (requestCode == REQUEST_CREATE_CLASS) (application as CoachingApplication).getEventBus().post(EventsRefreshEvent())
    }

    /**
     * Answers for attendance pages; false until the batch detail first loads.
     */
    override fun hasBatch(): Boolean = batch != null

    override fun getBatch(): BatchList? = batch

    override fun onAddStudents() {
        // Index of the students tab among the shown tabs, for example 1 for [overview, students].
        // It is -1 when that tab is hidden or the tabs have not loaded, and the pager then stays
        // where it is.
        val students = tabs?.indexOfFirst { it.id == TAB_STUDENTS } ?: -1
        if (students >= 0) binding.viewPager.currentItem = students
    }
}
