/*
 * Runs sub-category requests for a view: fetching a category's subcategories and creating a named
 * subcategory under a parent id. Each public method shows progress, builds its request with the
 * stored secret, subscribes on the io scheduler, observes on the ui scheduler, and adds the
 * subscription to the shared composite disposable. Results go to top-level handler functions that
 * return early when no view is attached, hide progress, and forward data or errors. Failures other
 * than HTTP 406 save their arguments in a Bundle under a tag, which retryApi later reads to repeat
 * the same call.
 */
package app.ui.videostore.category

import android.os.Bundle
import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.data.model.base.NameIdModel
import app.data.model.videostore.categories.GetCategoriesModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import io.reactivex.disposables.CompositeDisposable
import java.net.HttpURLConnection
import javax.inject.Inject

class SubCategoryPresenterImpl<V : SubCategoryView> @Inject constructor(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable) :
        BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    SubCategoryPresenter<V> {

    /**
     * Bundle keys and retry tags, written by the error handlers and read back by retryApi.
     */
    companion object {
        const val PARAM_CATEGORY_ID = "PARAM_CATEGORY_ID"
        const val PARAM_NAME = "PARAM_NAME"

        const val API_CREATE_SUB_CAT = "API_CREATE_SUB_CAT"
        const val API_GET_CAT = "API_GET_CAT"
    }

    /**
     * Replays a failed request from the Bundle saved by an error handler; a null bundle or an
     * unrecognised tag does nothing.
     */
    override fun retryApi(bundle: Bundle?, tag: String?) {
            bundle ?: return
            when(tag) {
                API_CREATE_SUB_CAT -> {
                    val categoryId = bundle.getInt(PARAM_CATEGORY_ID)
                    // A missing name reads as an empty string, so the retried request still sends
                    // a one-element list.
                    val name = bundle.getString(PARAM_NAME, "")
                    createSubCategory(categoryId, name)
                }
                API_GET_CAT -> {
                    fetchSubCategories(bundle.getInt(PARAM_CATEGORY_ID))
                }
            }
        }

    override fun createSubCategory(categoryId: Int, name: String) {
        view.showProgress()
        compositeDisposable.add(
            dataManager.createSubcategory(dataManager.getStoredSecret(), buildCreateSubCategoryBody(categoryId, name))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onCreateSubCategorySuccess(this, it)
                    },
                    {
                        onCreateSubCategoryError(this, categoryId, name, it)
                    }
                )
        )
    }

    // -1 maps to an empty id list
    private fun toCategoryIdParam(catId: Int) : String {
        // For example, 12 becomes "[12]".
        return if(catId == -1) "" else "[$catId]"
    }

    private fun buildCreateSubCategoryBody(categoryId: Int, name: String): JsonObject {
            val requestBody  = JsonObject()
            requestBody.addProperty("parentId", categoryId)
            // The name is sent for every parentId, including -1, as a one-element JSON string
            // array, e.g. "Algebra" becomes ["Algebra"].
            requestBody.add("subcategoryList", Gson().toJsonTree(arrayListOf(name), SubCategoryListType().type).asJsonArray)
            return requestBody
        }

    override fun fetchSubCategories(categoryId: Int) {
        view.showProgress()
        compositeDisposable.add(
            dataManager.getCategoryList(dataManager.getStoredSecret(), toCategoryIdParam(categoryId))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onGetCategoriesSuccess(this, it)
                    },
                    {
                        onGetCategoriesError(this, categoryId, it)
                    }
                )
        )
    }

        /**
         * Carries the generic ArrayList<String> type so Gson serialises the name list as a JSON
         * string array.
         */
        class SubCategoryListType : TypeToken<ArrayList<String>>()
}


/**
 * For HTTP 406, shows the server message. Otherwise, passes the error to handleApiError with the
 * category id under API_GET_CAT. Non-Retrofit throwables are passed as null.
 */
private fun onGetCategoriesError(
    presenter: SubCategoryPresenterImpl<*>,
    categoryId: Int,
    throwable: Throwable
) {
    // Returning when detached keeps late responses from calling into a view that is no longer
    // attached.
    if (!presenter.isViewAttached) return
    presenter.view.hideProgress()
    if (throwable is RetrofitException && throwable.statusCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
        presenter.view.showMessage(throwable.errorMessage)
    } else {
        val bundle = Bundle().apply {
            putInt(SubCategoryPresenterImpl.PARAM_CATEGORY_ID, categoryId)
        }
        presenter.handleApiError(
            throwable as? RetrofitException,
            bundle,
            SubCategoryPresenterImpl.API_GET_CAT
        )
    }
}

private fun onGetCategoriesSuccess(
    presenter: SubCategoryPresenterImpl<*>,
    res: GetCategoriesModel
) {
    if (!presenter.isViewAttached) return
    presenter.view.hideProgress()
    // Categories are null when the response has no data, and the view receives that null as is.
    presenter.view.showCategories(res.data?.categories)
}

/**
 * Same split as the fetch error handler, but the retry bundle also keeps the name, under
 * API_CREATE_SUB_CAT.
 */
private fun onCreateSubCategoryError(
    presenter: SubCategoryPresenterImpl<*>,
    categoryId: Int,
    name: String,
    throwable: Throwable
) {
    if (!presenter.isViewAttached) return
    presenter.view.hideProgress()
    if (throwable is RetrofitException && throwable.statusCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
        presenter.view.showMessage(throwable.errorMessage)
    } else {
        val bundle = Bundle().apply {
            putInt(SubCategoryPresenterImpl.PARAM_CATEGORY_ID, categoryId)
            putString(SubCategoryPresenterImpl.PARAM_NAME, name)
        }
        presenter.handleApiError(
            throwable as? RetrofitException,
            bundle,
            SubCategoryPresenterImpl.API_CREATE_SUB_CAT
        )
    }
}

private fun onCreateSubCategorySuccess(
    presenter: SubCategoryPresenterImpl<*>,
    res: NameIdModel
) {
    if (!presenter.isViewAttached) return
    presenter.view.hideProgress()
    presenter.view.showSubCategories(res.data.list)
}
