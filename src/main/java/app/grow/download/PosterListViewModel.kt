/*
 * Loads the marketing poster list and publishes it through LiveData as a Resource: loading first,
 * then either success with the list or an error. The request runs on the io scheduler, and its
 * result is applied on the ui scheduler. The subscription is kept in the injected
 * CompositeDisposable. Error handling and permission requests are delegated to the injected
 * BaseViewModel.
 */
package app.grow.download

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.ui.base.BaseView
import app.ui.base.BaseViewModel
import app.ui.base.Resource
import app.data.model.grow.posters.PosterItemModel
import app.data.network.retrofit.RetrofitException
import io.reactivex.disposables.CompositeDisposable
import rebus.permissionutils.PermissionEnum
import javax.inject.Inject

class PosterListViewModel @Inject constructor(private val dataManager: DataManager,
                                              private val compositeDisposable: CompositeDisposable,
                                              private val schedulerProvider: SchedulerProvider,
                                              private val base: BaseViewModel) : ViewModel() ,
    BaseView{

    private val postersResult = MutableLiveData<Resource<ArrayList<PosterItemModel>>>()

    fun getBase(): BaseViewModel {
        return base
    }

    fun getPostersLiveData(): LiveData<Resource<ArrayList<PosterItemModel>>> = postersResult

    fun fetchPosters() {
        // This lets observers see the loading state before any result arrives.
        postersResult.value = Resource.loading()
        compositeDisposable.add(dataManager.getMarketingPosters(dataManager.storedSecret)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ posterItemsModel ->
                if (posterItemsModel != null) {
                    postersResult.value = Resource.success(posterItemsModel.data)
                } else {
                    // A null response gives an error that carries a message. A failed request,
                    // handled below, publishes an error with no cause.
                    postersResult.value = Resource.error(Error("Error Occurred"))
                }
            }, { throwable: Throwable? ->
                postersResult.value = Resource.error(null)
                // A failure that is not a RetrofitException reaches handleError as null after the
                // safe cast. The api name labels the report.
                handleError(throwable as? RetrofitException, null, "API_POSTER_LIST")
            }))
    }

    override fun handleError(e: RetrofitException?, bundle: Bundle?, apiName: String?) {
        base.handleError(e,bundle,apiName)
    }

    override fun requestPermissions(vararg permissions: String?): Array<PermissionEnum> {
        return base.requestPermissions(*permissions)
    }

}
