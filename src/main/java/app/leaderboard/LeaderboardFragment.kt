/*
 * Shows a paged leaderboard for a test and, in the institute view, a bottom-sheet filter by batch;
 * it can also render its top rows as a bitmap for sharing. After the presenter is injected and
 * attached, bindViews reads the arguments, sets up the list and starts the first load. The
 * presenter answers through showLeaderboard, setBatches and setContentVisible. selectedIds is
 * shared state read by every fetch. The filter dialog is built only once, when the first non-empty
 * batch list arrives, so tapping the filter row does nothing before then.
 */
package app.leaderboard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.base.BaseFragment
import app.ui.common.util.decoration.DividerDecoration
import app.data.model.base.NameId
import app.data.model.leaderboard.Leaderboard
import app.data.model.leaderboard.WhatsAppSharingContent
import co.thanos.ykzsw.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.android.synthetic.main.fragment_leader_board.*
import javax.inject.Inject

class LeaderboardFragment : BaseFragment(), LeaderboardView {
    /**
     * Implemented by the host activity to learn whether sharing is possible and whether the
     * leaderboard content is showing.
     */
    interface FilterChangeListener {
        /**
         * req is true when the presenter has a non-null share link.
         */
        fun onFilterChanged(req:Boolean, contentShow: Boolean)
    }

    @Inject
    internal lateinit var presenter: LeaderboardPresenter<LeaderboardView>

    companion object {
        // Only this factory stores a limit; the other two leave it unset, so bindViews reads the
        // default of -1.
        fun newInstanceWithLimit(limit: Int, type: String, testId: Int, batchTestId:Int): LeaderboardFragment {
            var fragment = LeaderboardFragment()
            var args = Bundle()
            args.putString("PARAM_TYPE_VIEW", type)
            args.putInt("PARAM_TEST_ID", testId)
            args.putInt("PARAM_LIMIT", limit)
            args.putInt("PARAM_BATCH_TEST_ID", batchTestId)

            fragment.arguments = args
            return fragment
        }

        fun newInstance(type: String, testId: Int): LeaderboardFragment {
            var fragment = LeaderboardFragment()
            var args = Bundle()
            args.putString("PARAM_TYPE_VIEW", type)
            args.putInt("PARAM_TEST_ID", testId)

            fragment.arguments = args
            return fragment
        }

        fun newInstanceWithBatchTest(type: String, testId: Int, batchTestId: Int): LeaderboardFragment {
            var fragment = LeaderboardFragment()
            var args = Bundle()
            args.putString("PARAM_TYPE_VIEW", type)
            args.putInt("PARAM_TEST_ID", testId)
            args.putInt("PARAM_BATCH_TEST_ID", batchTestId)

            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Only "BATCH" and "INSTITUTE" trigger a fetch in loadLeaderboard; any other value loads
     * nothing.
     */
    var type: String?= null
    var adapter: LeaderboardAdapter?= null
    var filterDialog: BottomSheetDialog?= null
    var filterAdapter: BatchFilterAdapter?= null
    var filterListener:FilterChangeListener?= null
    var filterCount = 0
    /**
     * Tracks the select-all toggle so its label can be restored each time the dialog opens.
     */
    var selectAll = false
    var testId = -1
    var batchTestId = -1
    var page = -1
    var limit = -1
    /**
     * Holds the first non-empty batch list; once it is filled, later setBatches calls neither
     * replace it nor rebuild the dialog.
     */
    var nameIds = ArrayList<NameId>()
    /**
     * Collects every page received since the last refresh, so the empty state reflects all pages
     * and not just the newest one.
     */
    var leaderboard = ArrayList<Leaderboard>()

    // Selected batch filters
    var selectedIds = HashSet<Int>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is wired only when the host context implements the interface; otherwise
        // filter callbacks are dropped.
        if(context is FilterChangeListener) {
            filterListener = context
        }
    }

    // Share main content
    fun getSharingContent():WhatsAppSharingContent {
        // The bitmap is null when the list has no rows or no adapter.
        return WhatsAppSharingContent(createLeaderboardBitmap(), presenter.getShareLink())
    }

    override fun setContentVisible(contentVisible:Boolean) {
        if(filterListener != null)
            filterListener!!.onFilterChanged(presenter.getShareLink() != null, contentVisible)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_leader_board, container, false)
        // Injection and presenter attachment happen before the view is returned, so presenter is
        // ready by the time the views are bound.
        setupPresenter(view)
        return view
    }

