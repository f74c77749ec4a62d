/*
 * Loads chat users and filter lists with offset paging of 20 per request. Requests run on the io
 * scheduler and results are delivered on the ui scheduler to the RecipientView. It also sends the
 * chosen participant ids to update a conversation. pageOffset and hasMore are shared by fetchUsers
 * and fetchFilteredUsers, so a refresh in either resets paging for both. Fetch results that arrive
 * after the view detaches are ignored.
 */
package app.chat.recipient.di

import android.os.Bundle
import android.text.TextUtils
import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.data.model.chatV2.ChatUser
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class RecipientPresenterImpl<V : RecipientView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), RecipientPresenter<V> {

    /**
     * Also the threshold for hasMore: a page with fewer than 20 rows is taken as the last one.
     */
    private val pageSize = 20
    private var pageOffset = 0

    /**
     * fetchUsers sets this true at the start; both fetch methods clear it in their handlers.
     */
    override var isLoading = false
    override var hasMore = true
    /**
     * When set, 3 is added into the passed userType set itself, not into a copy.
     */
    var includeFaculty = false

    override fun fetchUsers(
        conversationId: Int,
        refresh: Boolean,
        searchText: String?,
        batchId: HashSet<Int>,
        courseId: HashSet<Int>,
        appDownloadsId: HashSet<Int>,
        userType: HashSet<Int>,
        showGroups: Boolean
    ) {
        getView().showProgress()
        isLoading = true
        // Resetting before the request makes a refresh ask for offset 0.
        if (refresh) resetPagination()
        // 3 is the faculty user type
        if (includeFaculty) userType.add(3)
        // Id sets are sent in their toString() form with the spaces stripped
        val batchListSerial = if (batchId.isEmpty()) null else batchId.toString().replace(" ", "")
        val courseListSerial = if (courseId.isEmpty()) null else courseId.toString().replace(" ", "")
        val userTypeListSerial = if (userType.isEmpty()) null else userType.toString().replace(" ", "")
        val applicationIdListSerial = if (appDownloadsId.isEmpty()) null else appDownloadsId.toString().replace(" ", "")
        compositeDisposable.add(
            dataManager.getChatUsers(
                dataManager.getStoredSecret(),
                if (conversationId != -1) conversationId else 0, if (TextUtils.isEmpty(searchText)) null else searchText,
                batchListSerial,
                courseListSerial, applicationIdListSerial,
                userTypeListSerial, pageSize, pageOffset
            ).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached) return@subscribe
                    // Example: a full page of 20 moves the offset from 0 to 20 and keeps hasMore
                    // true; 13 rows set hasMore false and leave the offset unchanged.
                    if (it.data.users.size < pageSize) {
                        hasMore = false
                    } else {
                        hasMore = true
                        pageOffset += pageSize
                    }
                    getView().showUsers(
                        !refresh,
                        it.data.users,
                        it.data.totalCount,
                        it.data.recipientAllowed,
                        showGroups
                    )
                    getView().hideProgress()
                    isLoading = false
                }, {
                    if (!isViewAttached) return@subscribe
                    getView().hideProgress()
                    isLoading = false
                    // Errors that are not RetrofitException reach handleThrowable as null.
                    handleThrowable(it as? RetrofitException, null, "API_GET_USERS")
                })
        )
    }

    /**
     * With an empty filterType, no page size or offset is sent. Unlike fetchUsers, this does not
     * set isLoading to true.
     */
    override fun fetchFilteredUsers(refresh: Boolean, filterType: String?, query: String?) {
        getView().showProgress()
        if (refresh) resetPagination()
        compositeDisposable.add(
            dataManager.getChatFilters(
                dataManager.getStoredSecret(),
                filterType,
                query,
                if (!TextUtils.isEmpty(filterType)) pageSize else null,
                if (!TextUtils.isEmpty(filterType)) pageOffset else null
            ).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached) return@subscribe
                    when {
                        // Only types starting with "1" (batches) or "2" (courses) can end paging;
                        // other types always advance the offset.
                        filterType?.startsWith("1") == true && it.data.batchData.batchesList.size < pageSize -> {
                            hasMore = false
                        }
                        filterType?.startsWith("2") == true && it.data.courseData.coursesList.size < pageSize -> {
                            hasMore = false
                        }
                        else -> {
                            hasMore = true
                            pageOffset += pageSize
                        }
                    }
                    getView().showFilteredUsers(refresh, it)
                    getView().hideProgress()
                    isLoading = false
                }, {
                    if (!isViewAttached) return@subscribe
                    getView().hideProgress()
                    isLoading = false
                    handleThrowable(it as? RetrofitException, null, "API_GET_USERS")
                })
        )
    }

    /**
     * Only the map keys are sent. A null or empty map shows a toast and sends no request.
     */
    override fun createGroup(conversationId: Int, map: HashMap<Int, ChatUser>?, action: Int) {
        val participantIds = ArrayList<Int>()
        map?.forEach { (key, _) ->
            participantIds.add(key)
        }
        if (participantIds.isNotEmpty()) {
            getView().showProgress()
            compositeDisposable.add(
                dataManager.updateChatParticipants(dataManager.getStoredSecret(), buildCreateGroupRequest(conversationId, participantIds, action))
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({
                        getView().hideProgress()
                        getView().onGroupCreated()
                    }, {
                        if (!isViewAttached) return@subscribe
                        getView().hideProgress()
                        // The bundle carries the request arguments to handleThrowable along with
                        // the error.
                        val bundle = Bundle()
                        bundle.putInt("PARAM_CONVERSATION_ID", conversationId)
                        bundle.putInt("PARAM_ACTION", action)
                        bundle.putIntegerArrayList("PARAM_CONVERSATION_LIST", participantIds)
                        handleThrowable(it as? RetrofitException, bundle, "API_CREATE_GROUP")
                    })
            )
        } else {
            getView().showToast("Select atleast one participant")
        }
    }

    /**
     * Example: conversation 9, action 1 and ids 3 and 5 give
     * {"conversationId":9,"action":1,"participantIdList":[3,5]}.
     */
    fun buildCreateGroupRequest(conversationId: Int, participantIds: java.util.ArrayList<Int>, action: Int): JsonObject {
        val queryVariables = JsonObject()
        queryVariables.addProperty("conversationId", conversationId)
        queryVariables.addProperty("action", action)
        val type = object : TypeToken<ArrayList<Int>>() {}.type
        queryVariables.add("participantIdList", Gson().toJsonTree(participantIds, type).asJsonArray)
        return queryVariables
    }

    /**
     * Called on refresh so the next request starts from the first page.
     */
    fun resetPagination() {
        pageOffset = 0
        hasMore = true
    }

    companion object
}
