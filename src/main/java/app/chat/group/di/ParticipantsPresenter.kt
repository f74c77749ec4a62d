/*
 * Manages a group conversation's members: it loads participants in pages and removes a
 * participant. It also switches a participant's reply permission, renames the group and creates a
 * new group. Each public action builds a JSON body, calls a DataManager endpoint with the stored
 * secret on the io scheduler and handles the result on the ui scheduler. Success handlers update
 * the view. Error handlers store the call's arguments in a Bundle under PARAM_ keys and pass it to
 * handleApiError with an API_ tag, and retryApiCall reads those bundles back to repeat the same
 * call. Paging state in pageOffset, pageSize and hasMore is shared across successive
 * showPermissionState calls.
 */
package app.chat.group.di

import android.os.Bundle

import app.data.model.base.BaseResponseModel
import app.data.model.chat.CreateConversationResponse
import app.data.model.chatV2.ChatUser
import app.data.model.chatV2.ParticipantsResponseModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter

import app.data.DataManager
import app.utils.rx.SchedulerProvider

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class ParticipantsPresenter<V : ParticipantsMvpView> @Inject
internal constructor(
        dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), GroupInfoMvpPresenter<V> {

    // Offset sent with the next participants request. It moves forward by pageSize after each full
    // page and returns to 0 in resetPagination.
    var pageOffset = 0
    // Set to true by showPermissionState through setRefreshing and reported by isLoading.
    var loading: Boolean = false
    // Limit per participants request. It is also the threshold: a page shorter than this marks the
    // end of the list.
    var pageSize = 20 // predefined page size
    // Stays true until a page comes back shorter than pageSize. @JvmField stops Kotlin from
    // generating a setter, which lets the explicit setHasMore function exist without a JVM
    // signature clash.
    @JvmField var hasMore = true

    // Runs after showCount succeeds. It toasts, asks the view to reload its list and hides
    // progress, and the response body is not read.
    private fun onRemoveParticipantSuccess(baseResponseModel : BaseResponseModel) {
        if (!isViewAttached) return
        mvpView.showToast("Participant removed")
        mvpView.refreshList()
        mvpView.hideProgress()
    }

    // The parameter i is the participant id. Both ids go into the bundle so that retryApiCall can
    // call showCount again with them.
    private fun onRemoveParticipantError(conversationId: Int, i: Int, throwable: Throwable?) {
        if (!isViewAttached) return
        mvpView.hideProgress()
        val retrofitException: RetrofitException? = throwable as? RetrofitException
        val paramBundle: Bundle = Bundle()
        paramBundle.putInt(PARAM_CONVERSATION_ID, conversationId)
        paramBundle.putInt(PARAM_PARTICIPANT_ID, i)
        handleApiError(retrofitException, paramBundle, API_REMOVE_PARTICIPANT)
    }

    // A replyStatus of 0 shows the "off" toast, and any other value shows the "on" toast.
    private fun onReplyStatusSuccess(replyStatus: Int, baseResponseModel : BaseResponseModel) {
        if (!isViewAttached) return

        if(replyStatus == 0)
        mvpView.showToast("Replies are turned off!")
        else
            mvpView.showToast("Replies are turned on!")
        mvpView.refreshList()
        mvpView.hideProgress()
    }

    // All three arguments are stored, and retryApiCall reads the reply status back with -1 as its
    // default.
    private fun onReplyStatusError(conversationId: Int, participantId: Int, replyStatus: Int, throwable: Throwable?) {
        if (!isViewAttached) return
        mvpView.hideProgress()
        val retrofitException: RetrofitException? = throwable as? RetrofitException
        val paramBundle: Bundle = Bundle()
        paramBundle.putInt(PARAM_CONVERSATION_ID, conversationId)
        paramBundle.putInt(PARAM_PARTICIPANT_ID, participantId)
        paramBundle.putInt(PARAM_REPLY_STATUS, replyStatus)
        handleApiError(retrofitException, paramBundle, API_SWITCH_REPLY_STATUS)
    }

    // Shows the name that was sent in the request, not one read from the response.
    private fun onUpdateGroupNameSuccess(conversationName: String, baseResponseModel : BaseResponseModel) {
        if (!isViewAttached) return
        mvpView.showGroupName(conversationName)
        mvpView.hideProgress()
    }

    private fun onUpdateGroupNameError(conversationId: Int, conversationName: String, throwable: Throwable?) {
        if (!isViewAttached) return
        mvpView.hideProgress()
        val retrofitException: RetrofitException? = throwable as? RetrofitException
        val paramBundle: Bundle = Bundle()
        paramBundle.putInt(PARAM_CONVERSATION_ID, conversationId)
        paramBundle.putString(PARAM_GROUP_NAME, conversationName)
        handleApiError(retrofitException, paramBundle, API_UPDATE_GROUP_NAME)
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    // Sends a reply-permission change through updateChatPermissions. With an empty name and action
    // -1, the body holds only the ids plus canReply. For example, (12, 34, 0) gives conversationId
    // 12, participantId 34 and canReply 0. A replyStatus of -1 omits canReply.
    override fun showParticipantCount(conversationId : Int, participantId:Int, replyStatus: Int) {
        compositeDisposable.add(
                dataManager.updateChatPermissions(dataManager.storedSecret, buildReplyStatusRequest(conversationId, participantId, "", replyStatus, -1))
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({ conversationResponseModel: BaseResponseModel ->  onReplyStatusSuccess(replyStatus, conversationResponseModel) }, { throwable: Throwable? -> onReplyStatusError(conversationId, participantId, replyStatus, throwable) })
        )
    }

    // Loads one page of participants for an optional search text. With toClear set to true, paging
    // restarts at offset 0 first. For example, a first call with toClear gets offset 0; a full
    // page of 20 moves the offset to 20, so the next call without toClear fetches offset 20.
    override fun showPermissionState( toClear: Boolean, conversationId: Int, search: String) {
        mvpView.showProgress()
        setRefreshing(true)
        when (toClear) {
            true -> resetPagination()
            else -> {}
        }

        compositeDisposable.add(
                dataManager.getConversationParticipants(dataManager.storedSecret, conversationId, search, pageSize, pageOffset)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({ conversationResponseModel: ParticipantsResponseModel ->  onParticipantsLoaded(toClear, conversationResponseModel) }, { throwable: Throwable? -> onParticipantsError(conversationId, search, throwable) })
        )
    }

    // The offset moves only on a full page. For example, 20 items with a page size of 20 move the
    // offset from 0 to 20 and keep hasMore true, while 7 items set hasMore to false and leave the
    // offset alone. A null list leaves the paging state unchanged.
    private fun onParticipantsLoaded(toClear: Boolean, model: ParticipantsResponseModel) {
        if (!isViewAttached) return
        if (model.participantsResponse?.getParticipantList()!=null) {
            model.participantsResponse.getParticipantList()?.let {
                if (it.size < pageSize) {
                    setHasMore(false)
                } else {
                    setHasMore(true)
                    pageOffset += pageSize
                }
            }
        }

        mvpView.hideProgress()
        // filterNotNull drops null entries, and a missing list becomes an empty ArrayList, so the
        // view always receives a non-null list along with toClear.
        mvpView.showParticipants(model, toClear, (model.participantsResponse?.getParticipantList()?.filterNotNull() ?: ArrayList<ChatUser>()) as ArrayList<ChatUser>)
    }

    private fun onParticipantsError(conversationId: Int, search: String, throwable: Throwable?) {
        if (!isViewAttached) return
        mvpView.hideProgress()
        val retrofitException: RetrofitException? = throwable as? RetrofitException
        // PARAM_TO_CLEAR is stored as true while the offset is still 0, so a retry of the first
        // page clears rather than appends.
        val paramBundle: Bundle = Bundle()
        // The search text is stored too, so a retry repeats the same query.
        paramBundle.putInt(PARAM_CONVERSATION_ID, conversationId)
        paramBundle.putString(PARAM_QUERY, search)
        paramBundle.putBoolean(PARAM_TO_CLEAR, pageOffset == 0)
        handleApiError(retrofitException, paramBundle, API_GET_PARTICIPANTS_LIST)
    }

    // Renames the group through updateConversation. With participantId -1 and a non-empty name,
    // the body is the conversationId plus conversationName, for example 5 and "Team". An empty
    // name leaves only conversationId, because the other ints are -1.
    override fun showMessage(string: Int, name : String) {
        compositeDisposable.add(
                dataManager.updateConversation(dataManager.storedSecret, buildConversationUpdateRequest(string, -1, name, -1, -1))
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({ conversationResponseModel: BaseResponseModel ->  onUpdateGroupNameSuccess(name, conversationResponseModel) }, { throwable: Throwable? -> onUpdateGroupNameError(string,name, throwable) })
        )
    }

    override fun isLoading(): Boolean {
        return loading
    }

    override fun isEmpty(): Boolean {
        return hasMore
    }

    override fun setRefreshing(isloading: Boolean) {
        loading = isloading
    }

    // Matches the API_ tag from a failed call and repeats that call with the stored arguments. A
    // null api or bundle, or an unknown tag, does nothing. Missing entries fall back to defaults:
    // "N/A" for the name, -1 for reply status, false for toClear, "" for the query and 0 for ids.
    override fun retryApiCall(bundle: Bundle?, api: String?) {
        api?.let {
            when (api) {
                API_UPDATE_GROUP_NAME -> {
                    bundle?.let { showMessage(it.getInt(PARAM_CONVERSATION_ID), it.getString(PARAM_GROUP_NAME, "N/A")) }
                }
                API_SWITCH_REPLY_STATUS -> {
                    bundle?.let { showParticipantCount(it.getInt(PARAM_CONVERSATION_ID),it.getInt(PARAM_PARTICIPANT_ID), it.getInt(PARAM_REPLY_STATUS, -1)) }
                }
                API_GET_PARTICIPANTS_LIST -> {
                    bundle?.let { showPermissionState(it.getBoolean(PARAM_TO_CLEAR, false), it.getInt(PARAM_CONVERSATION_ID), it.getString(PARAM_QUERY, "")) }
                }
                API_REMOVE_PARTICIPANT -> {
                    bundle?.let { showCount(it.getInt(PARAM_CONVERSATION_ID), it.getInt(PARAM_PARTICIPANT_ID)) }
                }
                API_CREATE_GROUP -> {
                    // Expects the bundle to hold the id list; the !! operator throws a
                    // NullPointerException if it is absent. onCreateGroupError always stores the
                    // list.
                    bundle?.let { showUserList(it.getInt(PARAM_CONVERSATION_TYPE), it.getString(PARAM_CONVERSATION_NAME, ""), it.getIntegerArrayList(PARAM_CONVERSATION_LIST)!!) }
                }
                else -> {}
            }

        }
    }


    // Creates a group through createConversation after showing progress. On failure, the type,
    // name and id list are stored for a retry under API_CREATE_GROUP.
    override fun showUserList(conversationType: Int, conversaionName: String, list: ArrayList<Int>) {
        mvpView.showProgress()
        compositeDisposable.add(
            dataManager.createConversation(
                dataManager.storedSecret,
                buildCreateGroupRequest(conversationType, conversaionName, list)
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ conversationResponseModel: CreateConversationResponse ->
                    onGroupCreationSuccess(
                        conversationResponseModel
                    )
                }, { throwable: Throwable? ->
                    onCreateGroupError(
                        conversationType,
                        conversaionName,
                        list,
                        throwable
                    )
                })
        )
    }

    private fun onCreateGroupError(
        conversationType: Int,
        conversaionName: String,
        selectedUsers: ArrayList<Int>,
        throwable: Throwable?
    ) {
        if (!isViewAttached) return

        mvpView.hideProgress()
        val retrofitException: RetrofitException? = throwable as? RetrofitException
        val paramBundle = Bundle()
        paramBundle.putInt(PARAM_CONVERSATION_TYPE, conversationType)
        paramBundle.putString(PARAM_CONVERSATION_NAME, conversaionName)
        paramBundle.putIntegerArrayList(PARAM_CONVERSATION_LIST, selectedUsers)
        handleApiError(retrofitException, paramBundle, API_CREATE_GROUP)
    }

    // Passes the new conversation's id from the response to the view.
    private fun onGroupCreationSuccess(model: CreateConversationResponse) {
        mvpView.hideProgress()
        mvpView.onGroupCreated(model.conversationDetail.conversationId)
    }
    // Puts paging back at the first page and allows further loads. It does not change loading.
    fun resetPagination() {
        pageOffset = 0
        setHasMore(true)
    }

    // Removes a participant through updateChatParticipants. An empty name and action 0 select the
    // action field, so (5, 9) gives conversationId 5, participantIdList [9] and action 0.
    override fun showCount(conversationId: Int, participantId : Int) {
        compositeDisposable.add(
                dataManager.updateChatParticipants(dataManager.storedSecret, buildConversationUpdateRequest(conversationId, participantId, "", -1, 0))
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({ conversationResponseModel: BaseResponseModel ->  onRemoveParticipantSuccess(conversationResponseModel) }, { throwable: Throwable? -> onRemoveParticipantError(conversationId, participantId, throwable) })
        )
    }


    // only one of name, action or reply flag is sent, in that order of priority
    fun buildConversationUpdateRequest(conversationId: Int, participantId: Int, conversationName: String, canReply: Int, action: Int): JsonObject {
        val requestJson = JsonObject()
        requestJson.addProperty("conversationId", conversationId)
        // -1 means no participant. Any other id is wrapped in a one-element list and serialized as
        // a JSON array through Gson.
        if (participantId != -1) {
            val gson = Gson()
            val participantIdList = mutableListOf<Int>()
            participantIdList.add(participantId)
            requestJson.add("participantIdList", gson.toJsonTree(participantIdList, ParticipantIdListType().type).asJsonArray)
        }
        if (conversationName.isNotEmpty()) {
            requestJson.addProperty("conversationName", conversationName)
        } else if (action != -1) {
            requestJson.addProperty("action", action)
        } else if (canReply != -1) {
            requestJson.addProperty("canReply", canReply)
        }

        return requestJson
    }
    // Follows the same -1 and empty-name rules as buildConversationUpdateRequest, including its
    // priority of name, then action, then canReply. Here the participant is sent as the single
    // number participantId instead of a list.
    fun buildReplyStatusRequest(conversationId: Int, participantId: Int, conversationName: String, canReply: Int, action: Int): JsonObject {
        val requestJson = JsonObject()
        requestJson.addProperty("conversationId", conversationId)
        if (participantId != -1) {
           requestJson.addProperty("participantId", participantId)
        }
        if (conversationName.isNotEmpty()) {
            requestJson.addProperty("conversationName", conversationName)
        } else if (action != -1) {
            requestJson.addProperty("action", action)
        } else if (canReply != -1) {
            requestJson.addProperty("canReply", canReply)
        }

        return requestJson
    }

    fun buildCreateGroupRequest(conversationType: Int, conversationName: String, userIds: ArrayList<Int>): JsonObject {
        val requestJson = JsonObject()
        requestJson.addProperty("conversationType", conversationType)
        requestJson.addProperty("conversationName", conversationName)
        // conversationSource is added only for a student's group.
        if(isStudent()){
            requestJson.addProperty("conversationSource",8)
        }
        val gson = Gson()
        // The user ids become a JSON array in list order, and conversationType and
        // conversationName are always present.
        requestJson.add("participantList", gson.toJsonTree(userIds, ParticipantListType().type).asJsonArray)

        return requestJson
    }

    // These TypeToken subclasses capture the ArrayList<Int> generic type, so Gson.toJsonTree knows
    // the element type when serializing the id lists.
    internal class ParticipantListType : TypeToken<ArrayList<Int>>()
    internal class ParticipantIdListType : TypeToken<ArrayList<Int>>()

    companion object {
        /**
         * Bundle keys shared between the error handlers, which write them, and retryApiCall, which
         * reads them. A key renamed on one side breaks the retry.
         */
        const val PARAM_CONVERSATION_ID = "PARAM_CONVERSATION_ID"
        const val PARAM_PARTICIPANT_ID = "PARAM_PARTICIPANT_ID"
        const val PARAM_REPLY_STATUS = "PARAM_REPLY_STATUS"
        const val PARAM_GROUP_NAME = "PARAM_GROUP_NAME"
        const val PARAM_QUERY = "PARAM_QUERY"
        const val PARAM_TO_CLEAR = "PARAM_TO_CLEAR"
        const val PARAM_CONVERSATION_TYPE = "PARAM_CONVERSATION_TYPE"
        const val PARAM_CONVERSATION_NAME = "PARAM_CONVERSATION_NAME"
        const val PARAM_CONVERSATION_LIST = "PARAM_CONVERSATION_LIST"

        /**
         * Tags passed to handleApiError and matched in retryApiCall to choose which call to
         * repeat.
         */
        const val API_UPDATE_GROUP_NAME = "API_UPDATE_GROUP_NAME"
        const val API_SWITCH_REPLY_STATUS = "API_SWITCH_REPLY_STATUS"
        const val API_GET_PARTICIPANTS_LIST = "API_GET_PARTICIPANTS_LIST"
        const val API_REMOVE_PARTICIPANT = "API_REMOVE_PARTICIPANT"
        const val API_CREATE_GROUP = "API_CREATE_GROUP"
    }
}
