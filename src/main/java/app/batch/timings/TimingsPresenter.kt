/*
 * Contract the timings fragment relies on to load a tab's timings, read the loaded list, check
 * edit permission and remove a timing.
 */
package app.batch.timings

import app.ui.base.MvpPresenter
import app.data.model.batch.overview.Timing

import java.util.ArrayList

interface TimingsPresenter<V : ClassTimingView> : MvpPresenter<V> {

    fun fetchTimings(tabId: Int, batchId: Int)
    fun getTimings(): ArrayList<Timing>
    fun hasPermission(batchOwnerId: Int): Boolean
    fun removeTiming(timingId: Int)
}
