/*
 * Loads one page of video templates from DataManager by offset and publishes it on videoTemplates
 * as a Resource. fetchVideoTemplates posts loading unless the call is silent. It then runs
 * getVideoTemplates on the io scheduler and hands the reply to onTemplatesLoaded or
 * onTemplatesError on the ui scheduler. Errors post an error resource and then go to
 * BaseViewModel.onError. Pending calls are disposed in onCleared.
 */
package app.grow.videos.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.DataManager
import app.ui.base.BaseView
import app.ui.base.BaseViewModel
import app.ui.base.Resource
import app.utils.rx.SchedulerProvider
import app.data.model.grow.videos.VideoTemplates
import app.data.network.retrofit.RetrofitException
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class VideoTemplatesViewModel @Inject constructor(
    private val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider,
    val baseViewModel: BaseViewModel,
) : ViewModel(), BaseView {

    private val videoTemplatesData = MutableLiveData<Resource<VideoTemplates>>()
    val videoTemplates: LiveData<Resource<VideoTemplates>>
        get() = videoTemplatesData

    /**
     * With isSilentCall true, no loading value is posted, so observers see only the later success
     * or error.
     */
    fun fetchVideoTemplates(offset: Int, isSilentCall: Boolean = false) {
        if (!isSilentCall)
            videoTemplatesData.postValue(Resource.loading())
        compositeDisposable.add(
            dataManager.getVideoTemplates(dataManager.storedSecret, offset)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    this.onTemplatesLoaded(
                        response
                    )
                }) { throwable -> onTemplatesError(throwable) })
    }

    private fun onTemplatesLoaded(response: VideoTemplates?) {
        // A null reply is posted as an exception resource instead of a success.
        if (response != null)
            videoTemplatesData.postValue(Resource.success(response))
        else
            videoTemplatesData.postValue(Resource.exception(Exception("Error occurred")))
    }

    private fun onTemplatesError(throwable: Throwable) {
        // The error resource carries no details; the throwable itself goes only to onError, as a
        // RetrofitException or null.
        videoTemplatesData.postValue(Resource.error(null))
        val retrofitException = try {
            throwable as? RetrofitException
        } catch (ex: ClassCastException) {
            null
        }
        onError(retrofitException, null, API_GET_VIDEO_TEMPLATES)
    }

    override fun onError(e: RetrofitException?, b: Bundle?, tag: String?) {
        baseViewModel.onError(e, b, tag)
    }

    override fun onCleared() {
        // Disposing pending requests here stops replies from posting to videoTemplates after the
        // ViewModel is cleared.
        compositeDisposable.clear()
        super.onCleared()
    }

    companion object {
        const val API_GET_VIDEO_TEMPLATES = "API_GET_VIDEO_TEMPLATES"
    }
}
