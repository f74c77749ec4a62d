/*
 * Lets a tutor edit which store categories, and which sub-categories under each, belong to one
 * course. fetchOverview fills two things: the course's current categories, through showOverview
 * into the adapter, and the pickable categories, through showCategories or showNewCategories into
 * allCategories. Adapter callbacks open a choice dialog over allCategories or start
 * MultiItemSelectActivity. The sub-category result comes back in onActivityResult to the row saved
 * in editingPosition. Save turns the adapter's rows into JSON for updateCourse. onCourseUpdated
 * returns RESULT_OK and finishes.
 */
package app.ui.common.videostore.editCourse

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.model.base.NameId
import app.data.model.videostore.categories.CategoryResponseModel
import app.data.model.videostore.overview.GetOverviewModel
import app.ui.base.BaseActivity
import app.ui.common.videostore.editCourse.subcategorySelection.MultiItemSelectActivity
import app.videostore.categories.CategoryAdapter
import app.videostore.categories.CourseOverviewView
import app.videostore.categories.CoursePresenter
import co.thanos.ykzsw.R
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import javax.inject.Inject

/**
 * A tutor picks the store categories of a course (up to three) and the sub-categories under each,
 * then saves them.
 */
class EditCourseActivity : BaseActivity(), CourseOverviewView, CategoryAdapter.CategoryListener {

    @Inject
    lateinit var coursePresenter: CoursePresenter<CourseOverviewView>

    lateinit var adapter: CategoryAdapter
    /**
     * This list is replaced whole by showCategories or showNewCategories and is never null. The
     * private setter keeps assignment inside this activity.
     */
    var allCategories = ArrayList<CategoryResponseModel.CategoryResponse>()
        private set

    private var courseId = -1
    /**
     * This is the adapter row whose sub-categories are being edited. It stays -1 until
     * onSubCategoriesEdit sets it, and onActivityResult ignores results while it is -1.
     */
    private var editingPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_course)
        createActivityComponent().injectEditCourseActivity(this)
        coursePresenter.onAttach(this)
        courseId = intent.getIntExtra(PARAM_COURSE_ID, -1)

        adapter = CategoryAdapter(ArrayList(), this)
        findViewById<RecyclerView>(R.id.rv_categories).apply {
            layoutManager = LinearLayoutManager(this@EditCourseActivity)
            adapter = this@EditCourseActivity.adapter
        }
        findViewById<TextView>(R.id.btn_save).setOnClickListener {
            // The error from any earlier save is hidden, so only the reply to this save can show
            // it again.
            findViewById<View>(R.id.tv_error).visibility = View.GONE
            coursePresenter.updateCourse(buildUpdate())
        }
        coursePresenter.fetchOverview(courseId, true)
    }

    /**
     * Rows are taken in adapter order. For example, one category 3 with sub-categories 7 and 9
     * gives {"courseId":12,"categories":[{"id":3,"subCat":[7,9]}]} for course 12. A category whose
     * subCat is null gives an empty subCat array.
     */
    private fun buildUpdate(): JsonObject = JsonObject().apply {
        addProperty("courseId", courseId)
        add("categories", JsonArray().apply {
            adapter.getCategories().forEach { category ->
                add(JsonObject().apply {
                    addProperty("id", category.id)
                    add("subCat", JsonArray().apply { category.subCat?.forEach { add(it.id) } })
                })
            }
        })
    }

    override fun showOverview(overview: GetOverviewModel.OverViewModel?) {
        val categories = overview?.categories ?: ArrayList()
        // With no categories, one placeholder row (id -1, empty name, no sub-categories) is added
        // so there is a row to edit. When the overview has its own list, that list itself gets the
        // row.
        if (categories.isEmpty()) categories.add(CategoryResponseModel.CategoryResponse().apply {
            id = -1
            name = ""
            subCat = ArrayList()
        })
        adapter.setCategories(categories)
    }

    override fun showCategories(categories: ArrayList<CategoryResponseModel.CategoryResponse>?) {
        // null becomes an empty list, so the category dialog then shows no choices.
        allCategories = categories ?: ArrayList()
    }

    override fun showNewCategories(categories: ArrayList<CategoryResponseModel.CategoryResponse>?) {
        allCategories = categories ?: ArrayList()
    }

    override fun showError(noInternet: String?) {
        findViewById<TextView>(R.id.tv_error).apply {
            text = noInternet ?: getString(R.string.some_error)
            visibility = View.VISIBLE
        }
    }

    override fun onCourseUpdated() {
        showToast(getString(R.string.course_categories_saved))
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCategoryExists(categoryName: String) {
        showToast(getString(R.string.category_already_chosen, categoryName))
    }

    override fun onCategoryEdit(position: Int) {
        // The dialog lists names in allCategories order, so the tapped index `which` picks the
        // same entry from allCategories for the row at position.
        AlertDialog.Builder(this)
            .setTitle(R.string.choose_category)
            .setItems(allCategories.map { it.name }.toTypedArray()) { _, which ->
                adapter.replaceCategory(position, allCategories[which])
            }
            .show()
    }

    override fun onSubCategoriesEdit(categoryId: Int, position: Int, catSubCategories: ArrayList<NameId>) {
        editingPosition = position
        // A copy of the row's current sub-categories is sent as the preselected items. The result
        // is matched by REQUEST_SUB_CATEGORIES.
        startActivityForResult(Intent(this, MultiItemSelectActivity::class.java)
            .putExtra(MultiItemSelectActivity.PARAM_CATEGORY_ID, categoryId)
            .putParcelableArrayListExtra(MultiItemSelectActivity.PARAM_SELECTED_ITEMS, ArrayList(catSubCategories)),
            REQUEST_SUB_CATEGORIES)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from other requests, cancelled picks, and results with no recorded row are
        // ignored.
        if (requestCode != REQUEST_SUB_CATEGORIES || resultCode != Activity.RESULT_OK || editingPosition == -1) return
        // A result without the list leaves the row unchanged.
        val picked = data?.getParcelableArrayListExtra<NameId>(MultiItemSelectActivity.PARAM_SELECTED_ITEMS) ?: return
        adapter.setSubCategories(editingPosition, picked)
    }

    override fun onDestroy() {
        coursePresenter.onDetach()
        super.onDestroy()
    }

    companion object {
        const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
        private const val REQUEST_SUB_CATEGORIES = 4301
    }
}
