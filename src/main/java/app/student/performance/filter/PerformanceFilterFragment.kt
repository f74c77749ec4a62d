/*
 * Shows a student's test results in a list and lets the user narrow them with a bottom-sheet
 * filter covering date range, batches, courses and test types. bindViews requests the results,
 * turns the sub-tab's filter keys into filterMap, builds the sheet, and enables only the sections
 * whose keys are present; batch and course sections are filled later when the presenter calls
 * showBatchFilter and showCourses. Unapplied choices live in the adapters, the checkboxes and
 * selectedTestTypes. Apply copies them into the applied sets and the shared selectedRadioId, which
 * fetchPerformance sends to the presenter. Showing or dismissing the sheet rolls the widgets back
 * to the applied state, so initFilterSheet must run before any setup function touches
 * filterBottomSheet or filterView.
 */
package app.student.performance.filter

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.data.model.student.dashboard.StudentBatchTest
import app.data.model.studentprofile.MetaData
import app.data.model.studentprofile.SubTabFilter
import app.data.model.studentprofile.SubTabs
import app.data.model.studentprofile.Tab
import app.data.model.studentprofile.batch.BatchProgressModel
import app.data.model.studentprofile.course.CourseModel
import app.data.model.studentprofile.performance.PerformanceResponseModel
import app.ui.common.bottomSheet.MyBottomSheetDTO
import app.ui.student.cms.web.CMSWebviewActivity
import co.thanos.ykzsw.R
import app.analytics.events.CleverTapProfileEvents
import app.ui.common.userprofile.tabs.BaseTabFragment
import app.dialog.DatePickerFragment
import app.chat.enums.AppHelper
import app.chat.enums.DateUtils2
import app.chat.enums.ErrorLogger
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import javax.inject.Inject

/**
 * Implements PerformanceView so the presenter can push results, filter lists and progress state
 * back into this fragment.
 */
class PerformanceFilterFragment : BaseTabFragment(), PerformanceView {

    /**
     * Injected by attachPresenter from onCreateView, so it is set before bindViews and any fetch.
     */
    @Inject
    lateinit var presenter: PerformancePresenter<PerformanceView>
    /**
     * Rebuilt on every showPerformance; while null, setFilterApplied has no effect.
     */
    private var performanceAdapter: TestsAdapter? = null


    // Filter related vars
    private lateinit var filterBottomSheet: BottomSheetDialog
    private var filterView: View? = null
    private var headingText: TextView? = null
    private var timeGroup: RadioGroup? = null
    private var dateLayout: LinearLayout? = null
    private var closeButton: ImageView? = null
    private var applyButton: Button? = null
    private var clearAllButton: Button? = null
    private var batchesCountText: TextView? = null
    private var coursesCountText: TextView? = null
    private var batchesRecycler: RecyclerView? = null
    private var coursesRecycler: RecyclerView? = null
    private var coursesAdapter: SelectableListAdapter? = null
    private var batchesAdapter: SelectableListAdapter? = null
    private var testTypeHolder: LinearLayout? = null
    private var offlineTestCheck: CheckBox? = null
    private var onlineTestCheck: CheckBox? = null
    private var practiceTestCheck: CheckBox? = null
    private var batchesViewMore: TextView? = null
    private var coursesViewMore: TextView? = null
    /**
     * Keys are "Date", "Test", "Batches" and "Course"; only the presence of a key is read, and the
     * stored value is always 1.
     */
    private var filterMap: HashMap<String, Int>? = null
    /**
     * Test types ticked in the sheet but not yet applied; Apply rebuilds it from the checkboxes
     * and copies it into appliedTestTypes.
     */
    private var selectedTestTypes: HashSet<Int> = hashSetOf()
    /**
     * True from fetchPerformanceData until fetchPerformance; while true, the show listeners clear
     * the sheet, and showPerformance skips updateFilterActiveState.
     */
    private var loading: Boolean = false
    /**
     * Set by Clear All and reset to false each time the sheet is shown; Apply reads it to decide
     * whether to wipe the applied state first.
     */
    private var filterChanged: Boolean = false
    /**
     * Formatted with dateFormat; preset ranges leave endDate null, so only a start bound is sent.
     */
    private var startDate: String? = null
    private var endDate: String? = null
    /**
     * Mirrors whether every batch row is selected and drives the Select All / Unselect All label;
     * allCoursesSelected does the same for courses.
     */
    private var allSelected = false
    private var allCoursesSelected = false
    /**
     * Per-section reset run when the sheet is shown; each stays null until its section is set up.
     */
    private var batchesOnShow: (() -> Unit)? = null
    private var coursesOnShow: (() -> Unit)? = null

    private val pendingBatchIds = hashSetOf<Int>()
    private val pendingCourseIds = hashSetOf<Int>()
    /**
     * Applied state sent to the presenter by fetchPerformance and restored into the widgets each
     * time the sheet opens.
     */
    private val appliedBatchIds = hashSetOf<Int>()
    private val appliedCourseIds = hashSetOf<Int>()
    private val appliedTestTypes = hashSetOf<Int>()

