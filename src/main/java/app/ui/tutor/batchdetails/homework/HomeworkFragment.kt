/*
 * Drives a paged homework list through HomeworkPresenter. A reload resets the presenter's paging
 * and marks the next page to replace the list, while scrolling to the bottom asks for the next
 * page to be appended. Each page comes back through showHomeworks, where the presenter interleaves
 * month header items with the homeworks, and the adapter renders both kinds from the same items
 * list. Search text is debounced on a main-thread Handler before it reaches the presenter and
 * triggers a reload, and the add and edit screens also trigger a reload when they return
 * RESULT_OK. The presenter is injected and attached in bindViews, so it must not be used before
 * the view is bound.
 */
package app.ui.tutor.batchdetails.homework

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.batchdetails.homework.HomeworkPresenter
import app.batchdetails.homework.HomeworkView
import app.data.model.homework.HomeworkDateItem
import app.ui.base.BaseFragment
import app.ui.student.batchdetails.homework.StudentHomeworkDetailActivity
import app.ui.tutor.batchdetails.homework.createupdate.create.AddHomeworkActivity
import app.ui.tutor.batchdetails.homework.createupdate.update.EditHomeworkActivity
import app.ui.tutor.batchdetails.homework.selectStudent.SelectHomeworkStudentActivity
import co.thanos.ykzsw.R
import javax.inject.Inject

/**
 * A batch's homework tab: the homeworks under month headers, searched by title and paged as the
 * list reaches its end. A tutor adds a homework, opens one's submitted students and edits one with
 * a long press; a student or parent opens the homework to submit it.
 */
class HomeworkFragment : BaseFragment(), HomeworkView {

    companion object {
        const val PARAM_BATCH_ID = "PARAM_BATCH_ID"
        const val PARAM_BATCH_CODE = "PARAM_BATCH_CODE"
        /**
         * Milliseconds to wait after the last keystroke before searching.
         */
        private const val SEARCH_DELAY = 500L
        /**
         * Shared by the add and edit screens; either one returning RESULT_OK reloads the list from
         * the first page.
         */
        private const val REQUEST_HOMEWORK = 7130

        fun newInstance(batchId: Int, batchCode: String?): HomeworkFragment {
            val fragment = HomeworkFragment()
            fragment.arguments = Bundle().apply {
                putInt(PARAM_BATCH_ID, batchId)
                putString(PARAM_BATCH_CODE, batchCode)
            }
            return fragment
        }
    }

    @Inject
    lateinit var presenter: HomeworkPresenter<HomeworkView>

    lateinit var homeworkList: RecyclerView
    lateinit var countText: TextView
    lateinit var emptyText: TextView
    private lateinit var swipeRefresh: SwipeRefreshLayout

