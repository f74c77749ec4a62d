/*
 * Receives sub-category presenter output: fetched categories (possibly null), created
 * subcategories as NameId items, and message text.
 */
package app.ui.videostore.category

import app.ui.base.MvpView
import app.data.model.base.NameId
import app.data.model.videostore.categories.CategoryResponseModel

interface SubCategoryView: MvpView {
        fun showCategories(categories: ArrayList<CategoryResponseModel.CategoryResponse>?)
        fun showSubCategories(subCategoryList: ArrayList<NameId>)
        fun showMessage(message: String?)
}
