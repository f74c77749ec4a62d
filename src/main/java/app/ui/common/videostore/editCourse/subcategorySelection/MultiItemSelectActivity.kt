/*
 * Picks sub-categories of one category, keeping selections across reloads and searches. onCreate
 * reads the category id, the optional title and the preselected items from the intent. It builds
 * an adapter with no items but those selections, and then fetches the sub-categories. Each list
 * the presenter returns, through showCategories or showSubCategories, goes to showItems. showItems
 * builds a new MultiSelectAdapter carrying over the current selections and search text. Add asks
 * the presenter to create a sub-category, and Done returns the selected NameId items under
 * PARAM_SELECTED_ITEMS with RESULT_OK.
 */
package app.ui.common.videostore.editCourse.subcategorySelection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.model.base.NameId
import app.data.model.videostore.categories.CategoryResponseModel
import app.ui.base.BaseActivity
import app.ui.base.Selectable
import app.ui.multiselect.MultiSelectAdapter
import app.ui.videostore.category.SubCategoryPresenter
import app.ui.videostore.category.SubCategoryView
import co.thanos.ykzsw.R
import javax.inject.Inject

/**
 * Picks the sub-categories of one store category for a course, searched by name; a new
 * sub-category can be created under the category. Done returns the picked ones.
 */
class MultiItemSelectActivity : BaseActivity(), SubCategoryView, MultiSelectAdapter.FilterCountListener {

    @Inject
    lateinit var subCategoryPresenter: SubCategoryPresenter<SubCategoryView>

    lateinit var adapter: MultiSelectAdapter

    private var categoryId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multi_item_select)
        createActivityComponent().injectSelectedCourseHelper(this)
        subCategoryPresenter.onAttach(this)
        categoryId = intent.getIntExtra(PARAM_CATEGORY_ID, -1)
        intent.getStringExtra(PARAM_TITLE)?.let { title = it }

        // This first showItems call must come before the search watcher and the presenter
        // callbacks, all of which read the lateinit adapter.
        showItems(ArrayList(), intent.getParcelableArrayListExtra<NameId>(PARAM_SELECTED_ITEMS) ?: ArrayList())
        findViewById<RecyclerView>(R.id.rv_items).layoutManager = LinearLayoutManager(this)
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                adapter.filter(s?.toString() ?: "")
            }
        })
        findViewById<TextView>(R.id.tv_add).setOnClickListener {
            findViewById<TextView>(R.id.tv_message).visibility = View.GONE
            // Any earlier message is hidden. The new name is sent exactly as typed, including an
            // empty one.
            subCategoryPresenter.createSubCategory(categoryId, findViewById<EditText>(R.id.et_new_item).text.toString())
        }
        findViewById<TextView>(R.id.tv_done).setOnClickListener {
            val picked = ArrayList<NameId>()
            // Only NameId selections are returned, and any other Selectable is dropped.
            adapter.getSelectedItems().values.forEach { if (it is NameId) picked.add(it) }
            setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra(PARAM_SELECTED_ITEMS, picked))
            finish()
        }
        subCategoryPresenter.fetchSubCategories(categoryId)
    }

    /**
     * A new adapter is built each time. Selections are copied from the previous one so ticks
     * survive a reload. The current search text is applied again so the list stays filtered.
     */
    private fun showItems(items: ArrayList<NameId>, selected: Collection<Selectable>) {
        adapter = MultiSelectAdapter(ArrayList<Selectable>(items))
        adapter.addSelectedItems(ArrayList(selected))
        adapter.setListener(this)
        adapter.filter(findViewById<EditText>(R.id.et_search).text.toString())
        findViewById<RecyclerView>(R.id.rv_items).adapter = adapter
    }

    override fun showCategories(categories: ArrayList<CategoryResponseModel.CategoryResponse>?) {
        val items = ArrayList<NameId>()
        // Sub-categories from every returned category are flattened into one list. A category with
        // null subCat adds nothing.
        categories?.forEach { category -> category.subCat?.let { items.addAll(it) } }
        showItems(items, adapter.getSelectedItems().values)
    }

    override fun showSubCategories(subCategoryList: ArrayList<NameId>) {
        // The new-name field is cleared each time a sub-category list arrives.
        findViewById<EditText>(R.id.et_new_item).setText("")
        showItems(subCategoryList, adapter.getSelectedItems().values)
    }

    override fun showMessage(message: String?) {
        findViewById<TextView>(R.id.tv_message).apply {
            text = message
            visibility = View.VISIBLE
        }
    }

    override fun onCountChanged(count: Int) {
        // The plural form is chosen by count, and the same count fills in the number.
        findViewById<TextView>(R.id.tv_count).text = resources.getQuantityString(R.plurals.sub_category_count, count, count)
    }

    override fun onDestroy() {
        subCategoryPresenter.onDetach()
        super.onDestroy()
    }

    companion object {
        const val PARAM_CATEGORY_ID = "PARAM_CATEGORY_ID"
        const val PARAM_TITLE = "PARAM_TITLE"
        const val PARAM_SELECTED_ITEMS = "PARAM_SELECTED_ITEMS"
    }
}
