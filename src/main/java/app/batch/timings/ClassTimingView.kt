/*
 * Screen callbacks a timings presenter calls for progress, results, emptiness and deletions.
 */
package app.batch.timings

import app.ui.base.MvpView

interface ClassTimingView : MvpView {

    fun setSelectedDay(day: Int)

    fun showTimings()

    fun showEmptyState()

    fun showDeleteSuccess()

    fun showDeleteProgress()

    fun hideLoading()
}
