/*
 * Contract for paged filter loading, exposing read-only loading and more-pages state.
 */
package app.filters.generic.mvp

import app.ui.base.MvpPresenter

interface GenericFiltersPresenter<V : GenericFiltersView> : MvpPresenter<V> {
    fun fetchFilters(clear: Boolean, query: String?, typeId: Int?)

    fun isLoading(): Boolean

    fun isHasMore(): Boolean
}
