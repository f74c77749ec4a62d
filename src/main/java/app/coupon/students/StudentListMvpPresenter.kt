/*
 * Presenter contract for fetching students by code in pages, exposing paging and loading flags.
 */
package app.coupon.students

import app.ui.base.MvpPresenter

interface StudentListMvpPresenter<V : StudentListPageView> : MvpPresenter<V> {
    fun fetchStudents(reset: Boolean, code: String?)
    fun hasMore(): Boolean
    fun isLoading(): Boolean
}
