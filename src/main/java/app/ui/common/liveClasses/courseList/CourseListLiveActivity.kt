/*
 * Keeps the chosen course ids in selectedCourses, a list owned by this screen and passed into
 * every viewModel.fetchCourses call along with the sort order. Start-up, a new search and a sort
 * change each ask for the first page with clear set, while scrolling to the end asks for the next
 * page without it. Results come back through the courses LiveData as a pair of that clear flag and
 * the page. The adapter reports ticks and unticks through onCourseSelectionChanged.
 */
package app.ui.common.liveClasses.courseList

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.model.liveClasses.courseList.CourseListModel
import app.data.model.liveClasses.courseList.LiveCourseModel
import app.ui.base.BaseActivity
import app.ui.base.Resource
import app.ui.base.ResourceStatus
import app.ui.courselist.CourseListViewModel
import app.ui.courselist.adapter.CourseListAdapter
import co.thanos.ykzsw.R
import javax.inject.Inject

/**
 * Picks the courses a live class is for: the organisation's courses with the already chosen ones
 * ticked, searched by name, sorted A-Z or Z-A and paged as the list reaches its end; Done returns
 * the chosen course ids.
 */
class CourseListLiveActivity : BaseActivity(), CourseListAdapter.CourseListAdapterListener {

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    lateinit var viewModel: CourseListViewModel
    lateinit var adapter: CourseListAdapter

    /**
     * Filled from the Intent, so earlier choices come back as ticked when the screen is reopened.
     */
    private val selectedCourses = ArrayList<Int>()
    private var sortOrder = SORT_A_TO_Z

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_list_live)
        createActivityComponent().injectCourseListLiveActivity(this)
        viewModel = ViewModelProvider(this, vmFactory)[CourseListViewModel::class.java]

        intent.getIntegerArrayListExtra(PARAM_SELECTED_COURSES)?.let { selectedCourses.addAll(it) }
        adapter = CourseListAdapter(ArrayList(), this, intent.getIntExtra(PARAM_DEFAULT_COURSE_ID, -1))
        findViewById<RecyclerView>(R.id.rv_courses).apply {
            layoutManager = LinearLayoutManager(this@CourseListLiveActivity)
            adapter = this@CourseListLiveActivity.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Direction 1 means downward, so this fires only when the list cannot scroll
                    // further. hasMore and isLoading keep it from asking again past the last page
                    // or while a page is still on its way.
                    if (!recyclerView.canScrollVertically(1) && viewModel.hasMore && !viewModel.isLoading) loadCourses(false)
                }
            })
        }
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Blank text, after trimming, becomes null, and the list restarts from the first
                // page.
                viewModel.searchText = s?.toString()?.trim()?.takeIf { it.isNotEmpty() }
                loadCourses(true)
            }
        })
        findViewById<TextView>(R.id.tv_sort).setOnClickListener {
            // Each tap flips between SORT_A_TO_Z and SORT_Z_TO_A and restarts the list, since the
            // pages already shown were loaded in the old order.
            sortOrder = if (sortOrder == SORT_A_TO_Z) SORT_Z_TO_A else SORT_A_TO_Z
            (it as TextView).setText(if (sortOrder == SORT_A_TO_Z) R.string.course_sort_a_to_z else R.string.course_sort_z_to_a)
            loadCourses(true)
        }
        findViewById<TextView>(R.id.tv_done).setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().putIntegerArrayListExtra(PARAM_SELECTED_COURSES, selectedCourses))
            finish()
        }

        viewModel.courses.observe(this) { showCourses(it) }
        loadCourses(true)
    }

    private fun loadCourses(clear: Boolean) {
        viewModel.fetchCourses(clear, selectedCourses, sortOrder)
    }

    private fun showCourses(resource: Resource<Pair<Boolean, CourseListModel>>) {
        // An error shows a message. Error, loading, and a success without data all stop here
        // without touching the list.
        if (resource.status == ResourceStatus.ERROR) showErrorRes(R.string.some_error)
        if (resource.status != ResourceStatus.SUCCESS) return
        val (clear, model) = resource.data ?: return
        // The clear flag of the request that produced this page is passed to the adapter with it.
        adapter.updateCourses(clear, model.liveCourseListModel)
        findViewById<TextView>(R.id.tv_count).text = getString(R.string.course_list_count, selectedCourses.size)
    }

    override fun onCourseSelectionChanged(courseModel: LiveCourseModel, position: Int, isSelected: Boolean) {
        val id = courseModel.courseId ?: return
        // remove here takes the id as a value, not an index. Removing first, then adding back only
        // when the model is ticked, keeps each id at most once: ticking course 7 twice still
        // leaves one 7, and unticking removes it.
        selectedCourses.remove(id)
        if (courseModel.isSelected == 1) selectedCourses.add(id)
        findViewById<TextView>(R.id.tv_count).text = getString(R.string.course_list_count, selectedCourses.size)
    }

    companion object {
        const val PARAM_SELECTED_COURSES = "PARAM_SELECTED_COURSES"
        const val PARAM_DEFAULT_COURSE_ID = "PARAM_DEFAULT_COURSE_ID"
        const val SORT_A_TO_Z = 1
        const val SORT_Z_TO_A = 2
    }
}
