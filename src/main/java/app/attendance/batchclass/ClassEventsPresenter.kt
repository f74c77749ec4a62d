/*
 * Loads a batch's class timings page by page through the data manager and hands them to the view.
 * fetchClassEvents builds each request from the selected day, the string batch id, the page size
 * and the current offset. On success it updates selectedDates, timings, the offset and the
 * more-pages flag before calling the view. A failure reports counts as -1 with an error flag and
 * stores the call's arguments in a Bundle, so onRetry can repeat the request from the first page.
 * setSelectedDay and setBatchId should be called before fetching, since the request reads both.
 */
package app.attendance.batchclass

import android.os.Bundle
import app.data.DataManager
import app.chat.enums.DateUtils2
import app.chat.enums.ErrorLogger
import app.utils.rx.SchedulerProvider
import app.data.model.batch.overview.Timing
import app.data.model.calendarview.VerticalDayModelSelected
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import co.thanos.ykzsw.R
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class ClassEventsPresenter<V: ClassEventsMvpView>
@Inject constructor(dataManager: DataManager,
                    schedulerProvider: SchedulerProvider,
                    compositeDisposable: CompositeDisposable):
        BasePresenter<V>(dataManager, schedulerProvider,compositeDisposable), ClassEventsMvpPresenter<V> {

    /**
     * Retry tag and Bundle keys that tie a failed fetch to the arguments replayed in onRetry.
     */
    companion object {
        const val FETCH_CLASS_EVENTS = "FETCH_CLASS_EVENTS"

        const val PARAM_BATCH_ID = "PARAM_BATCH_ID"
        const val PARAM_RESET_DATES = "PARAM_RESET_DATES"
        const val PARAM_SEARCH = "PARAM_SEARCH"

    }

    private var selectedDay: VerticalDayModelSelected? = null
    /**
     * Number of timings already requested; it grows by pageSize after each full page and returns
     * to 0 on resetPaging.
     */
    private var offset = 0
    private var isLoading: Boolean = false
    override var timings: ArrayList<Timing> = arrayListOf()
    override var selectedDates: ArrayList<String> = arrayListOf()
    private var batchId = "0"
    private val pageSize = 50
    /**
     * Cleared when a page comes back shorter than pageSize; set again on a full page or a reset.
     */
    private var morePages = true

    override fun getSelectedDay(): VerticalDayModelSelected? {
        return selectedDay
    }

    override fun setSelectedDay(instance: VerticalDayModelSelected) {
        selectedDay = instance
    }

    override fun isLoading(): Boolean {
        return isLoading
    }

    override fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
    }

    override fun setBatchId(id: String) {
        batchId = id
    }

    override fun hasMore(): Boolean {
        return morePages
    }

    override fun shouldLogEvents(): Boolean = isTutor()

    fun setHasMore(hasMore: Boolean) {
        this.morePages = hasMore
    }

    override fun parseDate(dateString: String?, format: String): Calendar {
        return Calendar.getInstance().apply {
            // Locale.ENGLISH makes month and weekday names parse the same under any device locale.
            // Input that does not match format makes parse throw ParseException.
            time = SimpleDateFormat(format, Locale.ENGLISH).parse(dateString)
        }
    }

    override fun fetchClassEvents(batchId: Int, resetDates: Boolean, resetPagination: Boolean, search: String?) {
        mvpView.showProgress()
        setLoading(true)
        // Paging must reset before the request is built, because the request reads the offset.
        if (resetPagination)
            resetPaging()

        compositeDisposable.add(dataManager
                .getBatchAttendanceTab(dataManager.getStoredSecret(),
                        batchId, selectedDay?.date, this.batchId, this.pageSize, this.offset, search)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached)
                        return@subscribe
                    mvpView.hideProgress()
                    setLoading(false)
                    // -1 marks a count that the response did not include.
                    val totalStudents = it.data?.totalStudentCount ?: -1
                    val totalInBatch = it.data?.totalStudentInBatch ?: -1
                    // With resetDates the server list replaces the old one. Otherwise new dates
                    // are appended and distinct() drops repeats while keeping first-seen order, so
                    // [a, b] plus [b, c] becomes [a, b, c].
                    if (resetDates)
                        selectedDates = it.data?.selectedDates ?: arrayListOf()
                    else {
                        it.data?.selectedDates?.let {data -> selectedDates.addAll(data) }
                        // merged pages can repeat dates
                        selectedDates = ArrayList(selectedDates.distinct())
                    }
                    val timings = it.data?.timings
                    if (timings != null){
                        // The presenter keeps only the newest page here, replacing the timings it
                        // held before.
                        this.timings = timings

                        // a short page means there is nothing more to load
                        if (timings.size < this.pageSize) {
                            setHasMore(false)
                        }
                        else {
                            // Example: 50 timings with pageSize 50 keeps paging on and moves
                            // offset from 0 to 50, while 30 timings would stop paging and leave
                            // offset unchanged.
                            setHasMore(true)
                            this.offset += this.pageSize
                        }
                        // resetPagination, not resetDates, is what the view receives as its first
                        // argument.
                        mvpView.showTimings(resetPagination, totalStudents, totalInBatch)
                        mvpView.onDataChanged()
                    } else {
                        // A response without timings still updates the counts, with hasError
                        // false.
                        mvpView.setStudentCounts(totalStudents, totalInBatch, false)
                    }
                }, {
                    // Loading is cleared before the attach check, so a detached view does not
                    // leave the flag set.
                    setLoading(false)
                    if (!isViewAttached)
                        return@subscribe
                    mvpView.setStudentCounts(-1, -1, true)
                    // The arguments are stored under the PARAM_ keys and tagged FETCH_CLASS_EVENTS
                    // so onRetry can rebuild this call.
                    Bundle().apply {
                        putInt(PARAM_BATCH_ID, batchId)
                        putBoolean(PARAM_RESET_DATES, resetDates)
                        putString(PARAM_SEARCH, search)
                        handleApiError(it as? RetrofitException, this, FETCH_CLASS_EVENTS)
                    }
                    mvpView.hideProgress()
                })
        )
    }

    fun resetPaging() {
        this.offset = 0
        setHasMore(true)
    }

    /**
     * Retries always reset pagination. The -1 and true fallbacks apply only when bundle is null; a
     * Bundle that lacks a key gives 0 or false from getInt and getBoolean.
     */
    override fun onRetry(bundle: Bundle?, tag: String?) {
        when(tag) {
            FETCH_CLASS_EVENTS -> fetchClassEvents(
                    bundle?.getInt(PARAM_BATCH_ID) ?: run { -1 },
                    bundle?.getBoolean(PARAM_RESET_DATES) ?: run { true },
                    true,
                    bundle?.getString(PARAM_SEARCH))
        }
    }

    override fun formatDate(date: String): String {

        // Re-renders input in the app's date format as a weekday name, a two-digit day, a full
        // month name and a four-digit year.
        return DateUtils2.getDateTimeFromIstString(date, mvpView.getActivityContext2().getString(R.string.date_format), "EEEE, dd MMMM yyyy")

    }

    override fun getAttendanceDays(batchStartDate: Date): ArrayList<VerticalDayModelSelected> {

        // The selected day's date is parsed with the same format resource, so selectedDay should
        // hold a date before this runs.
        val parsedDate = parseDate(selectedDay?.date, mvpView.getActivityContext2().getString(R.string.date_format))
        return ErrorLogger.getAttendanceDaysList(parsedDate.time, 7, selectedDates, batchStartDate)
    }

    override fun isCurrentUserId(versionCode: Int) : Boolean {
        return versionCode == dataManager.getVersionCode()
    }

    override fun findSelectedIndex(days: java.util.ArrayList<VerticalDayModelSelected>): Int {
        // index starts at 0, so 0 is returned when nothing matches; when several days match, the
        // last one wins.
        var index = 0
        days.forEachIndexed { i, verticalDayModelSelected ->
            if(verticalDayModelSelected.date == selectedDay?.date) {
                index = i
            }

        }
        return  index
    }


}
