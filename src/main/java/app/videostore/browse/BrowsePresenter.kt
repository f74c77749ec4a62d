/*
 * Declares the presenter contract for browsing the store: loading sort and filter options for a
 * tab, looking up categories by an id list, paging through courses, and reporting paging state.
 */
package app.videostore.browse

import app.ui.base.MvpPresenter
import app.ui.base.MvpView

import java.util.ArrayList
import java.util.HashMap

interface BrowsePresenter<V : MvpView> : MvpPresenter<V> {
    fun applySortAndFilter(tabPosition: Int)

    fun hasMore(): Boolean

    fun isLoading(): Boolean

    fun fetchCategories(categories: ArrayList<String>)

    fun fetchCourses(
        toClear: Boolean,
        searchQuery: String?,
        categories: HashMap<String, String>?,
        filters: HashMap<String, String>?,
        sorts: HashMap<String, String>?
    )
}
