/*
 * Shows the store categories for the category id passed in the intent, in a list that the search
 * box narrows. onCreate injects and attaches the presenter, sets up an empty adapter and the list,
 * and connects the search field to the adapter's filter before asking the presenter to load. The
 * presenter answers through showCategories, which sets the screen title, fills the adapter and
 * shows the count. Category taps go to DeeplinkRouter, and onDestroy detaches the presenter.
 */
package app.ui.common.videostore.categoryListing

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.DeeplinkRouter
import app.data.model.videostore.categories.GetCategoryResponseModel
import app.ui.base.BaseActivity
import app.ui.category.CategoryAdapter
import app.ui.category.CategoryListPresenter
import app.ui.category.CategoryListView
import co.thanos.ykzsw.R
import javax.inject.Inject

/**
 * The store categories under one category id (from a deeplink); a search narrows the list and a
 * tap follows the category's deeplink.
 */
class CategoryListingActivity : BaseActivity(), CategoryListView, CategoryAdapter.CategoryItemListener {

    @Inject
    lateinit var categoryPresenter: CategoryListPresenter<CategoryListView>

    private lateinit var categoryAdapter: CategoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_listing)
        // Injection must run before onAttach on the next line, because categoryPresenter is
        // lateinit and reading it earlier throws.
        createActivityComponent().injectCategoryListingActivity(this)
        categoryPresenter.onAttach(this)
        // The adapter starts with two empty lists and this activity as its click listener; setData
        // fills it later.
        categoryAdapter = CategoryAdapter(ArrayList(), ArrayList(), this)
        findViewById<RecyclerView>(R.id.rv_categories).apply {
            layoutManager = LinearLayoutManager(this@CategoryListingActivity)
            adapter = categoryAdapter
        }
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Every edit runs the filter again, and a cleared or null field passes "" to it.
                categoryAdapter.filter.filter(s?.toString() ?: "")
            }
        })
        // If the extra is missing, -1 goes to the presenter.
        categoryPresenter.loadCategories(intent.getIntExtra(PARAM_CATEGORY_ID, -1))
    }

    override fun showCategories(cat: GetCategoryResponseModel.CategoryList) {
        cat.title?.let { title = it }
        categoryAdapter.setData(cat.list)
        // The count is the size of the list as loaded, before any search text is applied; 12
        // loaded categories show 12.
        onCountUpdate(cat.list.size)
    }

    override fun onCategoryClick(category: GetCategoryResponseModel.Category) {
        DeeplinkRouter.handleDeeplink(this, category.deeplink)
    }

    override fun onCountUpdate(size: Int) {
        findViewById<TextView>(R.id.tv_count).text = getString(R.string.store_categories_count, size)
    }

    override fun onDestroy() {
        categoryPresenter.onDetach()
        super.onDestroy()
    }

    companion object {
        const val PARAM_CATEGORY_ID = "PARAM_CATEGORY_ID"
    }
}
