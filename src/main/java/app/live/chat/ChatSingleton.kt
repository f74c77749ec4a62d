/*
 * Coordinates a live session's real-time messaging: an Agora RTM client, channel and call manager
 * carry chat messages and raise-hand invitations, and a Socket.IO connection handles room joining,
 * a keepalive ping and poll events. One process-wide instance is reached through the companion
 * object, and all callbacks change its shared state (raisedHands, invitationMap, chatMessages,
 * memberCount, connectionState) and publish the results on eventBus. The expected order is
 * initAgora, then loginAndJoin, whose LoginCallback joins the channel and registers the client and
 * call listeners on success; connectSocket runs separately, and reset tears everything down and
 * clears the instance. In a raise-hand exchange the student invites tutorId, the tutor accepts up
 * to four students, ends one with an END_RAISE_HAND_CONNECTION channel message, and the student
 * answers with RAISE_HAND_CONNECTION_CLOSED.
 */
package app.live.chat

import android.content.Context
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.util.Log
import android.widget.Toast

import app.CoachingApplication
import app.data.model.base.StudentBaseModel
import app.data.model.openvidu.JoinRoomAgora
import app.data.model.openvidu.SubmitPollData
import app.ui.live.GoLiveActivity
import app.ui.openvidu.ui.session.activities.LiveSessionActivity

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import app.live.session.event.AgoraChatEventBus
import app.live.session.event.CallRejectedEvent
import app.live.session.event.ChatModelEvent
import app.live.session.event.ConnectionStateEvent
import app.live.session.event.DisconnectedEvent
import app.live.session.event.IncomingCallEvent
import app.live.session.event.IntValueEvent
import app.live.session.event.MessageEvent
import app.live.session.event.ParticipantsEvent
import app.live.session.event.RemoteInvitationEvent
import app.live.session.event.StatusTextEvent
import app.live.session.event.TextValueEvent

import app.room.model.ChatMessage
import app.room.model.RoomSelection

import app.livesession.viewmodel.LiveSessionViewModel

import app.main.feature.live.chat.client.AgoraClientWrapper
import app.main.feature.live.chat.peer.PeerMessageRouter

import app.chat.enums.ErrorLogger
import co.thanos.ykzsw.R

import io.agora.rtm.ErrorInfo
import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmCallEventListener
import io.agora.rtm.RtmCallManager
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMediaOperationProgress
import io.agora.rtm.RtmMessage

import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

import org.json.JSONObject

import java.util.UUID

/**
 * Callers normally reach this through getInstance; several methods and callbacks also go through
 * getInstance() rather than this, so they act on whichever instance is current at that moment.
 */
class ChatSingleton {

    companion object {

        /**
         * Volatile so that a write from getInstance, setInstance or reset on one thread is seen by
         * the unlocked read in peekInstance on another.
         */
        @Volatile
        private var INSTANCE: ChatSingleton? = null

        // Returns the current instance without creating one.
        fun peekInstance(): ChatSingleton? = INSTANCE

        /**
         * Creates and stores a new instance when none is set; the null check is repeated inside the
         * lock, so only one instance is created.
         */
        fun getInstance(): ChatSingleton {
            if (peekInstance() == null) {
                synchronized(ChatSingleton::class) {
                    if (peekInstance() == null) {
                        setInstance(ChatSingleton())
                    }
                }
            }
            return peekInstance()!!
        }

        /**
         * Replaces the stored instance unconditionally and without taking the lock used by
         * getInstance.
         */
        fun setInstance(instance: ChatSingleton) {
            INSTANCE = instance
        }

        /**
         * Callers go through postToast, which posts to a handler on the main looper, because Toast
         * must be shown from a looper thread.
         */
        private fun showToastMessage(message: String) {
            Toast.makeText(CoachingApplication.context, message, Toast.LENGTH_SHORT).show()
        }

        /**
         * Runs once for each "connect" event the socket emits; itemMap is not read.
         */
        private fun onSocketConnect(chatSingleton: ChatSingleton, itemMap: Array<out Any?>) {
            // Creates a fresh main-looper handler on every connect. Callbacks on the earlier
            // handler are cancelled first, so only one ping loop runs.
            chatSingleton.handler.removeCallbacksAndMessages(null)
            chatSingleton.handler = Handler(Looper.getMainLooper())

            // Keeps the socket alive with a ping every 30 seconds.
            val pingRunnable = object : Runnable {
                override fun run() {
                    chatSingleton.socket.emit("ping", "Pong")
                    // Re-posts itself, so the ping repeats every 30 s until the handler's
                    // callbacks are removed by reset or by the next connect.
                    chatSingleton.handler.postDelayed(this, 30_000)
                }
            }
            // The first ping goes out 30 s after connecting, not immediately.
            chatSingleton.handler.postDelayed(pingRunnable, 30_000)

            // The Gson JSON is wrapped in an org.json JSONObject, so the socket sends it as an
            // object rather than a string; liveSessionId is the value connectSocket stored before
            // it created the socket.
            val json = chatSingleton.gson.toJson(JoinRoomAgora(chatSingleton.liveSessionId, true))
            chatSingleton.socket.emit("join_room", JSONObject(json))
        }

        private fun onPollCreated(itemMap: Array<out Any?>) {
            // Forwards the first event argument as a string only when a listener is set, tagged
            // with a fixed code that differs from the one poll_results uses.
            GoLiveActivity.pollEventListener?.invoke(185, itemMap[0].toString())
        }

        private fun onPollResults(itemMap: Array<out Any?>) {
            GoLiveActivity.pollEventListener?.invoke(186, itemMap[0].toString())
        }
    }