    override fun hideProgress() {
        // The synthetic view lookup can be null when the fragment has no view, so the spinner is
        // touched only when it exists.
        if (leader_swipe_refresh_layout != null && leader_swipe_refresh_layout.isRefreshing) {
            leader_swipe_refresh_layout.isRefreshing = false
        }
    }

    override fun showProgress() {
        if (leader_swipe_refresh_layout != null && !leader_swipe_refresh_layout.isRefreshing) {
            leader_swipe_refresh_layout.isRefreshing = true
        }
    }

    override fun showErrorState() {}

    /**
     * Clearing the presenter's loading flag first lets the scroll listener request the next page.
     */
    override fun showLeaderboard(isRefresh: Boolean, list:ArrayList<Leaderboard>) {
        // Set loading
        presenter.setLoading(false)

        // Refresh list
        if(isRefresh) {
            // A refresh empties both the adapter and the accumulated list before the new page is
            // appended.
            adapter?.clearItems()
            leaderboard.clear()
        }

        // Add to main list
        leaderboard.addAll(list)

        // Set lists
        if(leaderboard.isEmpty()) {
            ll_no_students.visibility = View.VISIBLE
            rv_leaderboard.visibility = View.GONE
        } else {
            // Only the new page goes to the adapter, because the adapter already holds the earlier
            // pages.
            ll_no_students.visibility = View.GONE
            rv_leaderboard.visibility = View.VISIBLE

            // add to adapter
            adapter?.addItems(list)
        }
    }

    override fun bindViews(view: View) {
        if(arguments != null) {
            type = arguments!!.getString("PARAM_TYPE_VIEW")
            // Missing arguments fall back to -1, the same value loadLeaderboard sends for "no
            // batch test".
            testId = arguments!!.getInt("PARAM_TEST_ID", -1)
            batchTestId = arguments!!.getInt("PARAM_BATCH_TEST_ID", -1)
            limit = arguments!!.getInt("PARAM_LIMIT", -1)

            if(type == "INSTITUTE") {
                ll_filters.visibility = View.VISIBLE
                tv_filters.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter_outline, 0)
            } else {
                ll_filters.visibility = View.GONE
            }
        }
        // Setup click listeners
        tv_filters.setOnClickListener {
            // filterDialog stays null until setBatches builds it, so a tap before then is ignored.
            filterDialog?.show()
        }
        // Adapter
        adapter = LeaderboardAdapter(requireContext(), ArrayList())

        // Leaderboard
        rv_leaderboard.adapter = adapter
        rv_leaderboard.layoutManager = LinearLayoutManager(context)
        val dividerDrawable = ContextCompat.getDrawable(requireActivity(), R.drawable.divider)
        // The !! throws if the divider drawable cannot be resolved.
        rv_leaderboard.addItemDecoration(DividerDecoration(dividerDrawable!!))

        // Filter Adapter
        filterAdapter = BatchFilterAdapter()

        loadLeaderboard(false, limit)
        rv_leaderboard.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast relies on the LinearLayoutManager set above. For example, with 20 items
                // and last visible position 19, totalCount is 20 and equals itemCount, so the next
                // page loads unless a load is running or no pages remain.
                val lastVisiblePosition = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                val totalCount = lastVisiblePosition + 1

