/*
 * Screen contract that LeaderboardPresenterImpl drives: it toggles the content, shows the error
 * state, fills the batch list and receives leaderboard rows.
 */
package app.leaderboard

import app.ui.base.MvpView
import app.data.model.base.NameId
import app.data.model.leaderboard.Leaderboard
import java.util.ArrayList

interface LeaderboardView : MvpView {
    fun setContentVisible(visible: Boolean)
    fun showLeaderboard(
        isFilterApplied: Boolean,
        testList: ArrayList<Leaderboard>
    )
    fun showErrorState()
    fun setBatches(batches: ArrayList<NameId>)
}
