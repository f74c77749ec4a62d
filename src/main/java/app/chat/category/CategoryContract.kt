/*
 * Presenter contract for the category screen: loads categories, optionally filtered by a current
 * selection, and submits the chosen set.
 */
package app.chat.category

import app.ui.base.MvpPresenter
import app.data.model.chatV2.Category

interface CategoryContract<P : CategoryView> : MvpPresenter<P> {

    fun submitSelectedCategories(selectedCategories: HashSet<Category>)

    fun fetchCategories(selectedCategories: HashSet<Category> = HashSet(0))

}
