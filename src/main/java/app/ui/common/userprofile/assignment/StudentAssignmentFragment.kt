/*
 * Shows the assignments tab of a user profile as a list and lets the user filter it in a bottom
 * sheet by date range, test type, batches and courses. bindViews injects the presenter, builds the
 * sheet with only the sections named by the tab's filter keys, and requests the batch and course
 * lists. The presenter answers through the AssignmentView methods, which fill the adapters and
 * show either the list or the empty view. Choices made in the sheet stay pending in the adapters,
 * check boxes and radio group until Apply copies them into the applied sets and requests the
 * filtered list; the custom date range is the exception and reloads as soon as its end date is
 * picked. Opening and dismissing the sheet put the controls back to the applied state, and the
 * last applied range id lives in the companion object, so every instance of the fragment shares
 * it.
 */
package app.ui.common.userprofile.assignment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.events.CleverTapProfileEvents
import app.chat.enums.DateUtils2
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ErrorLogger
import app.dialog.DatePickerFragment
import app.ui.common.userprofile.tabs.BaseTabFragment
import app.data.model.studentprofile.Assignment.AssignmentModel
import app.data.model.studentprofile.MetaData
import app.data.model.studentprofile.SubTabFilter
import app.data.model.studentprofile.Tab
import app.data.model.studentprofile.batch.BatchProgressModel
import app.data.model.studentprofile.course.CourseModel
import app.ui.common.bottomSheet.MyBottomSheetDTO
import co.thanos.ykzsw.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import javax.inject.Inject

/**
 * Serves as the presenter's AssignmentView, which receives its show and hide callbacks, and as the
 * list adapter's click listener. bindViews must run before any filter or list method, because it
 * creates the adapters, the filter sheet and the date objects those methods use.
 */
class StudentAssignmentFragment : BaseTabFragment() , AssignmentView, AssignmentAdapter.AssignmentClickListener{

    /**
     * Created in setupFilterSheet. It is lateinit, so showFilterDialog or addOnShowStep throws if
     * called before then.
     */
    private lateinit var filterBottomSheet: BottomSheetDialog

    private var assignmentAdapter: AssignmentAdapter? = null
    private var batchesAdapter: BatchFilterAdapter? = null
    private var coursesAdapter: BatchFilterAdapter? = null

    /**
     * Ids sent to the presenter. They are filled from batchesAdapter only when Apply is pressed
     * and emptied by resetFilterState; until Apply, the live selection is held by the adapter.
     */
    private val appliedBatchIds = HashSet<Int>()
    /**
     * Mirrors the adapter's all-selected state. It is reported through onAllSelectionChanged and
     * flipped by the select-all label, and it chooses the label's text each time the sheet opens.
     */
    private var allSelected = false
    private var allCoursesSelected = false
    /**
     * Filled from the batches adapter when the Custom Date option is clicked.
     */
    private val selectedBatchIds = HashSet<Int>()
    private val appliedCourseIds = HashSet<Int>()

    /**
     * Created in bindViews after the sheet's listeners have been set. Those listeners, and the
     * pickers, reach these fields and dateFormat through safe calls.
     */
    private var startDate: Calendar? = null
    private var endDate: Calendar? = null
    /**
     * Built in bindViews from R.string.date_format with Locale.ENGLISH, so the date text does not
     * follow the device locale.
     */
    private var dateFormat: SimpleDateFormat? = null

    /**
     * The range passed to reloadAssignments. Preset ranges set only the start and leave
     * endDateText null, while the custom pickers set both.
     */
    private var startDateText: String? = null
    private var endDateText: String? = null

    private var batchesViewMore: TextView? = null
    private var coursesViewMore: TextView? = null

    /**
     * Set to false by showEmptyState. onRefreshRequested then redraws the empty view straight away
     * instead of waiting for a response.
     */
    private var hasMore = true

    /**
     * Section names ("Date", "Test", "Batches", "Course") that parseFilterKeys finds in the tab's
     * filters; restoreFilterViews builds only the sections present. Every value is 1, and only the
     * keys are read.
     */
    private var filterKeys: HashMap<String, Int>? = null
    /**
     * Applied test types sent to the presenter, with 1 from the online check box and 2 from the
     * offline one. They are copied from pendingTestTypeIds on Apply.
     */
    private val testTypeIds = HashSet<Int>()
    /**
     * Passed as the page argument to fetchBatchesData and fetchCourseData respectively.
     */
    private val initialPage = 2
    private val secondPage = 3

