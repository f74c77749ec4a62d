/*
 * Runs one live class session: it creates, joins or resumes the session through DataManager calls,
 * tests download or upload speed, looks up the user's locality, runs a once-a-second elapsed-time
 * ticker, and routes chat and participant events. Every network call is added to
 * compositeDisposable, runs on the io scheduler and posts its result or error message to a
 * LiveData for the screen to observe. Socket and UI code reach the view model through static
 * callbacks in the companion, which initCallbacks fills and onCleared clears.
 * RoomParticipantsState and LiveChatManager are created by initSession and dropped by
 * resetSession, so most participant and chat handling needs initSession to have run first.
 */
package app.livesession.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data.DataManager
import app.live.chat.socket.LiveChatManager
import app.main.base.ui.live.session.ui.fragments.ChatFragment
import app.session.fragment.RoomFragment
import app.session.fragment.SessionMenuFragment
import app.session.fragment.SettingsFragment
import app.ui.live.participants.RoomParticipantsState
import app.main.base.ui.live.tasks.DownloadSpeedThread
import app.main.base.ui.live.tasks.LocationTask
import app.main.base.ui.live.tasks.UploadSpeedThread
import app.ui.live.common.NewMessageSoundPlayer
import app.main.base.ui.live.utils.SpeedTester
import app.live.util.TimestampUtil
import app.utils.rx.SchedulerProvider
import app.CoachingApplication
import app.data.model.liveClasses.EndLiveClassResponseModel
import app.data.model.openvidu.Messages
import app.data.model.openvidu.RoomParticipants
import app.data.model.openvidu.URLInfo
import app.data.model.openvidu.VideoQuality
import app.data.model.openvidu.createSessionRM.CreateOVLiveSessionResponseModel
import app.data.model.openvidu.models.getExistingSession.GetExistingSessionResponseModel
import app.data.network.retrofit.RetrofitException
import app.ui.openvidu.ui.session.activities.LiveSessionActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException
import java.lang.String.valueOf
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.math.roundToInt