    /**
     * Set by joinChannel and set back to null by leaveChannel; every send and member fetch is
     * skipped while it is null.
     */
    var channel: RtmChannel? = null
    var agoraClient: AgoraClientWrapper? = null
    /**
     * Obtained in joinChannel only after a channel was created; registerCallListener and
     * invitation methods do nothing while it is null.
     */
    var callManager: RtmCallManager? = null

    /**
     * Marks the tutor side: onRemoteInvitationAccepted adds to raisedHands, and the "ended" toasts
     * for RAISE_HAND_CONNECTION_CLOSED are shown, only when this is true.
     */
    var active: Boolean = false
    var tutorName: String? = null
    var studentName: String? = null
    var studentId: String? = null

    /**
     * The most recent raise-hand invitation; the call listener compares against it so that
     * failures or refusals of older invitations show no toast.
     */
    var localInvitation: LocalInvitation? = null

    /**
     * Assigned in connectSocket; unregisterSocketListeners checks isInitialized before touching
     * it.
     */
    private lateinit var socket: Socket

    /**
     * Starts at 1 and is overwritten by each successful fetchChannelMembers.
     */
    var memberCount: Int = 1
    /**
     * Set by initAgora; its string form is compared with memberId in incoming
     * END_RAISE_HAND_CONNECTION messages.
     */
    var localUserId: Int = -1
    /**
     * -1 means unset, and raiseHand checks for it.
     */
    var tutorId = -1
    val gson = Gson()
    var eventBus = AgoraChatEventBus()
    /**
     * Only messages of type MESSAGE are appended here, in arrival order.
     */
    var chatMessages = ArrayList<ChatMessage>()

    /**
     * Looked up by the sender's RTM user id to name the student in raise-hand toasts; when there
     * is no entry, a generic toast is shown.
     */
    val studentMap = HashMap<String, StudentBaseModel>()
    var handler = Handler(Looper.getMainLooper())
    /**
     * Students whose raise hand the tutor accepted; the size is checked against 4 before
     * accepting, and isActive turns true once the tutor ends the connection through endRaiseHand.
     */
    var raisedHands = ArrayList<RoomSelection>()
    /**
     * A string copy of the last RTM state handled by ClientListener.
     */
    var connectionState = "CONNECTED"
    var scheduler: CoroutineScope = MainScope()

    /**
     * Pending or accepted invitations keyed by caller id; putInvitation removes an entry when
     * given null rather than storing null.
     */
    val invitationMap = HashMap<String, RemoteInvitation?>()

    /**
     * One shared instance, so registerClientListener and removeClientListener pass the same object
     * to the client.
     */
    val clientListener = ClientListener()

    var liveSessionId: String = ""
    var title: String = ""
    var orgId: String = ""

    /**
     * The listeners are kept in fields so that unregisterSocketListeners can pass the same objects
     * to off().
     */
    private val connectListener = Emitter.Listener { itemMap -> onSocketConnect(this@ChatSingleton, itemMap) }

