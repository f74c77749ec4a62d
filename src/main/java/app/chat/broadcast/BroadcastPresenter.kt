/*
 * Sends a broadcast message to a chosen audience and formats attachment paths for display.
 * sendBroadcast turns the selection and message into JSON through buildBroadcastRequest and posts
 * it with dataManager.createConversation and the stored secret. The call runs on the io scheduler,
 * and its outcome goes to onBroadcastSuccess or onBroadcastError on the ui scheduler. The error
 * path packs part of the selection into a Bundle for handleApiError under the Send_Broadcast_API
 * tag. translate, formatText and getLocalizedString are separate string helpers that work on an
 * attachment path.
 */
package app.chat.broadcast

import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import app.data.model.chat.CreateConversationResponse
import app.data.model.chat.Message
import app.data.model.chatV2.ChatUser
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter

import app.data.DataManager
import app.chat.enums.AppHelper
import app.chat.enums.DateUtils2
import app.utils.rx.SchedulerProvider

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class BroadcastPresenter<V : BroadcastMvpView> @Inject internal constructor(
    dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), BroadcastMvpPresenter<V> {

    /**
     * Runs on the ui scheduler and returns early if no view is attached, so a late response never
     * touches a detached screen. Otherwise it hides the loader, then reports the send as done and
     * as a successful request, in that order.
     */
    private fun onBroadcastSuccess(model: CreateConversationResponse) {
        if (!isViewAttached) return
        mvpView.hideLoading()
        mvpView.onBroadcastSent()
        mvpView.onRequestSuccess()
    }

    private fun onBroadcastError(
        coursesIdsList: ArrayList<Int>,
        batchIdsList: ArrayList<Int>,
        userIdsList: ArrayList<Int>,
        appDownloadsIdsList: ArrayList<Int>, listOfSelectedUser: ArrayList<ChatUser>,
        listOfUnselectedUser: ArrayList<ChatUser>,
        isAllSelected: Boolean,
        message: Message,
        attachment: String,
        throwable: Throwable?
    ) {
        if (!isViewAttached) return
        // Any throwable that is not a RetrofitException becomes null here before it reaches
        // handleApiError.
        val retrofitException: RetrofitException? = throwable as? RetrofitException
        mvpView.hideLoading()
        // The bundle carries the selected and unselected users, the all-selected flag and the
        // message under param_ keys. putParcelableArrayList and putParcelable compile only because
        // ChatUser and Message are Parcelable.
        val paramBundle = Bundle()
        paramBundle.putParcelableArrayList("param_selected", listOfSelectedUser)
        paramBundle.putParcelableArrayList("param_unselected", listOfUnselectedUser)
        paramBundle.putBoolean("param_all_selected", isAllSelected)
        paramBundle.putParcelable("param_message", message)
        handleApiError(retrofitException, paramBundle, "Send_Broadcast_API")
    }

    override fun sendBroadcast(
        courseIds: ArrayList<Int>,
        batchIds: ArrayList<Int>,
        userIds: ArrayList<Int>,
        appDownloadsIds: ArrayList<Int>,
        selectedList: ArrayList<ChatUser>,
        unselectedList: ArrayList<ChatUser>,
        isAllSelected: Boolean,
        message: Message,
        attachmentType: String
    ) {
        // The request JSON is built on the calling thread before subscribing, so only the network
        // call runs on io. The subscription joins compositeDisposable with the presenter's other
        // calls. The error lambda captures every argument so that onBroadcastError receives them
        // unchanged.
        compositeDisposable.add(
            dataManager.createConversation(
                dataManager.storedSecret,
                buildBroadcastRequest(
                    courseIds,
                    batchIds,
                    userIds,
                    appDownloadsIds,
                    selectedList,
                    unselectedList,
                    isAllSelected,
                    message,
                    attachmentType
                )
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ conversationResponseModel: CreateConversationResponse ->
                    onBroadcastSuccess(
                        conversationResponseModel
                    )
                }, { throwable: Throwable? ->
                    onBroadcastError(
                        courseIds,
                        batchIds,
                        userIds,
                        appDownloadsIds,
                        selectedList,
                        unselectedList,
                        isAllSelected,
                        message,
                        attachmentType,
                        throwable
                    )
                })
        )
    }

    /**
     * The insert position is the index just past "upload/". For "a/upload/b.jpg", indexOf gives 2,
     * and adding 7 gives 9, which is the start of "b.jpg". Without "upload/" in the path, indexOf
     * returns -1, so the position becomes 6.
     */
    override fun translate(fileUrl: String): String {
        // inserts the blur transformation right after the "upload/" segment
        return DateUtils2.insert(fileUrl, "w_300,h_300,e_blur:500/", fileUrl.indexOf("upload/") + "upload/".length)
    }

    override fun getLanguage(): String? {
        return null
    }

    /**
     * Reads the count from the data manager's storedIndex, not from any list passed to
     * sendBroadcast.
     */
    override fun getSelectedCount(): Int {
        return dataManager.storedIndex
    }

    fun buildBroadcastRequest(
        coursesIdsList: ArrayList<Int>,
        batchIdsList: ArrayList<Int>,
        userIdsList: ArrayList<Int>,
        appDownloadsIdsList: ArrayList<Int>,
        listOfSelectedUser: ArrayList<ChatUser>,
        listOfUnselectedUser: ArrayList<ChatUser>,
        isAllSelected: Boolean,
        message: Message,
        attachment: String
    ): JsonObject {
        // Builds the broadcast body. Each ID or user list becomes a JSON array of numbers in list
        // order, and an empty list gives an empty array. The message details go into a nested
        // object.
        val requestJson: JsonObject = JsonObject()
        val selectedUserIdsList = JsonArray()
        // Only the userId of each ChatUser is sent. Selected users go under participantList and
        // unselected users under unSelectedIds.
        for (user in listOfSelectedUser) {
            selectedUserIdsList.add(user.userId)
        }
        val unselectedUserIdsList = JsonArray()
        for (user in listOfUnselectedUser) {
            unselectedUserIdsList.add(user.userId)
        }

        val batchIdsJsonArray = JsonArray()
        for (id in batchIdsList) {
            batchIdsJsonArray.add(id)
        }

        val coursesIdsJsonArray = JsonArray()
        for (id in coursesIdsList) {
            coursesIdsJsonArray.add(id)
        }

        // The userIdsList parameter is sent under the userTypes key.
        val userIdsJsonArray = JsonArray()
        for (id in userIdsList) {
            userIdsJsonArray.add(id)
        }

        val appDownloadsJsonArray = JsonArray()
        for (id in appDownloadsIdsList) {
            appDownloadsJsonArray.add(id)
        }

        val messageDetails: JsonObject = JsonObject()
        // type is always present. attachmentUrl and message are added only when non-empty, and
        // attachmentType only when both the URL and the attachment argument are non-empty. For
        // example, a text-only message yields an object with just type and message.
        messageDetails.addProperty("type", message.messageType)
        if (!TextUtils.isEmpty(message.attachmentUrl)) {
            messageDetails.addProperty("attachmentUrl", message.attachmentUrl)
            if (!TextUtils.isEmpty(attachment)) {
                messageDetails.addProperty("attachmentType", attachment)
            }
        }
        if (!TextUtils.isEmpty(message.message)) {
            messageDetails.addProperty("message", message.message)
        }

        requestJson.addProperty("conversationType", AppHelper.ChatType.BROADCAST.value)
        requestJson.add("participantList", selectedUserIdsList)
        requestJson.add("unSelectedIds", unselectedUserIdsList)
        requestJson.add("batchIds", batchIdsJsonArray)
        requestJson.add("courseIds", coursesIdsJsonArray)
        requestJson.add("userTypes", userIdsJsonArray)
        requestJson.add("appDownloads", appDownloadsJsonArray)
        // The flag is sent as the number 1 or 0, not as a JSON boolean.
        requestJson.addProperty("isAllSelected", if (isAllSelected) 1 else 0)
        requestJson.add("messageDetails", messageDetails)

        Log.d("CHECK ON", "getBroadcastJson: "+requestJson)
        return requestJson
    }

    /**
     * Returns the extension including the dot, e.g. "doc.pdf" gives ".pdf"; with no dot
     * an empty string comes back.
     */
    override fun formatText(attachment: String): String {
        val dotIndex = attachment.lastIndexOf(".")
        return if (dotIndex < 0) "" else attachment.substring(dotIndex)
    }

    /**
     * Returns the part after the last slash, so "dir/file.pdf" gives "file.pdf". With no slash,
     * lastIndexOf is -1, so the whole string comes back.
     */
    override fun getLocalizedString(attachment: String): String {
        return attachment.substring(attachment.lastIndexOf("/") + 1)
    }
}
