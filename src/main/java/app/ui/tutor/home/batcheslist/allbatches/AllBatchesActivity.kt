/*
 * Wires the batch list screen to BatchListViewModel. Search, the sort toggle, pull to refresh,
 * reaching the list's end and returning from a child screen all go through loadBatches, which
 * hands the current sort field, search text and refresh flag to fetchBatches. batchesResponse
 * drives the spinner, adapter, count and empty state. An empty unsearched result asks for folders,
 * whose answer comes back through hasContentResponse and shows or hides the study material views.
 */
package app.ui.tutor.home.batcheslist.allbatches

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.batch.list.BatchListAdapter
import app.batch.list.BatchListViewModel
import app.chat.enums.AppHelper
import app.data.model.batchV2.BatchesListingModel.BatchNew
import app.data.model.batchV2.BatchesListingModel.TotalBatchesNew
import app.databinding.AllBatchesBinding
import app.ui.base.BaseActivity
import app.ui.base.Resource
import app.ui.base.ResourceStatus
import app.ui.tutor.batchdetails.BatchDetailsActivity
import app.ui.tutor.batchdetails.students.addstudent.AddStudentsActivity
import app.ui.tutor.createbatch.CreateBatchActivity
import app.ui.common.freeresources.FreeResourcesActivity
import co.thanos.ykzsw.R
import java.util.Locale
import javax.inject.Inject

/**
 * All of the tutor's active batches: searched by name, sorted by date or name, paged 30 at a
 * time as the list reaches its end; with no batches it offers the free study material when the
 * resource folders hold any. A card opens the batch, its "Add student" and "Asked to join" the
 * batch's students and join requests; the toolbar creates a batch.
 */
class AllBatchesActivity : BaseActivity() {

    /**
     * Must be injected before the view model is created; onCreate injects at the step right
     * before, and reading this lateinit any earlier would throw.
     */
    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    lateinit var binding: AllBatchesBinding
    private lateinit var viewModel: BatchListViewModel
    private lateinit var adapter: BatchListAdapter

    /**
     * Holds at most one pending search, because each text change removes whatever was queued
     * before posting again.
     */
    private val searchHandler = Handler(Looper.getMainLooper())
    /**
     * Empty means no name filter; it also decides whether an empty result triggers the folder
     * fetch.
     */
    private var searchText = ""
    private var sortField = AppHelper.SortField.CREATED_AT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AllBatchesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        createActivityComponent().injectAllBatchesActivity(this)
        viewModel = ViewModelProvider(this, vmFactory)[BatchListViewModel::class.java]

