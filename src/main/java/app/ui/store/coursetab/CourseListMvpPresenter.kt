package app.ui.store.coursetab

import app.ui.base.MvpPresenter
import app.ui.base.MvpView

/**
 * Contract for loading course pages with optional search, type and filter arguments.
 */
interface CourseListMvpPresenter<V : MvpView> : MvpPresenter<V> {
    /**
     * refresh restarts paging from the first page. A non-null courseType overrides id, filters and
     * categories.
     */
    fun getOnlineCourses(
        refresh: Boolean,
        searchQuery: String?,
        courseType: String? = null,
        id: Int? = null,
        filters: HashSet<Int> = hashSetOf(),
        categories: HashSet<Int> = hashSetOf()
    )

    fun isLoading(): Boolean
    fun setLoading(loading: Boolean)
    fun isHasMore(): Boolean

    /**
     * True when the store is browsed to buy courses (students and parents); a tutor's store lists
     * the courses to sell or import.
     */
    fun isStoreMode(): Boolean = !isTutor()
}
