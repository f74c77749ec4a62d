/*
 * Runs a socket.io client for one live session: it sends chat, class and participant events, and
 * turns incoming server events into calls on LiveSessionViewModel.sessionEventCallback, LiveData
 * posts and edits to a shared participant roster. connectSocket must run first, because it picks a
 * random local connection id, creates the socket, registers the tutor or student listener set
 * according to LiveSessionActivity.isTutor and connects. Each connect starts a keep-alive loop and
 * sends join_session, and the first connect also asks for the student list or the session details.
 * Incoming payloads for other session ids are ignored, and accepted chat lines go through
 * addMessage, which flags messagesChange. registerListeners disconnects the socket and removes the
 * listeners again.
 */
package app.live.chat.socket

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.CoachingApplication
import app.ui.live.participants.RoomParticipantsState
import app.livesession.viewmodel.LiveSessionViewModel
import app.live.util.TimestampUtil
import androidx.lifecycle.MutableLiveData
import app.data.model.openvidu.ClassEnded
import app.data.model.openvidu.ClassStarted
import app.data.model.openvidu.EndClass
import app.data.model.openvidu.Events
import app.data.model.openvidu.GetSessionDetails
import app.data.model.openvidu.JoinRoom
import app.data.model.openvidu.JoinSession
import app.data.model.openvidu.Messages
import app.data.model.openvidu.RoomParticipants
import app.data.model.openvidu.SendNewMessage
import app.data.model.openvidu.SessionDetails
import app.data.model.openvidu.SessionID
import app.data.model.openvidu.StartClass
import app.data.model.openvidu.SubmitPollData
import app.data.model.openvidu.User
import app.ui.live.GoLiveActivity
import app.ui.openvidu.ui.session.activities.LiveSessionActivity
import co.thanos.ykzsw.R
import com.google.gson.Gson
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import java.util.concurrent.ThreadLocalRandom
import org.json.JSONArray
import org.json.JSONObject

/**
 * The init block copies the constructor arguments into private fields, and sessionManager is kept
 * twice, as roster and as participants, so both names point at the same RoomParticipantsState and
 * a change made through one is seen through the other.
 */
