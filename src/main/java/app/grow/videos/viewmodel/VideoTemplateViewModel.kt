/*
 * Backs a single video template screen. It loads the template's edit form and deletes a video
 * through DataManager, publishing each request as a Resource in LiveData that moves from loading
 * to success, exception or error. Requests run on the io scheduler and deliver on the ui
 * scheduler. Their subscriptions are held in one CompositeDisposable that is cleared with the view
 * model. It also reads and bumps a per-video count stored through DataManager, and BaseView calls
 * are forwarded to the injected baseViewModel.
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
import app.data.model.grow.videos.GrowVideoTemplateFormModel
import app.data.model.grow.videos.MyVideoTemplateModel
import app.data.model.grow.videos.VideoTemplate
import app.data.network.retrofit.RetrofitException
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class VideoTemplateViewModel @Inject constructor(
    private val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider,
    val baseViewModel: BaseViewModel
) : ViewModel(), BaseView by baseViewModel {

    /**
     * Plain holders that callers set and read; nothing in this class assigns them.
     */
    var selectedTemplate: VideoTemplate? = null
    var myVideoTemplateModel: MyVideoTemplateModel? = null

    private var _editFormResult = MutableLiveData<Resource<GrowVideoTemplateFormModel>>()
    fun getEditFormResult(): LiveData<Resource<GrowVideoTemplateFormModel>> = _editFormResult
    private var _deleteResult = MutableLiveData<Resource<BaseResponseModel>>()
    fun getDeleteResult(): LiveData<Resource<BaseResponseModel>> = _deleteResult


    /**
     * Returns the stored count for the given video id.
     */
    fun getVideoViewCount(videoId: String): Int {
        return dataManager.getVideoSetting(videoId)
    }

    /**
     * Increments the stored count for [videoId].
     */
    fun incrementVideoCount(videoId: String) {
        val current = dataManager.getVideoSetting(videoId)
        // Example: a stored count of 3 is written back as 4.
        dataManager.setVideoProgress(videoId, current + 1)
    }


    fun loadEditTemplateForm(templateId: String, loadType: String?, id: String?) {
        // This is set synchronously before the request starts, so the method must be called on the
        // main thread, as LiveData.setValue requires.
        _editFormResult.value = Resource.loading()

        compositeDisposable.add(
            dataManager.getVideoTemplateDetails(
                dataManager.getStoredSecret(), templateId, loadType, id
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { onEditFormLoaded(it) },
                    { onEditFormError(it) }
                )
        )
    }

    private fun onEditFormLoaded(model: GrowVideoTemplateFormModel?) {
        if (model != null) {
            _editFormResult.value = Resource.success(model)
        } else {
            // A null model still ends the loading state, by posting an exception result.
            _editFormResult.value = Resource.exception(Exception("Error Occurred"))
        }
    }

    private fun onEditFormError(throwable: Throwable) {
        // Non-Retrofit errors are passed as null. An error result is posted afterwards, so the form
        // result leaves loading after a failure.
        handleApiError(throwable as? RetrofitException, Bundle(), API_GET_EDIT_TEMPLATE_FORM)
        _editFormResult.value = Resource.error(Error("Error Occurred"))
    }

    fun deleteVideoTemplate(videoId:String){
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
        // Only an exact status of "success" counts; any other status, including null, posts an
        // exception result.
        if (model.status == "success") {
            _deleteResult.value = Resource.success(model)
        } else {
            _deleteResult.value = Resource.exception(Exception("Error Occurred"))
        }
    }

    private fun onDeleteError(throwable: Throwable) {
        // Unlike the form error path, no Bundle is passed here.
        handleApiError(throwable as? RetrofitException, null, API_DELETE_VIDEO_TEMPLATE)
        _deleteResult.value = Resource.error(Error("Error Occurred"))
    }

    override fun onCleared() {
        // Disposes pending requests so their callbacks cannot post results after the view model is
        // gone; clear also leaves the container usable.
        compositeDisposable.clear()
        super.onCleared()
    }

    companion object {
        private const val API_GET_EDIT_TEMPLATE_FORM = "API_GET_EDIT_TEMPLATE_FORM"
        private const val API_DELETE_VIDEO_TEMPLATE = "API_DELETE_VIDEO_TEMPLATE"
    }
}
