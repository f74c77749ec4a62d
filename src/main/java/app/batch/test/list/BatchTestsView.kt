/*
 * Callbacks the presenter drives to show the batch summary, paged or searched test rows,
 * page-loading state and an opened test link.
 */
package app.batch.test.list

import app.ui.base.MvpView
import app.data.model.base.TestBaseModel
import app.data.model.peerchallenge.FooterCard
import app.data.model.peerchallenge.ScoreBoardSummary
import app.data.model.student.TestLinkModel

interface BatchTestsView: MvpView {

    /**
     * The first argument receives the search query, or null for the unfiltered list.
     */
    fun showTestItems(batchCode: String?, shouldReset: Boolean, items: List<ListItem>)

    fun showBatchSummary(
        items: List<ListItem>,
        count: Int,
        scoreboardSummary: ScoreBoardSummary,
        canWinCard: FooterCard
    )

    fun openTestLink(testLink: TestLinkModel.TestLink, test: TestBaseModel)

    fun showPageLoading(show: Boolean)

}
