/*
 * Loads categories for an id through the data layer's getDeeplinkCategories with the stored
 * secret, fetching on io and handling the result on ui. On success, the category list goes to the
 * view. On failure, the base handleError receives the id packed in a Bundle, tagged API_GET_CAT.
 * onRetry unpacks that Bundle and calls loadCategories again.
 */
package app.ui.category

import android.os.Bundle
import app.data.DataManager
import app.utils.rx.SchedulerProvider
import app.data.model.videostore.categories.GetCategoryResponseModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import java.net.HttpURLConnection
import javax.inject.Inject

class CategoryListPresenterImpl<V : CategoryListView>@Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(
    dataManager,
    schedulerProvider,
    compositeDisposable
), CategoryListPresenter<V> {

    /**
     * The tag and the Bundle key tie an error to its retry: onRetry matches the tag and reads the
     * id back with the key.
     */
    companion object {
        const val API_GET_CAT: String = "API_GET_CAT"
        const val PARAM_TAG_CAT_ID: String = "PARAM_TAG_CAT_ID"
    }

    override fun loadCategories(categoryId: Int) {
        if(!isViewAttached) return
        mvpView.showProgress()
        compositeDisposable.add(dataManager.getDeeplinkCategories(dataManager.getStoredSecret(), categoryId)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                {
                    onCategoriesLoaded(it)
                }, {
                    onCategoriesError(categoryId, it)
                }
            )
        )
    }

    private fun onCategoriesLoaded(response: GetCategoryResponseModel) {
        if(!isViewAttached) return
        mvpView.hideProgress()
        mvpView.showCategories(response.categoryList)
    }

    private fun onCategoriesError(catId: Int, throwable: Throwable) {
        if(!isViewAttached) return
        mvpView.hideProgress()
        val error = if(throwable is RetrofitException) throwable else null
        val status = error?.getStatusCode()
        // A 406 status ends handling with progress hidden, no call to handleError and no retry set
        // up. A null status or any other status continues.
        if(status == HttpURLConnection.HTTP_NOT_ACCEPTABLE) return
        val params = Bundle()
        params.putInt(PARAM_TAG_CAT_ID, catId)
        handleError(error, params, API_GET_CAT)
    }

    public override fun onRetry(params: Bundle?, tag: String?) {
        if(tag == API_GET_CAT) {
            if(params != null) {
                loadCategories(params.getInt(PARAM_TAG_CAT_ID))
            }
        }
    }



}
