/*
 * Holds the state of a video-template form and sends a request to create a marketing video,
 * reporting the outcome on templateResponse. createVideoTemplate posts loading and calls
 * createMarketingVideo on the io scheduler. The result goes to onTemplateCreated or
 * onTemplateCreateError on the ui scheduler. buildTemplateRequest combines a TemplateForm with the
 * templateVariables map held here into the request body, so that map must be filled before it is
 * called. Pending calls are disposed when the ViewModel is cleared.
 */
package app.grow.videos.viewmodel

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.DataManager
import app.ui.base.BaseView
import app.ui.base.BaseViewModel
import app.ui.base.Resource
import app.utils.rx.SchedulerProvider
import app.data.model.grow.videos.CreateVideoTemplateResponseModel
import app.data.model.grow.videos.TemplateForm
import app.data.network.retrofit.RetrofitException
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class CreateVideoTemplateViewModel @Inject constructor(
    val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider,
    val baseViewModel: BaseViewModel,
) : ViewModel(), BaseView {

    private val templateResponseData =
        MutableLiveData<Resource<CreateVideoTemplateResponseModel>>()
    val templateResponse: LiveData<Resource<CreateVideoTemplateResponseModel>>
        get() = templateResponseData

    var templateForm: TemplateForm? = null
    /**
     * Read by buildTemplateRequest, which copies every entry into the request's templateVariables
     * object; createVideoTemplate itself sends only the JsonObject it is given.
     */
    var templateVariables = hashMapOf<String, String>()
    var thumbnailUris: HashMap<String, Uri>? = null

    val pendingVariables = hashMapOf<String, String>()
    val savedVariables = hashMapOf<String, String>()


    // HANDLE TEMPLATE CREATING RESPONSE
    private fun onTemplateCreated(response: CreateVideoTemplateResponseModel) {
        // A reply without data counts as a failure and is posted as an exception resource.
        if (response.data != null) {
            templateResponseData.postValue(
                Resource.success(
                    response
                )
            )
        } else {
            templateResponseData.postValue(Resource.exception(Exception("Error Occurred")))
        }
    }

    private fun onTemplateCreateError(t: Throwable) {
        // Null for any throwable that is not a RetrofitException.
        val retrofitException = try {
            t as? RetrofitException
        } catch (ex: Exception) {
            null
        }
        // An error Resource is posted here, so templateResponse leaves the loading state posted
        // before the call.
        templateResponseData.postValue(Resource.exception(t as? Exception ?: Exception(t)))
        // Runs after the error resource is posted, with the API_CREATE_VIDEO_TEMPLATE tag. A
        // throwable that is not an Exception, such as an Error, was posted wrapped in a new
        // Exception.
        onError(retrofitException, null, API_CREATE_VIDEO_TEMPLATE)
    }

    fun createVideoTemplate(jsonObject: JsonObject) {
        // Loading goes out first, and the reply handlers then replace it with a success or an
        // exception.
        templateResponseData.postValue(Resource.loading())
        compositeDisposable.add(
            dataManager.createMarketingVideo(
                dataManager.storedSecret,
                jsonObject
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    this.onTemplateCreated(response)
                },
                    { throwable ->
                        onTemplateCreateError(throwable)
                    })
        )
    }

    /**
     * The form's fields become top-level properties. The variables come from the templateVariables
     * field, not from the form passed in.
     */
    fun buildTemplateRequest(templateForm: TemplateForm): JsonObject {
        return JsonObject().apply {
            addProperty("themeId", templateForm.themeId)
            addProperty("teamId", templateForm.teamId)
            addProperty("templateId", templateForm.templateId)
            addProperty("title", templateForm.title)
            addProperty("thumbnailUrl", templateForm.thumbnailUrl)
            add(
                "templateVariables", toJsonObject(
                    templateVariables
                )
            )

        }
    }

    /**
     * One string property per map entry. An empty map yields an empty object, and since map keys
     * are unique, no property is overwritten.
     */
    fun toJsonObject(map: HashMap<String, String>): JsonObject {
        val jsonObject = JsonObject()
        for ((key, value) in map) {
            jsonObject.addProperty(key, value)
        }
        return jsonObject
    }

    override fun onError(e: RetrofitException?, b: Bundle?, tag: String?) {
        baseViewModel.onError(e, b, tag)
    }

    override fun onCleared() {
        // clear() disposes pending requests so no handler posts after the ViewModel is gone, and
        // leaves the container usable.
        compositeDisposable.clear()
        super.onCleared()
    }

    companion object {
        const val API_CREATE_VIDEO_TEMPLATE = "API_CREATE_VIDEO_TEMPLATE"
    }
}
