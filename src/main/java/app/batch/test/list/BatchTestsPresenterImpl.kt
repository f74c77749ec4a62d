/*
 * Loads a batch's tests from the data manager in pages of 20, groups them into date-type header
 * rows and content rows, and pushes them to the view. Two pagination states are kept: one for the
 * plain list, whose first page comes from getBatchTestsData and later pages from getNextTestSet,
 * and one for search results, reset by each debounced query. Each fetch is an Rx call observed on
 * the UI scheduler and held in the shared composite disposable. Failed first-page and link
 * requests put their inputs in a bundle under a tag, so that retryFailedRequest can replay them.
 */
package app.batch.test.list

import android.os.Bundle
import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.data.model.base.TestBaseModel
import app.data.model.tests.BatchTestModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class BatchTestsPresenterImpl<V : BatchTestsView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(
    dataManager,
    schedulerProvider,
    compositeDisposable
), BatchTestsPresenter<V> {

    companion object {
        private const val PARAM_BATCH_CODE = "param_batch_code"
        private const val PARAM_BATCH_TEST = "PARAM_BATCH_TEST"

        private const val TAG_BATCH_TESTS_API = "Batch_Tests_API"
        private const val TAG_TEST_LINK_API = "TEST_LINK_API"

        private const val PAGE_LIMIT = 20
    }

    /**
     * Pending debounced search, cancelled and replaced on every query change.
     */
    var searchJob: Job? = null
    /**
     * When true, search page callbacks stop before touching state or the view; clearSearchResults
     * sets it and each new query clears it.
     */
    private var nextPageLoading = false

    /**
     * Pagination state for the unfiltered list; its dataSet is what getTestItems copies out.
     */
    private val listState: TestListPaginationParams by lazy {
        TestListPaginationParams()
    }

    private val searchListState: TestListPaginationParams by lazy {
        // Starts with hasMore true so that the first search request gets past getNextTestSet's
        // no-more-data guard.
        TestListPaginationParams(hasMore = true)
    }

    override fun getBatchTestsData(batchCode: String) {
        getView()?.showProgress()

        // Forces a fresh first page: the offset goes back to 0, and hasMore stays false until the
        // response sets it.
        listState.hasMore = false
        listState.offset = 0

        // Also called for a response without batchTests, with a null throwable; the batch code is
        // bundled so that a retry reloads the same batch.
        fun onTestDataFetchFailure(it: Throwable?, batchCode: String) {
            Timber.e(it)
            if (!isViewAttached()) {
                return
            }

            getView()?.hideProgress()

            val bundle = Bundle().apply {
                putString(PARAM_BATCH_CODE, batchCode)
            }

            handleApiError(it as? RetrofitException, bundle, TAG_BATCH_TESTS_API)
        }

        fun onTestDataFetchSuccess(it: BatchTestModel, batchCode: String) {
            if (!isViewAttached()) {
                return
            }

            val batchTests = it.batchTests
            if (batchTests == null) {
                onTestDataFetchFailure(null, batchCode)
                return
            } else {
                getView()?.hideProgress()

                buildTestItems(tests = batchTests.tests).run {
                    getView()?.showBatchSummary(
                        listOf(*toTypedArray()),
                        batchTests.studentCount,
                        batchTests.scoreboardSummary,
                        batchTests.canWinCard
                    )

                    // The offset advances by the raw test count, not the row count with headers,
                    // so headers never shift the server offset.
                    updatePaginationState(listState, batchTests.tests)

                    // The stored rows become the base that later pages are appended to.
                    listState.dataSet.clear()
                    listState.dataSet.addAll(this)
                }
            }
        }

        val offset = listState.offset
        fetchTestsPage(
            batchCode,
            successCallback = ::onTestDataFetchSuccess,
            failureCallback = ::onTestDataFetchFailure,
            offset = offset
        )
    }

    override fun fetchTestLink(test: TestBaseModel) {
        getView()?.showProgress()

        // On failure the test itself is put in the bundle, so a retry can request the same link
        // again.
        compositeDisposable.add(
            getDataManager()
                .getTestLink(getDataManager().getStoredSecret(), test.getBatchTestId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe({ testLinkModel ->
                    if (!isViewAttached()) {
                        return@subscribe
                    }

                    getView()?.hideProgress()
                    getView()?.openTestLink(testLinkModel.testLink, test)
                },
                    {
                        if (!isViewAttached()) {
                            return@subscribe
                        }

                        getView()?.hideProgress()

                        val bundle = Bundle().apply {
                            putParcelable(PARAM_BATCH_TEST, test)
                        }

                        handleApiError(it as? RetrofitException, bundle, TAG_TEST_LINK_API)
                    })
        )
    }

    /**
     * Groups tests into rows with a header before each run of equal date type, for example date
     * types [0,0,1] with no lastItem give header, content, content, header, content. Header names
     * come from the TestDateType constant at that index, or a blank name when the index is out of
     * range. An empty list gives no rows, not even a header.
     */
    private fun buildTestItems(
        lastItem: ListItem? = null,
        tests: List<TestBaseModel>
    ): List<ListItem> {
        val newSet = ArrayList<ListItem>()

        if (tests.isEmpty()) {
            return emptyList()
        }

        tests.run {
            var testDateType = this.first().getTestDateType()

            // With a last row from the previous page in the same date group, no repeated header is
            // added at the page boundary.
            if (lastItem == null || (lastItem as TestListContentModel).data
                    .getTestDateType() != testDateType
            ) {
                val tDateType =
                    TestBaseModel.TestDateType.values().getOrNull(testDateType)?.name ?: ""
                newSet.add(TestListHeaderModel(tDateType))
            }

            forEach { test ->
                if (testDateType == test.getTestDateType()) {
                    newSet.add(TestListContentModel(test))
                } else {
                    val tDateType =
                        TestBaseModel.TestDateType.values().getOrNull(test.getTestDateType())?.name
                            ?: ""
                    newSet.add(TestListHeaderModel(tDateType))

                    newSet.add(TestListContentModel(test))
                    testDateType = test.getTestDateType()
                }
            }
        }

        return newSet
    }

    /**
     * Example: 20 tests at offset 0 give hasMore true and offset 20; a next page of 7 gives
     * hasMore false and offset 27.
     */
    private fun updatePaginationState(params: TestListPaginationParams, newSet: List<*>) {
        params.apply {
            hasMore = newSet.run { isNotEmpty() && size >= PAGE_LIMIT }
            offset = offset + newSet.size
        }
    }

    override fun getNextTestSet(
        batchCode: String,
        searchQuery: String?,
        onComplete: (() -> Boolean)?
    ) {
        // A null query selects the unfiltered state, and any other value selects the search state.
        val listState = if (searchQuery == null) {
            this.listState
        } else {
            searchListState
        }
        // Working copy; the stored dataSet is replaced only after a successful page.
        val filteredItems = ArrayList<ListItem>().apply { addAll(listState.dataSet) }

        if (!listState.hasMore) {
            Timber.e("No More Data to fetch!!\n${listState}")
            // With nothing left to fetch, the current rows are shown again with the reset flag
            // false.
            getView()?.showTestItems(searchQuery, false, filteredItems)
            return
        }

        getView()?.showPageLoading(true)

        fun onNextTestSetFetchFailure(t: Throwable?, batchCode: String) {
            Timber.e(t)
            if (!isViewAttached()) {
                return
            }

            getView()?.showPageLoading(false)

            // A true result means the search was cleared in the meantime, so the late response is
            // dropped without an error, a view update or a state change.
            if (onComplete?.invoke() == true) {
                return
            }

            // Page errors pass no bundle or tag, so retryFailedRequest has nothing to replay for
            // them.
            handleApiError(t as? RetrofitException, null, null)
        }

        fun onNextTestSetFetchSuccess(model: BatchTestModel, batchCode: String) {
            if (!isViewAttached()) {
                return
            }

            getView()?.showPageLoading(false)

            if (onComplete?.invoke() == true) {
                return
            }

            val newItems = model.batchTests?.tests
            if (newItems == null) {
                onNextTestSetFetchFailure(null, batchCode)
                return
            } else {
                // Sync next set
                val newSet = buildTestItems(filteredItems.lastOrNull(), newItems)
                filteredItems.addAll(newSet)

                // Sync View
                val newSetStr = filteredItems.mapIndexed { index, itemList -> "$index. $itemList\n" }
                Timber.e("Data Log:\nNewSet:$newSetStr")
                // The view always gets the whole accumulated list, not only the new page.
                getView()?.showTestItems(
                    searchQuery,
                    true,
                    listOf(*filteredItems.toTypedArray())
                )

                // Sync state
                updatePaginationState(listState, newItems)

                listState.dataSet.apply {
                    clear()
                    addAll(filteredItems)
                }
            }
        }

        fetchTestsPage(
            batchCode,
            searchQuery = searchQuery,
            offset = listState.offset,
            successCallback = ::onNextTestSetFetchSuccess,
            failureCallback = ::onNextTestSetFetchFailure
        )

    }

    override fun isTotalTestCount(count: Int): Boolean {
        // True only when count equals the data manager's versionCode.
        return count == getDataManager().versionCode
    }

    private fun fetchTestsPage(
        batchCode: String,
        searchQuery: String? = null,
        offset: Int = 0,
        pageLimit: Int = PAGE_LIMIT,
        successCallback: (BatchTestModel, String) -> Unit,
        failureCallback: (Throwable, String) -> Unit
    ) {
        // Online requests send no count, and offline ones send the saved count.
        val totalTestCount = if (getDataManager().isOnline()) null else getDataManager().savedCount

        compositeDisposable.add(
            getDataManager()
                .getBatchTests(
                    getDataManager().getStoredSecret(),
                    batchCode,
                    totalTestCount,
                    searchQuery,
                    pageLimit,
                    offset
                )
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe({
                    successCallback(it, batchCode)
                },
                    {
                        failureCallback(it, batchCode)
                    })
        )
    }

    /**
     * Replays a request from the tag and bundle built by the failure handlers; a null or unknown
     * tag does nothing.
     */
    override fun retryFailedRequest(bundle: Bundle?, tag: String?) {
        when (tag) {
            TAG_BATCH_TESTS_API -> {
                getBatchTestsData(bundle!!.getString(PARAM_BATCH_CODE)!!)
            }

            TAG_TEST_LINK_API -> {
                val test = bundle?.run {
                    getParcelable<TestBaseModel>(PARAM_BATCH_TEST)
                }
                test?.let {
                    fetchTestLink(it)
                }
            }
        }
    }

    override fun onTestSearchQueryChanged(batchCode: String, searchQuery: String) {
        searchJob?.cancel()
        nextPageLoading = false

        // Debounce: a new query within 500 ms cancels this job before it fetches anything.
        searchJob = presenterScope?.launch(Dispatchers.Default) {
            delay(500)

            // The search state and the view are used on the main thread only.
            withContext(Dispatchers.Main) {
                // isActive rechecks for cancellation after the delay; a blank query leaves the
                // search state untouched.
                if (!isActive || searchQuery.isBlank()) return@withContext

                searchListState.apply {
                    // Each query restarts from offset 0 with no rows and hasMore true.
                    resetState(this, hasMore = true)
                }

                // The lambda reads nextPageLoading when the response arrives, so a clear made
                // after this call still discards the result.
                getNextTestSet(batchCode, searchQuery) { nextPageLoading }
            }
        }
    }

    override fun clearSearchResults() {
        // Pending search responses see this flag through their onComplete lambda and are ignored.
        nextPageLoading = true

        searchListState.apply {
            resetState(this, hasMore = true)
        }
    }

    override fun getTestItems(): List<ListItem> {
        // Returns a copy, so callers cannot alter the stored rows.
        return ArrayList<ListItem>(listState.dataSet)
    }

}
