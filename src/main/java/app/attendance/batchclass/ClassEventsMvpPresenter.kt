/*
 * Declares the presenter contract for the class events screen. It holds the selected day, the
 * loaded timings and selected dates, paging and loading flags, and the helpers that parse and
 * format dates for the view.
 */
package app.attendance.batchclass

import app.ui.base.MvpPresenter
import app.data.model.batch.overview.Timing
import app.data.model.calendarview.VerticalDayModelSelected
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

interface ClassEventsMvpPresenter<V: ClassEventsMvpView> : MvpPresenter<V> {

    fun getSelectedDay(): VerticalDayModelSelected?

    fun setSelectedDay(instance: VerticalDayModelSelected)

    val timings: ArrayList<Timing>

    val selectedDates: ArrayList<String>

    fun getAttendanceDays(batchStartDate: Date): ArrayList<VerticalDayModelSelected>

    fun isLoading(): Boolean

    fun isCurrentUserId(versionCode: Int): Boolean

    fun setBatchId(id: String)

    fun formatDate(date: String): String

    /**
     * resetDates chooses whether selectedDates are replaced or merged, and resetPagination
     * restarts paging from the first page.
     */
    fun fetchClassEvents(batchId: Int, resetDates: Boolean, resetPagination: Boolean, search: String?)

    fun hasMore(): Boolean

    fun shouldLogEvents(): Boolean

    fun setLoading(isLoading: Boolean)

    fun parseDate(dateString: String?, format: String): Calendar

    /**
     * Gives the position in days whose date equals the selected day's date.
     */
    fun findSelectedIndex(days: java.util.ArrayList<VerticalDayModelSelected>):Int


}
