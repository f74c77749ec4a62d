/*
 * Shows a batch's tests in a list that pages and can be searched, and lets students attempt a test
 * from its row. bindViews injects and attaches the presenter and then requests the batch data,
 * which showBatchSummary puts into the list and the count. Scrolling to the end asks for the next
 * set, passing the current search text. Typing asks the presenter to search, and clearing the text
 * restores the presenter's unsearched items; search results reach the list through showTestItems.
 * A row tap opens test performance, and an attempt tap fetches a link that openTestLink then
 * opens.
 */
package app.ui.tutor.batchdetails.tests

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.batch.test.list.BatchTestsPresenter
import app.batch.test.list.BatchTestsView
import app.batch.test.list.ListItem
import app.batch.test.list.TestListAdapter
import app.batch.test.list.TestListInteractionListener
import app.data.model.base.TestBaseModel
import app.data.model.peerchallenge.FooterCard
import app.data.model.peerchallenge.ScoreBoardSummary
import app.data.remote.tracking.UxCamTracker
import app.data.model.student.TestLinkModel
import app.ui.base.BaseFragment
import app.ui.tutor.createtest.CreateTestActivity
import app.ui.tutor.testdetails.TestPerformanceActivity
import co.thanos.ykzsw.R
import javax.inject.Inject

/**
 * A batch's tests tab: the tests grouped by when they run, paged as the list reaches its end and
 * searched by name; an ongoing test can be attempted from its row, and a tutor adds a test.
 */
class BatchDetailsTestsFragment : BaseFragment(), BatchTestsView, TestListInteractionListener {

    companion object {
        const val PARAM_BATCH_CODE = "PARAM_BATCH_CODE"

        fun newInstance(batchCode: String): BatchDetailsTestsFragment {
            val fragment = BatchDetailsTestsFragment()
            fragment.arguments = Bundle().apply { putString(PARAM_BATCH_CODE, batchCode) }
            return fragment
        }
    }

    @Inject
    lateinit var presenter: BatchTestsPresenter<BatchTestsView>

    @Inject
    lateinit var uxCamTracker: UxCamTracker

    lateinit var testList: RecyclerView
    lateinit var countText: TextView
    lateinit var adapter: TestListAdapter

    private var batchCode = ""
    private var searchQuery: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_batch_tests, container, false)

    override fun bindViews(view: View) {
        // Injection must come before onAttach and before any use of the presenter or uxCamTracker.
        createActivityComponent().inject(this)
        presenter.onAttach(this)
        // An absent code becomes an empty string, so batchCode is never null.
        batchCode = arguments?.getString(PARAM_BATCH_CODE) ?: ""

        testList = view.findViewById(R.id.rv_tests)
        countText = view.findViewById(R.id.tv_tests_count)
        adapter = TestListAdapter(ArrayList(), this)
        testList.layoutManager = LinearLayoutManager(context)
        testList.adapter = adapter
        testList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // This fires on every scroll event at the bottom of a non-empty list. It carries
                // searchQuery so that paging continues within an active search.
                if (!recyclerView.canScrollVertically(1) && adapter.itemCount > 0) {
                    presenter.getNextTestSet(batchCode, searchQuery, null)
                }
            }
        })
        view.findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                // Null or blank text ends the search: the query is reset, the search results are
                // cleared, and the presenter's held items are shown again.
                if (newText.isNullOrBlank()) {
                    searchQuery = null
                    presenter.clearSearchResults()
                    adapter.submitList(presenter.getTestItems())
                } else {
                    searchQuery = newText
                    presenter.onTestSearchQueryChanged(batchCode, newText)
                }
                // Returning true marks the text change as handled. Submit returns false, which
                // leaves submission to the search view's own handling.
                return true
            }
        })
        view.findViewById<View>(R.id.b_add_test).apply {
            // Hidden for students and parents, so only other roles see the add-test button.
            visibility = if (presenter.isStudent() || presenter.isParent()) View.GONE else View.VISIBLE
            setOnClickListener { startActivity(Intent(context, CreateTestActivity::class.java)) }
        }
        presenter.getBatchTestsData(batchCode)
    }

    override fun showBatchSummary(items: List<ListItem>, count: Int, scoreboardSummary: ScoreBoardSummary,
                                  canWinCard: FooterCard) {
        countText.text = resources.getQuantityString(R.plurals.student_count, count, count)
        adapter.submitList(items)
    }

    override fun showTestItems(batchCode: String?, shouldReset: Boolean, items: List<ListItem>) {
        // Items are dropped unless the first argument equals searchQuery, and two nulls count as
        // equal. For example, while no search is active, only a call passing null is shown.
        if (batchCode != searchQuery) return
        adapter.submitList(items)
    }

    override fun showPageLoading(show: Boolean) {
    }

    override fun openTestLink(testLink: TestLinkModel.TestLink, test: TestBaseModel) {
        // Opens testUrl in whatever app handles ACTION_VIEW for that address.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(testLink.testUrl)))
    }

    /**
     * Only students are offered the attempt action on test rows.
     */
    override fun canAttemptTest(): Boolean = presenter.isStudent()

    override fun onTestClick(test: TestBaseModel) {
        startActivity(Intent(requireContext(), TestPerformanceActivity::class.java).putExtra(TestPerformanceActivity.PARAM_TEST, test))
    }

    override fun onAttemptClick(test: TestBaseModel) {
        presenter.fetchTestLink(test)
    }

    override fun onDestroyView() {
        presenter.onDetach()
        super.onDestroyView()
    }
}