    private val pollCreatedListener = Emitter.Listener { itemMap -> onPollCreated(itemMap) }

    private val pollResultsListener = Emitter.Listener { itemMap -> onPollResults(itemMap) }

    private fun registerSocketListeners() {
        socket.on("connect", connectListener)
        socket.on("poll_created", pollCreatedListener)
        socket.on("poll_results", pollResultsListener)
    }

    /**
     * Builds and initializes the client wrapper, then copies it and uid into getInstance(); when
     * this is the stored instance, both writes land on the same object.
     */
    fun initAgora(appId: String, uid: Int, context: Context) {
        this.agoraClient = AgoraClientWrapper(context)
        this.agoraClient?.initialize(appId)

        val client = agoraClient
        if (client != null) {
            getInstance().agoraClient = client
            getInstance().localUserId = uid
        }
    }

    /**
     * Stores the session fields first, because onSocketConnect reads liveSessionId when the
     * connection comes up.
     */
    fun connectSocket(title: String, orgId: String, liveSessionId: String) {
        this.title = title
        this.orgId = orgId
        this.liveSessionId = liveSessionId

        try {
            // forceNew gives each call its own connection, and the transport is limited to
            // websocket.
            val opts = IO.Options().apply {
                forceNew = true
                transports = arrayOf("websocket")
            }
            // The system property socket.url, when set, takes precedence over the string resource.
            socket = IO.socket(System.getProperty("socket.url", CoachingApplication.context.getString(R.string.socket_url)), opts)
        } catch (e: Exception) {
            e.printStackTrace()

            // On failure, the method name, user type and exception are reported through the view
            // model's analytics callback, if one is set.
            val bundle = Bundle().apply {
                putString("liveSessionID", liveSessionId)
                putString("methodName", "initSocketConnection()")
                putString("URL", "https://media.example:4443/")
                putString("userType", LiveSessionActivity.userType.toString())
                putString("error", e.toString())
            }
            LiveSessionViewModel.analyticsCallback?.invoke("try_catch", bundle)
            Log.d("fail", "Failed to connect")
        }

        // Listeners are attached before connect() so that the first "connect" event reaches
        // onSocketConnect.
        registerSocketListeners()
        socket.connect()
    }

    /**
     * Leaves, releases and then clears the channel, so a second call finds null and does nothing.
     */
    fun leaveChannel() {
        val d = channel
        if (d != null) {
            d.leave(null)
            d.release()
            channel = null
        }
    }

    /**
     * The event name is "rtm_" plus type; for example, type "message_get" logs "rtm_message_get".
     */
    fun logAnalyticsSuccess(channelName: String?, userId: String, type: String, content: String) {
        val contentBundle = Bundle().apply {
            putString("content", content)
            putString("status", "Success")
            putString("channel_name", channelName)
            putString("user_id", userId)
        }
        FirebaseAnalytics.getInstance(CoachingApplication.context).logEvent("rtm_$type", contentBundle)
    }

