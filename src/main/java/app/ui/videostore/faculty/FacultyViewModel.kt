/*
 * Holds faculty state for a course screen and exposes it as LiveData of Resource values.
 * fetchFaculties pages through the course's faculty list with a fixed page size and advances the
 * offset only after a full page. addFaculties and updateFaculties each post a one-shot result for
 * their own request. Each call posts loading first, then success or error on the ui scheduler, and
 * every subscription goes into the shared base composite disposable.
 */
package app.ui.videostore.faculty

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.enums.DateUtils2
import app.data.DataManager
import app.ui.base.BaseView
import app.ui.base.BaseViewModel
import app.ui.base.NetworkError
import app.ui.base.Resource
import app.data.model.contact.ContactModel
import app.data.model.videostore.overview.faculty.AllFacultiesModel
import app.data.model.videostore.overview.faculty.FacultyAddedResponseModel
import app.data.model.videostore.overview.faculty.UpdateFacultyModel
import app.data.network.retrofit.RetrofitException
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.net.HttpURLConnection
import javax.inject.Inject

class FacultyViewModel @Inject constructor(
        val base: BaseViewModel,
        private val dataManager: DataManager) : ViewModel(),
    BaseView {

    private val pageSize: Int = 20
    /**
     * Offset of the next page to request. resetPaging sets it to 0, and it advances only after a
     * page of at least pageSize items.
     */
    private var pageOffset = 0
    /**
     * hasMore and loading are readable from outside. loading is set true when a fetch starts and
     * false when it ends either way.
     */
    var hasMore = true
    var loading = false
    var searchQuery: String? = null
    private val addFacultyResult = MutableLiveData<Resource<FacultyAddedResponseModel>>()
    private val updateFacultyResult = MutableLiveData<Resource<String>>()
    /**
     * The Boolean in the Pair is the toClear flag of the fetch that produced the page, so
     * observers can tell a page after a reset from a following one.
     */
    private val allFacultiesResult = MutableLiveData<Resource<Pair<Boolean, AllFacultiesModel>>>()

    fun fetchFaculties(toClear: Boolean, courseId:Int) {
        allFacultiesResult.value = Resource.loading()
        loading = true
        // The reset runs before the request is built, so a cleared fetch asks for offset 0.
        if (toClear) resetPaging()
        base.compositeDisposable.add(
                dataManager.getCourseFaculties(
                        dataManager.getStoredSecret(),
                        courseId,
                        pageSize,
                        pageOffset,
                        searchQuery
                )
                    .subscribeOn(base.schedulerProvider.io())
                    .observeOn(base.schedulerProvider.ui())
                    .subscribe({
                        // If the response has no allFacultiesModel, no success is posted and the
                        // LiveData keeps its loading value.
                        it.allFacultiesModel?.run {
                            facultiesModel?.facultiesInfoList?.let {
                                // With pageSize 20, a page of 20 items moves the offset from 0 to
                                // 20 and keeps hasMore true. A page of 7 sets hasMore false and
                                // leaves the offset. A null list leaves paging untouched.
                                if (it.size < pageSize) hasMore = false
                                else {
                                    hasMore = true
                                    pageOffset += pageSize
                                }
                            }
                            allFacultiesResult.value = Resource.success(Pair(toClear,this))
                        }
                        loading = false
                    }, {
                        loading = false
                        val error = it as? RetrofitException
                        // HTTP 406 ends here with no error posted, so allFacultiesResult stays at
                        // loading.
                        if (error?.statusCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE)
                            return@subscribe
                        allFacultiesResult.value = Resource.error(NetworkError(error))
                        // toClear and courseId go to the base error handler with the
                        // API_GET_ALL_FACULTIES tag.
                        val bundle = Bundle().apply {
                            putBoolean(PARAM_TO_CLEAR, toClear)
                            putInt(PARAM_COURSE_ID,courseId)
                        }
                        handleApiError(error, bundle, API_GET_ALL_FACULTIES)
                    })
        )
    }

    /**
     * No retry bundle is built here, and a 406 error leaves addFacultyResult at loading.
     */
    fun addFaculties(courseId : Int,contacts: ArrayList<ContactModel>) {
        addFacultyResult.value = Resource.loading()

        base.compositeDisposable.add(
                dataManager.addCourseFaculty(
                        dataManager.getStoredSecret(),
                        courseId,
                        buildAddFacultyBody(contacts)
                )
                    .subscribeOn(base.schedulerProvider.io())
                    .observeOn(base.schedulerProvider.ui())
                    .subscribe({
                        addFacultyResult.value = Resource.success(it)
                    }, {
                        val error = it as? RetrofitException
                        if (error?.statusCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE)
                            return@subscribe
                        addFacultyResult.value = Resource.error(NetworkError(error))
                    })
        )
    }

    /**
     * Any failure, including 406, is posted as an error. Success posts only the response message.
     */
    fun updateFaculties(courseId: Int, updateFacultyList : ArrayList<UpdateFacultyModel>) {
        updateFacultyResult.value = Resource.loading()
            base.compositeDisposable.add(
                dataManager.updateCourseCoowner(
                        dataManager.getStoredSecret(),
                        courseId,
                        buildUpdateFacultyBody(updateFacultyList)
                )
                    .subscribeOn(base.schedulerProvider.io())
                    .observeOn(base.schedulerProvider.ui())
                    .subscribe({
                        updateFacultyResult.value = Resource.success(it.message)
                    }, {
                        val error = it as? RetrofitException
                        updateFacultyResult.value = Resource.error(NetworkError(error))
                    })
            )
    }

    /**
     * Builds a userIds array holding one object with id and active for each list item, in order,
     * and logs the result.
     */
    private fun buildUpdateFacultyBody(updateFacultyList: ArrayList<UpdateFacultyModel>): JsonObject {

        return run {
            JsonObject().apply {

                add("userIds", JsonArray().apply {
                    updateFacultyList.forEach {
                        add(JsonObject().apply {
                            addProperty("id",it.id)
                            addProperty("active", it.active)

                        })
                    }
                })
            }
        }.also { Log.d("StoreFacultyTAG", "getUpdateUseJson: $it") }
    }

    fun  getAllFacultiesLiveData(): LiveData<Resource<Pair<Boolean, AllFacultiesModel>>> = allFacultiesResult

    val addFacultyLiveData: LiveData<Resource<FacultyAddedResponseModel>>
        get() = addFacultyResult
    val updateFacultyLiveData: LiveData<Resource<String>>
        get() = updateFacultyResult

    private fun resetPaging() {
        pageOffset = 0
        hasMore = true
    }

    /**
     * Builds a tutorContacts array and skips contacts whose mobile does not end up 12 characters
     * long. An empty input gives an empty array.
     */
    private fun buildAddFacultyBody(contacts : ArrayList<ContactModel>) : JsonObject {
        val requestBody = JsonObject()
        val tutorContact = JsonArray()

        for (contactModel in contacts) {
            run {
                JsonObject().apply {
                    // The name keeps only ASCII letters, digits and spaces and is then trimmed.
                    // For example, "Dr. A-1" becomes "Dr A1".
                    this.addProperty("name", contactModel.name.replace("""[^a-zA-Z0-9 ]""".toRegex(),"").trim { it <= ' ' })
                    var mobile = contactModel.mobile.replace("""[^0-9]""".toRegex(), "").trim { it <= ' ' }
                    // Fewer than 10 digits leaves run, so the object already holding the name is
                    // dropped and never added.
                    if (mobile.length < 10)
                        return@run
                    // A 10-digit number such as 9876543210 becomes 919876543210. It is then passed
                    // to formatMobile with the country code DateUtils2 returns for the application
                    // context.
                    if (mobile.length == 10)
                        mobile = "91$mobile"
                    mobile = DateUtils2.formatMobile(mobile, DateUtils2.getCountryCode(base.application.applicationContext))
                    if (mobile.length == 12) {
                        this.addProperty("mobile", mobile)
                        tutorContact.add(this)
                    }
                }
            }
        }

        requestBody.add("tutorContacts", tutorContact)
        return requestBody
    }

    /**
     * Delegates to the shared base view model's handler.
     */
    override fun handleApiError(error: RetrofitException?, bundle: Bundle?, tag: String?) {
        base.handleApiError(error, bundle, tag)
    }

    companion object {
        const val PARAM_TO_CLEAR = "PARAM_TO_CLEAR"
        const val PARAM_COURSE_ID = "PARAM_COURSE_ID"

        const val API_GET_ALL_FACULTIES = "API_GET_ALL_FACULTIES"
    }
}