                val itemCount = rv_leaderboard.adapter?.itemCount
                if (itemCount != null && totalCount == itemCount) {
                    if (!presenter.getLoading() && presenter.hasMorePages()) {
                        loadLeaderboard(false, limit)
                    }
                }
            }
        })
        leader_swipe_refresh_layout.setOnRefreshListener {
            loadLeaderboard(true, limit)
            // The spinner is turned off at once; the presenter's showProgress can turn it back on
            // while the refresh runs.
            leader_swipe_refresh_layout.isRefreshing = false
        }
    }


    private fun setupPresenter(view: View) {
        createActivityComponent()?.injectLeaderboardFragment(this)
        presenter.onAttach(this)
    }

    private fun loadLeaderboard(isRefresh: Boolean, limit:Int) {
        // The batch view passes its batchTestId; the institute view always passes -1 and relies on
        // selectedIds for filtering.
        if(type == "BATCH") {
            presenter.fetchLeaderboard(isRefresh, testId, batchTestId, selectedIds, limit)
        } else if(type == "INSTITUTE") {
            presenter.fetchLeaderboard(isRefresh, testId, -1, selectedIds, limit)
        }
    }

    // Set batches
    override fun setBatches(list: ArrayList<NameId>) {
        // Batches matter only in the institute view; an empty list there hides the filter row.
        if(type == "INSTITUTE") {
            if(list.isEmpty()) {
                // hide filter
                tv_filters.visibility = View.GONE
            } else {
                // Check if filter is set
                if(nameIds.isEmpty()) {
                    // The list is copied only the first time, so the adapter and dialog keep the
                    // first batch list they got.
                    nameIds.addAll(list)
                    // show filter
                    tv_filters.visibility = View.VISIBLE
                    // set list
                    filterAdapter?.setBatches(list)
                    setupFilterDialog()
                }
            }
        } else {
            // hide filter
            tv_filters.visibility = View.GONE
        }
    }


    /**
     * Builds the bottom sheet once; every listener below captures the local views, so they stay
     * bound to this content view.
     */
    private fun setupFilterDialog() {
        // init popup
        filterDialog = BottomSheetDialog(requireContext())

        // content view
        val contentView = layoutInflater.inflate(R.layout.layout_bottom_sheet_payment_filters, null)

        // views
        val tvHeading = contentView.findViewById<TextView>(R.id.tv_heading)
        tvHeading.text = "Filters"
        val tvBatches = contentView.findViewById<TextView>(R.id.tv_batches_count)
        tvBatches.text = "Batches"
        val applyPaymentFilters = contentView.findViewById<TextView>(R.id.btn_apply_payment_filter)
        val tvSelectAll = contentView.findViewById<TextView>(R.id.tv_select_all)
        val tvClearAll = contentView.findViewById<TextView>(R.id.tv_clear_all)
        val ivClose = contentView.findViewById<ImageView>(R.id.iv_close)

        // Hide date
        contentView.findViewById<LinearLayout>(R.id.ll_date).visibility = View.GONE

        val rvBatches = contentView.findViewById<RecyclerView>(R.id.rv_batches)

        // adapter interactions
        filterAdapter?.setInteraction(object : BatchFilterAdapter.BatchFilterInteraction {
            // The adapter reports select-all changes so the toggle label and selectAll follow
            // selections made row by row.
            override fun onAllSelectedChanged(allSelected: Boolean) {
                if(allSelected) {
                    selectAll = true
                    tvSelectAll.text = "DESELECT ALL"
                } else {
                    selectAll = false
                    tvSelectAll.text = "SELECT ALL"
                }
            }

            override fun onSelectedCountChanged(count: Int) {
                if(count > 0) {
                    tvHeading.text = "Filters ($count)"
                } else {
                    tvHeading.text = "Filters"
                }
            }
        })

        // onshow listener
        filterDialog?.setOnShowListener {
            // On every show the adapter is reset to the last applied selectedIds, so changes
            // closed without Apply are discarded.
            if(selectAll) {
                tvSelectAll.text = "DESELECT ALL"
            } else {
                tvSelectAll.text = "SELECT ALL"
            }

            // Update selected filters
            filterAdapter?.clearSelection()
            filterAdapter?.setSelectedBatchIds(selectedIds)
        }

        // Toggles between selecting and deselecting every batch in the adapter only; nothing is
        // applied until Apply is pressed.
        tvSelectAll.setOnClickListener {
            if(selectAll) {
                tvSelectAll.text = "SELECT ALL"
                selectAll = false
                filterAdapter?.deselectAll()
            } else {
                tvSelectAll.text = "DESELECT ALL"
                selectAll = true
                filterAdapter?.selectAll()
            }
        }

        // Apply copies the adapter's selection into selectedIds, recolours the filter row and
        // reloads from the first page.
        applyPaymentFilters.setOnClickListener {

            // Set selected batch ids filter
            val hashSet = filterAdapter?.getSelectedBatchIds()
            // Clearing first makes deselected ids disappear; a null adapter leaves the set empty,
            // which means no filter.
            selectedIds.clear()
            if (hashSet != null) {
                selectedIds.addAll(hashSet)
            }

            // A non-empty selection shows the highlighted filter icon; an empty one restores the
            // plain outline.
            if(selectedIds.size > 0) {
                // set colors
                tv_filters.setTextColor(ContextCompat.getColor(requireContext(), R.color.royalblue))
                tv_filters.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter_green_dot_color_blue, 0)
            } else {
                // set colors
                tv_filters.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorSecondaryText))
                tv_filters.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter_outline, 0)
            }

            loadLeaderboard(true, limit)
            filterDialog?.cancel()
        }

        // Clear all only deselects in the adapter and resets the heading; the applied selectedIds
        // stay unchanged until Apply.
        tvClearAll.setOnClickListener {
            tvHeading.text = "Filters"
            filterCount = 0
            filterAdapter?.deselectAll()
        }

        ivClose.setOnClickListener {
            // Closing cancels without applying, and the next show restores the applied selection.
            filterDialog?.cancel()
        }

        // Nested scrolling is off so the batch list scrolls with the bottom sheet.
        rvBatches.isNestedScrollingEnabled = false
        rvBatches.adapter = filterAdapter
        rvBatches.layoutManager = LinearLayoutManager(activity)

        // set dialog
        filterDialog?.setContentView(contentView)
    }

    /**
     * Draws up to the first five rows one below another on a white bitmap by binding them into a
     * single off-screen holder.
     */
    private fun createLeaderboardBitmap(): Bitmap? {
        val adapter = rv_leaderboard.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?
        if(adapter == null)
            return null

        // Caps the rows at five: 12 items gives 5, 3 items gives 3, and 0 items returns null on
        // the next line.
        val size = if(adapter.itemCount > 4) 5 else adapter.itemCount
        if (size < 1) return null
        // Every row is created as view type 0, and the same holder is rebound for each row.
        val holder = adapter.createViewHolder(rv_leaderboard, 0)
        adapter.onBindViewHolder(holder, 0)
        // The row is measured at the list's width, with its height unconstrained, only once; every
        // later row is assumed to be as tall as the first.
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(rv_leaderboard.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        holder.itemView.layout(0, 0, holder.itemView.measuredWidth, holder.itemView.measuredHeight)

        // The height is the first row's height times the row count, for example 120 px × 5 = 600
        // px.
        val bitmap = Bitmap.createBitmap(rv_leaderboard.measuredWidth, holder.itemView.measuredHeight * size, Bitmap.Config.ARGB_8888)
        val bigCanvas = Canvas(bitmap)
        bigCanvas.drawColor(Color.WHITE)
        val paint = Paint()
        var iHeight = 0

        holder.itemView.isDrawingCacheEnabled = true
        holder.itemView.buildDrawingCache()
        // Each row is drawn from its drawing cache at the running offset iHeight, and the cache is
        // destroyed afterwards so the next bind is drawn fresh.
        bigCanvas.drawBitmap(holder.itemView.drawingCache, 0f, iHeight.toFloat(), paint)
        iHeight += holder.itemView.measuredHeight
        holder.itemView.isDrawingCacheEnabled = false
        holder.itemView.destroyDrawingCache()


        // Rows 1 to size-1 reuse the same holder without being measured again, so the offset
        // advances by the first row's height each time.
        for (i in 1 until size) {
            adapter.onBindViewHolder(holder, i)
            holder.itemView.isDrawingCacheEnabled = true
            holder.itemView.buildDrawingCache()
            bigCanvas.drawBitmap(holder.itemView.drawingCache, 0f, iHeight.toFloat(), paint)
            iHeight += holder.itemView.measuredHeight
            holder.itemView.isDrawingCacheEnabled = false
            holder.itemView.destroyDrawingCache()
        }
        return bitmap
    }


}