    /**
     * Uses the same "rtm_<type>" naming as logAnalyticsSuccess and adds the error code and
     * description; any exception while logging goes to ErrorLogger instead of propagating.
     */
    fun logAnalyticsFailure(
        channelName: String?,
        userId: String,
        type: String,
        content: String,
        errorCode: Int,
        errorDesc: String
    ) {
        try {
            val contentBundle = Bundle()
            contentBundle.putString("content", content)
            contentBundle.putString("status", "Failure")
            contentBundle.putInt("error_code", errorCode)
            contentBundle.putString("error_desc", errorDesc)
            contentBundle.putString("channel_name", channelName)
            contentBundle.putString("user_id", userId)
            FirebaseAnalytics.getInstance(CoachingApplication.context).logEvent("rtm_$type", contentBundle)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    fun logDebug(s: String) = Log.d("CHAT_SINGLETON", s)

    /**
     * Each call creates a new player for the default notification sound, which releases itself
     * when playback completes; a fresh player reports not playing, so the else branch normally
     * runs; exceptions are only printed.
     */
    fun playNotification() {
        val uri = Settings.System.DEFAULT_NOTIFICATION_URI
        val player = MediaPlayer.create(CoachingApplication.context, uri)
        val vibrator = CoachingApplication.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        try {
            player.setOnCompletionListener { it.release() }
            if (player.isPlaying) {
                vibrator.cancel()
                player.stop()
                player.prepare()
                player.start()
                vibrate(vibrator)
            } else {
                player.start()
                vibrate(vibrator)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Needs connectSocket to have assigned socket first; the payload is the Gson form of the poll
     * data wrapped as a JSONObject.
     */
    fun submitPoll(pollSubmissionData: SubmitPollData) {
        val json = gson.toJson(pollSubmissionData)
        socket.emit("poll_submitted", JSONObject(json))
    }

    /**
     * On success, the caller is removed from invitationMap and raisedHands and CallRejectedEvent
     * is published; on failure, only a MessageEvent with the caller id is published.
     */
    fun refuseInvitation(remoteInvitation: RemoteInvitation) {
        callManager?.refuseRemoteInvitation(remoteInvitation, object : ResultCallback<Void?> {
            override fun onSuccess(result: Void?) {
                putInvitation(remoteInvitation.getCallerId(), null)
                eventBus.publish(CallRejectedEvent(callerId = remoteInvitation.getCallerId()))
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                eventBus.publish(MessageEvent(remoteInvitation.getCallerId()))
            }
        })
    }

    fun removeClientListener() {
        agoraClient?.unregisterListener(clientListener)
    }

    fun raiseHand() {
        if (tutorId == -1) {
            logDebug("Failed to raise hand. INVALID_TUTOR_ID")
        }

        // The invitation is addressed to tutorId in string form, for example 42 becomes "42", and
        // it replaces localInvitation, so only this invitation's outcome is matched in the call
        // listener.
        localInvitation = callManager?.createLocalInvitation(tutorId.toString())

        localInvitation?.content = "New raise hand request from $studentName"

        // LocalInvitationCallback ignores both outcomes; the results reach the user through the
        // call listener's toasts.
        callManager?.sendLocalInvitation(localInvitation, LocalInvitationCallback())
    }

    /**
     * The Int parameter named agoraClient is a user id; the student sends this after receiving the
     * tutor's END_RAISE_HAND_CONNECTION message.
     */
    fun sendRaiseHandClosedMessage(agoraClient: Int) {
        val chatMessage = ChatMessage().apply {
            id = UUID.randomUUID().toString()
            memberId = agoraClient.toString()
            type = "RAISE_HAND_CONNECTION_CLOSED"
            sentAt = System.currentTimeMillis()
        }

        // When the client or its RTM client is null, no message is created and nothing is sent.
        val raiseHandEndedByStudentMessage = this.agoraClient?.rtmClient?.createMessage()?.apply {
            setText(Gson().toJson(chatMessage))
        }

        raiseHandEndedByStudentMessage?.let { message ->
            getInstance().channel?.sendMessage(message, object : ResultCallback<Void?> {
                override fun onFailure(errorInfo: ErrorInfo) {
                    // Error codes 1 and 2 are shown to the user.
                    if (errorInfo.getErrorCode() == 1 ||
                        errorInfo.getErrorCode() == 2
                    ) {
                        postToast("Error occurred!")
                    }
                    logAnalyticsFailure(
                        channelName = channel.toString(),
                        userId = localUserId.toString(),
                        type = "message_end_raise_hand_student",
                        content = message.getText(),
                        errorCode = errorInfo.getErrorCode(),
                        errorDesc = errorInfo.getErrorDescription().toString()
                    )
                }

                override fun onSuccess(result: Void?) = Unit
            })
        }
    }

    /**
     * Checks the limit before contacting the call manager; on success, stores the invitation and
     * publishes IncomingCallEvent, while raisedHands itself grows in onRemoteInvitationAccepted.
     */
    fun acceptInvitation(remoteInvitation: RemoteInvitation) {
        if (canAcceptStudent()) {
            callManager?.acceptRemoteInvitation(remoteInvitation, object : ResultCallback<Void?> {
                override fun onSuccess(result: Void?) {
                    putInvitation(remoteInvitation.getCallerId(), remoteInvitation)
                    eventBus.publish(IncomingCallEvent(callerId = remoteInvitation.getCallerId()))
                }

                override fun onFailure(errorInfo: ErrorInfo) = Unit
            })
        } else {
            postToast("You can only accept request of maximum 4 students")
        }
    }

    // At most 4 raised hands can be accepted at once.
    private fun canAcceptStudent(): Boolean {
        Log.d("CHAT_SINGLETON", "studentCount: ${raisedHands.size}")
        // For example, 3 raised hands returns true and 4 returns false.
        return raisedHands.size < 4
    }

    fun registerClientListener() {
        agoraClient?.registerListener(clientListener)
    }

    /**
     * Detaches RTM listeners, leaves the channel, cancels the ping loop, disconnects the socket
     * and clears INSTANCE, so the next getInstance builds a fresh object.
     */
    fun reset() {
        localInvitation = null
        removeClientListener()
        leaveChannel()
        handler.removeCallbacksAndMessages(null)
        unregisterSocketListeners()
        INSTANCE = null
    }

    /**
     * Returns early when no channel could be created, which leaves callManager unchanged.
     */
    fun joinChannel(channelName: String, skipMemberFetch: Boolean) {
        channel = agoraClient?.rtmClient?.createChannel(channelName, ChannelListener())

        if (channel == null) {
            return
        }

        Log.e("Channel: ", "" + channel)

        // JoinCallback fetches members on success unless skipMemberFetch is true.
        channel?.join(JoinCallback(skipMemberFetch, this@ChatSingleton))

        callManager = agoraClient?.rtmClient?.getRtmCallManager()
    }

    /**
     * Needs callManager, which joinChannel sets; LoginCallback calls joinChannel before this
     * method.
     */
    fun registerCallListener() {
        callManager?.setEventListener(object : RtmCallEventListener {
            override fun onLocalInvitationAccepted(localInvitation: LocalInvitation, response: String) {
                postToast("Raise Hand request accepted by tutor!")
                eventBus.publish(DisconnectedEvent())
            }

            override fun onLocalInvitationFailure(localInvitation: LocalInvitation, errorCode: Int) {
                // Only the current invitation's failure is shown; failures of older invitations
                // are ignored.
                if (getInstance().localInvitation == localInvitation) {
                    postToast("Unable to send raise hand request!")
                }
            }

            override fun onLocalInvitationReceivedByPeer(localInvitation: LocalInvitation) {
                postToast("Raise Hand request sent successfully to tutor!")
            }

            override fun onLocalInvitationRefused(localInvitation: LocalInvitation, response: String) {
                if (getInstance().localInvitation == localInvitation) {
                    postToast("Raise Hand request rejected by tutor!")
                }
            }

            // Tutor side: the caller is added with isActive false, which later selects the "ended
            // by" toast wording.
            override fun onRemoteInvitationAccepted(remoteInvitation: RemoteInvitation) {
                postToast("Raise Hand request accepted!")
                if (active) {
                    raisedHands.add(RoomSelection(remoteInvitation.getCallerId(), false))
                }
            }

            // The caller is removed from both collections, and a RemoteInvitationEvent with null
            // is published.
            override fun onRemoteInvitationFailure(remoteInvitation: RemoteInvitation, errorCode: Int) {
                putInvitation(remoteInvitation.getCallerId(), null)
                eventBus.publish(RemoteInvitationEvent(null))
            }

            override fun onRemoteInvitationReceived(remoteInvitation: RemoteInvitation) {
                putInvitation(remoteInvitation.getCallerId(), remoteInvitation)
                eventBus.publish(RemoteInvitationEvent(remoteInvitation))
            }

            override fun onRemoteInvitationRefused(remoteInvitation: RemoteInvitation) {
                postToast("Raise Hand request rejected!")
            }

            override fun onLocalInvitationCanceled(localInvitation: LocalInvitation) = Unit

            override fun onRemoteInvitationCanceled(remoteInvitation: RemoteInvitation) = Unit
        })
    }

    /**
     * Shows the toast on the main looper through the handler, whichever thread the SDK callback
     * runs on.
     */
    private fun postToast(str: String) = handler.post { showToastMessage(str) }

    /**
     * The Int parameter named agoraClient is the user id and is logged in in its string form;
     * LoginCallback chains channel join and listener registration on success.
     */
    fun loginAndJoin(token: String?, agoraClient: Int, channelName: String, skipMemberFetch: Boolean) {
        this.agoraClient?.rtmClient?.login(
            token,
            agoraClient.toString(),
            LoginCallback(
                channelName = channelName,
                skipMemberFetch = skipMemberFetch,
                userId = agoraClient,
                token = token
            )
        )
    }

    /**
     * Clears PeerMessageRouter along with the RTM logout.
     */
    fun logout() {
        agoraClient?.rtmClient?.logout(null)
        PeerMessageRouter.clear()
    }

    /**
     * The tutor sends END_RAISE_HAND_CONNECTION naming memberId to the whole channel; only the
     * student whose id matches reacts to it.
     */
    fun endRaiseHand(memberId: String) {
        val chatMessage = ChatMessage().apply {
            id = UUID.randomUUID().toString()
            this.memberId = memberId
            type = "END_RAISE_HAND_CONNECTION"
            sentAt = System.currentTimeMillis()
        }

        val endRaiseHandRequestMessage = agoraClient?.rtmClient?.createMessage()?.apply {
            setText(Gson().toJson(chatMessage))
        }

        endRaiseHandRequestMessage?.let { message ->
            getInstance().channel?.sendMessage(message, object : ResultCallback<Void?> {
                override fun onSuccess(result: Void?) {
                    // Marks the first matching selection active; for example, memberId "7" with a
                    // selection whose uid is "7" sets its isActive to true, so the student's later
                    // CLOSED reply produces "Raise hand ended for <name>".
                    for (selection in raisedHands) {
                        if (memberId == selection.uid) {
                            selection.isActive = true
                            break
                        }
                    }
                }

                override fun onFailure(errorInfo: ErrorInfo) {
                    if (errorInfo.getErrorCode() == 1 ||
                        errorInfo.getErrorCode() == 2
                    ) {
                        postToast("Error Occurred!")
                    }
                    logAnalyticsFailure(
                        channelName = channel.toString(),
                        userId = localUserId.toString(),
                        type = "message_end_raise_hand_tutor",
                        content = message.getText(),
                        errorCode = errorInfo.getErrorCode(),
                        errorDesc = errorInfo.getErrorDescription().toString()
                    )
                }
            })
        }
    }

    /**
     * Publishes the participant ids first and then the count; memberCount takes the full list
     * size, while the ids skip null entries.
     */
    fun fetchChannelMembers() {
        getInstance().channel?.getMembers(object : ResultCallback<MutableList<RtmChannelMember>> {
            override fun onSuccess(responseInfo: MutableList<RtmChannelMember>) {
                eventBus.publish(ParticipantsEvent(participantIds = responseInfo.filterNotNull().map { it.getUserId() }))
                memberCount = responseInfo.size
                eventBus.publish(IntValueEvent(memberCount))
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                Log.e("CHAT_SINGLETON", "Failed to get channel members, err: ${errorInfo.getErrorCode()}, description: ${errorInfo.getErrorDescription()}")
                logAnalyticsFailure(
                    channelName = channel?.toString(),
                    userId = localUserId.toString(),
                    type = "err_fetch_participants",
                    content = "Error while fetching participants",
                    errorCode = errorInfo.getErrorCode(),
                    errorDesc = errorInfo.getErrorDescription()
                )
            }
        })
    }

    /**
     * The guard is needed because socket is lateinit and reset may run before connectSocket.
     */
    private fun unregisterSocketListeners() {
        if (::socket.isInitialized) {
            socket.disconnect()
            socket.off("connect", connectListener)
            socket.off("poll_created", pollCreatedListener)
            socket.off("poll_results", pollResultsListener)
        }
    }

    /**
     * Null removes the uuid from invitationMap and from raisedHands, ignoring case; a non-null
     * value is stored under the invitation's own caller id rather than uuid.
     */
    private fun putInvitation(uuid: String, remoteInvitation: RemoteInvitation?) {
        if (remoteInvitation == null) {
            invitationMap.remove(uuid)
            raisedHands.removeAll { it.uid.equals(uuid, true) }
        } else {
            invitationMap[remoteInvitation.getCallerId()] = remoteInvitation
        }
    }

    // API 26+ uses VibrationEffect; older versions use vibrate(ms).
    private fun vibrate(vibrator: Vibrator) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A one-shot of 100 ms.
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(100)
        }
    }

    inner class ClientListener : RtmClientListener {

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            // Each handled state updates connectionState and publishes the same string; states 4
            // and 5 are matched as literals; any other state leaves both unchanged.
            when (state) {
                RtmClient.CONNECTION_STATE_DISCONNECTED -> {
                    connectionState = "DISCONNECTED"
                    eventBus.publish(ConnectionStateEvent("DISCONNECTED"))
                }
                RtmClient.CONNECTION_STATE_CONNECTING -> {
                    connectionState = "CONNECTING"
                    eventBus.publish(ConnectionStateEvent("CONNECTING"))
                }
                RtmClient.CONNECTION_STATE_CONNECTED -> {
                    connectionState = "CONNECTED"
                    eventBus.publish(ConnectionStateEvent("CONNECTED"))
                    // Reconnecting refreshes the member list and count.
                    fetchChannelMembers()
                }
                4 -> {
                    connectionState = "RECONNECTING"
                    eventBus.publish(ConnectionStateEvent("RECONNECTING"))
                }
                5 -> {
                    connectionState = "ABORTED"
                    eventBus.publish(ConnectionStateEvent("ABORTED"))
                }
            }
            // Publishes both numbers as status text; for example, state 5 with reason 7 gives "RTM
            // (5, 7)".
            if (reason == 7) {
                eventBus.publish(StatusTextEvent("RTM ($state, $reason)"))
            }
        }

        override fun onFileMessageReceivedFromPeer(message: RtmFileMessage?, peerId: String?) {
            Log.d("ChatSingleton", "onImageMessageReceivedFromPeer")
        }

        override fun onImageMessageReceivedFromPeer(message: RtmImageMessage?, peerId: String?) {
            Log.d("ChatSingleton", "onImageMessageReceivedFromPeer")
        }

        override fun onMediaDownloadingProgress(progress: RtmMediaOperationProgress?, requestId: Long) {
            Log.d("ChatSingleton", "onImageMessageReceivedFromPeer")
        }

        override fun onMediaUploadingProgress(progress: RtmMediaOperationProgress?, requestId: Long) {
            Log.d("ChatSingleton", "onImageMessageReceivedFromPeer")
        }

        /**
         * Peer-to-peer text goes to PeerMessageRouter, not into chatMessages.
         */
        override fun onMessageReceived(message: RtmMessage, peerId: String) {
            PeerMessageRouter.handleMessage(peerId, message.getText())
        }

        override fun onPeersOnlineStatusChanged(map: MutableMap<String?, Int?>?) = Unit

        /**
         * Only publishes a status text; this listener does not renew the token.
         */
        override fun onTokenExpired() {
            try {
                eventBus.publish(StatusTextEvent("RTM_TOKNEXP"))
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
        }
    }

    inner class ChannelListener : RtmChannelListener {

        override fun onAttributesUpdated(list: MutableList<RtmChannelAttribute>?) = Unit

        override fun onFileMessageReceived(message: RtmFileMessage?, member: RtmChannelMember?) {
            Log.d("CHAT_SINGLETON", "onFileMessageReceived")
        }

        override fun onImageMessageReceived(message: RtmImageMessage?, member: RtmChannelMember?) {
            Log.d("CHAT_SINGLETON", "onImageMessageReceived")
        }

        override fun onMemberCountUpdated(count: Int) = Unit

        override fun onMemberJoined(member: RtmChannelMember) {
            Log.d("CHAT_SINGLETON", "onMember joined")
            fetchChannelMembers()
        }

        /**
         * Refreshes the members and drops the departed user's invitation and raised hand.
         */
        override fun onMemberLeft(member: RtmChannelMember) {
            fetchChannelMembers()
            putInvitation(member.getUserId(), null)
        }

        /**
         * Every message is logged to analytics, then parsed as ChatMessage JSON; three types are
         * handled, case-insensitively, and other types are ignored; parse errors go to
         * ErrorLogger.
         */
        override fun onMessageReceived(message: RtmMessage, fromMember: RtmChannelMember) {
            val userId = fromMember.getUserId()
            val text = message.getText()

            logAnalyticsSuccess(
                channelName = channel.toString(),
                userId = localUserId.toString(),
                type = "message_get",
                content = "from: $userId, message: $text"
            )

            try {
                val chatMessage = GsonBuilder().create().fromJson(message.getText(), ChatMessage::class.java)

                if (chatMessage != null && chatMessage.type.equals("END_RAISE_HAND_CONNECTION", true)) {
                    // Student side: acts only when the tutor addressed this user, then publishes
                    // the id and replies with RAISE_HAND_CONNECTION_CLOSED.
                    if (chatMessage.memberId == localUserId.toString()) {
                        postToast("Raise hand request ended by tutor!")
                        eventBus.publish(TextValueEvent(chatMessage.memberId))
                        sendRaiseHandClosedMessage(localUserId)
                    }
                } else if (chatMessage != null && chatMessage.type.equals("RAISE_HAND_CONNECTION_CLOSED", true)) {
                    if (active) {
                        Log.d("CHAT_SINGLETON", "chat id : $userId")
                        userId?.let { uid ->
                            studentMap[uid]?.let { student ->
                                for (selection in raisedHands) {
                                    if (uid == selection.uid) {
                                        if (selection.isActive) {
                                            postToast("Raise hand ended for ${student.getName()}")
                                        } else {
                                            postToast("Raise hand ended by ${student.getName()}")
                                        }
                                        break
                                    }
                                }
                            } ?: run {
                                postToast("Raise hand ended by student")
                            }
                        } ?: run {
                            postToast("Raise hand ended by student")
                        }
                    }
                    // Runs whether or not active is set, so the member is always cleared from
                    // invitationMap and raisedHands.
                    putInvitation(chatMessage.memberId, null)
                    eventBus.publish(MessageEvent(chatMessage.memberId))
                } else if (chatMessage != null && chatMessage.type.equals("MESSAGE", true)) {
                    // Only MESSAGE entries are stored and published as chat.
                    chatMessages.add(chatMessage)
                    eventBus.publish(ChatModelEvent(chatMessage))
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
        }
    }

    /**
     * Holds an explicit instance instead of calling getInstance, so it reports on the object whose
     * joinChannel created it.
     */
    class JoinCallback(private val skipMemberFetch: Boolean, private val chatSingleton: ChatSingleton) : ResultCallback<Void?> {

        override fun onFailure(errorInfo: ErrorInfo) {
            chatSingleton.logAnalyticsFailure(
                channelName = chatSingleton.channel.toString(),
                userId = chatSingleton.localUserId.toString(),
                type = "channel_join",
                content = "Join",
                errorCode = errorInfo.getErrorCode(),
                errorDesc = errorInfo.getErrorDescription()
            )
            Log.e("CHAT_SINGLETON", "Join channel failed")
        }

        override fun onSuccess(result: Void?) {
            Log.i("CHAT_SINGLETON", "Join channel success")
            if (!skipMemberFetch) {
                chatSingleton.fetchChannelMembers()
            }
        }
    }

    /**
     * Uses getInstance() when it fires, so it acts on whichever instance is current at that time.
     */
    class LoginCallback(
        private val channelName: String,
        private val skipMemberFetch: Boolean,
        private val userId: Int,
        private val token: String?
    ) : ResultCallback<Void?> {

        override fun onFailure(errorInfo: ErrorInfo) {
            Log.i("AGORA_BASE_ACTIVITY", "login failed: ${errorInfo.getErrorCode()}")
            // The token itself is not sent to analytics.
            getInstance().logAnalyticsFailure(
                channelName = channelName,
                userId = userId.toString(),
                type = "channel_login",
                content = "login token: ***",
                errorCode = errorInfo.getErrorCode(),
                errorDesc = errorInfo.getErrorDescription()
            )
        }

        override fun onSuccess(result: Void?) {
            Log.i("AGORA_BASE_ACTIVITY", "login success")
            // The order matters: joinChannel sets callManager, which registerCallListener needs.
            getInstance().joinChannel(channelName, skipMemberFetch)
            getInstance().registerClientListener()
            getInstance().registerCallListener()
        }
    }

    /**
     * Both outcomes are ignored; the invitation's progress arrives through the call listener.
     */
    class LocalInvitationCallback : ResultCallback<Void?> {

        override fun onFailure(errorInfo: ErrorInfo) = Unit

        override fun onSuccess(result: Void?) = Unit
    }
}