    /**
     * Holds both month header items and homework items in display order, across all loaded pages.
     */
    private val items = ArrayList<HomeworkDateItem>()
    private val searchHandler = Handler(Looper.getMainLooper())
    /**
     * True until the first page after a reload arrives, so that page replaces the list while later
     * scroll pages are appended.
     */
    private var clearOnNextPage = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_batch_homework, container, false)

    override fun bindViews(view: View) {
        // Injection and attach happen here rather than in onCreate. setBatchId must come before
        // the first load at the end of this method.
        createActivityComponent().injectHomeworkFragment(this)
        presenter.onAttach(this)
        presenter.setBatchId(arguments?.getInt(PARAM_BATCH_ID) ?: -1)

        homeworkList = view.findViewById(R.id.rv_homeworks)
        countText = view.findViewById(R.id.tv_homework_count)
        emptyText = view.findViewById(R.id.tv_empty_homework)
        swipeRefresh = view.findViewById(R.id.swipe_refresh_layout)
        homeworkList.layoutManager = LinearLayoutManager(context)
        homeworkList.adapter = HomeworkAdapter()
        homeworkList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the list cannot scroll further down. The
                // refreshing flag, set before the request, stops repeated scroll events from
                // starting a second page load while one is running.
                if (!recyclerView.canScrollVertically(1) && presenter.canLoadMore() && !presenter.isRefreshing()) {
                    presenter.setRefreshing(true)
                    presenter.loadHomeworks()
                }
            }
        })
        swipeRefresh.setOnRefreshListener { reload() }
        val addButton = view.findViewById<TextView>(R.id.tv_add_homework)
        // Only tutors see the add button; the add screen's result comes back under the shared
        // request code.
        addButton.visibility = if (presenter.isTutor()) View.VISIBLE else View.GONE
        addButton.setOnClickListener {
            startActivityForResult(Intent(context, AddHomeworkActivity::class.java)
                    .putExtra(AddHomeworkActivity.PARAM_BATCH_ID, presenter.getBatchId())
                    .putExtra(AddHomeworkActivity.PARAM_BATCH_CODE, arguments?.getString(PARAM_BATCH_CODE)), REQUEST_HOMEWORK)
        }
        view.findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the SearchView's default handling; searching
            // happens on text change instead.
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                // Each keystroke cancels the pending search and restarts the delay. For example,
                // typing "ab" quickly runs one reload with "ab", 500 ms after the last key.
                searchHandler.removeCallbacksAndMessages(null)
                searchHandler.postDelayed({
                    // The query is trimmed before it is handed over; a null query stays null.
                    presenter.setSearchText(newText?.trim())
                    reload()
                }, SEARCH_DELAY)
                return true
            }
        })
        reload()
    }

    /**
     * Paging is reset and the clear flag set before the request, so the first page replaces the
     * items whether the reload came from a search, a swipe or a returning screen.
     */
    private fun reload() {
        presenter.resetPagination()
        clearOnNextPage = true
        presenter.setRefreshing(true)
        presenter.loadHomeworks()
    }

    override fun showHomeworks(homeworks: ArrayList<HomeworkDateItem>, totalHomeworkCount: Int, totalStudentsInBatch: Int) {
        swipeRefresh.isRefreshing = false
        // Clearing here instead of in reload keeps the old rows on screen until the new first page
        // arrives.
        if (clearOnNextPage) items.clear()
        clearOnNextPage = false
        val last = items.lastOrNull()
        // The last item already listed is handed to the presenter with the new page, so grouping a
        // later page can continue from what is shown.
        items.addAll(presenter.groupHomeworksByMonth(last, homeworks))
        homeworkList.adapter?.notifyDataSetChanged()
        // The total count both selects the plural form and fills it in; for example, 1 gives the
        // singular string.
        countText.text = resources.getQuantityString(R.plurals.homework_count, totalHomeworkCount, totalHomeworkCount)
        // Emptiness is judged after merging, so an empty later page does not show the empty text
        // while earlier rows exist.
        emptyText.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_HOMEWORK && resultCode == Activity.RESULT_OK) reload()
    }

    override fun hideProgress() {
        super.hideProgress()
        // The check covers a call that arrives before bindViews has set swipeRefresh, which would
        // otherwise throw UninitializedPropertyAccessException.
        if (this::swipeRefresh.isInitialized) swipeRefresh.isRefreshing = false
    }

    override fun onDestroyView() {
        // Dropping a pending search first stops it from running against a detached presenter after
        // the view is gone.
        searchHandler.removeCallbacksAndMessages(null)
        presenter.onDetach()
        super.onDestroyView()
    }

    private inner class HomeworkAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_batch_homework, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val title = holder.itemView.findViewById<TextView>(R.id.tv_homework_title)
            val date = holder.itemView.findViewById<TextView>(R.id.tv_homework_date)
            // Headers show the month and year and hide the date. Homework rows make the date
            // visible again, because views are recycled between headers and homeworks.
            if (item.isDateHeader) {
                title.text = presenter.formatDate(item.sortedBy, "MMM yyyy")
                date.visibility = View.GONE
            } else {
                title.text = item.title
                date.text = presenter.formatDate(item.sortedBy, "dd MMM yyyy")
                date.visibility = View.VISIBLE
            }
            holder.itemView.setOnClickListener {
                // Header rows ignore taps. Tutors open the list of students for the homework, and
                // everyone else opens the homework detail screen.
                if (item.isDateHeader) return@setOnClickListener
                if (presenter.isTutor()) startActivity(Intent(context, SelectHomeworkStudentActivity::class.java)
                        .putExtra(SelectHomeworkStudentActivity.PARAM_HW_ID, item.id))
                else startActivity(Intent(context, StudentHomeworkDetailActivity::class.java)
                        .putExtra(StudentHomeworkDetailActivity.PARAM_HW_ID, item.id)
                        .putExtra(StudentHomeworkDetailActivity.PARAM_HW_TITLE, item.title))
            }
            holder.itemView.setOnLongClickListener {
                // Returning false for headers and for non-tutors leaves the long press unconsumed.
                // An edit that returns RESULT_OK reloads the list under the shared request code.
                if (item.isDateHeader || !presenter.isTutor()) return@setOnLongClickListener false
                startActivityForResult(Intent(context, EditHomeworkActivity::class.java)
                        .putExtra(EditHomeworkActivity.PARAM_HW_ID, item.id)
                        .putExtra(EditHomeworkActivity.PARAM_BATCH_CODE, arguments?.getString(PARAM_BATCH_CODE)), REQUEST_HOMEWORK)
                true
            }
        }

        override fun getItemCount(): Int = items.size
    }
}
