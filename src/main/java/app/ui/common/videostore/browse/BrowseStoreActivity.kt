/*
 * Keeps three string maps (category, filter and sort) plus the search text, and every change to
 * any of them calls loadCourses, which passes all four to the presenter's fetchCourses. A toClear
 * of true restarts from the first page, and showCourses then empties the adapter; false, from the
 * scroll listener, appends the next page. Filters arrive from the presenter through showFilters
 * and come back edited from the sheet through onFiltersApplied.
 */
package app.ui.common.videostore.browse

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.model.videostore.categories.CategoryResponseModel
import app.data.model.videostore.course.CourseBaseModel
import app.data.model.videostore.course.CourseListModel
import app.filters.generic.GenericFilterModel
import app.filters.generic.GenericFiltersBottomSheet
import app.filters.generic.GenericFiltersModel
import app.ui.base.BaseActivity
import app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity
import app.ui.store.coursetab.CourseListAdapter
import app.videostore.browse.BrowsePresenter
import app.videostore.browse.BrowseView
import app.videostore.browse.CategoryAdapter
import co.thanos.ykzsw.R
import javax.inject.Inject

/**
 * Browsing the whole store: courses searched by name, narrowed by the top categories given with
 * the Intent and by the sort and filters of the filters sheet, paged as the list reaches its end;
 * a tap opens the course.
 */
class BrowseStoreActivity : BaseActivity(), BrowseView, CourseListAdapter.OnCourseClickListener,
    CategoryAdapter.OnCategoryClickListener, GenericFiltersBottomSheet.FilterApplyListener {

    @Inject
    lateinit var browsePresenter: BrowsePresenter<BrowseView>

    lateinit var courseAdapter: CourseListAdapter
    val categoryAdapter = CategoryAdapter(ArrayList())

    /**
     * Read by openFilters for the sheet, and replaced both by showFilters and by the sheet's
     * applied list.
     */
    var filters = ArrayList<GenericFilterModel>()
        private set
    private var searchQuery: String? = null
    private val categoryMap = HashMap<String, String>()
    private val filterMap = HashMap<String, String>()
    private val sortMap = HashMap<String, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browse_store)
        createActivityComponent().inject(this)
        browsePresenter.onAttach(this)

        courseAdapter = CourseListAdapter(this, ArrayList(), this)
        findViewById<RecyclerView>(R.id.rv_courses).apply {
            layoutManager = LinearLayoutManager(this@BrowseStoreActivity)
            adapter = courseAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Fetches the next page only at the bottom, with more pages left and no fetch
                    // running, so scroll events during a load do not repeat it.
                    if (!recyclerView.canScrollVertically(1) && browsePresenter.hasMore() && !browsePresenter.isLoading()) {
                        loadCourses(false)
                    }
                }
            })
        }
        categoryAdapter.setInteractionListener(this)
        findViewById<RecyclerView>(R.id.rv_categories).apply {
            layoutManager = LinearLayoutManager(this@BrowseStoreActivity, RecyclerView.HORIZONTAL, false)
            adapter = categoryAdapter
        }
        searchQuery = intent.getStringExtra(PARAM_SEARCH)
        findViewById<EditText>(R.id.et_search).apply {
            // The text is set before the watcher is added, so the initial text does not trigger a
            // load; the explicit loadCourses(true) at the end of onCreate makes the first load.
            setText(searchQuery)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    searchQuery = s?.toString()
                    // Every keystroke reloads from the first page with the current text.
                    loadCourses(true)
                }
            })
        }
        findViewById<TextView>(R.id.tv_filters).setOnClickListener { openFilters() }

        // The tab id is -1 when the Intent has none, and a missing category id list is sent as
        // empty.
        browsePresenter.applySortAndFilter(intent.getIntExtra(PARAM_TAB_ID, -1))
        browsePresenter.fetchCategories(intent.getStringArrayListExtra(PARAM_CATEGORY_IDS) ?: ArrayList())
        loadCourses(true)
    }

    private fun loadCourses(toClear: Boolean) {
        browsePresenter.fetchCourses(toClear, searchQuery, categoryMap, filterMap, sortMap)
    }

    private fun openFilters() {
        val sheet = GenericFiltersBottomSheet()
        sheet.setFilters(filters)
        sheet.listener = this
        sheet.show(supportFragmentManager, GenericFiltersBottomSheet::class.java.simpleName)
    }

    override fun showCourses(toClear: Boolean, courses: CourseListModel) {
        if (toClear) courseAdapter.clearCourses()
        courseAdapter.addCourses(courses.courseList.courses)
        // The count shown is the server's totalCount, not the number of rows loaded so far.
        findViewById<TextView>(R.id.tv_course_count).text = getString(R.string.browse_course_count, courses.courseList.totalCount)
    }

    override fun showFilters(filters: GenericFiltersModel) {
        this.filters = filters.data?.list ?: ArrayList()
    }

    override fun showCategories(list: ArrayList<CategoryResponseModel.CategoryResponse>?) {
        categoryAdapter.updateCategories(list ?: ArrayList())
    }

    override fun onCategorySelected(categoryResponse: CategoryResponseModel.CategoryResponse) {
        categoryAdapter.notifyDataSetChanged()
        // Encodes the adapter's selected ids as a bracketed list, so 4 and 9 become "[4,9]". With
        // none selected, the key is removed so that no category narrows the search.
        if (categoryAdapter.selectedIds.isEmpty()) categoryMap.remove(KEY_CATEGORY)
        else categoryMap[KEY_CATEGORY] = categoryAdapter.selectedIds.joinToString(",", "[", "]")
        loadCourses(true)
    }

    override fun onFiltersApplied(filters: ArrayList<GenericFilterModel>) {
        this.filters = filters
        // Both maps are rebuilt from the full applied list each time, so filters deselected in the
        // sheet drop out.
        filterMap.clear()
        sortMap.clear()
        for (filter in filters) {
            if (filter.selectedItems.isEmpty()) continue
            // The filter whose returnKey is sortId goes to sortMap, and every other key goes to
            // filterMap.
            val target = if (filter.returnKey == KEY_SORT) sortMap else filterMap
            val ids = ArrayList<Int>()
            // Merges filters that share a returnKey: with {3} and then {5, 7} under the same key,
            // the second pass parses "[3]" back and stores all three ids in one bracketed list.
            target[filter.returnKey]?.let { ids.addAll(it.removeSurrounding("[", "]").split(",").map(String::toInt)) }
            ids.addAll(filter.selectedItems.keys)
            target[filter.returnKey] = ids.joinToString(",", "[", "]")
        }
        loadCourses(true)
    }

    override fun onCourseClick(course: CourseBaseModel) {
        // Passes the string keys that OnlineBatchDetailActivity reads in its onCreate.
        startActivity(Intent(this, OnlineBatchDetailActivity::class.java)
            .putExtra("PARAM_COURSE_NAME", course.name)
            .putExtra("PARAM_COURSE_ID", course.id))
    }

    override fun onDestroy() {
        browsePresenter.onDetach()
        super.onDestroy()
    }

    companion object {
        const val PARAM_TAB_ID = "PARAM_TAB_ID"
        const val PARAM_CATEGORY_IDS = "PARAM_CATEGORY_IDS"
        const val PARAM_SEARCH = "PARAM_SEARCH"
        private const val KEY_CATEGORY = "categoryId"
        private const val KEY_SORT = "sortId"
    }
}
