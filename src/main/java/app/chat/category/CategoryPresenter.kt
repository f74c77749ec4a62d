/*
 * Loads categories and submits a chosen set through DataManager, passing the stored secret with
 * each call. Both requests run on the io scheduler, deliver on the ui scheduler and are added to
 * the shared CompositeDisposable. The view's progress indicator is shown before each request and
 * hidden on success or error. An error is not passed to the view beyond hiding progress.
 */
package app.chat.category

import app.chat.enums.AppHelper
import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.data.model.chatV2.Category
import app.ui.base.BasePresenter
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class CategoryPresenter<V : CategoryView> @Inject constructor(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CategoryContract<V> {

    override fun submitSelectedCategories(selectedItems: HashSet<Category>) {
        mvpView.showProgress()
        val categories = HashSet<Category>()
        // Only categories whose hasSubCategory differs from YES are sent, so a selected parent
        // marked YES is dropped from the request.
        selectedItems.forEach { if (it.hasSubCategory != AppHelper.Tristate.YES.value) categories.add(it) }

        compositeDisposable.add(dataManager
                .mapCategory(dataManager.storedSecret, buildCategoryRequest(categories))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    mvpView.hideProgress()
                    // deeplink is null when the response carries no categoryResponse.
                    mvpView.showDeeplink(it.message, it.categoryResponse?.deeplink)
                }, {
                    mvpView.hideProgress()
                }))
    }

    override fun fetchCategories(selectedCategory: HashSet<Category>) {
        mvpView.showProgress()
        // The ids go out as ArrayList.toString text, for example "[]" with no selection, or "[3,
        // 7]" for ids 3 and 7 in set iteration order.
        var ids = ArrayList<Int>()
        if (!selectedCategory.isEmpty()) {
            ids = ArrayList(0)
            selectedCategory.forEach { ids.add(it.id) }
        }
        compositeDisposable.add(dataManager.getOrgCategories(dataManager.storedSecret, ids.toString())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    mvpView.hideProgress()
                    mvpView.showCategories(it.categoryResponse)
                }, {
                    mvpView.hideProgress()
                }))
    }

    /**
     * For ids 3 and 7 this yields {"categoryIds":[3,7]}, in set iteration order; an empty set
     * gives an empty array.
     */
    fun buildCategoryRequest(categories: HashSet<Category>): JsonObject {
        val courseList = JsonArray()
        categories.forEach {
            courseList.add(it.id)
        }
        return JsonObject().apply {
            add("categoryIds", courseList)
        }
    }
}
