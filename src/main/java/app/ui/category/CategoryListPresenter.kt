/*
 * Presenter contract for loading the categories under a category id.
 */
package app.ui.category

import app.ui.base.MvpPresenter
import app.ui.base.MvpView

interface CategoryListPresenter<V: MvpView> : MvpPresenter<V> {
    fun loadCategories(categoryId: Int)
}