        binding.toolbar.setTitle(R.string.title_all_batches)
        binding.toolbar.menu.add(R.string.create_batch).setOnMenuItemClickListener {
            startActivityForResult(Intent(this, CreateBatchActivity::class.java), REQUEST_CHANGE_BATCHES)
            true
        }
        adapter = BatchListAdapter(this, arrayListOf())
        adapter.setBatchClickListener(object : BatchListAdapter.BatchClickListener {
            override fun onJoinRequestAccepted(batch: BatchNew, isAccepted: Boolean) = openStudents(batch)

            override fun onBatchActionClicked(batch: BatchNew, isAdd: Boolean) {
                if (isAdd) openStudents(batch)
                else startActivityForResult(Intent(this@AllBatchesActivity, BatchDetailsActivity::class.java)
                        .putExtra(BatchDetailsActivity.PARAM_BATCH_CODE, batch.batchCode), REQUEST_CHANGE_BATCHES)
            }
        })
        val list = binding.layoutBatch.batchesList
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires on every scroll event once the list can't scroll further down, so it can
                // fire many times in a row; loadNextPage drops the calls it shouldn't act on.
                if (!recyclerView.canScrollVertically(1)) loadNextPage()
            }
        })
        binding.swipeRefresh.setOnRefreshListener { loadBatches(true) }
        binding.layoutBatch.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                // Debounce: typing m, a, t within 500 ms cancels the first two posts, so a single
                // load runs with "mat", 500 ms after the last key.
                searchHandler.removeCallbacksAndMessages(null)
                searchHandler.postDelayed({
                    searchText = newText?.trim() ?: ""
                    loadBatches(true)
                }, SEARCH_DELAY)
                return true
            }
        })
        binding.layoutBatch.layoutSortType.setOnClickListener { toggleSort() }
        binding.layoutBatch.viewStudyMaterial.setOnClickListener {
            startActivity(Intent(this, FreeResourcesActivity::class.java))
        }

        viewModel.batchesResponse.observe(this) { showBatches(it) }
        viewModel.hasContentResponse.observe(this) { showFreeResources(it) }
        loadBatches(true)
    }

    private fun openStudents(batch: BatchNew) {
        startActivityForResult(Intent(this, AddStudentsActivity::class.java)
                .putExtra(AddStudentsActivity.PARAM_BATCH_CODE, batch.batchCode)
                .putExtra(AddStudentsActivity.PARAM_BATCH_ID, batch.batchId), REQUEST_CHANGE_BATCHES)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads from the first page whatever the result code, a cancel included.
        if (requestCode == REQUEST_CHANGE_BATCHES) loadBatches(true)
    }

    override fun onDestroy() {
        // Drops a pending search so it can't call loadBatches after the activity is destroyed.
        searchHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun loadBatches(refresh: Boolean) {
        viewModel.fetchBatches(refresh, sortField.value, searchText, ACTIVE_BATCHES)
    }

    private fun loadNextPage() {
        // A page is asked for only when the view model reports more batches and no load in flight,
        // which filters the repeated end-of-list callbacks.
        if (viewModel.hasMoreBatches() && !viewModel.isLoading()) loadBatches(false)
    }

    private fun toggleSort() {
        // Flips between the two sort fields and restarts from the first page, since the rows
        // already loaded follow the old order.
        sortField = if (sortField == AppHelper.SortField.CREATED_AT) AppHelper.SortField.NAME
        else AppHelper.SortField.CREATED_AT
        binding.layoutBatch.sortTypeText.setText(
            if (sortField == AppHelper.SortField.NAME) R.string.sort_by_name else R.string.sort_by_created
        )
        loadBatches(true)
    }

    private fun showBatches(resource: Resource<Pair<TotalBatchesNew, Boolean>>) {
        when (resource.status) {
            ResourceStatus.LOADING -> binding.swipeRefresh.isRefreshing = true
            ResourceStatus.ERROR -> {
                binding.swipeRefresh.isRefreshing = false
                showErrorRes(R.string.some_error)
            }
            ResourceStatus.SUCCESS -> {
                binding.swipeRefresh.isRefreshing = false
                // The pair holds the page and the refresh flag of the load that produced it, and
                // updateBatches gets both; a success with no data stops here.
                val (batches, refresh) = resource.data ?: return
                adapter.updateBatches(batches.batchList ?: arrayListOf(), refresh)
                // Counted from the adapter after the update, so the text shows the rows the list
                // holds rather than one page; one row reads "1 Batch", zero reads "0 Batches".
                val count = adapter.itemCount
                binding.layoutBatch.batchCountText.text =
                    String.format(Locale.ENGLISH, if (count == 1) "%d Batch" else "%d Batches", count)
                val empty = count == 0
                binding.layoutBatch.batchesList.visibility = if (empty) View.GONE else View.VISIBLE
                binding.layoutBatch.layoutNoBatches.visibility = if (empty) View.VISIBLE else View.GONE
                // Folders are fetched only for an empty list with no search text; the answer
                // reaches showFreeResources, and during a search the study material views keep
                // their last state.
                if (empty && searchText.isEmpty()) viewModel.fetchFolders()
            }
        }
    }

    private fun showFreeResources(resource: Resource<Boolean>) {
        // Loading, error, false and missing data all hide the three views; only a success carrying
        // true shows them.
        val hasContent = resource.status == ResourceStatus.SUCCESS && resource.data == true
        val visibility = if (hasContent) View.VISIBLE else View.GONE
        binding.layoutBatch.rlOrView.visibility = visibility
        binding.layoutBatch.freeStudyMaterialText.visibility = visibility
        binding.layoutBatch.viewStudyMaterial.visibility = visibility
    }

    companion object {
        private const val SEARCH_DELAY = 500L
        private const val ACTIVE_BATCHES = 0
        /**
         * Shared by all three child screens this activity starts for a result.
         */
        private const val REQUEST_CHANGE_BATCHES = 4101
    }
}
