/*
 * Shows one batch's class timings for a chosen day so a tutor can mark attendance, with a
 * horizontal day strip, a date picker, a debounced search box and a two-option filter sheet. The
 * presenter holds the timings, the selected day, the selected dates, and the loading and
 * pagination state. User actions end in presenter.fetchClassEvents with the host's batch id (or
 * -1) and the current searchQuery. The presenter then calls back showTimings, setStudentCounts,
 * showProgress or hideProgress. Marking attendance opens AttendanceActivity for a result, and
 * event-bus messages only set flags that onResume acts on later.
 */
package app.attendance.batchclass

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.bottomsheet.BottomSheetDialog

import app.CoachingApplication
import app.data.model.base.NameId
import app.data.model.batch.list.BatchCoownerSettings
import app.data.model.batch.list.BatchList
import app.data.model.batch.overview.Timing
import app.data.model.calendarview.VerticalDayModelSelected
import app.ui.base.BaseActivity
import app.ui.base.Selectable
import app.ui.common.utils.adapter.VerticalDateListAdapter
import app.ui.common.videostore.editCourse.SelectSingleItemAdapterNew
import app.ui.custom.ScrollCenterLayoutManager
import app.ui.tutor.attendance.AttendanceActivity
import app.ui.tutor.batchdetails.students.StudentsFragment
import co.thanos.ykzsw.R

import app.analytics.events.BatchAnalytics
import app.ui.base.BaseFragment
import app.dialog.MessageDialog
import app.dialog.DatePickerFragment
import app.chat.enums.events.EventsRefreshEvent
import app.chat.enums.events.DatesRefreshEvent
import app.chat.enums.AppHelper
import app.chat.enums.ErrorLogger
import app.chat.enums.ViewUtils
import app.chat.enums.DateUtils2
import app.ui.common.util.decoration.OrientedSpacingDecoration

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject

class TutorBatchAttendanceFragment : BaseFragment(), ClassEventsMvpView {

