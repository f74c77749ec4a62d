/*
 * Backs a list of the user's videos and of template types. It fetches both lists, deletes a video,
 * and publishes each request as a Resource in its own LiveData. Every request is subscribed on the
 * io scheduler, delivered on the ui scheduler and tracked in one CompositeDisposable that
 * onCleared clears. A failure posts an error or exception result and is also passed to
 * handleApiError with a tag for that request. A per-video count is read and bumped through
 * DataManager, and BaseView calls go to the injected baseViewModel.
 */
package app.grow.videos.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.DataManager
import app.utils.rx.SchedulerProvider
import app.ui.base.BaseView
import app.ui.base.BaseViewModel
import app.ui.base.Resource
import app.data.model.base.BaseResponseModel
import app.data.model.grow.videos.MyVideosTemplatesModel
import app.data.model.grow.videos.TemplateTypesModel
import app.data.network.retrofit.RetrofitException
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class VideoTemplatesListViewModel @Inject constructor(
    private val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider,
    val baseViewModel: BaseViewModel
) : ViewModel(), BaseView by baseViewModel {

    private var _templateTypesResult = MutableLiveData<Resource<TemplateTypesModel>>()
    fun getTemplateTypesResult(): LiveData<Resource<TemplateTypesModel>> = _templateTypesResult

    private var _myVideosResult = MutableLiveData<Resource<MyVideosTemplatesModel>>()
    fun getMyVideosResult(): LiveData<Resource<MyVideosTemplatesModel>> = _myVideosResult


    private var _deleteResult = MutableLiveData<Resource<BaseResponseModel>>()
    fun getDeleteResult(): LiveData<Resource<BaseResponseModel>> = _deleteResult

    var templateTypesModel: TemplateTypesModel? = null
        private set


    /**
     * Returns the stored count for the given video id.
     */
    fun getVideoViewCount(videoId: String): Int {
        return dataManager.getVideoSetting(videoId)
    }

    /**
     * With silent set to true, the previous result stays posted until the response replaces it.
     */
    fun fetchMyVideos(silent: Boolean = false) {
        // Silent refreshes skip the loading state.
        if (!silent) {
            _myVideosResult.value = Resource.loading()
        }

        compositeDisposable.add(
            dataManager.getMarketingVideos(
                dataManager.getStoredSecret()
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { onMyVideosLoaded(it) },
                    { onMyVideosError(it) }
                )
        )
    }

    fun fetchTemplateTypes() {
        _templateTypesResult.value = Resource.loading()

        // Each call adds a new subscription, and an earlier request still in flight is not
        // cancelled, so both will post results.
        compositeDisposable.add(dataManager.getTemplateTypes(dataManager.getStoredSecret())
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ onTemplateTypesLoaded(it) },
                { onTemplateTypesError(it) })
        )
    }

    private fun onTemplateTypesLoaded(templateTypesModel: TemplateTypesModel?) {
        if(templateTypesModel != null){
            _templateTypesResult.value = Resource.success(templateTypesModel)
        } else{
            // A null body posts an error result with no cause, unlike the exception results used
            // for other failures.
            _templateTypesResult.value = Resource.error(null)
        }
    }

    private fun onMyVideosLoaded(model: MyVideosTemplatesModel) {
        // A response whose list is null is treated as a failure; an empty list still counts as
        // success.
        if (model.list != null) {
            _myVideosResult.value = Resource.success(model)
        } else {
            _myVideosResult.value = Resource.exception(Exception("Error Occurred"))
        }
    }

    private fun onMyVideosError(throwable: Throwable) {
        // A throwable that is not a RetrofitException is passed as null.
        handleApiError(throwable as? RetrofitException, null, API_MY_VIDEOS_TEMPLATE)
        _myVideosResult.value = Resource.error(Error("Error Occurred"))
    }

    private fun onTemplateTypesError(throwable: Throwable?) {
        // Here the result is posted before handleApiError runs, the reverse of the other error
        // paths.
        _templateTypesResult.value = Resource.exception(Exception("Error Occurred"))
        val retrofitException = try {
            // For a null throwable or one that is not a RetrofitException, this cast throws, and
            // the catch turns the result into null.
            throwable as RetrofitException
        } catch (e: Exception) {
            null
        }
        handleApiError(retrofitException, null, API_TEMPLATE_TYPES)
    }

    fun deleteVideoTemplate(videoId: String) {
        // One LiveData is shared by all deletes, so overlapping deletes overwrite each other's
        // results.
        _deleteResult.value = Resource.loading()

        compositeDisposable.add(
            dataManager.deleteMarketingVideo(
                dataManager.getStoredSecret(),
                videoId
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { onDeleteSuccess(it) },
                    { onDeleteError(it) }
                )
        )
    }

    private fun onDeleteSuccess(model: BaseResponseModel) {
        // Only an exact "success" status counts; anything else posts an exception result.
        if (model.status == "success") {
            _deleteResult.value = Resource.success(model)
        } else {
            _deleteResult.value = Resource.exception(Exception("Error Occurred"))
        }
    }

    private fun onDeleteError(throwable: Throwable) {
        handleApiError(throwable as? RetrofitException, null, API_DELETE_VIDEO_TEMPLATE)
        _deleteResult.value = Resource.error(Error("Error Occurred"))
    }

    /**
     * Increments the stored count for [videoId].
     */
    fun incrementVideoCount(videoId: String) {
        val current = dataManager.getVideoSetting(videoId)
        // Example: a stored count of 7 is written back as 8.
        dataManager.setVideoProgress(videoId, current + 1)
    }

    override fun onCleared() {
        // Clearing before super.onCleared stops pending callbacks from posting to LiveData once
        // the view model is cleared.
        compositeDisposable.clear()
        super.onCleared()
    }

    companion object {
        private const val API_TEMPLATE_TYPES = "API_TEMPLATE_TYPES"
        private const val API_MY_VIDEOS_TEMPLATE = "API_MY_VIDEOS_TEMPLATE"
        private const val API_DELETE_VIDEO_TEMPLATE = "API_DELETE_VIDEO_TEMPLATE"
    }
}
