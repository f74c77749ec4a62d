/*
 * Presenter contract for the leaderboard: paged fetching with batch filters, share link, loading
 * flag and whether more pages remain.
 */
package app.leaderboard

import app.ui.base.MvpPresenter
import app.ui.base.MvpView

interface LeaderboardPresenter<V: MvpView>: MvpPresenter<V> {
    fun fetchLeaderboard(isRefresh: Boolean, testId: Int, batchTestId: Int, selectedIds: HashSet<Int>, limit: Int)
    fun getShareLink(): String?
    fun getLoading(): Boolean
    fun setLoading(loading: Boolean)
    fun hasMorePages(): Boolean

}