    companion object {
        /**
         * Stores the co-owner settings in the arguments under the key that onAttach reads back, so
         * they survive the fragment being recreated from its arguments.
         */
        fun newInstance(coownerSettings: BatchCoownerSettings): TutorBatchAttendanceFragment {
            val args = Bundle()
            args.putParcelable("param_coowner_settings", coownerSettings)
            val fragment = TutorBatchAttendanceFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Contract the host activity fulfils; getBatch may return null, and every caller here then
     * falls back to an id of -1 or skips the action.
     */
    interface BatchProvider {
        fun hasBatch(): Boolean
        fun getBatch(): BatchList?
        fun onAddStudents()
    }

    /**
     * Both formats are fixed to Locale.US so the short day label and the yyyy-MM-dd string given
     * to the presenter do not change with the device locale.
     */
    val dayFormat = SimpleDateFormat("EEE", Locale.US)
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val monthFormat = SimpleDateFormat("MMM", Locale.US)
    /**
     * Gates onError; while false, errors reported by the presenter are silently dropped.
     */
    private var showErrors = false
    private var dateAdapter: VerticalDateListAdapter? = null
    private var eventsAdapter: TimingAdapter? = null
    private var coownerSettings: BatchCoownerSettings? = null
    private var batchProvider: BatchProvider? = null
    /**
     * Set by showTimings from the presenter's counts; together with hasStudents it picks the
     * branch taken by markAttendance and the empty-state button.
     */
    private var hasEvents = false
    private var hasStudents = true
    /**
     * Starts empty and is replaced by the trimmed, debounced search text; every fetch passes it,
     * so refreshes and paging keep the active search.
     */
    private var searchQuery: String? = ""
    /**
     * Set by the event bus while the fragment may be off screen and consumed once in onResume,
     * which triggers a refetch of the events.
     */
    private var needsRefresh = false
    /**
     * Holds the event-bus subscription made in subscribeToEvents; disposed in onDestroy.
     */
    private var searchDisposable: io.reactivex.disposables.Disposable? = null
    /**
     * Owns the debounced search subscription; setupSearch disposes any previous one before
     * creating a new one.
     */
    private var debounceDisposable: io.reactivex.disposables.CompositeDisposable? = null

    @Inject
    lateinit var presenter: ClassEventsMvpPresenter<ClassEventsMvpView>
    /**
     * Receives every search text change; only the value that stays unchanged for 750 ms reaches
     * the presenter.
     */
    var searchSubject: io.reactivex.subjects.PublishSubject<String>? = null

    /**
     * Set by the event bus and consumed in onResume, which rebuilds the day strip.
     */
    private var datesChanged = false

    /**
     * Built by setupFilterDialog, which bindViews calls first, so the filter click listener always
     * finds it initialized.
     */
    lateinit var filterBottomSheetDialog: BottomSheetDialog


    /**
     * Injection happens in onCreateView, before bindViews uses the presenter; presenter.onDetach
     * in onDestroy balances this attach.
     */
    fun injectDependencies() {
        createActivityComponent().inject(this)
        presenter.onAttach(this)
    }

    /**
     * The host must pass the instance check or attaching fails with a RuntimeException; the
     * co-owner settings are read from the arguments here, so they are available before any view
     * work.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is StudentsFragment.OnFragmentInteractionListener) {
            batchProvider = context as BatchProvider
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
        val args: Bundle? = arguments
        if (args != null) {
            coownerSettings = args.getParcelable<BatchCoownerSettings>("param_coowner_settings")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        injectDependencies()
        return inflater.inflate(R.layout.fragment_tutor_attendance, container, false)
    }

    override fun bindViews(view: View) {

        // Must run before the filter click listener below, because that listener shows the
        // lateinit dialog.
        setupFilterDialog()
        // Setup defaults.
        val today = Calendar.getInstance()
        // The default selection is today: the short day label, the day of the month as a number,
        // and the yyyy-MM-dd string the presenter sends to the server.
        val dayLabel = dayFormat.format(today.time)
        val dateLabel = today.get(Calendar.DAY_OF_MONTH)
        val apiDate = dateFormat.format(today.time)
        presenter.setSelectedDay(VerticalDayModelSelected(dayLabel, dateLabel, apiDate, false))

        // Setup events recycler view.
        requireView().findViewById<RecyclerView>(R.id.rv_events).layoutManager = LinearLayoutManager(context)

        // The adapter is handed presenter.timings, the list updateEvents refreshes later;
        // showAttendance is decided once here, so a later updateCoownerSettings does not change
        // it.
        eventsAdapter = TimingAdapter(
            mContext = context!!,
            timings = presenter.timings,
            showAttendance = canTakeAttendance()
        )
        eventsAdapter?.mvpView = this

        requireView().findViewById<RecyclerView>(R.id.rv_events).adapter = eventsAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_events).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Loads the next page when the last row is visible; for example, with 20 items and
                // the last visible position 19, 19 + 1 equals 20, so a fetch starts unless one is
                // already running or the presenter reports no more pages.
                val visibleItemCount: Int = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() + 1
                val totalCount: Int? = requireView().findViewById<RecyclerView>(R.id.rv_events).adapter?.itemCount
                val isLastItem: Boolean? = totalCount?.let { visibleItemCount == it }
                if (isLastItem == true && !presenter.isLoading() && presenter.hasMore()) {
                    val id: Int? = batchProvider?.getBatch()?.batchId
                    // resetPagination false appends to the loaded timings instead of replacing
                    // them.
                    presenter.fetchClassEvents(batchId = id ?: -1, resetDates = false, resetPagination = false, search = searchQuery)
                }
            }
        })

        // Setup date recycler view.
        requireView().findViewById<RecyclerView>(R.id.rv_date_select).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rv_date_select).layoutManager = ScrollCenterLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_date_select).addItemDecoration(OrientedSpacingDecoration(ViewUtils.dpToPx(16f), RecyclerView.HORIZONTAL))
        // Returns null when the batch has no creation date, because no date adapter is built then.
        val selectIndex: Int? = setupDateList()

        // Scroll to selected index without animation.
        if (selectIndex != null) {
            requireView().findViewById<RecyclerView>(R.id.rv_date_select).scrollToPosition(selectIndex)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_date).setOnClickListener { v: View? -> onSelectStartDateClicked() }


        requireView().findViewById<LinearLayout>(R.id.ll_filter).setOnClickListener {

            filterBottomSheetDialog.show()

        }


        // Full page pull to refresh.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener {
            val id: Int? = batchProvider?.getBatch()?.batchId
            // Pull to refresh restarts paging for the same day and search, but keeps the date
            // list.
            presenter.fetchClassEvents(batchId = id ?: -1, resetDates = false, resetPagination = true, search = searchQuery)
        }

        setupSearch()


        requireView().findViewById<ImageView>(R.id.courses_empty_imageView).setImageResource(R.drawable.ic_attendance)
        requireView().findViewById<TextView>(R.id.courses_empty_title_text).setText("All empty here!")
        requireView().findViewById<TextView>(R.id.courses__empty_subtitle_text).setText("Looks like you don’t have any classes today")
        requireView().findViewById<TextView>(R.id.empty_button).setText("Mark Attendance")
        requireView().findViewById<TextView>(R.id.empty_button).visibility = View.VISIBLE

        // The empty-state button follows the same checks as markAttendance but without a specific
        // timing, so AttendanceActivity gets PARAM_NO_EVENT_ATTENDANCE instead of PARAM_EVENT.
        requireView().findViewById<TextView>(R.id.empty_button).setOnClickListener { view ->
            if (presenter.shouldLogEvents()) {
                // Analytics failures are logged and caught, so they never block the attendance
                // flow below.
                try {
                    val eventParams: HashMap<String, Any> = HashMap<String, Any>()
                    eventParams.put("ACTION", "Batch Class mark attendance click")
                    eventParams.put("batchId", "${batchProvider?.getBatch()?.batchId}")
                    eventParams.put("batchCode", "${batchProvider?.getBatch()?.batchCode}")
                    eventParams.put("batchName", "${batchProvider?.getBatch()?.name}")
                    eventParams.put("batchCategory", "${batchProvider?.getBatch()?.subjects}")
                    eventParams.put("batchCourse", "${batchProvider?.getBatch()?.courseName}")
                    BatchAnalytics.trackBatch(eventParams, requireContext())
                } catch (e: java.lang.Exception) {
                    ErrorLogger.logException(e)
                }
            }
            // With no batch from the host, the click does nothing after logging.
            if (batchProvider?.hasBatch() == true) {
                if (canTakeAttendance()) {
                    // With hasEvents true, attendance opens; otherwise a positive showAttendance
                    // count gives a toast, and anything else leads to the add-students dialog.
                    if (hasEvents)
                    {
                        val intent = Intent(context, AttendanceActivity::class.java)
                        intent.putExtra("PARAM_NO_EVENT_ATTENDANCE", true)
                        val selectedDay = presenter.getSelectedDay()
                        intent.putExtra("PARAM_DATE", selectedDay?.date)
                        intent.putExtra("param_batch_details",  batchProvider?.getBatch())
                        intent.putExtra("param_coowner_settings", coownerSettings)
                        intent.putExtra("PARAM_CAN_TAKE_ATTENDANCE", canTakeAttendance())
                        // Request code 66 is the one onActivityResult checks to refetch after
                        // attendance is saved.
                        startActivityForResult(intent, 66)
                    } else if (hasStudents) {
                        showToast("You added students after this class hence you can't mark attendance for this class")
                    } else {
                        showAddStudentsDialog()
                    }

                } else {
                    Toast.makeText(context, "You don’t have attendance permissions!", Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Subscribed during view binding; the subscription lasts until onDestroy.
        subscribeToEvents()

        // Tapping either search area expands the SearchView and hides the tv_search placeholder,
        // but only while it is still collapsed.
        requireView().findViewById<LinearLayout>(R.id.layout_search_container).setOnClickListener {
            if (requireView().findViewById<SearchView>(R.id.search_view).isIconified) {
                requireView().findViewById<TextView>(R.id.tv_search).setVisibility(View.GONE)
                requireView().findViewById<SearchView>(R.id.search_view).setIconified(false)
            }
        }

        requireView().findViewById<LinearLayout>(R.id.layout_search).setOnClickListener {
            if (requireView().findViewById<SearchView>(R.id.search_view).isIconified) {
                requireView().findViewById<TextView>(R.id.tv_search).setVisibility(View.GONE)
                requireView().findViewById<SearchView>(R.id.search_view).setIconified(false)
            }
        }

        requireView().findViewById<SearchView>(R.id.search_view).setOnSearchClickListener(View.OnClickListener { requireView().findViewById<TextView>(R.id.tv_search).setVisibility(View.GONE) })

        // When focus leaves an empty query, the SearchView collapses and the placeholder shows
        // again; a non-empty query stays expanded.
        requireView().findViewById<SearchView>(R.id.search_view).setOnQueryTextFocusChangeListener { _, hasFocus ->
                if (!hasFocus)
                {
                    if (requireView().findViewById<SearchView>(R.id.search_view).query.toString().length == 0)
                    {
                        requireView().findViewById<SearchView>(R.id.search_view).onActionViewCollapsed()
                        requireView().findViewById<TextView>(R.id.tv_search).setVisibility(View.VISIBLE)
                    }
                }
            }

    }

    val isEventAttendance: Boolean
        get() = hasEvents

    val isStudentsAdded: Boolean
        get() = hasStudents

    fun setErrorsEnabled(enabled: Boolean) {
        showErrors = enabled
    }

    fun updateCoownerSettings(coownerSettings: BatchCoownerSettings) {
        this.coownerSettings = coownerSettings
    }

    /**
     * True for the batch owner, or for a co-owner whose attendancePermission equals Tristate.YES's
     * value; with no batch the owner id is -1, so the co-owner check alone decides.
     */
    fun canTakeAttendance(): Boolean {
        val ownerId = batchProvider?.getBatch()?.ownerId ?: -1
        return (presenter.isCurrentUserId(ownerId) || (coownerSettings != null && coownerSettings?.attendancePermission == AppHelper.Tristate.YES.value))
    }

    /**
     * position indexes presenter.timings directly, so it must match the list the adapter is
     * showing.
     */
    override fun markAttendance(position: Int) {
        if (presenter.shouldLogEvents()) {
            try {
                val eventParams: HashMap<String, Any> = HashMap<String, Any>()
                eventParams.put("ACTION", "Batch Class mark attendance click")
                eventParams.put("batchId", "${batchProvider?.getBatch()?.batchId}")
                eventParams.put("batchCode", "${batchProvider?.getBatch()?.batchCode}")
                eventParams.put("batchName", "${batchProvider?.getBatch()?.name}")
                eventParams.put("batchCategory", "${batchProvider?.getBatch()?.subjects}")
                eventParams.put("batchCourse", "${batchProvider?.getBatch()?.courseName}")
                BatchAnalytics.trackBatch(eventParams, requireContext())
            } catch (e: java.lang.Exception) {
                ErrorLogger.logException(e)
            }
        }
        if (batchProvider?.hasBatch() == true) {
            if (canTakeAttendance()) {
                if (hasEvents) {
                    // The chosen timing is passed as PARAM_EVENT so AttendanceActivity marks
                    // attendance for that class.
                    val timing: Timing = presenter.timings[position]
                    val intent = Intent(context, AttendanceActivity::class.java)
                    intent.putExtra("PARAM_EVENT", timing)
                    val selectedDay = presenter.getSelectedDay()
                    intent.putExtra("PARAM_DATE", selectedDay?.date)
                    intent.putExtra("param_batch_details", batchProvider?.getBatch())
                    intent.putExtra("param_coowner_settings", coownerSettings)
                    // Passes true outright, because this branch is only reached after
                    // canTakeAttendance() succeeded.
                    intent.putExtra("PARAM_CAN_TAKE_ATTENDANCE", true)
                    startActivityForResult(intent, 66)
                } else if (hasStudents) {
                    showToast("You added students after this class hence you can't mark attendance for this class")
                } else {
                    showAddStudentsDialog()
                }
            } else {
                Toast.makeText(context, "You don’t have attendance permissions!", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Unlike the other fetches, it also resets the dates, so the presenter rebuilds its
     * selected-date state.
     */
    fun reloadEvents() {
        val id: Int? = batchProvider?.getBatch()?.batchId
        presenter.fetchClassEvents(batchId = id ?: -1, resetDates = true, resetPagination = true, search = searchQuery)
    }

    override fun onResume() {
        super.onResume()
        // Each flag is cleared before it is acted on, so a later resume does not repeat the work
        // unless a new bus event arrives.
        if (needsRefresh) {
            needsRefresh = false
            val id: Int? = batchProvider?.getBatch()?.batchId
            presenter.fetchClassEvents(batchId = id ?: -1, resetDates = false, resetPagination = true, search = searchQuery)
        }
        if (datesChanged) {
            datesChanged = false
            setupDateList()
        }
    }

    /**
     * Detaches the presenter, drops the host reference and disposes both subscriptions, so no
     * callbacks reach this fragment after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.onDetach()
        batchProvider = null
        if (searchDisposable != null && !searchDisposable!!.isDisposed()) {
            searchDisposable!!.dispose()
        }
        debounceDisposable?.dispose()
    }

    /**
     * Errors reach the base handler only after setErrorsEnabled(true).
     */
    override fun onError(message: String?) {
        if (showErrors) {
            super.onError(message)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the attendance screen triggers a refetch; it restarts
        // paging but keeps the current day and dates.
        if (requestCode == 66 && resultCode == Activity.RESULT_OK) {
            val id = batchProvider?.getBatch()?.batchId ?: -1
            presenter.fetchClassEvents(batchId = id, resetDates = false, resetPagination = true, search = searchQuery)
        }
    }

    /**
     * Opens a picker preset to the selected day, limited to the range from the batch creation date
     * to now.
     */
    fun onSelectStartDateClicked() {
        val datePickerFragment = DatePickerFragment()
        val selectDay = presenter.getSelectedDay()
        val selectDate = presenter.parseDate(selectDay?.date, getString(R.string.date_format))
        if (selectDate != null) {
            datePickerFragment.setDate(
                selectDate.get(Calendar.YEAR),
                selectDate.get(Calendar.MONTH),
                selectDate.get(Calendar.DAY_OF_MONTH)
            )
        }
        // Adding one second to now keeps today selectable as the upper bound.
        datePickerFragment.setMaxDate(Calendar.getInstance().timeInMillis + 1000)
        val minDate = presenter.parseDate(batchProvider?.getBatch()?.createdDate, getString(R.string.date_format_Z_gmt))
        if (minDate != null) {
            // A creation date in the future is clamped to now, so the minimum never passes the
            // maximum; if the creation date cannot be parsed, no minimum is set.
            if (minDate.timeInMillis < Calendar.getInstance().timeInMillis) {
                datePickerFragment.setMinDate(minDate.timeInMillis)
            } else {
                datePickerFragment.setMinDate(Calendar.getInstance().timeInMillis)
            }
        }
        // Builds the chosen day from a fresh Calendar, makes it the presenter's selected day,
        // rebuilds the day strip around it and refetches with resetDates true, so the date state
        // starts over for the new day.
        datePickerFragment.setOnDateSetListener(DatePickerFragment.OnDateSetListener { year: Int, month: Int, dayOfMonth: Int ->
            val today = Calendar.getInstance()
            today[Calendar.YEAR] = year
            today[Calendar.MONTH] = month
            today[Calendar.DAY_OF_MONTH] = dayOfMonth
            val dayLabel = dayFormat.format(today.time)
            val dateLabel = today[Calendar.DAY_OF_MONTH]
            val apiDate = dateFormat.format(today.time)
            presenter.setSelectedDay(VerticalDayModelSelected(dayLabel, dateLabel, apiDate, false))
            val selectIndex: Int? = setupDateList()
            if (selectIndex != null) {
                requireView().findViewById<RecyclerView>(R.id.rv_date_select).smoothScrollToPosition(selectIndex)
            }
            val id: Int? = batchProvider?.getBatch()?.batchId
            presenter.fetchClassEvents(batchId = id ?: -1, resetDates = true, resetPagination = true, search = searchQuery)
        })
        datePickerFragment.show(childFragmentManager, DatePickerFragment.TAG)
    }


    override fun showTimings(resetEvents: Boolean, addedStudents: Int?, showAttendance: Int?) {

        // Clears the presenter's loading flag first, so the scroll listener can request the next
        // page again.
        presenter.setLoading(false)
        requireView().findViewById<View>(R.id.empty_view).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rv_events).visibility = View.VISIBLE
        eventsAdapter?.updateEvents(presenter.timings, resetEvents)
        // Null counts become -1, so a missing value leaves hasEvents and hasStudents false;
        // hasEvents follows addedStudents and hasStudents follows showAttendance.
        hasEvents = (addedStudents ?: -1) > 0
        hasStudents = (showAttendance ?: -1) > 0
        // The empty view and the list swap by the adapter's item count after the update; zero
        // items shows the empty view.
        requireView().findViewById<View>(R.id.empty_view).setVisibility(if ((eventsAdapter?.itemCount ?: 0) <= 0) View.VISIBLE else View.GONE)
        requireView().findViewById<RecyclerView>(R.id.rv_events).setVisibility(if ((eventsAdapter?.itemCount ?: 0) <= 0) View.GONE else View.VISIBLE)
        // The day strip is redrawn and given the presenter's selected dates so its markers match
        // the loaded data.
        dateAdapter?.notifyDataSetChanged()
        dateAdapter?.updateSelectedDates(presenter.selectedDates)

        // During a search the empty state shows a no-results title and hides the mark-attendance
        // button; without a search it shows the default title and the button.
        if (searchQuery?.isNotEmpty() == true) {
            requireView().findViewById<TextView>(R.id.empty_button).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.courses_empty_title_text).text = "No class(s) found!"
        } else {
            requireView().findViewById<TextView>(R.id.courses_empty_title_text).text = "All empty here!"
            requireView().findViewById<TextView>(R.id.empty_button).visibility = View.VISIBLE

        }




    }

    /**
     * Always shows the empty view; showAttendance false gives the search-dependent message and
     * button, while true or null hides the button.
     */
    override fun setStudentCounts(batchStudents: Int?, addedStudents: Int?, showAttendance: Boolean?) {
        requireView().findViewById<View>(R.id.empty_view).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rv_events).visibility = View.GONE

        if (showAttendance == false) {
            if (!TextUtils.isEmpty(searchQuery)) {
                requireView().findViewById<TextView>(R.id.empty_button).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.courses_empty_title_text).text = "No class(s) found!"
            } else {
                requireView().findViewById<TextView>(R.id.courses_empty_title_text).text = "All empty here!"
                requireView().findViewById<TextView>(R.id.empty_button).visibility = View.VISIBLE
            }

        } else {
            requireView().findViewById<TextView>(R.id.courses_empty_title_text).text = "All empty here!"
            requireView().findViewById<TextView>(R.id.empty_button).visibility = View.GONE
        }
        dateAdapter?.notifyDataSetChanged()
    }

    override fun showProgress() {
        // Checks the nullable view first, because requireView() would throw if the presenter
        // reports progress after the view is gone.
        if (view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout) != null) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true
        }
    }

    override fun hideProgress() {
        if (view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout) != null) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
        }
    }


    // Listens on the app event bus for changes that need a reload.
    fun subscribeToEvents() {
        searchDisposable = io.reactivex.disposables.CompositeDisposable()
        val app: CoachingApplication = requireActivity().applicationContext as CoachingApplication
        // The handler only sets flags, so no view work happens while the fragment is in the
        // background; onResume acts on them.
        searchDisposable = app.getEventBus().toObservable().subscribe { any ->
            if (any is EventsRefreshEvent) {
                needsRefresh = true
            }
            if (any is DatesRefreshEvent) {
                datesChanged = true
            }
        }
    }
    /**
     * Rebuilds the day strip adapter on each call and returns the index of the presenter's
     * selected day in it, or null when there is no creation date or no index was found.
     */
    fun setupDateList(): Int? {
        requireView().findViewById<TextView>(R.id.tv_date).text = presenter.formatDate(presenter.getSelectedDay()?.date ?: "")


        val created = batchProvider?.getBatch()?.createdDate

        // The strip's days come from presenter.getAttendanceDays, starting at the batch creation
        // date parsed with the GMT format.
        dateAdapter = created?.let {
            VerticalDateListAdapter(activity, presenter.getAttendanceDays(DateUtils2.stringToDate(it, getString(R.string.date_format_Z_gmt))))
        }
        val dates: ArrayList<VerticalDayModelSelected>? = dateAdapter?.dates
        val selectIndex: Int? = dates?.let { presenter.findSelectedIndex(it) }
        if (selectIndex != null) {
            dateAdapter?.setSelectedIndex(selectIndex)
        }
        // Tapping a day selects it, scrolls it into view, updates the header and refetches that
        // day with resetDates false, so the date list stays as built.
        dateAdapter?.setOnDateClickListener(VerticalDateListAdapter.OnDateClickListener { position: Int ->
            val selectedDay = dateAdapter?.dates?.get(position)
            if (selectedDay != null) {
                presenter.setSelectedDay(selectedDay)
            }

            // Scroll to the selected index but with default animation.
           requireView().findViewById<RecyclerView>(R.id.rv_date_select).smoothScrollToPosition(position)
            // Uses the tapped day's own date for the header; if the position had no day, the
            // header is cleared.
            requireView().findViewById<TextView>(R.id.tv_date).text = selectedDay?.date?.let { presenter.formatDate(it) }
            val id: Int? = batchProvider?.getBatch()?.batchId
            presenter.fetchClassEvents(batchId = id ?: -1, resetDates = false, resetPagination = true, search = searchQuery)
        })
        // The new adapter replaces the old one, including when dateAdapter is null, which leaves
        // the strip empty.
        requireView().findViewById<RecyclerView>(R.id.rv_date_select).adapter = dateAdapter
        return selectIndex
    }

    override fun getActivityContext2(): BaseActivity = baseActivity

    /**
     * Only the owner, or a co-owner whose studentManagementPermission equals Tristate.YES's value,
     * gets the dialog; everyone else gets a toast.
     */
    fun showAddStudentsDialog() {
        val ownerId = batchProvider?.getBatch()?.ownerId ?: -1
        if (!presenter.isCurrentUserId(ownerId) && (coownerSettings == null || coownerSettings?.studentManagementPermission != AppHelper.Tristate.YES.value)) {
            showToast("You don't have permission to add students. Ask your owner to add students to batch")
        } else {
            val messageDialog = MessageDialog(requireContext(), 4, R.drawable.ic_delete_dialog, "No Students Added", "There are no students in the batch. Please add students to mark attendance.", "ADD STUDENTS", object : MessageDialog.MessageListener {
                override fun onCancel(tag: Int) {
                }

                override fun onDone(tag: Int) {
                    // Confirming hands the add-students action to the host; cancelling does
                    // nothing.
                    batchProvider?.onAddStudents()
                }
            }, true, "CANCEL")
            messageDialog.show()
        }
    }

    /**
     * Connects the SearchView to a debounced stream: typing "ma" then "mat" within 750 ms gives a
     * single fetch for "mat", delivered on the main thread.
     */
    fun setupSearch() {
        val searchPlate = requireView().findViewById<SearchView>(R.id.search_view).findViewById<View>(R.id.search_plate)
        searchPlate.setBackgroundColor(resources.getColor(R.color.white))

        requireView().findViewById<LinearLayout>(R.id.layout_search).setOnClickListener {
            if (requireView().findViewById<SearchView>(R.id.search_view).isIconified) {
                requireView().findViewById<TextView>(R.id.tv_search).setVisibility(View.GONE)
                requireView().findViewById<SearchView>(R.id.search_view).setIconified(false)
            }
        }

        searchSubject = io.reactivex.subjects.PublishSubject.create()
        // Disposes any earlier debounce subscription, so calling setup again leaves one active
        // subscriber.
        debounceDisposable?.dispose()
        debounceDisposable= io.reactivex.disposables.CompositeDisposable()
        val debounceSubscriber: io.reactivex.disposables.Disposable = searchSubject!!.debounce(750L, TimeUnit.MILLISECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ t ->
                searchQuery = t?.trim()
                val id: Int? = batchProvider?.getBatch()?.batchId
                // Each settled query restarts paging for the current day; the text is trimmed
                // first, so "  mat " and "mat" give the same search.
                presenter.fetchClassEvents(batchId = id ?: -1, resetDates = false, resetPagination = true, search = searchQuery)
            }, { e ->
                e.printStackTrace()
            })

        debounceDisposable?.add(debounceSubscriber)
        requireView().findViewById<SearchView>(R.id.search_view).setOnCloseListener(object : SearchView.OnCloseListener {
            override fun onClose(): Boolean {
                requireView().findViewById<TextView>(R.id.tv_search).setVisibility(View.VISIBLE)
                return false
            }
        })

        requireView().findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false lets the SearchView handle submit itself; results already follow the
            // text-change stream.
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                searchSubject?.onNext(newText)
                return true
            }

        })

    }

    /**
     * Builds the filter sheet with two choices whose ids are 1 and 0; the listener gets the
     * selected id as a string and passes it to presenter.setBatchId.
     */
    fun setupFilterDialog()
    {
        filterBottomSheetDialog = BottomSheetDialog(context!!)
        val view: View = layoutInflater.inflate(R.layout.layout_attendance_filter_bottom_sheet, null)


        val rvCategory: RecyclerView = view.findViewById<RecyclerView>(R.id.rv_categories)
        val ivClose: ImageView = view.findViewById<ImageView>(R.id.close)
        (view.findViewById<View>(R.id.tv_title) as TextView).setText("Filter")

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        val courses= arrayListOf<NameId>(
            NameId("MY CLASSES", 1),
            NameId("ALL CLASSES", 0)
        )


        val  sis1Adapter = SelectSingleItemAdapterNew(
            context = context,
            items = courses,
            isCreate = false,
            listener = SelectSingleItemAdapterNew.ItemSelectListener {

                // The sheet closes before the presenter is updated and the refetch starts.
                filterBottomSheetDialog.dismiss()
                presenter.setBatchId(it)
                // Finds the label by comparing each item's id as a string; picking "0" shows "ALL
                // CLASSES", and an id with no match shows an empty label.
                var selectionTitle = courses.find { item->
                    (item as Selectable).getItemId().toString() == it
                }

                requireView().findViewById<TextView>(R.id.tv_filter).setText(selectionTitle?.getItemName() ?: "")
                val id: Int? = batchProvider?.getBatch()?.batchId
                // Restarts paging so the list reflects the new filter with the current day and
                // search.
                presenter.fetchClassEvents(batchId = id ?: -1, resetDates = false, resetPagination = true, search = searchQuery)
            }
        )


        rvCategory.layoutManager = layoutManager
        rvCategory.adapter = sis1Adapter

        // Closing the sheet without a choice keeps the current filter and starts no fetch.
        ivClose.setOnClickListener {
            filterBottomSheetDialog.dismiss()
        }

        filterBottomSheetDialog.setContentView(view)

    }
}
