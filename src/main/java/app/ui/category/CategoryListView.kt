package app.ui.category

import app.ui.base.MvpView
import app.data.model.videostore.categories.GetCategoryResponseModel

/**
 * Receives the category list returned for the requested id.
 */
interface CategoryListView : MvpView {
    fun showCategories(cat: GetCategoryResponseModel.CategoryList)
}
