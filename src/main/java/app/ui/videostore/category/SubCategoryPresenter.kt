/*
 * Declares the two sub-category operations a presenter must offer to its attached view.
 */
package app.ui.videostore.category

import app.ui.base.MvpPresenter
import app.ui.base.MvpView

interface SubCategoryPresenter<V: MvpView>: MvpPresenter<V> {
    fun fetchSubCategories(categoryId: Int)
    fun createSubCategory(categoryId: Int, name: String)
}