    private val batchesTabCategory = 2
    private val coursesTabCategory = 3

    private var firstLoad = true

    /**
     * Reused by the preset ranges and both date pickers; the start picker writes startCalendar and
     * the end picker writes endCalendar.
     */
    private var startCalendar: Calendar? = null
    private var endCalendar: Calendar? = null
    private var dateFormat: SimpleDateFormat? = null

    companion object {
        /**
         * Radio id of the applied date range, held in the companion so every instance of the
         * fragment shares it. 0 means nothing was chosen, and -1 is stored when Apply runs with no
         * radio checked; updateFilterActiveState treats only values above 0 as an active date
         * filter.
         */
        @JvmField
        var selectedRadioId: Int = 0

        /**
         * Puts the arguments under the BaseTabFragment keys that getMetaData, getTab and getSubTab
         * read back.
         */
        fun newInstance(
            metaData: MetaData?,
            tab: Tab,
            subTab: SubTabs
        ): PerformanceFilterFragment {
            val args = Bundle()
            args.putParcelable(BaseTabFragment.metaDataKey, metaData)
            args.putParcelable(BaseTabFragment.tabKey, tab)
            args.putParcelable(BaseTabFragment.subTabKey, subTab)
            val fragment = PerformanceFilterFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Sends a one-entry map with the key ACTION; the user id falls back to -1 when no meta data is
     * present.
     */
    fun trackEvent(action: String) {
        val userId = getMetaData()?.userId ?: -1
        CleverTapProfileEvents.sendUserProfile(requireContext(), hashMapOf<String, Any>().apply {
            this["ACTION"] = action
        }, userId)
    }

    /**
     * The order matters: filterMap and both adapters must exist before applyTabFilters and
     * setupFilters, because the presenter callbacks fill the adapters later.
     */
    override fun bindViews(view: View) {
        (this.view?.findViewById<View>(R.id.swipe_refresh_layout) as SwipeRefreshLayout).setOnRefreshListener {
            // setLoading(true) makes the next sheet open clear itself. resetFilters clears only
            // the widgets, and the results are fetched again without passing through Apply.
            setLoading(true)
            resetFilters()
            setFilterApplied(false)
            fetchPerformanceData()
        }

        filterMap = HashMap()
        coursesAdapter = SelectableListAdapter()
        batchesAdapter = SelectableListAdapter()
        startCalendar = Calendar.getInstance()
        endCalendar = Calendar.getInstance()
        // Locale.ENGLISH keeps the formatted date text the same on every device language.
        dateFormat = SimpleDateFormat(getString(R.string.date_format), Locale.ENGLISH)

        fetchPerformanceData()

        getSubTab()?.let { subtab ->
            subtab.filters?.let { list ->
                applyTabFilters(list)
            }
        }
        // Covers a null filter list; an empty list is handled inside applyTabFilters.
        if (getSubTab()?.filters == null) {
            setFilterApplied(false)
        }
        setupFilters()
    }

    /**
     * Injection must come before onAttach2, because onAttach2 reads the injected presenter.
     */
    fun attachPresenter() {
        createActivityComponent().inject(this);
        presenter.onAttach2(this)
    }

    /**
     * Only flips the refresh indicator when it differs, so repeated calls have no further effect.
     */
    override fun showProgress() {
        if (!(view?.findViewById<View>(R.id.swipe_refresh_layout) as SwipeRefreshLayout).isRefreshing) {
            (view?.findViewById<View>(R.id.swipe_refresh_layout) as SwipeRefreshLayout).isRefreshing = true
        }
    }

    override fun hideProgress() {
        if ((view?.findViewById<View>(R.id.swipe_refresh_layout) as SwipeRefreshLayout).isRefreshing) {
            (view?.findViewById<View>(R.id.swipe_refresh_layout) as SwipeRefreshLayout).isRefreshing = false
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showEmptyState() {
        val emptyStateView = view?.findViewById<View>(R.id.empty_view);
        emptyStateView?.visibility = View.VISIBLE
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.VISIBLE

        // updateFilterActiveState also updates the adapter's show-all flag. Active filters get the
        // filtered message; otherwise the text depends on whether the viewer is the student, a
        // ward, or neither.
        if (updateFilterActiveState()) {
            emptyStateView!!.findViewById<TextView>(R.id.empty_title_text).text = "Your filters returned no results. Pull down to refresh and try changing your filters"
            emptyStateView.findViewById<TextView>(R.id.empty_subtitle_text).text = ""
            emptyStateView.findViewById<ImageView>(R.id.empty_imageView).setImageDrawable(ErrorLogger.getDrawable(R.drawable.filtered_empty_state, context))
        } else {
            emptyStateView!!.findViewById<ImageView>(R.id.empty_imageView).setImageDrawable(
                ErrorLogger.getDrawable(R.drawable.empty_performance_tab, context))
            when {
                presenter.isStudent() -> {
                    val status = "${getMetaData()?.name} has not attempted any test yet"
                    emptyStateView.findViewById<TextView>(R.id.empty_title_text).text = status
                }
                presenter.isWard() -> {
                    val status = "Your ward has not attempted any test."
                    emptyStateView.findViewById<TextView>(R.id.empty_title_text).text = status
                }
                else -> emptyStateView.findViewById<TextView>(R.id.empty_title_text).setText(R.string.student_title_performance_empty_state)
            }
            emptyStateView.findViewById<TextView>(R.id.empty_subtitle_text).setText(R.string.student_subtitle_performance_empty_state)
        }
    }

    /**
     * With no filter active, any leftover dates are dropped before fetching. For example, after
     * Clear All then Apply, selectedRadioId becomes -1 and the applied sets are empty, so both
     * dates are cleared.
     */
    fun refreshResults() {
        if (!updateFilterActiveState()) {
            endDate = null
            startDate = null
        }
        fetchPerformance()
    }

    /**
     * Starts the unfiltered load and marks loading; the !! calls throw if the meta data, tab or
     * sub-tab is missing.
     */
    fun fetchPerformanceData() {
        loading = true
        presenter.showAttendanceCounts(getMetaData()?.userId!!, getTab()?.tabCategory!!, getSubTab()?.id!!);
    }

    /**
     * Each result replaces the adapter. The adapter's header callback opens the filter sheet, and
     * an empty list switches to the empty state.
     */
    override fun showPerformance(performanceResponseModel: PerformanceResponseModel) {
        showResultsList()

        // The third argument is true only when the sub-tab id is 2.
        performanceAdapter = TestsAdapter(context, performanceResponseModel.data.performanceData, getSubTab()?.id == 2) { type ->
            showFilterSheet(type)
        }

        performanceAdapter?.callback = object : TestsAdapter.TestsAdapterCallback {}

        performanceAdapter?.setTestClickListener(
            object : TestsAdapter.OnTestClickListener {
                // Offline tests do nothing. Online tests open their solution page only when
                // solutionUrl is non-empty, and any other type does nothing.
                override fun onTestClick(test: StudentBatchTest) {
                    if (test?.testType == AppHelper.TestMode.Offline.value) {
                        // offline tests have no solution page
                    } else if (test?.testType == AppHelper.TestMode.Online.value) {
                        if (!TextUtils.isEmpty(test?.solutionUrl)) {
                            val intent = Intent(requireContext(), CMSWebviewActivity::class.java)
                            intent.putExtra("PARAM_CMS_URL", test?.solutionUrl)
                            startActivity(intent)
                        }
                    }
                }
            }
        )

        (view?.findViewById<View>(R.id.recyclerView) as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
        (view?.findViewById<View>(R.id.recyclerView) as RecyclerView).adapter = performanceAdapter

        // Results from the initial unfiltered load leave the filter state alone; results fetched
        // after Apply or a date pick update it.
        if (!loading) {
            updateFilterActiveState()
        }

        if (performanceResponseModel.data.performanceData.size <= 0) {
            performanceAdapter?.clearTests()
            showEmptyState()
        }
    }

    /**
     * Matching uses contains, so any key that includes a marker such as "testType" enables that
     * section. A null key throws through the !!.
     */
    fun applyTabFilters(list: ArrayList<SubTabFilter>) {
        if (list.isEmpty()) {
            setFilterApplied(false)
        } else {
            list.forEach { filter ->
                if (filter.key?.contains("dateRange")!!) {
                    filterMap?.put("Date", 1)
                }
                if (filter.key?.contains("testType")!!) {
                    filterMap?.put("Test", 1)
                }
                if (filter.key?.contains("batchIdColl")!!) {
                    filterMap?.put("Batches", 1)
                }
                if (filter.key?.contains("courses")!!) {
                    filterMap?.put("Course", 1)
                }
            }
        }
    }

    /**
     * The sheet is built first. Courses and batches are only requested here and are configured
     * when their data comes back; date and test-type sections are configured immediately.
     */
    fun setupFilters() {
        initFilterSheet()
        if (filterMap?.containsKey("Course")!!) {
            fetchCourses()
        }
        if (filterMap?.containsKey("Date")!!) {
            setupDateFilter()
        }
        if (filterMap?.containsKey("Batches")!!) {
            fetchBatches()
        }
        if (filterMap?.containsKey("Test")!!) {
            setupTestTypeFilters()
        }
    }

    /**
     * Passes 3, the same value as coursesTabCategory; the reply arrives in showCourses.
     */
    fun fetchCourses() {
        presenter.showScoreRange(getMetaData()?.userId!!, 3)
    }

    fun fetchBatches() {
        presenter.showTestRange(getMetaData()?.userId!!, batchesTabCategory)
    }

    /**
     * These click listeners and the checked-change listeners both edit selectedTestTypes. Since
     * adding or removing the same value twice leaves a set unchanged, a single tap ends with the
     * right contents.
     */
    fun setupTestTypeFilters() {
        testTypeHolder?.visibility = View.VISIBLE

        // These click listeners edit selectedTestTypes, which is copied to appliedTestTypes on
        // Apply. The separate checked-change listeners in setupTestTypeListeners also maintain it.
        offlineTestCheck?.setOnClickListener {
            if (offlineTestCheck!!.isChecked) {
                selectedTestTypes.add(AppHelper.TestMode.Offline.value)
            } else {
                selectedTestTypes.remove(AppHelper.TestMode.Offline.value)
            }
        }

        onlineTestCheck?.setOnClickListener {
            if (onlineTestCheck!!.isChecked) {
                selectedTestTypes.add(AppHelper.TestMode.Online.value)
            } else {
                selectedTestTypes.remove(AppHelper.TestMode.Online.value)
            }
        }

        practiceTestCheck?.setOnClickListener {
            if (practiceTestCheck!!.isChecked) {
                selectedTestTypes.add(AppHelper.TestMode.Practice.value)
            } else {
                selectedTestTypes.remove(AppHelper.TestMode.Practice.value)
            }
        }
    }

    /**
     * type is not read, and the same event name is sent for every open; the show listener then
     * restores the sheet to the applied state.
     */
    fun showFilterSheet(type: Int) {
        trackEvent("ProfilePerformanceCourseFilterClick")
        filterBottomSheet.show()
    }

    @SuppressLint("SetTextI18n")
    fun setupDateFilter() {
        dateLayout?.visibility = View.VISIBLE
        // Each preset moves startCalendar back from now (7, 14, 30 or 90 days) and formats it as
        // startDate. For "Last 7 days", the start becomes the current moment minus 7 days, with
        // endDate left null. radio_btn_zero clears both dates. The custom radio has no case here;
        // its click listener handles it. clearCheck also fires this listener with -1, which
        // matches no case and leaves the dates as they are.
        timeGroup?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.radio_btn_1_month -> {
                    startCalendar?.timeInMillis = System.currentTimeMillis()
                    startCalendar?.add(Calendar.DAY_OF_YEAR, -30)
                    endCalendar?.timeInMillis = System.currentTimeMillis()
                    startDate = dateFormat?.format(startCalendar?.time)
                    endDate = null
                }
                R.id.radio_btn_3_months -> {
                    startCalendar?.timeInMillis = System.currentTimeMillis()
                    startCalendar?.add(Calendar.DAY_OF_YEAR, -90)
                    endCalendar?.timeInMillis = System.currentTimeMillis()
                    startDate = dateFormat?.format(startCalendar?.time)
                    endDate = null
                }
                R.id.radio_btn_one -> {
                    startCalendar?.timeInMillis = System.currentTimeMillis()
                    startCalendar?.add(Calendar.DAY_OF_YEAR, -7)
                    endCalendar?.timeInMillis = System.currentTimeMillis()
                    startDate = dateFormat?.format(startCalendar?.time)
                    endDate = null
                }
                R.id.radio_btn_two -> {
                    startCalendar?.timeInMillis = System.currentTimeMillis()
                    startCalendar?.add(Calendar.DAY_OF_YEAR, -14)
                    endCalendar?.timeInMillis = System.currentTimeMillis()
                    startDate = dateFormat?.format(startCalendar?.time)
                    endDate = null
                }
                R.id.radio_btn_zero -> {
                    startDate = null
                    endDate = null
                }
            }
        }

        val rb_7_days = filterView?.findViewById<RadioButton>(R.id.radio_btn_one)
        val rb_14_days = filterView?.findViewById<RadioButton>(R.id.radio_btn_two)
        val rb_custom = filterView?.findViewById<RadioButton>(R.id.radio_btn_three)
        val rb_1_month = filterView?.findViewById<RadioButton>(R.id.radio_btn_1_month)
        val rb_3_month = filterView?.findViewById<RadioButton>(R.id.radio_btn_3_months)

        headingText?.text = "Filter"
        rb_7_days?.text = "Last 7 days"
        rb_14_days?.text = "Last 14 days"
        rb_1_month?.text = "Last 1 Month"
        rb_3_month?.text = "Last 3 Months"
        rb_custom?.text = "Custom Date"

        // Dismissing the sheet runs the dismiss listener, which re-checks selectedRadioId. The
        // custom radio therefore only stays selected once the end picker stores its id.
        rb_custom?.setOnClickListener {
            batchesAdapter?.selectedIds()?.let { ids -> pendingBatchIds.addAll(ids) }
            showStartDatePicker(it.id)
            filterBottomSheet.dismiss()
        }

        // Restores the last applied range when the section is built; failures are logged and not
        // rethrown.
        try {
            timeGroup?.check(selectedRadioId)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * The batch rows are loaded even if the Batches key is absent, but the section is only wired
     * and shown when it is present.
     */
    override fun showBatchFilter(itemlist: List<MyBottomSheetDTO>) {
        batchesAdapter?.setItems(itemlist)
        if (filterMap?.containsKey("Batches")!!) {
            setupBatchesFilter()
        }
    }

    @SuppressLint("SetTextI18n", "InflateParams")
    fun setupBatchesFilter() {
        val batchesLayout = filterView?.findViewById<LinearLayout>(R.id.batches_layout)
        batchesLayout!!.visibility = View.VISIBLE
        val selectAll = filterView?.findViewById<TextView>(R.id.tv_select_all)
        val batchesMainLayout = filterView?.findViewById<LinearLayout>(R.id.ll_batches_filter)

        selectAll?.setOnClickListener {
            if (allSelected) {
                Handler().post {
                    batchesAdapter?.deselectAll()
                }
                selectAll.text = "Select All"
                allSelected = false
            } else {
                Handler().post {
                    batchesAdapter?.selectAll()
                }
                selectAll.text = "Unselect All"
                allSelected = true
            }
        }
        // Keeps the flag, label and count text in step when rows are toggled one by one.
        batchesAdapter?.setCallback(object : SelectableListAdapter.Callback {
            override fun onAllSelectedChanged(allSelected: Boolean) {
                this@PerformanceFilterFragment.allSelected = allSelected
                selectAll?.text = if (allSelected) "Unselect All" else "Select All"
            }

            override fun onCountChanged(count: Int) {
                getBatchesCountText()?.text = DateUtils2.formatBatchesCount(requireContext(), count)
            }
        })

        batchesRecycler = filterView?.findViewById<RecyclerView>(R.id.rv_Batches)
        batchesRecycler?.isNestedScrollingEnabled = false
        batchesRecycler?.adapter = batchesAdapter
        // The label text itself records the expanded state: "VIEW MORE" means collapsed, and every
        // tap flips both the text and the adapter.
        batchesViewMore = filterView?.findViewById<TextView>(R.id.tv_view_more_less)!!
        batchesViewMore!!.setOnClickListener {
            if (batchesViewMore!!.text.toString() == "VIEW MORE") {
                batchesViewMore?.text = "VIEW LESS"
            } else {
                batchesViewMore?.text = "VIEW MORE"
            }
            batchesAdapter?.toggleViewMore()
        }
        // A dialog keeps only one show listener, so the batches and courses resets are stored
        // separately and the installed listener runs both.
        batchesOnShow = {
            filterChanged = false
            batchesAdapter?.clearAll()
            batchesAdapter?.setSelectedIds(appliedBatchIds)

            batchesAdapter?.setCallback(object : SelectableListAdapter.Callback {
                // Installed again after clearAll and setSelectedIds, so later per-row changes keep
                // updating the label and count.
                override fun onAllSelectedChanged(allSelected: Boolean) {
                    this@PerformanceFilterFragment.allSelected = allSelected
                    selectAll?.text = if (allSelected) "Unselect All" else "Select All"
                }

                override fun onCountChanged(count: Int) {
                    getBatchesCountText()?.text = DateUtils2.formatBatchesCount(requireContext(), count)
                }
            })
            if (allSelected) {
                selectAll?.text = "Unselect All"
            } else {
                selectAll?.text = "Select All"
            }

            if (batchesAdapter?.isAllSelected()!!) {
                // When every applied batch is selected, the list is expanded so all of them show,
                // and the label below then reads VIEW LESS.
                batchesAdapter?.toggleViewMore()
            }
            try {
                // Also puts the date radio back to the applied range each time the sheet opens.
                timeGroup?.check(selectedRadioId)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
            batchesViewMore?.text = if (batchesAdapter?.isAllSelected()!!) "VIEW LESS" else "VIEW MORE"

            getBatchesCountText()?.text =
                DateUtils2.formatBatchesCount(requireContext(), appliedBatchIds.size)
            if (isLoading()) {
                // During a pull-to-refresh load the restored selection is cleared again, so the
                // sheet opens empty.
                resetFilters()
            }
        }
        // A section whose data never arrived still has a null lambda, and the ?. skips it.
        filterBottomSheet.setOnShowListener { batchesOnShow?.invoke(); coursesOnShow?.invoke() }

        closeButton?.setOnClickListener {
            filterBottomSheet.dismiss()
        }
    }

    @SuppressLint("SetTextI18n")
    fun setupCoursesFilter() {
        val coursesLayout = filterView?.findViewById<LinearLayout>(R.id.courses_layout)
        coursesLayout!!.visibility = View.VISIBLE
        val selectAll = filterView?.findViewById<TextView>(R.id.tv_courses_select_all)
        // The courses section keeps its own allCoursesSelected flag, separate from the batches
        // section.
        selectAll?.setOnClickListener {

            // Mirrors the batches Select All: the label and flag change at once, and the adapter
            // update is posted.
            if (allCoursesSelected) {
                Handler().post {
                    coursesAdapter?.deselectAll()
                }
                selectAll.text = "Select All"
                allCoursesSelected = false
            } else {
                Handler().post {
                    coursesAdapter?.selectAll()
                }
                selectAll.text = "Unselect All"
                allCoursesSelected = true
            }
        }

        coursesAdapter?.setCallback(object : SelectableListAdapter.Callback {
            override fun onAllSelectedChanged(allSelected: Boolean) {
                allCoursesSelected = allSelected
                selectAll?.text = if (allSelected) "Unselect All" else "Select All"
            }

            // The count text follows the live selection, while coursesOnShow resets it to the
            // applied count.
            override fun onCountChanged(count: Int) {
                getCoursesCountText()?.text = DateUtils2.formatCoursesCount(requireContext(), count)
            }
        })

        coursesRecycler = filterView?.findViewById<RecyclerView>(R.id.rv_courses)
        coursesRecycler?.isNestedScrollingEnabled = false
        coursesRecycler?.adapter = coursesAdapter
        coursesViewMore = filterView?.findViewById<TextView>(R.id.tv_courses_view_more_less)!!
        coursesViewMore!!.setOnClickListener {
            if (coursesViewMore?.text.toString() == "VIEW MORE") {
                coursesViewMore?.text = "VIEW LESS"
            } else {
                coursesViewMore?.text = "VIEW MORE"
            }
            coursesAdapter?.toggleViewMore()
        }
        // The courses reset is stored separately, and the installed show listener runs it after
        // the batches reset.
        coursesOnShow = {
            filterChanged = false

            coursesAdapter?.clearAll()
            coursesAdapter?.setSelectedIds(appliedCourseIds)
            if (allCoursesSelected) {
                selectAll?.text = "Unselect All"
            } else {
                selectAll?.text = "Select All"
            }

            if (coursesAdapter?.isAllSelected()!!) {
                // A fully selected course list opens expanded, matching the VIEW LESS label set
                // next.
                coursesAdapter?.toggleViewMore()
            }

            coursesViewMore?.text = if (coursesAdapter?.isAllSelected()!!) "VIEW LESS" else "VIEW MORE"
            getCoursesCountText()?.text =
                DateUtils2.formatCoursesCount(requireContext(), appliedCourseIds.size)
            if (isLoading()) {
                resetFilters()
            }
        }
        filterBottomSheet.setOnShowListener { batchesOnShow?.invoke(); coursesOnShow?.invoke() }
    }

    /**
     * "View more" appears only above five rows: 6 batches show it and 5 hide it. If this arrives
     * before setupBatchesFilter, batchesViewMore is still null and both updates are skipped.
     */
    override fun showBatches(batches: ArrayList<BatchProgressModel>) {
        batchesViewMore?.visibility = if (batches.size > 5) View.VISIBLE else View.GONE
        batchesViewMore?.text = getString(R.string.view_more)
        presenter.showBatchProgress(batches)
    }

    /**
     * setupCoursesFilter must run before the visibility update, because it is what looks up
     * coursesViewMore. A course with a null name throws through the !!.
     */
    override fun showCourses(coursesData: ArrayList<CourseModel>) {
        val items = coursesData.map { course ->
            MyBottomSheetDTO(course.name!!, null, course.id)
        }
        coursesAdapter?.setItems(items)
        setupCoursesFilter()
        coursesViewMore?.visibility = if (coursesData.size > 5) View.VISIBLE else View.GONE
        coursesViewMore?.text = getString(R.string.view_more)
    }

    /**
     * Changing isChecked fires the checked-change listeners, which re-add or remove types in
     * selectedTestTypes. A box that was already in the right state fires nothing, which does no
     * harm because Apply rebuilds the set from the boxes.
     */
    fun syncTestTypeChecks() {
        onlineTestCheck?.isChecked = appliedTestTypes.contains(AppHelper.TestMode.Online.value)
        offlineTestCheck?.isChecked = appliedTestTypes.contains(AppHelper.TestMode.Offline.value)
        practiceTestCheck?.isChecked = appliedTestTypes.contains(AppHelper.TestMode.Practice.value)
    }

    /**
     * Clearing loading here marks the results as filtered, so showPerformance will refresh the
     * filter state.
     */
    fun fetchPerformance() {
        loading = false
        presenter.showPerformanceData(
            getMetaData()?.userId!!,
            getTab()?.tabCategory!!,
            getSubTab()?.id!!,
            appliedBatchIds,
            appliedCourseIds,
            startDate,
            endDate,
            appliedTestTypes
        )
    }

    /**
     * Builds a new dialog and inflated view on each call. The test-type listeners are attached as
     * soon as the checkboxes are found, before any other setup.
     */
    fun initFilterSheet() {
        filterBottomSheet = BottomSheetDialog(context!!)
        filterView = layoutInflater.inflate(R.layout.layout_bottom_sheet_assignment_filters, null)

        dateLayout = filterView?.findViewById(R.id.ll_date)
        timeGroup = filterView?.findViewById(R.id.rg_time_group)
        closeButton = filterView?.findViewById(R.id.iv_close)
        headingText = filterView?.findViewById(R.id.tv_heading)
        batchesCountText = filterView?.findViewById(R.id.tv_batches_count)
        coursesCountText = filterView?.findViewById(R.id.tv_Courses_count)
        applyButton = filterView?.findViewById(R.id.btn_apply_payment_filter)
        clearAllButton = filterView?.findViewById(R.id.tv_clear_all_button)

        testTypeHolder = filterView?.findViewById(R.id.testTypeHolder)
        offlineTestCheck = filterView?.findViewById(R.id.chk_offlinetest)
        onlineTestCheck = filterView?.findViewById(R.id.chk_onlinetest)
        practiceTestCheck = filterView?.findViewById(R.id.chk_practiceTest)

        setupTestTypeListeners()

        // Only clears the widgets; the applied sets stay until Apply, which sees filterChanged and
        // wipes them first.
        clearAllButton?.setOnClickListener {
            if (getSubTab()?.name == "Batch test")
                trackEvent("ProfilePerformanceBatchFilterClear")
            else trackEvent("ProfilePerformanceCourseFilterClear")

            filterChanged = true
            resetFilters()
        }

        closeButton?.setOnClickListener {
            filterBottomSheet.dismiss()
        }

        // The order matters: applied sets and selectedRadioId are filled before
        // updateFilterActiveState and refreshResults read them, and the dismiss then restores the
        // widgets from those same values.
        applyButton?.setOnClickListener {
            if (getSubTab()?.name == "Batch test")
                trackEvent("ProfilePerformanceBatchFilterApply")
            else trackEvent("ProfilePerformanceCourseFilterApply")
            if (hasFilterChanged()) {
                clearAppliedFilters()
            }

            collectTestTypes()

            // copy the checked test types into the applied set
            appliedTestTypes.clear()
            getSelectedTestTypes().forEach { appliedTestTypes.add(it) }

            // RadioGroup returns -1 when nothing is checked, which counts as no date filter.
            selectedRadioId = timeGroup!!.checkedRadioButtonId

            appliedBatchIds.clear()
            batchesAdapter?.selectedIds()?.let { appliedBatchIds.addAll(it) }
            appliedCourseIds.clear()
            coursesAdapter?.selectedIds()?.let { appliedCourseIds.addAll(it) }

            updateFilterActiveState()
            refreshResults()
            filterBottomSheet.dismiss()
        }

        // Throws away unapplied choices: the radio goes back to the applied range, and the
        // test-type boxes go back to appliedTestTypes.
        filterBottomSheet.setOnDismissListener {
            try {
                timeGroup?.check(selectedRadioId)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
            getSelectedTestTypes().clear()
            syncTestTypeChecks()

        }
        filterBottomSheet.setOnCancelListener {
            // nothing to do on cancel, the dismiss listener restores the state
        }
        // Set last, after every view in filterView has its listeners.
        filterBottomSheet.setContentView(filterView!!)
    }

    /**
     * The end date must fall between the chosen start date and now. On confirmation, both dates
     * are formatted and the custom radio id is stored so the date filter counts as active.
     */
    fun showEndDatePicker(id: Int) {
        val endPicker = DatePickerFragment()
        endPicker.setTitle("End Date")
        val year = startCalendar!!.get(Calendar.YEAR);
        val month = startCalendar!!.get(Calendar.MONTH)
        endPicker.setDate(year, month, startCalendar!!.get(Calendar.DAY_OF_MONTH))
        endPicker.setMinDate(startCalendar!!.timeInMillis)
        endPicker.setMaxDate(System.currentTimeMillis())
        endPicker.setOnDateSetListener { year, month, day ->
            endCalendar?.set(Calendar.YEAR, year)
            endCalendar?.set(Calendar.MONTH, month)
            endCalendar?.set(Calendar.DAY_OF_MONTH, day)
            // startDate is only formatted here, so cancelling the end picker leaves the previous
            // dates untouched.
            startDate = dateFormat?.format(startCalendar?.time)
            endDate = dateFormat?.format(endCalendar?.time)
            selectedRadioId = id
            refreshResults()
        }
        endPicker.show(fragmentManager!!, DatePickerFragment.TAG)
    }

    /**
     * The inverse of showEmptyState's visibility change; it runs before every new result list.
     */
    fun showResultsList() {
        view?.findViewById<View>(R.id.empty_view)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.VISIBLE
    }

    /**
     * Any applied batch, course or test type, or a stored radio id above 0, counts as active. For
     * example, applying only Online gives true, and a cleared radio (-1) with empty sets gives
     * false. The result is also pushed to the adapter.
     */
    fun updateFilterActiveState(): Boolean {
        val hasAnyFilter = appliedBatchIds.isNotEmpty()
            || appliedCourseIds.isNotEmpty()
            || selectedRadioId > 0
            || appliedTestTypes.isNotEmpty()
        if (hasAnyFilter) {
            setFilterApplied(true)
            return true
        } else {
            setFilterApplied(false)
            return false
        }
    }

    /**
     * Resets applied test types, batches, the date radio and the dates. Apply refills the sets
     * from the widgets straight after.
     */
    fun clearAppliedFilters() {
        pendingCourseIds.clear()
        appliedBatchIds.clear()
        appliedTestTypes.clear()
        selectedRadioId = 0
        startDate = null
        endDate = null
    }

    /**
     * Rebuilds the set from the current boxes; the !! throws if the sheet has not been built.
     */
    fun collectTestTypes() {
        selectedTestTypes.clear()
        if (onlineTestCheck?.isChecked!!) selectedTestTypes.add(AppHelper.TestMode.Online.value)
        if (offlineTestCheck?.isChecked!!) selectedTestTypes.add(AppHelper.TestMode.Offline.value)
        if (practiceTestCheck?.isChecked!!) selectedTestTypes.add(AppHelper.TestMode.Practice.value)
    }

    fun hasFilterChanged(): Boolean {
        return filterChanged
    }

    /**
     * The presenter is attached before the view is returned, so it is ready for bindViews and any
     * presenter callbacks.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_student_performance_child, container, false)
        attachPresenter()
        return view
    }

    fun getFilterMap(): HashMap<String, Int>? = filterMap
    fun getSelectedTestTypes(): HashSet<Int> = selectedTestTypes

    /**
     * Clears only the widgets, leaving the applied sets alone. Unchecking the boxes fires their
     * listeners, which empty selectedTestTypes.
     */
    fun resetFilters() {
        batchesAdapter?.clearAll()
        coursesAdapter?.clearAll()
        // clearAll collapses both lists, so their labels offer to view more again.
        batchesViewMore?.text = "VIEW MORE"
        coursesViewMore?.text = "VIEW MORE"
        offlineTestCheck?.isChecked = false; offlineTestCheck?.isSelected = false
        onlineTestCheck?.isChecked = false; onlineTestCheck?.isSelected = false
        practiceTestCheck?.isChecked = false; practiceTestCheck?.isSelected = false
        try {
            timeGroup?.clearCheck()
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    fun setFilterChanged(changed: Boolean) {
        this.filterChanged = changed
    }

    fun isLoading(): Boolean {
        return loading
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun getCoursesCountText(): TextView? {
        return coursesCountText
    }

    fun getBatchesCountText(): TextView? {
        return batchesCountText
    }

    /**
     * Forwards whether a filter is active to the adapter; it does nothing until the first result
     * has created one.
     */
    fun setFilterApplied(isApplied: Boolean) {
        performanceAdapter?.setShowAll(isApplied)
    }

    /**
     * Unlike click listeners, these also fire on programmatic changes from resetFilters and
     * syncTestTypeChecks, which keeps selectedTestTypes matched to the boxes.
     */
    fun setupTestTypeListeners() {
        onlineTestCheck?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                getSelectedTestTypes().add(AppHelper.TestMode.Online.value)
            }
            else {
                getSelectedTestTypes().remove(AppHelper.TestMode.Online.value)
            }
        }

        offlineTestCheck?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                getSelectedTestTypes().add(AppHelper.TestMode.Offline.value)
            }
            else {
                getSelectedTestTypes().remove(AppHelper.TestMode.Offline.value)
            }
        }

        practiceTestCheck?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                getSelectedTestTypes().add(AppHelper.TestMode.Practice.value)
            }
            else {
                getSelectedTestTypes().remove(AppHelper.TestMode.Practice.value)
            }
        }
    }

    /**
     * Opens on today, with any date from the epoch up to now allowed. Confirming a date only sets
     * startCalendar, then chains to the end picker with the same radio id.
     */
    fun showStartDatePicker(id: Int) {
        val startPicker = DatePickerFragment()
        startPicker.setTitle("Start Date")
        val instance = Calendar.getInstance()
        startPicker.setDate(instance[Calendar.YEAR], instance[Calendar.MONTH], instance[Calendar.DAY_OF_MONTH])
        startPicker.setMinDate(0L)
        startPicker.setMaxDate(System.currentTimeMillis())
        startPicker.setOnDateSetListener { year, month, day ->
            startCalendar?.set(Calendar.YEAR, year)
            startCalendar?.set(Calendar.MONTH, month)
            startCalendar?.set(Calendar.DAY_OF_MONTH, day)
            showEndDatePicker(id)
        }
        startPicker.show(fragmentManager!!, DatePickerFragment.TAG)
    }

}