    companion object Factory {
        /**
         * Held in the companion object, so one value is shared by every instance of this fragment
         * and outlives any single one. It holds the checked radio id of the last applied range: 0
         * after a reset and -1 when Apply ran with nothing checked. hasAnyFilter counts only
         * values above 0 as a date filter.
         */
        private var selectedTimeRangeId = 0
        /**
         * Set to true by onRefreshRequested.
         */
        private var reloadPending = false

        /**
         * bindViews builds the screen only when the tab is non-null. A null metaData is allowed;
         * requests then use user id -1.
         */
        fun newInstance(data: MetaData?, tab: Tab): StudentAssignmentFragment{
            val args = Bundle()
            args.putParcelable(metaDataKey, data)
            args.putParcelable(tabKey, tab)
            val fragment = StudentAssignmentFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Sends an event whose ACTION is the given key, for the profile's user id, or -1 when metaData
     * is missing. requireContext throws if the fragment is detached.
     */
    private fun trackEvent(key: String) {
        val metaData = metaData
        val userId = metaData?.userId ?: -1
        val map = HashMap<String, Any>()
        map["ACTION"] = key
        CleverTapProfileEvents.sendUserProfile(requireContext(), map, userId)
    }

     private var filterView: View? = null
     private var batchesCountView: TextView? = null
     private var coursesCountView: TextView? = null
     private var clearAllButton: Button? = null
     private var headingView: TextView? = null
     private var applyButton: Button? = null
     private var closeButton: ImageView? = null
     private var timeRangeGroup: RadioGroup? = null
     private var dateLayout: LinearLayout? = null
     private var testTypeLayout: LinearLayout? = null
     private var offlineTestCheck: CheckBox? = null
     private var onlineTestCheck: CheckBox? = null
     private var batchesRecycler: RecyclerView? = null
     private var coursesRecycler: RecyclerView? = null
     /**
      * The test types being edited in the open sheet. The check box listeners add and remove ids
      * as the boxes change, and collectTestTypes rebuilds this set from the boxes on Apply.
      */
     private var pendingTestTypeIds = HashSet<Int>()
     private var testFilterApplied: Boolean = false
     /** What each section does when the sheet opens, in the order set; a dialog holds one show listener. */
     private val onShowSteps = LinkedHashMap<String, (DialogInterface) -> Unit>()
     /**
      * Set by Clear All. It tells Apply that the sheet was cleared, so the applied state is reset
      * before the new selections are copied; resetFilterState sets it back to false.
      */
     private var dateFilterApplied: Boolean = false
     @Inject
     lateinit var presenter: AssignmentPresenter<AssignmentView>

    fun getCoursesCountView(): TextView? {
        return coursesCountView
    }

    fun getBatchesCountView(): TextView? {
        return batchesCountView
    }

    fun setDateFilterApplied(special: Boolean) {
        dateFilterApplied = special
    }

    fun setTestFilterApplied(applied: Boolean) {
        testFilterApplied = applied
    }

    fun getPendingTestTypes(): HashSet<Int> {
        return pendingTestTypeIds
    }

    fun isTestFilterApplied(): Boolean {
        return testFilterApplied
    }

    fun isDateFilterApplied(): Boolean {
        return dateFilterApplied
    }

    /**
     * Clears only the sheet's controls, not the applied sets, so the list keeps its filters until
     * Apply. Clearing the radio group fires the date listener with -1, which matches no branch, so
     * the date texts stay as they were.
     */
    fun clearFilterSelections(){
        batchesAdapter?.clearSelection()
        coursesAdapter?.clearSelection()
        offlineTestCheck?.isChecked = false
        offlineTestCheck?.isSelected = false
        onlineTestCheck?.isChecked = false
        onlineTestCheck?.isSelected = false
        try {
            timeRangeGroup?.clearCheck()
        } catch (e: Exception){
            ErrorLogger.logError(e)
        }
    }

    /**
     * Each box keeps pendingTestTypeIds in step with its checked state. setChecked fires these
     * listeners only when the state actually changes, so restoring a box to the value it already
     * has leaves the pending set alone.
     */
    fun setupTestCheckListeners(){
        onlineTestCheck?.setOnCheckedChangeListener{ _, checked ->
            if(checked) pendingTestTypeIds.add(1)
            else pendingTestTypeIds.remove(1)
        }
        offlineTestCheck?.setOnCheckedChangeListener{ _, checked ->
            if(checked) pendingTestTypeIds.add(2)
            else pendingTestTypeIds.remove(2)
        }
    }

    /**
     * Rebuilds the pending set from the boxes' checked states, so whatever the listeners left in
     * it has no effect at Apply. The !! throws if setupFilterSheet has not found the boxes.
     */
    fun collectTestTypes(){
        pendingTestTypeIds.clear()

        if (onlineTestCheck!!.isChecked) {
            pendingTestTypeIds.add(1)
        }

        if (offlineTestCheck!!.isChecked) {
            pendingTestTypeIds.add(2)
        }
    }

    /**
     * Called on dismiss to return the boxes to the applied types, which undoes any change that was
     * not applied.
     */
    fun restoreTestCheckStates(){
        onlineTestCheck?.isChecked = testTypeIds.contains(1)
        offlineTestCheck?.isChecked = testTypeIds.contains(2)
    }

    /**
     * setupFilterSheet must come first, because it inflates the sheet and clears onShowSteps; each
     * section then adds its views and its step to that sheet. The keys come from parseFilterKeys.
     */
    private fun restoreFilterViews(){
        setupFilterSheet()
        if(filterKeys!!.containsKey("Course")) setupCoursesList()
        if(filterKeys!!.containsKey("Date")) setupDateFilters()
        if(filterKeys!!.containsKey("Batches")) setupBatchesList()
        if(filterKeys!!.containsKey("Test")) showTestTypeFilters()
    }

    /**
     * Sends the applied filters, not the sheet's current selections. tab!! throws if tab is null.
     */
    private fun reloadAssignments(){
        presenter.fetchAssignmentsByFilter(metaData?.userId ?: -1, tab!!.tabCategory,
            appliedBatchIds, appliedCourseIds, startDateText, endDateText, testTypeIds)
    }

    /**
     * Injection must happen before attachView, because presenter is lateinit.
     */
    private fun attachPresenter() {
        createActivityComponent().inject(this)
        presenter.attachView(this)
    }

    /**
     * When no filter is left, the date texts are dropped so a stale range is not sent. Example:
     * Clear All, then Apply with nothing checked, sets the range id to -1 and empties every set,
     * so both texts become null before the reload.
     */
    private fun refreshFilterState(){
        if(!hasAnyFilter()){
            endDateText = null
            startDateText = null
        }
        reloadAssignments()
    }

    /**
     * First step of the custom range. id is the custom radio button's id, carried through to the
     * end picker. The maximum date is now, so a future start cannot be picked.
     */
    private fun showStartDatePicker(id: Int){
        val datePickerFragment = DatePickerFragment()
        datePickerFragment.title = "Start Date"
        val cal = Calendar.getInstance()
        datePickerFragment.setDate(
            cal[Calendar.YEAR],
            cal[Calendar.MONTH],
            cal[Calendar.DAY_OF_MONTH]
        )
        datePickerFragment.setMinDate(0)
        datePickerFragment.setMaxDate(System.currentTimeMillis())
        // Only the date fields of startDate change; its time of day stays as it was last set.
        datePickerFragment.setOnDateSetListener { year, month, day ->
            startDate?.set(Calendar.YEAR, year)
            startDate?.set(Calendar.MONTH, month)
            startDate?.set(Calendar.DAY_OF_MONTH, day)
            // The end picker opens from here, once startDate holds the chosen day, because the end
            // picker reads its minimum from startDate.
            showEndDatePicker(id)
        }
        datePickerFragment.show(fragmentManager!!, DatePickerFragment.TAG)
    }

    private fun showEndDatePicker(id: Int){
        val datePickerFragment = DatePickerFragment()
        datePickerFragment.title = "End Date"
        val cal = Calendar.getInstance()
        datePickerFragment.setDate(
            cal[Calendar.YEAR],
            cal[Calendar.MONTH],
            cal[Calendar.DAY_OF_MONTH]
        )
        // The minimum is the chosen start, so the end date cannot come before it. The !! relies on
        // startDate having been created in bindViews.
        datePickerFragment.setMinDate(startDate!!.timeInMillis)
        datePickerFragment.setMaxDate(System.currentTimeMillis())
        datePickerFragment.setOnDateSetListener { year, month, day ->
            endDate?.set(Calendar.YEAR, year)
            endDate?.set(Calendar.MONTH, month)
            endDate?.set(Calendar.DAY_OF_MONTH, day)
            // Unlike the preset ranges, this path sets an end text as well. The range id is stored
            // and the list reloads straight away, without Apply, using the applied batch, course
            // and test sets.
            startDateText = dateFormat?.format(startDate?.time)
            endDateText = dateFormat?.format(endDate?.time)
            selectedTimeRangeId = id
            setLoadingState(true)
            reloadAssignments()
        }
        datePickerFragment.show(fragmentManager!!, DatePickerFragment.TAG)
    }

    /** Sets a section's step for the sheet's opening, replacing that section's earlier one. */
    private fun addOnShowStep(section: String, step: (DialogInterface) -> Unit) {
        onShowSteps[section] = step
        // The listener reads the map each time the sheet shows, so steps added after this call
        // still run. LinkedHashMap keeps a key's first position when its value is replaced, so
        // "expand", added right after the map is cleared, always runs first.
        filterBottomSheet.setOnShowListener { dialog -> onShowSteps.values.forEach { it(dialog) } }
    }

    /**
     * Inflates the sheet and wires up its shared controls. Each section adds its own step for the
     * sheet's opening through addOnShowStep.
     */
    private fun setupFilterSheet(){
        // Runs once per bindViews. A new dialog and a cleared step map drop the listeners and
        // steps that referred to earlier views.
        filterView = layoutInflater.inflate(R.layout.layout_bottom_sheet_assignment_filters, null)!!
        filterBottomSheet = BottomSheetDialog(context!!)
        onShowSteps.clear()
        dateLayout = filterView?.findViewById(R.id.ll_date)
        timeRangeGroup = filterView?.findViewById(R.id.rg_time_group)
        closeButton = filterView?.findViewById(R.id.iv_close)
        headingView = filterView?.findViewById(R.id.tv_heading)
        batchesCountView = filterView?.findViewById(R.id.tv_batches_count)
        coursesCountView = filterView?.findViewById(R.id.tv_Courses_count)
        applyButton = filterView?.findViewById(R.id.btn_apply_payment_filter)
        clearAllButton = filterView?.findViewById(R.id.tv_clear_all_button)
        testTypeLayout = filterView?.findViewById(R.id.testTypeHolder)
        offlineTestCheck = filterView?.findViewById(R.id.chk_offlinetest)
        onlineTestCheck = filterView?.findViewById(R.id.chk_onlinetest)

        // Opens the sheet fully expanded rather than at its peek height. design_bottom_sheet is
        // the material library's id for the sheet's container.
        addOnShowStep("expand") { dialog: DialogInterface ->
            val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior= BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        setupTestCheckListeners()

        // Clear All only resets the controls and marks dateFilterApplied; the applied sets change
        // at Apply.
        clearAllButton?.setOnClickListener {
            setDateFilterApplied(true)
            clearFilterSelections()
        }
        closeButton?.setOnClickListener {
            filterBottomSheet.dismiss()
        }
        // Example: the applied range is last 14 days, and the user presses Clear All, checks Last
        // 7 days and taps Apply. dateFilterApplied is true, so the 7-day texts are saved and
        // resetFilterState empties all applied state. Because a button is checked, the 7-day texts
        // are put back, and the new selections are then copied in.
        applyButton?.setOnClickListener {
            if(isDateFilterApplied()){
                // The reset clears the date texts; a range checked since Clear All keeps the texts
                // its radio button set.
                val start = startDateText
                val end = endDateText
                resetFilterState()
                if ((timeRangeGroup?.checkedRadioButtonId ?: -1) != -1) {
                    startDateText = start
                    endDateText = end
                }
            }

            // Test types are always recomputed from the boxes, whether or not Clear All ran.
            collectTestTypes()
            testTypeIds.clear()
            for (typeId in getPendingTestTypes()) {
                testTypeIds.add(typeId)
            }

            setTestFilterApplied(true)
            // checkedRadioButtonId is -1 when no button is checked. The !! fails only if
            // timeRangeGroup was not found.
            selectedTimeRangeId = timeRangeGroup?.checkedRadioButtonId!!

            // Batch and course ids are copied from the adapters only here. Both adapters are
            // BatchFilterAdapter instances, so course ids also come from getSelectedBatchIds.
            appliedBatchIds.clear()
            batchesAdapter?.getSelectedBatchIds()?.let { appliedBatchIds.addAll(it) }

            appliedCourseIds.clear()
            coursesAdapter?.getSelectedBatchIds()?.let { appliedCourseIds.addAll(it) }
            hasAnyFilter()
            refreshFilterState()
            filterBottomSheet.dismiss()
        }
        // Runs after Apply, Close, the Custom Date click or any other dismissal. Re-checking the
        // applied range undoes an unapplied radio choice; when the checked id changes, the date
        // listener recomputes the texts for that range. The test boxes go back to testTypeIds.
        filterBottomSheet.setOnDismissListener {
            try {
                timeRangeGroup?.check(selectedTimeRangeId)
            } catch (e: Exception){
                ErrorLogger.logError(e)
            }
            getPendingTestTypes().clear()

            isTestFilterApplied()

            restoreTestCheckStates()
        }

        // The content is set once all shared views are found and wired. Sections added afterwards
        // reach their views through filterView.
        filterBottomSheet.setContentView(filterView!!)
    }

    /**
     * Shows the date section and wires its radio group. The group's listener writes the date texts
     * at once, before Apply, and the dismiss listener re-checks the applied range to undo an
     * unapplied choice.
     */
    @SuppressLint("SetTextI18n")
    private fun setupDateFilters(){
        dateLayout?.visibility = View.VISIBLE
        timeRangeGroup?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // Each preset sets startDate to now minus N days: 30 here, then 90, 7 and 14
                // below. Calendar.add on DAY_OF_YEAR carries across month and year ends. Only the
                // start is formatted and endDateText is null; endDate is set but not formatted.
                // radio_btn_three, the custom option, has no branch.
                R.id.radio_btn_1_month -> {
                    startDate?.timeInMillis = System.currentTimeMillis()
                    startDate?.add(Calendar.DAY_OF_YEAR, -30)
                    endDate?.timeInMillis = System.currentTimeMillis()
                    startDateText = dateFormat?.format(startDate?.time)
                    endDateText = null
                }
                R.id.radio_btn_3_months -> {
                    startDate?.timeInMillis = System.currentTimeMillis()
                    startDate?.add(Calendar.DAY_OF_YEAR, -90)
                    endDate?.timeInMillis = System.currentTimeMillis()
                    startDateText = dateFormat?.format(startDate?.time)
                    endDateText = null
                }
                R.id.radio_btn_one -> {
                    startDate?.timeInMillis = System.currentTimeMillis()
                    startDate?.add(Calendar.DAY_OF_YEAR, -7)
                    endDate?.timeInMillis = System.currentTimeMillis()
                    startDateText = dateFormat?.format(startDate?.time)
                    endDateText = null
                }
                R.id.radio_btn_two -> {
                    startDate?.timeInMillis = System.currentTimeMillis()
                    startDate?.add(Calendar.DAY_OF_YEAR, -14)
                    endDate?.timeInMillis = System.currentTimeMillis()
                    startDateText = dateFormat?.format(startDate?.time)
                    endDateText = null
                }
                // The zero option removes the date range from the request.
                R.id.radio_btn_zero -> {
                    startDateText = null
                    endDateText = null
                }
            }
        }

        val oneWeekRB = filterView?.findViewById<RadioButton>(R.id.radio_btn_one)
        val twoWeekRB = filterView?.findViewById<RadioButton>(R.id.radio_btn_two)
        val customRB = filterView?.findViewById<RadioButton>(R.id.radio_btn_three)
        val oneMonthRB = filterView?.findViewById<RadioButton>(R.id.radio_btn_1_month)
        val threeMonthsRB = filterView?.findViewById<RadioButton>(R.id.radio_btn_3_months)

        headingView?.text = "Filter"
        oneWeekRB?.text = "Last 7 days"
        twoWeekRB?.text = "Last 14 days"
        oneMonthRB?.text = "Last 1 Month"
        threeMonthsRB?.text = "Last 3 Months"
        customRB?.text = "Custom Date"
        // Custom Date closes the sheet and runs the two pickers, and its end step reloads without
        // Apply.
        customRB?.setOnClickListener { v: View ->
            //Set batch Ids here
            batchesAdapter?.getSelectedBatchIds()?.let { selectedBatchIds.addAll(it) }
            showStartDatePicker(v.id)
            filterBottomSheet.dismiss()
        }

        // Restores the shared range id into the group. A failure to check is logged and does not
        // stop setup.
        try {
            timeRangeGroup?.check(selectedTimeRangeId)
        } catch (e: Exception){
            ErrorLogger.logError(e)
        }
    }

    /**
     * Shows the batches section and wires it. showBatches calls this again after loading the list,
     * so the listeners are set again and the "batches" step is replaced rather than added twice.
     */
    @SuppressLint("SetTextI18n", "InflateParams")
    private fun setupBatchesList() {
        //Batches List UI
        filterView?.findViewById<LinearLayout>(R.id.batches_layout)!!.visibility = View.VISIBLE
        val selectAllView = filterView?.findViewById<TextView>(R.id.tv_select_all)

        // allSelected tells whether every batch is selected (allCoursesSelected for courses). The
        // adapter call is posted to run after the current click has been handled.
        selectAllView?.setOnClickListener {
            if(allSelected){
                //Deselect All Batches
                Handler().post {
                    batchesAdapter?.deselectAll()
                }

                selectAllView.text = getString(R.string.select_all)
                allSelected = false
            }else{
                //Select All Batches
                Handler().post {
                    batchesAdapter?.selectAll()
                }

                selectAllView.text = getString(R.string.deselect)
                allSelected = true
            }
        }

        // The adapter reports changes to the all-selected state and to the count. This keeps
        // allSelected and both labels in step with taps on single rows.
        batchesAdapter?.setInteractionListener(object : BatchFilterAdapter.SelectionListener{
            override fun onAllSelectionChanged(isAllSelected: Boolean) {
                allSelected = isAllSelected
                if(allSelected){
                    selectAllView?.text = "Unselect All"
                }else{
                    selectAllView?.text = "Select All"
                }
            }

            override fun onSelectionCountChanged(count: Int) {
                getBatchesCountView()?.text = DateUtils2.batchesSelectedText(requireContext(), count)
            }
        })

        batchesRecycler = filterView?.findViewById(R.id.rv_Batches)
        batchesRecycler?.isNestedScrollingEnabled = false
        batchesRecycler?.adapter = batchesAdapter
        // The toggle compares the label with the literal "VIEW MORE" and flips the adapter's
        // expanded state on each tap.
        batchesViewMore = filterView?.findViewById<TextView>(R.id.tv_view_more_less)!!

        batchesViewMore!!.setOnClickListener {
            if (batchesViewMore!!.text.toString() == "VIEW MORE") batchesViewMore?.text = "VIEW LESS"
            else batchesViewMore?.text = "VIEW MORE"
            batchesAdapter?.toggleExpanded()
        }

        // Each time the sheet opens, the adapter is reloaded from the applied batch ids and the
        // count label is reset to match them.
        addOnShowStep("batches") {
            if(allSelected){
                selectAllView?.text = getString(R.string.deselect)
            }else{
                selectAllView?.text = getString(R.string.select_all)
            }
            batchesAdapter?.clearSelection()
            batchesAdapter?.setSelectedBatches(appliedBatchIds)
            // Collapses the list if it was left expanded, so it matches the "VIEW MORE" label set
            // below.
            val oldExp = batchesAdapter?.isExpanded()!!
            if (oldExp) batchesAdapter?.toggleExpanded()
            try {
                // The batches step also re-checks the applied range when the sheet opens; the
                // courses step does not.
                timeRangeGroup?.check(selectedTimeRangeId)
            } catch (e: Exception){
                ErrorLogger.logError(e)
            }
            batchesViewMore?.text = "VIEW MORE"

            getBatchesCountView()?.text = DateUtils2.batchesSelectedText(requireContext(), appliedBatchIds.size)
        }
        closeButton?.setOnClickListener {
            filterBottomSheet.dismiss()
        }
    }

    /**
     * Built like setupBatchesList, but with coursesAdapter, allCoursesSelected and
     * appliedCourseIds. It is called only from restoreFilterViews, not again when the courses
     * load.
     */
    @SuppressLint("SetTextI18n")
    private fun setupCoursesList() {
        //Course List UI
        filterView?.findViewById<LinearLayout>(R.id.courses_layout)!!.visibility = View.VISIBLE
        val selectAllView = filterView?.findViewById<TextView>(R.id.tv_courses_select_all)

        selectAllView?.setOnClickListener {
            if(allCoursesSelected){
                //Deselect All Courses
                Handler().post {
                    coursesAdapter?.deselectAll()
                }

                selectAllView.text = getString(R.string.select_all)
                allCoursesSelected = false
            }else{
                //Select All Courses
                Handler().post {
                    coursesAdapter?.selectAll()
                }

                selectAllView.text = getString(R.string.deselect_all)
                allCoursesSelected = true
            }
        }

        coursesAdapter?.setInteractionListener(object : BatchFilterAdapter.SelectionListener{
            override fun onAllSelectionChanged(isAllSelected: Boolean) {
                allCoursesSelected = isAllSelected
                if(allCoursesSelected){
                    selectAllView?.text = "Unselect All"
                }else{
                    selectAllView?.text = "Select All"
                }
            }

            override fun onSelectionCountChanged(count: Int) {
                getCoursesCountView()?.text = DateUtils2.coursesSelectedText(requireContext(), count)
            }
        })

        coursesRecycler = filterView?.findViewById(R.id.rv_courses)
        coursesRecycler?.isNestedScrollingEnabled = false
        coursesRecycler?.adapter = coursesAdapter
        coursesViewMore = filterView?.findViewById<TextView>(R.id.tv_courses_view_more_less)!!

        coursesViewMore?.setOnClickListener {
            if (coursesViewMore?.text.toString() == "VIEW MORE") {
                coursesViewMore?.text = "VIEW LESS"
            } else {
                coursesViewMore?.text = "VIEW MORE"
            }
            coursesAdapter?.toggleExpanded()
        }

        // The course selection is restored from appliedCourseIds, and the count shown is that
        // set's size.
        addOnShowStep("courses") {
            if(allCoursesSelected){
                selectAllView?.text = getString(R.string.deselect)
            }else{
                selectAllView?.text = getString(R.string.select_all)
            }
            coursesAdapter?.clearSelection()
            coursesAdapter?.setSelectedBatches(appliedCourseIds)
            val oldExp = coursesAdapter?.isExpanded()!!
            if (oldExp) coursesAdapter?.toggleExpanded()
            coursesViewMore?.text = "VIEW MORE"
            getCoursesCountView()?.text = DateUtils2.coursesSelectedText(requireContext(), appliedCourseIds.size)
        }
    }

    /**
     * These click handlers change the pending test types; Apply copies them to testTypeIds.
     */
    private fun showTestTypeFilters(){
        // Shown only when the tab's filters include a testType key.
        testTypeLayout?.visibility = View.VISIBLE

        // These click listeners run alongside the change listeners from setupTestCheckListeners.
        // Both add or remove the same id, and a set ignores repeats.
        offlineTestCheck?.setOnClickListener {
            if (offlineTestCheck!!.isChecked) pendingTestTypeIds.add(2)
            else pendingTestTypeIds.remove(2)
        }
        onlineTestCheck?.setOnClickListener {
            if (onlineTestCheck!!.isChecked) pendingTestTypeIds.add(1)
            else pendingTestTypeIds.remove(1)
        }
    }

    /**
     * Requests the batch list with page initialPage; the answer arrives in showBatches.
     */
    private fun fetchAssignments() {
        val metaData = metaData
        presenter.fetchBatchesData(metaData?.userId ?: -1, initialPage)
    }

    /**
     * Requests the course list with page secondPage; the answer arrives in showCourses.
     */
    private fun fetchFilteredAssignments(){
        val metaData = metaData
        presenter.fetchCourseData(metaData?.userId ?: -1, secondPage)
    }

    /**
     * Pull-to-refresh refetches the tab, then wipes both the sheet's controls and the applied
     * filters, so the next list is unfiltered. If an earlier response was empty, the empty view is
     * redrawn at once, and with the filters just cleared it shows the unfiltered message.
     */
    private fun onRefreshRequested(){
        presenter.fetchAssignmentTabs(metaData?.userId ?: -1, tab!!.tabCategory)
        clearFilterSelections()
        resetFilterState()
        reloadPending = true
        setLoadingState(false)
        if(!hasMore){
            updateEmptyState(false)
        }
    }

    /**
     * Fetches the tab and marks the fragment visible. bindViews calls this when isLoading is set
     * and the fragment is not yet visible.
     */
    override fun onViewReady() {
        presenter.fetchAssignmentTabs(metaData?.userId ?: -1, tab!!.tabCategory)
        setFragmentVisible(true)
    }

    /**
     * Matching uses contains, so any key that holds "dateRange" enables the date section, and one
     * key may enable several sections. A null key throws. An empty list adds no sections.
     */
    private fun parseFilterKeys(filters: ArrayList<SubTabFilter>){
        if(filters.isEmpty()){
            setLoadingState(false)
            return
        }
        for(i in filters){
            if(i.key!!.contains("dateRange")) filterKeys?.put("Date",1)
            if(i.key!!.contains("testType")) filterKeys?.put("Test",1)
            if(i.key!!.contains("batchIdColl")) filterKeys?.put("Batches",1)
            if(i.key!!.contains("courses")) filterKeys?.put("Course",1)
        }
    }

    /**
     * Clears the applied filters and the shared range id.
     */
    private fun resetFilterState(){
        appliedCourseIds.clear()
        appliedBatchIds.clear()
        testTypeIds.clear()
        // A range id of 0 counts as no date filter in hasAnyFilter.
        selectedTimeRangeId = 0
        dateFilterApplied = false
        startDateText = null
        endDateText = null
    }

    /**
     * A filter counts when any applied set is non-empty or the range id is above 0. Example: with
     * only testTypeIds = {2} the result is true; with range id -1 and empty sets it is false. Each
     * call also passes the result to setLoadingState.
     */
    private fun hasAnyFilter():Boolean{
        if(appliedBatchIds.size > 0 ||  selectedTimeRangeId > 0 ||
            appliedCourseIds.size > 0 || testTypeIds.size > 0){
            setLoadingState(true)
            return true
        }else{
            setLoadingState(false)
            return false
        }
    }

    /**
     * Passes the flag to the list adapter's setHeaderExpanded. It does nothing while
     * assignmentAdapter is still null, as it is during restoreFilterViews in bindViews.
     */
    private fun setLoadingState(state: Boolean){
        assignmentAdapter?.setHeaderExpanded(state)
    }

    /**
     * The presenter comes first because the calls below use it. Next come the adapters and filter
     * keys, then the sheet, whose sections need batchesAdapter and coursesAdapter. The list
     * adapter gets showFilterDialog as its callback, and the two fetches fill the sheet's lists.
     */
    override fun bindViews(view: View) {
        attachPresenter()

        // Without a tab nothing is built, neither filterBottomSheet nor the list adapter.
        if(tab == null) return

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener(this::onRefreshRequested)
        batchesAdapter = BatchFilterAdapter()
        coursesAdapter = BatchFilterAdapter()
        filterKeys = HashMap()
        tab?.filters?.let { parseFilterKeys(it) }
        // A tab with no filters never reaches parseFilterKeys, so restoreFilterViews adds no
        // sections.
        if(tab?.filters == null) setLoadingState(false)
        restoreFilterViews()

        startDate = Calendar.getInstance()
        endDate = Calendar.getInstance()
        dateFormat = SimpleDateFormat(getString(R.string.date_format), Locale.ENGLISH)

        assignmentAdapter = AssignmentAdapter { showFilterDialog() }
        assignmentAdapter?.setListener(this)
        requireView().findViewById<RecyclerView>(R.id.rv_assignment).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_assignment).adapter = assignmentAdapter

        if(isLoading && !isFragmentVisible()){
            onViewReady()
        }
        setLoadingState(false)
        fetchAssignments()
        fetchFilteredAssignments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_student_assignment, container, false)
    }

    /**
     * An assignment without a deeplink does nothing when clicked.
     */
    override fun onAssignmentClicked(assignmentModel: AssignmentModel) {
        assignmentModel.deeplink?.let { DeeplinkRouter.handleDeeplink(requireContext(), it) }
    }

    @SuppressLint("SetTextI18n")
    override fun showAssignments(batches: ArrayList<AssignmentModel>) {
        updateEmptyState(true)
        assignmentAdapter?.setAssignments(batches)
    }

    override fun showFilteredAssignments(batches: ArrayList<AssignmentModel>) {
        updateEmptyState(true)
        assignmentAdapter?.setAssignments(batches)
    }

    /**
     * Setting hasMore to false lets onRefreshRequested redraw the empty view.
     */
    override fun showEmptyState() {
        hasMore = false
        updateEmptyState(false)
        assignmentAdapter?.clearAssignments()
    }


    @SuppressLint("SetTextI18n")
    private fun updateEmptyState(hasBatch: Boolean){
        if(hasBatch){
            requireView().findViewById<RecyclerView>(R.id.rv_assignment).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.empty_view).visibility = View.GONE
        }else{
            requireView().findViewById<View>(R.id.empty_view).visibility = View.VISIBLE

            if(hasAnyFilter()){
                requireView().findViewById<RecyclerView>(R.id.rv_assignment).visibility = View.VISIBLE
            }else{
                requireView().findViewById<RecyclerView>(R.id.rv_assignment).visibility = View.GONE
            }

            if (hasAnyFilter()) { //when filter is applied but no results found
                requireView().findViewById<TextView>(R.id.empty_view_text).text =
                    "Your filters returned no results. Pull down to refresh and try changing your filters.\n"
                requireView().findViewById<ImageView>(R.id.imageView).setImageDrawable(
                    ErrorLogger.getDrawableCompat(
                        R.drawable.filtered_empty_state,
                        context
                    )
                )
            } else {
                requireView().findViewById<ImageView>(R.id.imageView).setImageDrawable(
                    ErrorLogger.getDrawableCompat(
                        R.drawable.empty_state_drawable,
                        context
                    )
                )
                if(presenter.isTutor()) {
                    requireView().findViewById<TextView>(R.id.empty_view_text).text = this.metaData?.name+ " has not submitted any assigned assignment yet!"
                    requireView().findViewById<TextView>(R.id.empty_view_text).text = this.metaData?.name+ " has not been assigned any assignment(s) yet!"
                }
                else if(presenter.isParent()){
                    requireView().findViewById<TextView>(R.id.empty_view_text).text = "Your ward has not been assigned any assignment(s) yet!"
                }else{
                    requireView().findViewById<TextView>(R.id.empty_view_text).text = "You have not been assigned any assignments yet!"
                    requireView().findViewById<TextView>(R.id.empty_view_text).text = "You have not been assigned any assignment(s) yet!"
                }
            }
        }
    }

    /**
     * Uses view?., so a call after the view is gone does nothing; showProgress uses requireView
     * and throws in that case.
     */
    override fun hideProgress() {
        view?.findViewById<View>(R.id.swipe_refresh_layout)?.let {
                if( requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing)
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
         }
    }

    override fun showProgress() {
        if(! requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing)
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true
    }

    /**
     * The View More label is shown only for more than five batches. Each batch becomes a
     * MyBottomSheetDTO of its name, null and its id, and a null name throws. setupBatchesList then
     * runs again, making the batches section visible even when the tab's filters had no batch key.
     */
    override fun showBatches(batches: ArrayList<BatchProgressModel>) {
        batchesViewMore?.visibility = if(batches.size > 5) View.VISIBLE else View.GONE
        batchesViewMore?.text = getString(R.string.view_more)
        val batchList: MutableList<MyBottomSheetDTO> = ArrayList(batches.size)
        for (batch in batches) {
            batchList.add(MyBottomSheetDTO(
                batch.name!!,null,batch.batchId))
        }
        batchesAdapter?.setBatches(batchList)
        setupBatchesList()
    }

    /**
     * Maps courses the same way, using course.id. setupCoursesList does not run again here, so the
     * course section appears only if restoreFilterViews built it.
     */
    override fun showCourses(courses: ArrayList<CourseModel>) {
        coursesViewMore?.visibility = if(courses.size > 5) View.VISIBLE else View.GONE
        coursesViewMore?.text = getString(R.string.view_more)
        val courseList: MutableList<MyBottomSheetDTO> = ArrayList(courses.size)
        for (course in courses) {
            courseList.add(MyBottomSheetDTO(
                course.name!!,null,course.id))
        }
        coursesAdapter?.setBatches(courseList)
    }

    /**
     * Reached through the list adapter's callback. The sheet exists by then, because bindViews
     * creates it before that adapter.
     */
    private fun showFilterDialog() {
        trackEvent("ProfileAssignmentFilterClick")
        filterBottomSheet.show()
    }

}
