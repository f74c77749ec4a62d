/*
 * Lists every value of one store filter with search and paging. It reads the filter's type id, its
 * position, title and type, and the earlier selection from the intent, then builds the adapter in
 * radio or check mode. fetchFilters(clear, query, typeId) loads pages: the first page at the end
 * of onCreate, a fresh first page on each search edit, and the next page when the last row is
 * reached. showFilters replaces or appends items and toggles the empty view. Done returns the
 * position together with adapter.selectedItems.
 */
package app.ui.common.videostore.genericfilters.allfilters

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.AppHelper
import app.data.model.base.NameId
import app.filters.generic.GenericFiltersAdapter
import app.filters.generic.mvp.GenericFiltersPresenter
import app.filters.generic.mvp.GenericFiltersView
import app.ui.base.BaseActivity
import co.thanos.ykzsw.R
import javax.inject.Inject

/**
 * Every value of one store filter, searchable and paged; Done hands the ticked values back to the
 * filters sheet under the filter's position.
 */
class AllFiltersActivity : BaseActivity(), GenericFiltersView, GenericFiltersAdapter.InteractionListener {

    @Inject
    lateinit var filtersPresenter: GenericFiltersPresenter<GenericFiltersView>

    private lateinit var adapter: GenericFiltersAdapter
    private var typeId = 0
    /**
     * The position is sent back unchanged so the caller knows which filter row the result belongs
     * to.
     */
    private var position = -1
    /**
     * This is the last search text. Paging reuses it so later pages match the current search.
     */
    private var query: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_filters)
        createActivityComponent().injectAllFiltersActivity(this)
        filtersPresenter.onAttach(this)

        typeId = intent.getIntExtra("EXTRA_TYPE_ID", 0)
        position = intent.getIntExtra("POSITION", -1)
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("EXTRA_TITLE")
        // "radio" in any letter case means RADIO mode. Anything else, including a missing extra,
        // means CHECK.
        val radio = "radio".equals(intent.getStringExtra("EXTRA_TYPE"), ignoreCase = true)
        adapter = GenericFiltersAdapter(position, !radio,
            if (radio) AppHelper.QuestionType.RADIO else AppHelper.QuestionType.CHECK, ArrayList(), this)
        @Suppress("UNCHECKED_CAST")
        adapter.addSelectedItems(intent.getSerializableExtra("SELECTED_IDS") as? HashMap<Int, NameId>)

        val list = findViewById<RecyclerView>(R.id.rv_filters)
        val layoutManager = LinearLayoutManager(this)
        list.layoutManager = layoutManager
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // With 20 rows, this fires once the last visible index is 19 or more. The loading
                // check stops repeated calls while scrolling continues.
                if (!filtersPresenter.isLoading() && filtersPresenter.isHasMore()
                    && layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1) {
                    filtersPresenter.fetchFilters(false, query, typeId)
                }
            }
        })
        findViewById<EditText>(R.id.et_search).doAfterTextChanged {
            query = it?.toString()
            // clear=true, so the results replace the list instead of being appended.
            filtersPresenter.fetchFilters(true, query, typeId)
        }
        findViewById<Button>(R.id.btn_done).setOnClickListener {
            setResult(Activity.RESULT_OK, Intent()
                .putExtra("POSITION", position)
                .putExtra("SELECTED_IDS", adapter.selectedItems))
            finish()
        }
        filtersPresenter.fetchFilters(true, null, typeId)
    }

    override fun showFilters(clear: Boolean, filters: ArrayList<NameId>) {
        adapter.updateItems(clear, filters)
        // This is checked after the update, so it reflects both a replaced list and an appended
        // one.
        findViewById<View>(R.id.tv_empty).visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    override fun onItemSelected(position: Int, item: NameId, isChecked: Boolean) {
    }

    override fun onRangeSelected(position: Int, min: Int, max: Int, availableMin: Int, availableMax: Int) {
    }

    override fun onDestroy() {
        filtersPresenter.onDetach()
        super.onDestroy()
    }
}
