/*
 * Contract for loading test statistics for one course, batch test and content item.
 */
package app.ui.teststats

import app.ui.base.MvpPresenter
import app.ui.base.MvpView

interface TestStatsPresenter<V:MvpView> : MvpPresenter<V> {
    fun fetchTestStats(courseId: Int, batchTestContentId: String, contentId: Int)
}