@SuppressLint(value = ["All"])
class LiveChatManager(
    sessionID: String,
    uniqueID: String,
    streamKey: String,
    sessionManager: RoomParticipantsState,
    orgId: String
) {

    /**
     * Every incoming payload's sessionId is compared with this value, and events for any other
     * session fall through without effect.
     */
    private var sessionId: String = ""
    /**
     * The local user's id, which is compared with incoming user ids to skip the user's own joins
     * and leaves; the student path of onConnect parses it with toInt, which throws
     * NumberFormatException on non-numeric text.
     */
    private var uniqueId: String = ""
    private var streamKey: String = ""
    private var roster: RoomParticipantsState;
    private var orgId: String = ""

    init {
        this.sessionId = sessionID
        this.uniqueId = uniqueID
        this.streamKey = streamKey
        this.roster = sessionManager
        this.orgId = orgId
}

    /**
     * Chooses where poll events go: false sends them to LiveSessionViewModel.sessionEventCallback,
     * true sends them to GoLiveActivity.pollCallback.
     */
    private var isGoLive = false
    private var tutorLabel: String? = "Tutor"

    private lateinit var socket: Socket

    /**
     * connectSocket replaces this starting value with a random 13-digit number, which then travels
     * with join_session, chat messages and participant events and lets onStudentEvents tell this
     * client's own events apart.
     */
    var localConnectionId = "-412312412312"
        private set
    /**
     * onStudentEvents compares incoming connection ids with this value, and that branch reports
     * code 115 only when the id also equals localConnectionId.
     */
    private var secondaryConnectionId = "-412312412312"
    val gson = Gson()
    /**
     * The chat history shown to the user, appended through addMessage and swapped for a new list
     * by clearMessages.
     */
    var messages = ArrayList<Messages>()
    /**
     * Goes up by one for each chat line received and each raised hand, and the running total is
     * the first argument of every code 101 callback.
     */
    var unreadCount = 0
    var lastCount = 0


    /**
     * Set with postValue rather than setValue because socket listeners are not called on the main
     * thread.
     */
    var messagesChange = MutableLiveData<Boolean>()
        private set
    /**
     * Posted from class_started when chat starts disabled, and from type 98 events on the student
     * side.
     */
    var disableChat = MutableLiveData<Boolean>()
        private set
    var classStarted = MutableLiveData<Boolean>()
        private set
    /**
     * cdnUrl and classStreamKey are filled from class_started, and classStreamKey is sent back in
     * start_class and end_class, so before that event both hold empty strings.
     */
    var cdnUrl = ""
    var classStreamKey = ""
    /**
     * Starts at 2 and moves up and down with student-side join and leave events.
     */
    private var participantCount = 2
    /**
     * The main-looper Handler that runs the keep-alive loop; each connect replaces it, and
     * registerListeners clears its pending callbacks.
     */
    var pingHandler: Handler? = null;
    private var participants = sessionManager;
    /**
     * Numeric user ids seen on the student side; because a set ignores repeats, a second join for
     * the same id does not change the size that code 114 callbacks report.
     */
    private val studentCount = HashSet<Int>()

    // The initial requests are only sent on the first connect
    var joined = false

    companion object {
        // Connection id of a raised hand mapped to the message count at that time
        var raisedHandConnectionId = LinkedHashMap<String, Int>()
            private set
    }

    /**
     * Runs on every successful connect or reconnect, so the ping loop and join_session repeat each
     * time while the one-time requests are guarded by joined.
     */
    private var onConnect =
        Emitter.Listener {
            // Each connect stops the previous ping loop, creates a new Handler and starts a new
            // 15-second ping loop on the main looper. registerListeners clears pending callbacks
            // only on the handler currently held in pingHandler.
            pingHandler?.removeCallbacksAndMessages(null)
            pingHandler = Handler(Looper.getMainLooper());

            // Keep-alive ping every 15 seconds
            pingHandler?.postDelayed(object : Runnable {
                override fun run() {
                    // Emits "ping" with the payload "Pong", then reposts this same Runnable, so
                    // the loop runs until removeCallbacksAndMessages is called on this handler.
                    socket.emit("ping", "Pong")
                    pingHandler?.postDelayed(this, 1000 * 15)
                }
            }, 1000 * 15)

            // join_session goes out on every connect, reconnects included, unlike the requests
            // that follow.
            sendJoinSession()

            if (!joined) {
                // Students send get_students with just the session id, while tutors send
                // get_session_details with user name, orgId, sessionId, token and platform; both
                // only log the first ack argument.
                if (!LiveSessionActivity.isTutor) {
                    val dataToSend = gson.toJson(SessionID(sessionId))
                    val args = JSONObject(dataToSend)
                    socket.emit("get_students", args, io.socket.client.Ack {
                        Log.e("log", it[0].toString())
                    })
                    // Seeds studentCount with a fixed id and the local user's id before any list
                    // arrives, so the first code 114 callback reports 2 when the two ids differ.
                    studentCount.add(221112)
                    studentCount.add(uniqueId.toInt())
                    LiveSessionViewModel.sessionEventCallback
                        ?.invoke(studentCount.size, 114, "", false)
                } else {
                    val getSessionDetails =
                        GetSessionDetails(LiveSessionActivity.userName, orgId, sessionId, LiveSessionActivity.token, "android")
                    val data = gson.toJson(getSessionDetails)
                    val args = JSONObject(data)
                    socket.emit("get_session_details", args, io.socket.client.Ack {
                        Log.e("log", it[0].toString())
                    })
                }
                // Set only after the branch finishes, so if an earlier step throws (for example
                // toInt on uniqueId), joined stays false and the next connect tries again.
                joined = true
            }
        }

    /**
     * Reports a failed connect to analyticsCallback as a Bundle holding the session id, method
     * name, URL, user type and error text, then logs the error.
     */
    private var onConnectError =
        Emitter.Listener {
            val cmds = Bundle()
            cmds.putString("liveSessionID", sessionId)
            cmds.putString("methodName", "onError()")
            cmds.putString("URL", "https://media.service.example:4443/")
            cmds.putString("userType", LiveSessionActivity.userType.toString())
            cmds.putString("error", it[0].toString())
            LiveSessionViewModel.analyticsCallback?.invoke("ChatManager_socket", cmds)
            Log.e("log", it[0].toString())
        }

    /**
     * For this session, joins the stream key, server URL and bitrate with commas and sends them
     * with code 184; for example "abc", "srv" and 2500 become "abc,srv,2500", so a comma inside
     * any field would split it wrongly for a reader that splits on commas.
     */
    private var onSessionDetails = Emitter.Listener {
        val sessionDetails = gson.fromJson(it[0].toString(), SessionDetails::class.java)

        if (sessionDetails.sessionId == sessionId) {
            val sendData = "${sessionDetails.streamKey},${sessionDetails.serverUrl},${sessionDetails.bitrate}"
            LiveSessionViewModel.sessionEventCallback?.invoke(0, 184, sendData, false)
        }
    }

    /**
     * The payload is a JSON array of objects with userId, name and sessionId; tutors rebuild
     * roster entries from it, while students only update the id count.
     */
    private var onSessionStudents = Emitter.Listener {
        val array = JSONArray(it[0].toString())

        if (LiveSessionActivity.isTutor) {
            for (i in 0 until array.length()) {
                val objR = array.getJSONObject(i)

                val userId = objR.getString("userId")
                val name = objR.getString("name")
                val sessionId = objR.getString("sessionId")

                // The local val sessionId shadows the field, which is why the comparison uses
                // this.sessionId.
                if (this.sessionId == sessionId && userId != uniqueId) {
                    studentCount.add(userId.toInt())
                }
                val newStudent =
                    RoomParticipants(
                        name,
                        "",
                        R.drawable.fake_user_icon,
                        true,
                        false,
                        153,
                        1,
                        userId.toInt(),
                        false
                    )

                // Removing any entry with the same uniqueID before adding keeps one entry per user
                // and moves the refreshed one to the end of the list.
                val studentExists = participants.participants.indexOfFirst {
                    it.uniqueID.toString() == userId
                }
                if (studentExists != -1) {
                    participants.participants.removeAt(studentExists)
                }
                participants.participants.add(newStudent)
                LiveSessionViewModel.sessionEventCallback?.invoke(
                    roster.participants.size,
                    114,
                    "",
                    false
                )
                // The position is updated after each array element, so it ends up equal to the
                // final roster size.
                participants.position = participants.participants.size
            }
        } else {
            for (i in 0 until array.length()) {
                val objR = array.getJSONObject(i)

                val userId = objR.getString("userId")
                val sessionId = objR.getString("sessionId")

                if (this.sessionId == sessionId && userId != uniqueId) {
                    studentCount.add(userId.toInt())
                }
                LiveSessionViewModel.sessionEventCallback?.invoke(
                    studentCount.size,
                    114,
                    "",
                    false
                )
                // On the student side the position mirrors the size of the id set rather than a
                // roster list.
                participants.position = studentCount.size
            }
        }
    }

    /**
     * Replays a JSON array of past messages: lines whose user id equals LiveSessionActivity.userId
     * are stored as type 92 and all others as type 91, and both kinds raise unreadCount, so an
     * array of two foreign lines and one own line fires code 101 callbacks with counts 1, 2 and 3.
     */
    private var onChatMessages =
        Emitter.Listener {
            val array = JSONArray(it[0].toString())

            for (i in 0 until array.length()) {
                val objR = array.getJSONObject(i)

                val newMessage =
                    gson.fromJson(objR.toString(), SendNewMessage::class.java)

                if (newMessage.sessionId == sessionId && newMessage.user.id != LiveSessionActivity.userId) {
                    addMessage(
                        Messages(
                            newMessage.user.name,
                            newMessage.message,
                            newMessage.sent_at,
                            91,
                            newMessage.user.id.toString(),
                            false
                        )
                    )
                    unreadCount++
                    LiveSessionViewModel.sessionEventCallback?.invoke(
                        unreadCount,
                        101,
                        "91",
                        false
                    )
                }
                if (newMessage.sessionId == sessionId && newMessage.user.id == LiveSessionActivity.userId) {
                    addMessage(
                        Messages(
                            newMessage.user.name,
                            newMessage.message,
                            newMessage.sent_at,
                            92,
                            LiveSessionActivity.userId.toString(),
                            false
                        )
                    )
                    unreadCount++
                    LiveSessionViewModel.sessionEventCallback?.invoke(
                        unreadCount,
                        101,
                        "92",
                        false
                    )
                }
            }
        }

    /**
     * Ignores joins for other sessions and joins carrying the local uid; tutors upsert a roster
     * entry keyed by uid, with participant type 0 for a joining tutor and 1 otherwise, while
     * students add the uid to the set.
     */
    private var onStudentJoined = Emitter.Listener {
        Log.e("onParticipantJoin", it.size.toString())
        val joinSession = gson.fromJson(it[0].toString(), JoinSession::class.java)
                if (joinSession.sessionId == sessionId && joinSession.uid != uniqueId) {
                    if (LiveSessionActivity.isTutor) {
                        val newStudent =
                            RoomParticipants(
                                joinSession.name,
                                joinSession.connectionID,
                                R.drawable.fake_user_icon,
                                true,
                                false,
                                153,
                                if (joinSession.isTutor) 0 else 1,
                                joinSession.uid.toInt(),
                                false
                            )
                        val studentExists = participants.participants.indexOfFirst {
                            it.uniqueID.toString() == joinSession.uid
                        }
                        if (studentExists != -1) {
                            participants.participants.removeAt(studentExists)
                        }
                        participants.participants.add(newStudent)
                        LiveSessionViewModel.sessionEventCallback?.invoke(
                            roster.participants.size,
                            114,
                            "",
                            false
                        )
                        participants.position = participants.participants.size
                    } else {
                        studentCount.add(joinSession.uid.toInt())
                        // participantCount goes up even when the uid is already in studentCount,
                        // so unlike the set size it counts repeated joins.
                        participantCount++
                        LiveSessionViewModel.sessionEventCallback?.invoke(
                            studentCount.size,
                            114,
                            "",
                            false
                        )
                        participants.position = studentCount.size
                    }
                }

        }

    /**
     * For this session, each disable flag is forwarded only when true, so a false flag sends
     * nothing and does not undo an earlier disabled state.
     */
    private var onClassStarted = Emitter.Listener {

        val startClass = gson.fromJson(it[0].toString(), ClassStarted::class.java)

        classStreamKey = startClass.streamKey

        if (startClass.sessionId == sessionId) {

            if (startClass.isVideoDisabled) {
                LiveSessionViewModel.sessionEventCallback
                    ?.invoke(0, 106, "", startClass.isVideoDisabled)
            }

            if (startClass.isAudioDisabled) {
                LiveSessionViewModel.sessionEventCallback
                    ?.invoke(0, 108, "", startClass.isAudioDisabled)
            }

            if (startClass.isChatDisabled) {
                disableChat.postValue(startClass.isChatDisabled)
            }

            cdnUrl = startClass.cdnUrl
            classStarted.postValue(true)
        }
    }

    /**
     * For this session, an expected end sends code -3 with "tutor_exit" and true, an unexpected
     * end sends -3 with an empty string and false, and events for other sessions send nothing.
     */
    private var onClassEnded = Emitter.Listener {
        val endClass = gson.fromJson(it[0].toString(), ClassEnded::class.java)
        if (endClass.sessionId == sessionId && endClass.expected) {
            LiveSessionViewModel.sessionEventCallback?.invoke(0, -3, "tutor_exit", true)
        } else if (endClass.sessionId == sessionId && !endClass.expected){
            LiveSessionViewModel.sessionEventCallback?.invoke(0, -3, "", false)
        }
    }

    private var onStudentEvents =
        Emitter.Listener {

            // time2 is the text after the first space of the formatted timestamp, and it serves as
            // the time of the chat-toggle notice in the type 98 branch.
            val time = TimestampUtil.getCurrentTimestampStringFormat().toString()
            val time2 = time.split(" ")[1]

            // The branches are tried in order and only the first match runs, so a type 155 event
            // is never seen by the later branches even when its connection id matches.
            val studentEvent = gson.fromJson(it[0].toString(), Events::class.java)

            // Type 154 events from another connection are forwarded to tutors only, as code 181
            // carrying the event text and the isAllowed flag.
            if (studentEvent.sessionId == sessionId && studentEvent.connectionID != localConnectionId && studentEvent.eventType == 154 && LiveSessionActivity.isTutor) {
                LiveSessionViewModel.sessionEventCallback?.invoke(
                    0,
                    181,
                    studentEvent.event,
                    studentEvent.isAllowed
                )

            } else if (studentEvent.sessionId == sessionId && studentEvent.userId != uniqueId && studentEvent.eventType == 155) {

                // Type 155 is what sendDisconnected emits; tutors drop the leaver from the roster
                // and report the new size with the leaver's userId, while students shrink both
                // counters.
                if (LiveSessionActivity.isTutor) {
                    val studentIndex = participants.participants.indexOfFirst {
                        it.uniqueID == studentEvent.userId.toInt()
                    }

                    if (studentIndex >= 0) {
                        participants.participants.removeAt(studentIndex)
                    }
                    LiveSessionViewModel.sessionEventCallback?.invoke(
                        participants.participants.size,
                        114,
                        studentEvent.userId,
                        false
                    )
                    participants.position = participants.participants.size
                } else {
                    participantCount--
                    studentCount.remove(studentEvent.userId.toInt())

                    LiveSessionViewModel.sessionEventCallback?.invoke(
                        studentCount.size,
                        114,
                        "",
                        false
                    )
                    participants.position = studentCount.size
                }

            } else if (studentEvent.sessionId == sessionId && studentEvent.connectionID == secondaryConnectionId) {
                // This branch runs only when the connection id equals secondaryConnectionId, and
                // it reports code 115 only if that id is also the local one and the sender's
                // userType is 0.
                if (studentEvent.eventType == 102 && studentEvent.connectionID == localConnectionId && studentEvent.userType == 0) {
                    LiveSessionViewModel.sessionEventCallback?.invoke(0, 115, studentEvent.event, studentEvent.isAllowed)
                }
            } else if (studentEvent.sessionId == sessionId) {

                // Type 108 from anyone reaches students (userType 1) as code 108 with the sender's
                // flag.
                if (studentEvent.eventType == 108 && LiveSessionActivity.userType == 1) {

                    LiveSessionViewModel.sessionEventCallback?.invoke(
                        0,
                        108,
                        "",
                        studentEvent.isAllowed
                    )
                } else if (studentEvent.eventType == 106 && studentEvent.userType == 0) {

                    // Type 106 is acted on only when the sender's userType is 0.
                    LiveSessionViewModel.sessionEventCallback?.invoke(
                        0,
                        106,
                        "",
                        studentEvent.isAllowed
                    )


                } else if (studentEvent.eventType == 93 && LiveSessionActivity.userType == 0) {

                    // Handled only when the local userType is 0; the raised-hand line is added
                    // only if isAllowed, but the map entry, unreadCount and callback are updated
                    // either way, so with 4 messages an allowed raise adds a line and stores 5,
                    // while a lowered hand stores 4.
                    val message = Messages(
                        studentEvent.name,
                        " raised hand",
                        "",
                        93,
                        studentEvent.connectionID,
                        false
                    )
                    if (studentEvent.isAllowed) {
                        addMessage(message)
                    }
                    raisedHandConnectionId[studentEvent.connectionID] = messages.size
                    unreadCount++
                    LiveSessionViewModel.sessionEventCallback?.invoke(
                        unreadCount,
                        101,
                        "93,${studentEvent.connectionID}",
                        studentEvent.isAllowed
                    )
                } else if (studentEvent.eventType == 102 && studentEvent.connectionID == localConnectionId && studentEvent.userType == 0) {

                    // A type 102 event aimed at this connection reports code 102 with the event
                    // text, which sendStudentAction fills with the action number.
                    LiveSessionViewModel.sessionEventCallback?.invoke(
                        0,
                        102,
                        studentEvent.event,
                        studentEvent.isAllowed
                    )
                } else if (studentEvent.eventType == 102 && studentEvent.connectionID != localConnectionId && studentEvent.userType == 0) {

                    // A type 102 event aimed at another connection reports code 109 with that
                    // connection id and the inverted flag.
                    LiveSessionViewModel.sessionEventCallback?.invoke(
                        0,
                        109,
                        studentEvent.connectionID,
                        !studentEvent.isAllowed
                    )
                } else if (studentEvent.eventType == 98 && LiveSessionActivity.userType == 1) {

                    // For students, type 98 with isAllowed false disables chat and true enables
                    // it, and the notice line is added to the history in both cases.
                    disableChat.postValue(!studentEvent.isAllowed)
                    val data = if (!studentEvent.isAllowed) "Tutor disabled chat" else "Tutor enabled chat"
                    addMessage(
                        Messages(
                            "",
                            data,
                            time2,
                            98,
                            "",
                            studentEvent.isAllowed
                        )
                    )
                }
            }
        }

    /**
     * Handles single live messages and skips the user's own echo, because sendChatMessage already
     * added the line locally as type 92.
     */
    private var onUpdateChat =
        Emitter.Listener {
            val newMessage =
                gson.fromJson(it[0].toString(), SendNewMessage::class.java)

            if (newMessage.sessionId == sessionId && newMessage.user.id != LiveSessionActivity.userId) {
                addMessage(
                    Messages(
                        newMessage.user.name,
                        newMessage.message,
                        newMessage.sent_at,
                        91,
                        newMessage.user.id.toString(),
                        false
                    )
                )
                unreadCount++
                LiveSessionViewModel.sessionEventCallback?.invoke(
                    unreadCount,
                    101,
                    "91",
                    false
                )
            }
        }

    /**
     * The poll payload is forwarded as its raw JSON string, without parsing.
     */
    private var onPollCreated =
        Emitter.Listener {
            if (!isGoLive) {
                LiveSessionViewModel.sessionEventCallback?.invoke(0, 185, it[0].toString(), false)
            } else {
                GoLiveActivity.pollCallback?.invoke(185, it[0].toString())
            }
        }

    /**
     * Forwards results to the view model with code 186, or to GoLiveActivity.pollCallback when
     * isGoLive is true.
     */
    private var onPollResults =
        Emitter.Listener {
            if (!isGoLive) {
                LiveSessionViewModel.sessionEventCallback?.invoke(0, 186, it[0].toString(), false)
            } else {
                GoLiveActivity.pollCallback?.invoke(185, it[0].toString())
            }
        }

    /**
     * Clears the old list and then assigns a new one, so a list obtained earlier from
     * getAllMessages stays empty and gets no further messages.
     */
    fun clearMessages() {
        messages.clear()
        messages = ArrayList<Messages>()
    }

    /**
     * Stops the ping loop, disconnects and removes listeners, and does nothing to the socket if
     * connectSocket never assigned it; the class and poll events are removed only for non-tutors,
     * matching the set that connectSocket registered.
     */
    fun registerListeners() {
        pingHandler?.removeCallbacksAndMessages(null);

        if (this::socket.isInitialized) {
            socket.let {
                it.disconnect()

                it.off("connect", onConnect)
                it.off("connect_error", onConnectError)

                it.off("update_chat", onUpdateChat)
                if (!LiveSessionActivity.isTutor) {
                    it.off("class_started", onClassStarted)
                    it.off("class_ended", onClassEnded)
                    it.off("poll_created", onPollCreated)
                    it.off("poll_results", onPollResults)
                }

                it.off("student_joined", onStudentJoined)
                it.off("session_students", onSessionStudents)
                it.off("chat_msgs", onChatMessages)
                it.off("session_details", onSessionDetails)

                it.off("student_events", onStudentEvents)
            }
        }


    }

    /**
     * Sends a type 155 "DISCONNECTED" event, which other clients handle in the leave branch of
     * onStudentEvents; like every send method, it throws if connectSocket has not yet assigned the
     * lateinit socket.
     */
    fun sendDisconnected() {
        val studentEvent = Events(
            uniqueId,
            sessionId,
            "DISCONNECTED",
            155,
            false,
            LiveSessionActivity.userType,
            LiveSessionActivity.userName,
            localConnectionId
        )

        val data = gson.toJson(studentEvent)
        val args = JSONObject(data)
        socket.emit("student_events", args)
    }

    fun sendPollSubmission(pollSubmissionData: SubmitPollData) {
        val data = gson.toJson(pollSubmissionData)
        val args = JSONObject(data)
        socket.emit("poll_submitted", args)
    }

    /**
     * Uses classStreamKey as set by the last class_started event, or an empty string if none has
     * arrived.
     */
    fun sendEndClass() {
        val dataToSend = gson.toJson(EndClass(sessionId, classStreamKey))
        val args = JSONObject(dataToSend)
        socket.emit("end_class", args)
    }

    /**
     * Emits a type 93 event for the given connection id, which receivers with userType 0 turn into
     * a raised-hand line when isAllowed is true.
     */
    fun sendRaiseHand(connectionID: String, isAllowed: Boolean) {

        val raiseHand = Events(
            uniqueId,
            sessionId,
            "",
            93,
            isAllowed,
            LiveSessionActivity.userType,
            LiveSessionActivity.userName,
            connectionID
        )

        val data = gson.toJson(raiseHand)
        val args = JSONObject(data)
        socket.emit("student_events", args)
    }

    /**
     * The ack result is only logged, and nothing else in this class depends on it.
     */
    fun sendJoinRoom() {
        val dataToSend = gson.toJson(JoinRoom(sessionId))
        val args = JSONObject(dataToSend)
        socket.emit("join_room", args, io.socket.client.Ack {
            Log.e("log", it[0].toString())
        })
    }

    /**
     * Returns the live list itself, not a copy, so later addMessage calls show through it until
     * clearMessages swaps the list.
     */
    fun getAllMessages(): ArrayList<Messages> = messages

    /**
     * The caller picks the event type and text, and the event carries localConnectionId, so
     * receivers treat it as coming from this connection.
     */
    fun sendParticipantEvent(isSelfAction: Boolean, participantAction: Int, participantMessage: String) {
        val studentEvent = Events(
            uniqueId,
            sessionId,
            participantMessage,
            participantAction,
            isSelfAction,
            LiveSessionActivity.userType,
            LiveSessionActivity.userName,
            localConnectionId
        )

        val dataToSend = gson.toJson(studentEvent)
        val args = JSONObject(dataToSend)
        socket.emit("student_events", args)
    }

    /**
     * The message is added locally as type 92 right after the emit without waiting for the ack,
     * and onUpdateChat later skips the server's echo of it.
     */
    fun sendChatMessage(message: String) {

        val time = TimestampUtil.getCurrentTimestampStringFormat().toString()
        val time2 = time.split(" ")[1]
        val msgToSend = SendNewMessage(
            uniqueId, sessionId, message, User(LiveSessionActivity.userId, LiveSessionActivity.userName, ""), time2, localConnectionId
        )
        val dataToSend = gson.toJson(msgToSend)
        val args = JSONObject(dataToSend)

        socket.emit("send_msg", args, io.socket.client.Ack {
            Log.e("log", it[0].toString())
        })

        addMessage(
            Messages(
                LiveSessionActivity.userName,
                message,
                time2,
                92,
                localConnectionId,
                false
            )
        )
    }

    /**
     * Sends a type 102 event whose connection id names the target and whose text is the action
     * number, so only the client with that connection id takes the code 102 path.
     */
    fun sendStudentAction(connectionID: String, isSelfAction: Boolean, participantAction: Int) {
        val time = TimestampUtil.getCurrentTimestampStringFormat().toString()
        val time2 = time.split(" ")[1]
        val studentEvent = Events(
            uniqueId,
            sessionId,
            participantAction.toString(),
            102,
            isSelfAction,
            LiveSessionActivity.userType,
            LiveSessionActivity.userName,
            connectionID
        )

        val dataToSend = gson.toJson(studentEvent)
        val args = JSONObject(dataToSend)
        socket.emit("student_events", args)
    }

    fun connectSocket() {
        // Picks a number from 1000000000000 up to, but not including, 10000000000000, so the id
        // always has 13 digits.
        localConnectionId = ThreadLocalRandom.current().nextLong(1000000000000, 10000000000000).toString()

        try {
            val mOptions = IO.Options()
            // forceNew gives each call a new connection instead of a shared one, and transports
            // limits it to WebSocket with no polling fallback.
            mOptions.forceNew = true
            mOptions.transports = arrayOf<String>("websocket")

            // The JVM system property socket.url, when set, replaces the URL from string
            // resources.
            socket = IO.socket(System.getProperty("socket.url", CoachingApplication.context.getString(R.string.socket_url)), mOptions)
        } catch (e: Exception) {
            e.printStackTrace()
            val cmds = Bundle()
            cmds.putString("liveSessionID", sessionId)
            cmds.putString("methodName", "initSocketConnection()")
            cmds.putString("URL", "https://media.service.example:4443/")
            cmds.putString("userType", LiveSessionActivity.userType.toString())
            e.printStackTrace()
            cmds.putString("error", e.toString())
            LiveSessionViewModel.analyticsCallback?.invoke("try_catch", cmds)
            Log.d("fail", "Failed to connect")
        }

        // Tutors get the chat set plus session_details but no class or poll events, and students
        // get the full set without session_details.
        if(LiveSessionActivity.isTutor) {
            registerChatListeners()
        } else {
            registerAllListeners()
        }

        socket.connect()

    }

    /**
     * Registers the student listener set; calling it twice adds each listener twice, so every
     * event would be handled twice.
     */
    fun registerAllListeners(){
        socket.on("connect", onConnect)
        socket.on("connect_error", onConnectError)

        socket.on("update_chat", onUpdateChat)

        socket.on("class_started", onClassStarted)
        socket.on("class_ended", onClassEnded)

        socket.on("student_events", onStudentEvents)
        socket.on("poll_created", onPollCreated)
        socket.on("poll_results", onPollResults)
        socket.on("student_joined", onStudentJoined)
        socket.on("session_students", onSessionStudents)

        socket.on("chat_msgs", onChatMessages)
    }

    /**
     * Registers the tutor listener set, which registerListeners later removes.
     */
    fun registerChatListeners(){
        socket.on("connect", onConnect)
        socket.on("connect_error", onConnectError)

        socket.on("update_chat", onUpdateChat)

        socket.on("student_events", onStudentEvents)
        socket.on("student_joined", onStudentJoined)
        socket.on("session_students", onSessionStudents)
        socket.on("session_details", onSessionDetails)


        socket.on("chat_msgs", onChatMessages)
    }

    /**
     * The list change and the LiveData post happen on the caller's thread, which is usually a
     * socket thread.
     */
    fun addMessage(newMessage: Messages) {
        messages.add(newMessage)
        messagesChange.postValue(true)
    }

    fun sendStartClass() {
        val dataToSend = gson.toJson(StartClass(sessionId, classStreamKey))
        val args = JSONObject(dataToSend)
        socket.emit("start_class", args)
    }

    /**
     * Sends the session id, tutor flag, uid, name, current epoch millis, "mobile" and the local
     * connection id, so the server can link this connection to the session on every connect.
     */
    private fun sendJoinSession() {
        val joinSession = JoinSession(
            sessionId,
            LiveSessionActivity.isTutor,
            uniqueId,
            LiveSessionActivity.userName,
            "",
            System.currentTimeMillis().toString(),
            "mobile",
            localConnectionId
        )

        val dataToSend = gson.toJson(joinSession)
        val args = JSONObject(dataToSend)
        socket.emit("join_session", args, io.socket.client.Ack {
            Log.e("log", it[0].toString())
        })

    }
}