class LiveSessionViewModel(
    application: Application,
    private val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider
) : AndroidViewModel(application) {

    val micLiveData = MutableLiveData<Boolean>()
    var streamUrl: String? = null
    var locality: String? = null
    /**
     * Holds the latest download speed after rounding, while downloadBytes grows with every result
     * and is never reset here.
     */
    var downloadSpeedValue: Int = 0
    var downloadBytes: Int = 0
    /**
     * Both stay empty until setQualityLabel writes a label for the matching direction.
     */
    var downloadQuality = ""
    var uploadQuality = ""
    var videoEnabled: Boolean = false
    var audioEnabled: Boolean = false
    /**
     * Besides playing the new-message sound, this object carries the chat and sound flags that the
     * settings tab is built from and that events 98, 103 and 104 change.
     */
    private val networkHelper = NewMessageSoundPlayer(getApplication<Application>().applicationContext)
    var sessionId: String = ""
    var speechRecognizer: SpeechRecognizer? = null
    /**
     * Stays 0 until markStartTime runs; getElapsedTime measures from this value.
     */
    var startTimeMillis: Long = 0
    /**
     * There is only one Timer for the whole view model, and it is never replaced after it is
     * cancelled.
     */
    private var sessionTimer: Timer = Timer()
    /**
     * Set by stopSession and read by the timer task on the timer thread, so the task also cancels
     * the timer on its next tick.
     */
    private var sessionStopped: Boolean = false
    var selectedTabType = 0
    var sessionTitle: String = ""
    var streamKey = ""
    /**
     * Event 125 stops the session and the speed tester only while this is true.
     */
    var raiseHandPending: Boolean = false
    var sessionManager: RoomParticipantsState? = null
        private set
    var screenSharing: Boolean = false
    var speedTester: SpeedTester? = null
    var locationTask: LocationTask? = null
    var streamThread: DownloadSpeedThread? = null
    var uploadTestThread: UploadSpeedThread? = null
    var currentTab: Int = 1

    /**
     * These members are static, so every instance and the socket code share one set of callbacks,
     * one chatManager and one sessionEnded flag.
     */
    companion object SessionStateAccessor {
        var onMuteChanged: ((Boolean) -> Unit)? = null
        var onParticipantEvent: ((Boolean, String, Int, Int) -> Unit)? = null
        var sessionEventCallback: ((Int, Int, String, Boolean) -> Unit)? = null
        var analyticsCallback: ((String, Bundle) -> Unit)? = null
        var sessionEnded: Boolean = false
        /**
         * Only createSessionManager assigns this and only resetSession sets it back to null.
         */
        var chatManager: LiveChatManager? = null
            private set
    }

    private var userName = ""
    var userDetailsLiveData = MutableLiveData<HashMap<String, String>>()
    var urlInfoLiveData = MutableLiveData<HashMap<String, URLInfo>>()
    var downloadSpeedLiveData = MutableLiveData<Int>()
    var uploadSpeedLiveData = MutableLiveData<String>()
    var chatEnabledLiveData = MutableLiveData<Boolean>()
    var handRaiseCountLiveData = MutableLiveData<Int>()
    val tabLiveData = MutableLiveData<Int>()

    private val qualityList: ArrayList<VideoQuality> = ArrayList()
    val createSessionLiveData = MutableLiveData<CreateOVLiveSessionResponseModel>()
    val existingSessionLiveData = MutableLiveData<GetExistingSessionResponseModel>()
    val createSessionResultLiveData = MutableLiveData<CreateOVLiveSessionResponseModel>()
    val errorMessageLiveData = MutableLiveData<String>()
    val endLiveClassLiveData = MutableLiveData<EndLiveClassResponseModel>()
    val sessionStatusLiveData = MutableLiveData<String>()
    val titleLiveData = MutableLiveData<String>()

    /**
     * The !! throws NullPointerException if this is read before initSession or after resetSession.
     */
    val roomParticipants: ArrayList<RoomParticipants>
        get() = sessionManager?.participants!!

    /**
     * Installs the static callbacks; any event delivered before this runs is dropped by the
     * null-safe invokes elsewhere.
     */
    fun initCallbacks() {
        analyticsCallback = { eventType, bundle ->
            logEvent(
                CoachingApplication.context,
                eventType,
                bundle
            )
        }

        // The same flag drives both the participant loading state and the mic LiveData.
        onMuteChanged = { muted ->
            sessionManager?.loading = muted
            setMicLiveValue(isEnabled = muted)
        }

        // When state is true, the participant is unmuted with status 152 and their pending type-93
        // messages are marked allowed; otherwise they are muted with status 153, their hand raise
        // is cleared, and a student action with the opposite flag is sent.
        onParticipantEvent = { state, connectionID, role, eventType ->
            if (state) {
                sessionEnded = true
                chatManager?.sendStudentAction(connectionID, false, eventType)
                for (i in sessionManager!!.participants.indices) {
                    if (sessionManager!!.participants[i].connectionID == connectionID) {
                        sessionManager!!.participants[i].isMuted = false
                        sessionManager!!.participants[i].requestStatus = 152
                        break
                    }
                }
                // Every matching message is marked allowed, and a change is posted once per match.
                for (i in chatManager!!.messages!!.indices) {
                    val message = chatManager!!.messages!![i]
                    if (message.connectionID == connectionID && message.messageType == 93) {
                        message.isAllowed = true
                        // Removing and re-adding at the same index keeps both the list order and
                        // its size, so the loop indices stay valid.
                        chatManager!!.messages!!.removeAt(i)
                        chatManager!!.messages!!.add(i, message)
                        chatManager!!.messagesChange?.postValue(true)
                    }
                }
            } else {
                // For event 96 only the first not-allowed type-93 message from this connection is
                // removed, and its index goes into lastCount; any other event type clears
                // sessionEnded instead.
                if (eventType == 96) {
                    for (i in chatManager!!.messages!!.indices) {
                        val message = chatManager!!.messages!![i]
                        if (message.connectionID == connectionID && message.messageType == 93 && !message.isAllowed) {
                            chatManager!!.messages!!.removeAt(i)
                            chatManager!!.lastCount = i
                            chatManager!!.messagesChange?.postValue(false)
                            break
                        }
                    }
                } else {
                    sessionEnded = false
                }
                for (i in sessionManager!!.participants.indices) {
                    if (sessionManager!!.participants[i].connectionID == connectionID) {
                        sessionManager!!.participants[i].isMuted = true
                        sessionManager!!.participants[i].isHandRaiseRequested = false
                        sessionManager!!.participants[i].requestStatus = 153
                        break
                    }
                }
                // Event 182 goes to the activity after the participant is muted and before the
                // student action is sent.
                LiveSessionActivity.eventListener?.invoke(182, "")
                chatManager?.sendStudentAction(connectionID, true, eventType)
            }
        }

        // Handles socket events by code: some change local flags, some edit the participant and
        // message lists, and the rest pass useCase through to LiveSessionActivity.eventListener.
        sessionEventCallback = { role, eventType, useCase, enable ->
            when (eventType) {
                -3 -> if (enable) {
                    LiveSessionActivity.eventListener?.invoke(-3, useCase)
                } else {
                    LiveSessionActivity.eventListener?.invoke(
                        191,
                        getApplication<Application>().applicationContext.resources.getString(
                            co.thanos.ykzsw.R.string.tutor_facing_connectivity_issues
                        )
                    )
                }
                98 -> {
                    networkHelper.isChatEnabled = enable
                    // Keeps only the text after the first space of the timestamp string; for "A B"
                    // the time field is "B".
                    val currentTime = valueOf(TimestampUtil.getCurrentTimestampStringFormat()).split(" ")[1]
                    val message: String
                    val chatStatus: String
                    if (!enable) {
                        message = getApplication<Application>().applicationContext.resources.getString(
                            co.thanos.ykzsw.R.string.you_disabled_chat
                        )
                        chatStatus = getApplication<Application>().applicationContext.resources.getString(
                            co.thanos.ykzsw.R.string.chat_disabled
                        )
                    } else {
                        message = getApplication<Application>().applicationContext.resources.getString(
                            co.thanos.ykzsw.R.string.you_enabled_chat
                        )
                        chatStatus = getApplication<Application>().applicationContext.resources.getString(
                            co.thanos.ykzsw.R.string.chat_enabled
                        )
                    }
                    // The local message is added only when the local connection id is known, but
                    // the participant event at the end is sent either way.
                    chatManager?.localConnectionId?.let { localConnectionId ->
                        chatManager?.addMessage(Messages(userName, message, currentTime, 98, localConnectionId, enable))
                    }
                    chatManager?.sendParticipantEvent(enable, 98, chatStatus)
                }
                106 -> {
                    videoEnabled = enable
                    LiveSessionActivity.eventListener?.invoke(106, "")
                }
                108 -> {
                    screenSharing = enable
                    LiveSessionActivity.eventListener?.invoke(108, enable.toString())
                }
                111 -> LiveSessionActivity.eventListener?.invoke(111, "")
                // stopSession also stops speedTester, so the extra stop here runs after
                // stopSession has already returned.
                125 -> if (raiseHandPending) {
                    stopSession()
                    speedTester?.stop()
                }
                181 -> LiveSessionActivity.eventListener?.invoke(181, useCase)
                // Resets the count to 0 and stops at the first type-93 message from the connection
                // in useCase, removing it only if it was not yet allowed.
                114 -> {
                    LiveSessionActivity.eventListener?.invoke(114, role.toString())
                    sessionManager?.countLiveData?.postValue(0)
                    Log.e("Size of participantss: ", "" + sessionManager?.participants?.size)
                    for (i in chatManager!!.messages!!.indices) {
                        val message = chatManager!!.messages!![i]
                        if (message.connectionID == useCase && message.messageType == 93) {
                            if (!message.isAllowed) {
                                chatManager!!.messages!!.removeAt(i)
                                chatManager!!.lastCount = i
                                chatManager!!.messagesChange?.postValue(false)
                            }
                            break
                        }
                    }
                }
                115 -> {
                    chatEnabledLiveData.postValue(enable)
                }
                101 -> {
                    // useCase here has the form "code,connectionId"; only code 93 takes this
                    // branch, and any other text is parsed whole as an Int.
                    if (useCase.split(",")[0].split(",")[0].toInt() == 93) {
                        val cRequestId = useCase.split(",")[1]
                        // After the loop, participantIndex is the matched position or
                        // participants.size if nothing matched; with no match among 5
                        // participants, 5 is posted.
                        var participantIndex = 0
                        while (participantIndex < sessionManager!!.participants.size) {
                            if (sessionManager!!.participants[participantIndex].connectionID == cRequestId) {
                                sessionManager!!.participants[participantIndex].isHandRaiseRequested = enable
                                sessionManager!!.participants[participantIndex].requestStatus = 153
                                break
                            }
                            participantIndex++
                        }

                        sessionManager?.countLiveData?.postValue(participantIndex)
                        if (!enable) {
                            // The index moves on only when nothing is removed, so back-to-back
                            // matching messages are all removed and none is skipped.
                            var i = 0
                            while (i < chatManager?.messages?.size!!) {
                                val message = chatManager?.messages?.get(i)
                                if (message != null && message.connectionID == cRequestId && message.messageType == 93 && !message.isAllowed) {
                                    chatManager?.messages?.removeAt(i)
                                    chatManager?.lastCount = i
                                    chatManager?.messagesChange?.postValue(false)
                                } else {
                                    i++
                                }
                            }
                            // The hand-raise count drops by one per withdrawn request, but when a
                            // request is raised the count is set to role.
                            handRaiseCountLiveData.postValue(handRaiseCountLiveData.value?.minus(1)!!)
                        } else {
                            handRaiseCountLiveData.postValue(role)
                            networkHelper.play()
                        }
                    } else {
                        if (useCase.toInt() == 91) {
                            handRaiseCountLiveData.postValue(role)
                        }
                    }
                }
                102 -> {
                    // useCase carries the tab number as text, for example "2" selects tab type 2.
                    selectedTabType = useCase.toInt()
                    chatEnabledLiveData.postValue(enable)
                }
                103 -> networkHelper.isSoundEnabled = enable
                104 -> networkHelper.isChatEnabled = enable
                184, 185, 186 -> LiveSessionActivity.eventListener?.invoke(eventType, useCase)
            }
        }
    }

    /**
     * The speed tester is initialized only on Lollipop or later, while the sound player is created
     * on every API level.
     */
    fun initSpeedTester() {
        speedTester = SpeedTester()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            speedTester!!.initialize(getApplication<Application>().applicationContext)
        }
        networkHelper.createPlayer()
    }

    /**
     * Call this before startTimer; otherwise the difference is the whole epoch time, the hour
     * count runs far past two digits, and the ticker sends empty strings.
     */
    fun markStartTime() {
        startTimeMillis = System.currentTimeMillis()
    }

    /**
     * Must run before onLocationResult, because sendLocationUpdate dereferences locationTask with
     * !!.
     */
    fun startLocationTask() {
        locationTask = LocationTask()
        locationTask!!.requestLocation(121, this, "")
    }

    @SuppressLint("NullSafeMutableLiveData")
    fun endLiveClass(entityId: Int, liveSessionId: Int?) {
        // A failed request posts null, so observers of endLiveClassLiveData must treat null as
        // failure.
        compositeDisposable.add(
            dataManager
                .endLiveClass(dataManager.storedSecret, entityId, liveSessionId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { endLiveClassLiveData.postValue(it) },
                    { endLiveClassLiveData.postValue(null) }
                )
        )
    }

    /**
     * Synchronized so that two callers cannot interleave interrupting and clearing the two test
     * threads.
     */
    @Synchronized
    fun stopSession() {
        sessionStopped = true
        // After this cancel, sessionTimer cannot schedule again, so a later startTimer call throws
        // IllegalStateException.
        sessionTimer.cancel()
        sessionTimer.purge()
        // Each test thread is interrupted and then set to null, so onUploadSpeedResult can no
        // longer reach the upload thread.
        if (streamThread != null) {
            streamThread!!.interrupt()
            streamThread = null
        }
        if (uploadTestThread != null) {
            uploadTestThread!!.interrupt()
            uploadTestThread = null
        }
        chatManager?.registerListeners()
        speedTester?.stop()
        LiveSessionActivity.eventListener?.invoke(-4, "")
    }


    /**
     * tabType must be 0, 1, 2 or 11; any other value leaves selectedFragment null and the !! below
     * throws.
     */
    fun navigateToFragment(
        fragmentManager: FragmentManager,
        container: Int,
        tabType: Int,
        videoEnabled: Int
    ) {
        var selectedFragment: Fragment? = null

        // Opening the chat tab resets both the unread count and the hand-raise badge to 0.
        if (tabType == 0) {
            selectedFragment = ChatFragment.newInstance()
            chatManager?.unreadCount = 0
            handRaiseCountLiveData.postValue(0)
        } else if (tabType == 1) {
            selectedFragment = RoomFragment.newInstance()
        } else if (tabType == 2) {
            selectedFragment = SettingsFragment.newInstance(networkHelper.isChatEnabled, networkHelper.isSoundEnabled)
        } else if (tabType == 11) {
            selectedFragment = SessionMenuFragment.newInstance(videoEnabled)
        }
        val ft = fragmentManager.beginTransaction()

        ft.setCustomAnimations(co.thanos.ykzsw.R.anim.anim_enter_from_right, co.thanos.ykzsw.R.anim.anim_exit_to_left, co.thanos.ykzsw.R.anim.anim_enter_from_left, co.thanos.ykzsw.R.anim.anim_exit_to_right)
        // The tab number is used as the fragment tag, so the menu can be found again under the tag
        // "11".
        ft.replace(container, selectedFragment!!, tabType.toString())

        // Only the menu fragment goes on the back stack, so Back closes the menu, while the other
        // tabs replace each other with no history.
        if (tabType == 11) {
            ft.addToBackStack(null)
        }
        ft.commit()
    }

    /**
     * Mutates the caller's bundle by adding user_id and phone, copies every key into Crashlytics
     * custom keys, then logs under a prefixed name, so eventType "join" becomes
     * "liveSessionActivity_join".
     */
    fun logEvent(context: Context, eventType: String, bundle: Bundle) {
        bundle.putString("user_id", dataManager.cachedCount.toString())
        bundle.putString("phone", dataManager.storedPrefix.toString() + "")
        FirebaseCrashlytics.getInstance().sendUnsentReports()
        for (key in bundle.keySet()) {
            FirebaseCrashlytics.getInstance().setCustomKey(key, bundle.get(key).toString())
        }
        FirebaseCrashlytics.getInstance().log("liveSessionActivity_$eventType")
        FirebaseAnalytics.getInstance(context).logEvent("liveSessionActivity_$eventType", bundle)
    }

    /**
     * Throws if chatManager is null, which is the case before initSession and after resetSession.
     */
    fun getChatMessages(): ArrayList<Messages> {
        return chatManager!!.messages
    }

    /**
     * Used when a creator has no class selected; on failure errorMessageLiveData gets null unless
     * the throwable is a RetrofitException.
     */
    private fun fetchSessionDetails(intExtra: Int) {
        compositeDisposable.add(
            this.dataManager.getExistingLiveSession(this.dataManager.storedSecret, intExtra)
            .subscribeOn(this.schedulerProvider.io())
            .observeOn(this.schedulerProvider.ui())
            .subscribe(
               { this.existingSessionLiveData.postValue(it) },
               { errorMessageLiveData.postValue((it as? RetrofitException)?.errorMessage) }
            )

        )
    }

    /**
     * The speed string is parsed as a Double and rounded, so "7.6" becomes 8 and is labelled
     * "Good"; the thread is interrupted but left assigned.
     */
    fun onDownloadSpeedResult(downloadSpeed: String, b: Int) {
        downloadSpeedValue = downloadSpeed.toDouble().roundToInt()
        downloadBytes += b
        Log.e("downloadtest :", "$downloadSpeed,$downloadBytes")
        if (streamThread != null) {
            streamThread!!.interrupt()
        }
        setQualityLabel(141, downloadSpeedValue)
        downloadSpeedLiveData.postValue(downloadSpeedValue)
        LiveSessionActivity.eventListener?.invoke(133, "")
    }

    fun onLocationResult(hmData: HashMap<String, String>) {
        userDetailsLiveData.postValue(hmData)
        val geocoder = Geocoder(getApplication<Application>().applicationContext, Locale.getDefault())
        var addresses: List<Address>? = null
        try {
            // Needs both "lat" and "lon" in the map; an IOException from the Geocoder is printed
            // and leaves addresses null.
            addresses = geocoder.getFromLocation(hmData["lat"]!!.toDouble(), hmData["lon"]!!.toDouble(), 1)
        } catch (exception: IOException) {
            exception.printStackTrace()
        }
        // With no result or a failed lookup, locality is null and that null is passed on in the
        // location update.
        locality = addresses?.firstOrNull()?.locality
        sendLocationUpdate()
    }

    /**
     * Uses the first key of the map as streamUrl; HashMap order is not defined, and an empty map
     * throws NoSuchElementException from next().
     */
    fun onUrlInfoReceived(mHMURLInfo: HashMap<String, URLInfo>) {
        urlInfoLiveData.postValue(mHMURLInfo)
        streamUrl = mHMURLInfo.entries.iterator().next().key
        var mUrl = streamUrl!!.replace("http://", "http://")
        // strip the last path segment of the stream url
        mUrl = mUrl.replace(
            streamUrl!!.split("/".toRegex()).toTypedArray()[streamUrl!!.split("/".toRegex()).toTypedArray().size - 1],
            ""
        )
        // Session type 1 measures download against the trimmed URL; every other type measures
        // upload against the full streamUrl.
        if (LiveSessionActivity.sessionType == 1) {
            startDownloadTest(mUrl)
        } else {
            startUploadTest()
        }
    }

    /**
     * uploadTestThread must still be the one set by startUploadTest; once stopSession has cleared
     * it, the !! throws.
     */
    fun onUploadSpeedResult(uploadSpeed: String) {
        setQualityLabel(142, uploadSpeed.toDouble().roundToInt())
        uploadSpeedLiveData.postValue(uploadSpeed)
        uploadTestThread!!.interrupt()
        LiveSessionActivity.eventListener?.invoke(133, "")
    }

    /**
     * Participants are cleared and a count of 0 is posted before the managers are dropped, so
     * observers see an empty room first.
     */
    fun resetSession() {
        sessionManager!!.participants = ArrayList()
        sessionManager?.countLiveData?.postValue(0)
        chatManager?.joined = false
        chatManager?.messages = ArrayList()
        chatManager?.unreadCount = 0
        chatManager?.registerListeners()
        // Both references become null, and chatManager is static, so initSession must run again
        // before roomParticipants, getChatMessages or any chat event handling.
        sessionManager = null
        chatManager = null
    }

    private fun setQualityLabel(type: Int, speedValue: Int) {
        // Buckets by the highest threshold the speed reaches: 1 gives 2 ("Poor"), 3 gives 3
        // ("Average"), 5 gives 8 ("Good"), and 40 gives 15 ("Excellent").
        val qualityValue = when {
            speedValue <= 2 -> 2
            speedValue <= 3 -> 3
            speedValue <= 8 -> 8
            speedValue <= 15 -> 15
            speedValue > 15 -> 15
            else -> 0
        }
        var qualityName: String? = null
        when (qualityValue) {
            15 -> qualityName = "Excellent"
            8 -> qualityName = "Good"
            3 -> qualityName = "Average"
            2 -> qualityName = "Poor"
        }
        // Type 141 writes the download label; any other type, such as 142, writes the upload
        // label.
        if (qualityName != null) {
            if (type == 141) {
                downloadQuality = qualityName
            } else {
                uploadQuality = qualityName
            }
        }
    }

    /**
     * Sends the flag as participant event 108 with an empty status text.
     */
    fun notifyChatStateChange(micGranted: Boolean) {
        chatManager?.sendParticipantEvent(micGranted, 108, "")
    }

    /**
     * Called only after a student's join request succeeds; it sends an empty JSON body and posts
     * the reply to createSessionResultLiveData.
     */
    private fun fetchLiveSession(sessionId: Int) {
        compositeDisposable.add(
            dataManager
                .startOnlineLiveSession(dataManager.storedSecret, sessionId, JsonObject())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { response -> createSessionResultLiveData.postValue(response) },
                    { throwable ->
                        errorMessageLiveData.postValue(
                            (throwable as? RetrofitException)?.errorMessage
                        )
                    }
                )
        )
    }
    /**
     * Chooses one of three requests: a creator with class id -1 or 0 fetches the existing session,
     * a creator with a real class creates one, and a non-creator joins and then starts the
     * session.
     */
    fun createOrFetchSession(
        selfId: Int,
        isCreator: Boolean,
        mTrackingSource: String?,
        selectedClassId: Int,
        selectedSessionType: Int,
        title: String
    ) {
        if (isCreator) {
            if (selectedClassId == -1 || selectedClassId == 0) {
                fetchSessionDetails(selfId)
            } else {
                val params = buildCreateSessionParams(
                    selectedClassId,
                    selectedSessionType,
                    title,
                    mTrackingSource
                )
                compositeDisposable.add(
                    dataManager.createOnlineLiveSession(dataManager.storedSecret, params)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(
                            { response -> createSessionLiveData.postValue(response) },
                            { throwable ->
                                errorMessageLiveData.postValue(
                                    (throwable as? RetrofitException)?.errorMessage
                                )
                            }
                        )
                )
            }
        } else {
            // A tracking source ending in "1", for example "x1", marks the join as an existing
            // session.
            val params = buildJoinParams(selfId, mTrackingSource)
            compositeDisposable.add(
                dataManager.createLiveSessionForStudent(dataManager.storedSecret, params)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(
                        { response ->
                            sessionTitle = response.existingData.title
                            // streamKey must be stored here before initSession or
                            // fetchSessionStatus, because both read it; the !! throws if the reply
                            // has no key.
                            streamKey = response.existingData.streamKey!!
                            fetchLiveSession(selfId)
                        },
                        { throwable ->
                            errorMessageLiveData.postValue(
                                (throwable as? RetrofitException)?.errorMessage
                            )
                        }
                    )
            )
        }
    }


    /**
     * An empty or null tracking source adds nothing beyond liveSessionId.
     */
    private fun buildJoinParams(liveSessionId: Int, trackingSource: String?): JsonObject {
        val params = JsonObject()
        params.addProperty("liveSessionId", liveSessionId)
        if (!TextUtils.isEmpty(trackingSource) && trackingSource!!.endsWith("1")) {
            params.addProperty("isExistingSession", 1)
        }
        return params
    }

    /**
     * Apart from type, class id and title, every field is a fixed constant; only a tracking source
     * ending in "1" adds isExistingSession.
     */
    private fun buildCreateSessionParams(
        classId: Int,
        sessionType: Int,
        title: String,
        trackingSource: String?
    ): JsonObject {
        val params = JsonObject()
        params.addProperty("type", sessionType)
        params.addProperty("entityId", classId)
        params.addProperty("title", title)
        params.addProperty("expectedDuration", 7200)
        params.addProperty("expectedStudents", 1)
        params.addProperty("isSchedule", 0)
        params.addProperty("sendSms", 1)
        params.addProperty("isWeb", 1)
        params.addProperty("showVideoOnWeb", 1)
        if (!TextUtils.isEmpty(trackingSource) && trackingSource!!.endsWith("1")) {
            params.addProperty("isExistingSession", 1)
        }
        return params
    }


    /**
     * The thread is stored so that stopSession and onDownloadSpeedResult can interrupt it; event
     * 131 is sent after the thread starts.
     */
    private fun startDownloadTest(streamUrl: String) {
        streamThread = DownloadSpeedThread(streamUrl, this, 1)
        streamThread!!.start()
        LiveSessionActivity.eventListener?.invoke(131, "")
    }

    /**
     * The body built here includes the current streamKey, so the reply depends on a key stored
     * earlier by the student join.
     */
    fun fetchSessionStatus(sessionId: Int, isExistingSession: String) {
        val params = buildStatusParams(isExistingSession)
        compositeDisposable.add(
            dataManager.startOnlineLiveSession(dataManager.storedSecret, sessionId, params)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { response ->
                        sessionStatusLiveData.postValue(response.status)
                    },
                    { throwable ->
                        errorMessageLiveData.postValue(
                            (throwable as? RetrofitException)?.errorMessage
                        )
                    }
                )
        )
    }

    /**
     * Ticks right away and then every 1000 ms on the Timer's own thread, sending event 113 with
     * the elapsed time each tick.
     */
    fun startTimer() {
        sessionTimer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                LiveSessionActivity.eventListener?.invoke(113, getElapsedTime())
                // Cancels from inside the task once stopSession has set the flag; if the timer was
                // already cancelled, cancelling again has no further effect.
                if (sessionStopped) {
                    sessionTimer.cancel()
                    sessionTimer.purge()
                }
            }
        }, 0, 1000)
    }


    /**
     * locality may be null here when the geocoder found nothing.
     */
    private fun sendLocationUpdate() {
        locationTask!!.requestLocation(122, this, locality)
    }

    private fun startUploadTest() {
        val mUrl = streamUrl!!.replace("http://", "http://")
        uploadTestThread = UploadSpeedThread(mUrl, this)
        // The thread's signalThread is set to the thread itself before start(), so the field is
        // already set when run begins.
        uploadTestThread!!.signalThread = uploadTestThread
        uploadTestThread!!.start()
        LiveSessionActivity.eventListener?.invoke(132, "")
    }

    /**
     * Only the exact text "1" adds isExisting, as a string; "11" or "x1" add nothing, while
     * streamKey is always included, even when empty.
     */
    private fun buildStatusParams(trackingSource: String?): JsonObject {
        val params = JsonObject()
        if (!TextUtils.isEmpty(trackingSource) && trackingSource == "1") {
            params.addProperty("isExisting", trackingSource)
        }
        params.addProperty("streamKey", streamKey)
        Log.i("Stream Key : ", streamKey)
        return params
    }


    /**
     * For a difference of 3,725,000 ms, hours is 1, minutes is 2 and seconds is 5, which gives "01
     * : 02: 05".
     */
    fun getElapsedTime() : String {
        val difference = System.currentTimeMillis() - startTimeMillis
        val hours = (difference / (1000 * 60 * 60)).toInt()
        // A three-digit hour count, meaning 100 hours or more, returns an empty string instead of
        // a time.
        if(hours.toString().length > 2) {
            return ""
        }
        // Minutes and seconds are what is left after whole hours and then whole minutes are taken
        // out.
        val minutes = (difference - 1000 * 60 * 60 * hours).toInt() / (1000 * 60)
        val seconds = (difference - 1000 * 60 * 60 * hours - 1000 * 60 * minutes).toInt() / 1000
        val formatter: NumberFormat = DecimalFormat("00")
        var secondStr = seconds.toString()
        var minStr = minutes.toString()
        var hrsStr = hours.toString()
        // Single digits are padded to two by the "00" pattern, so 5 becomes "05"; values with two
        // digits are used as they are.
        if (seconds.toString().length == 1) {
            secondStr = formatter.format(seconds)
        }
        if (minutes.toString().length == 1) {
            minStr = formatter.format(minutes)
        }
        if (hours.toString().length == 1) {
            hrsStr = formatter.format(hours)
        }
        return "$hrsStr : $minStr: $secondStr"
    }

    /**
     * Sends the raise-hand flag for the local connection; it needs chatManager to be set.
     */
    fun updateChatPermission(allow: Boolean) {
        chatManager?.sendRaiseHand(chatManager!!.localConnectionId, allow)
    }

    /**
     * The static callbacks capture this view model, so they are nulled here to stop them from
     * holding a cleared instance or acting on it.
     */
    override fun onCleared() {
        Log.e("MainViewModel", "OnCleared mainViewModel")
        sessionTimer.cancel()
        sessionTimer.purge()
        onMuteChanged = null
        onParticipantEvent = null
        sessionEventCallback = null
        analyticsCallback = null
        super.onCleared()
    }

    /**
     * The participant state is created first because LiveChatManager receives it; sessionId and
     * streamKey are read at this moment, so they must already be set.
     */
    private fun createSessionManager() {
        sessionManager = RoomParticipantsState()
        chatManager = LiveChatManager(sessionId, dataManager.cachedCount.toString(), streamKey, sessionManager!!, getApplication<Application>().applicationContext.resources.getString(co.thanos.ykzsw.R.string.org_id))
        // The socket connects at once, so events can arrive as soon as initSession returns.
        chatManager!!.connectSocket()
    }

    /**
     * Replaces any earlier managers without calling resetSession on them first.
     */
    fun initSession() {
        createSessionManager()
    }

    fun setUserName(sUserName: String) {
        userName = sUserName
    }

    /**
     * postValue lets any thread call this; the value reaches observers later on the main thread.
     */
    @SuppressLint("MissingPermission")
    private fun setMicLiveValue(isEnabled: Boolean) {
        this.micLiveData.postValue(isEnabled)
    }


}
