/*
 * Runs one live session screen. onCreate copies the user into the companion fields and asks the
 * LiveSessionViewModel to create or fetch the session; its LiveData results lead, through a status
 * fetch or a create result, to connect. connect sets up the chat manager and starts location,
 * timer and the session fragment. After that, socket events come through the static eventListener
 * into onSessionEvent. The companion fields are static and are rewritten on every onCreate, so
 * they hold the last user to open this screen.
 */
package app.ui.openvidu.ui.session.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.chat.enums.AppHelper
import app.data.DataManager
import app.data.model.liveClasses.EndLiveClassResponseModel
import app.data.model.openvidu.SubmitPollData
import app.data.model.openvidu.URLInfo
import app.livesession.viewmodel.LiveSessionViewModel
import app.ui.base.BaseActivity
import app.ui.live.GoLiveActivity
import app.ui.live.common.AppViewModelFactory
import co.thanos.ykzsw.R
import javax.inject.Inject

/**
 * A live session over the session socket: a tutor creates it for a class and starts it, a student
 * joins it; both then connect to the session server, see who is in the room, the elapsed time and
 * the chat.
 */
class LiveSessionActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: AppViewModelFactory

    @Inject
    lateinit var dataManager: DataManager

    private lateinit var viewModel: LiveSessionViewModel
    private lateinit var status: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_session)
        createActivityComponent().injectLiveSessionActivity(this)
        viewModel = ViewModelProvider(this, viewModelFactory)[LiveSessionViewModel::class.java]

        // cachedCount becomes the user id, storedBrand the name and storedSecret the token; a null
        // name or token becomes empty.
        Companion.userId = dataManager.cachedCount
        Companion.userName = dataManager.storedBrand ?: ""
        // The user counts as a tutor when storedVersionCode equals the tutor role's value.
        Companion.isTutor = dataManager.storedVersionCode == AppHelper.UserRole.TUTOR.value
        // Tutors get 0 for user type, session type and status, and students get 1. sessionType
        // later picks upload or download quality in onSessionEvent.
        Companion.userType = if (Companion.isTutor) 0 else 1
        Companion.token = dataManager.storedSecret ?: ""
        Companion.sessionType = if (Companion.isTutor) 0 else 1
        currentSessionStatus = if (Companion.isTutor) 0 else 1

        // Gives -1 when absent. source is null unless the starting intent set it, and getIntent
        // below does not.
        val sessionId = intent.getIntExtra(PARAM_SESSION_ID, -1)
        val title = intent.getStringExtra(PARAM_TITLE) ?: ""
        val source = intent.getStringExtra(PARAM_SOURCE)
        status = findViewById(R.id.tv_session_status)
        findViewById<TextView>(R.id.tv_session_title).text = title

        // Events may arrive off the main thread, so each one is posted there before it touches any
        // view.
        eventListener = { event, data -> runOnUiThread { onSessionEvent(event, data) } }
        viewModel.initCallbacks()
        viewModel.setUserName(Companion.userName)

        viewModel.createSessionLiveData.observe(this) { response ->
            viewModel.sessionId = response.createData.sessionId.toString()
            viewModel.streamKey = response.createData.streamKey ?: ""
            viewModel.fetchSessionStatus(response.createData.sessionId, source ?: "")
        }
        viewModel.existingSessionLiveData.observe(this) { response ->
            viewModel.sessionId = response.existingData.sessionId.toString()
            viewModel.streamKey = response.existingData.streamKey ?: ""
            // Same as a new session, but the server's title replaces the one from the intent.
            findViewById<TextView>(R.id.tv_session_title).text = response.existingData.title
            viewModel.fetchSessionStatus(response.existingData.sessionId, source ?: "")
        }
        // Any status result connects; connect itself prevents a second setup.
        viewModel.sessionStatusLiveData.observe(this) { connect() }
        viewModel.createSessionResultLiveData.observe(this) {
            // Uses the session id from the intent, not one from the response.
            viewModel.sessionId = sessionId.toString()
            findViewById<TextView>(R.id.tv_session_title).text = viewModel.sessionTitle
            connect()
        }
        val startClass = findViewById<Button>(R.id.b_start_class)
        val endClass = findViewById<Button>(R.id.b_end_class)
        // Start and end are for tutors only, and raise-hand is for students only.
        startClass.visibility = if (Companion.isTutor) View.VISIBLE else View.GONE
        endClass.visibility = startClass.visibility
        val raiseHand = findViewById<Button>(R.id.b_raise_hand)
        raiseHand.visibility = if (Companion.isTutor) View.GONE else View.VISIBLE
        raiseHand.setOnClickListener { viewModel.updateChatPermission(true) }
        // Does nothing until connect has created the chat manager.
        startClass.setOnClickListener { LiveSessionViewModel.chatManager?.sendStartClass() }
        endClass.setOnClickListener { viewModel.endLiveClass(viewModel.sessionId.toInt(), null) }
        viewModel.endLiveClassLiveData.observe(this, Observer<EndLiveClassResponseModel?> { response ->
            if (response == null) {
                showToast(getString(R.string.live_error_status))
                return@Observer
            }
            // The end is broadcast over the chat before the session stops locally.
            LiveSessionViewModel.chatManager?.sendEndClass()
            viewModel.stopSession()
            status.setText(R.string.live_session_ended)
        })
        // Errors show both as the status line and as a toast.
        viewModel.errorMessageLiveData.observe(this) { message ->
            status.text = message
            showToast(message)
        }

        // A tutor passes the user id and the intent's class id, with session type 1 unless the
        // intent sets one. A student passes the intent's session id with class -1 and type 0.
        if (Companion.isTutor) {
            viewModel.createOrFetchSession(Companion.userId, true, source, intent.getIntExtra(PARAM_CLASS_ID, -1),
                intent.getIntExtra(PARAM_SESSION_TYPE, 1), title)
        } else {
            viewModel.createOrFetchSession(sessionId, false, source, -1, 0, title)
        }
    }

    private fun connect() {
        // A chat manager that already exists means setup is done, so the status and create-result
        // observers can both fire without setting up twice. If initSession leaves it null, the
        // class-started observer is skipped.
        if (LiveSessionViewModel.chatManager != null) return
        viewModel.initSession()
        LiveSessionViewModel.chatManager?.classStarted?.observe(this) {
            status.setText(R.string.live_class_started)
            val cdnUrl = LiveSessionViewModel.chatManager?.cdnUrl
            // When the class starts, only a student with a non-empty CDN URL passes it on as URL
            // info.
            if (!Companion.isTutor && !cdnUrl.isNullOrEmpty()) viewModel.onUrlInfoReceived(hashMapOf(cdnUrl to URLInfo()))
        }
        viewModel.userDetailsLiveData.observe(this) {
            // The location line appears only once the view model has a locality.
            if (!viewModel.locality.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_session_location).text = getString(R.string.live_session_location, viewModel.locality)
            }
        }
        viewModel.startLocationTask()
        // The start time is marked before the timer starts.
        viewModel.markStartTime()
        viewModel.startTimer()
        status.setText(R.string.live_session_live)
        viewModel.navigateToFragment(supportFragmentManager, R.id.live_session_container, 11, 0)
    }

    private fun onSessionEvent(event: Int, data: String) {
        when (event) {
            // Event 113 carries the timer text.
            113 -> findViewById<TextView>(R.id.tv_session_timer).text = data
            114 -> {
                // Event 114 carries a participant count, and non-numeric data is ignored.
                val count = data.toIntOrNull() ?: return
                findViewById<TextView>(R.id.tv_session_participants).text =
                    resources.getQuantityString(R.plurals.live_session_participants, count, count)
            }
            184 -> {
                // Event 184 carries two comma-separated values. "k9,base" shows k9 and base and
                // passes URL info keyed "base/k9". Without a comma, the second value is empty and
                // no URL info is passed.
                val parts = data.split(",")
                findViewById<TextView>(R.id.tv_session_stream).text =
                    getString(R.string.live_session_stream, parts[0], parts.getOrElse(1) { "" })
                if (parts.size > 1) viewModel.onUrlInfoReceived(hashMapOf("${parts[1]}/${parts[0]}" to URLInfo()))
            }
            131, 132 -> findViewById<TextView>(R.id.tv_session_network).setText(R.string.live_network_checking)
            // Tutors (sessionType 0) see upload quality and students see download quality.
            133 -> findViewById<TextView>(R.id.tv_session_network).text = getString(R.string.live_network_quality,
                if (Companion.sessionType == 1) viewModel.downloadQuality else viewModel.uploadQuality)
            // Answers are sent with this session id and user id. They are dropped when there is no
            // chat manager.
            185, 186 -> GoLiveActivity.showPoll(findViewById(R.id.tv_poll), findViewById(R.id.ll_poll_options), event, data) { pollId, option ->
                LiveSessionViewModel.chatManager?.sendPollSubmission(SubmitPollData(viewModel.sessionId, pollId, Companion.userId.toString(), option))
            }
            -3 -> status.setText(R.string.live_session_ended)
            // Event 191 shows its data as the status line.
            191 -> status.text = data
        }
    }

    override fun onDestroy() {
        // Cleanup runs only when finishing: on rotation the ViewModel survives, and the new
        // onCreate assigns eventListener again. The disconnect is sent before resetSession.
        if (isFinishing) {
            viewModel.stopSession()
            if (LiveSessionViewModel.chatManager != null) {
                LiveSessionViewModel.chatManager?.sendDisconnected()
                viewModel.resetSession()
            }
            eventListener = null
        }
        super.onDestroy()
    }

    companion object {
        const val PARAM_SESSION_ID = "PARAM_SESSION_ID"
        const val PARAM_CLASS_ID = "PARAM_CLASS_ID"
        const val PARAM_SESSION_TYPE = "PARAM_SESSION_TYPE"
        const val PARAM_TITLE = "PARAM_TITLE"
        const val PARAM_SOURCE = "PARAM_SOURCE"

        var isTutor = false
        var userId = -1
        var userName = ""
        var userType = 1
        var token = ""
        var sessionType = 1
        var eventListener: ((Int, String) -> Unit)? = null
        /**
         * Readable only through getCurrentSessionStatus. After onCreate it is 0 for a tutor and 1
         * for a student.
         */
        private var currentSessionStatus = 0

        @JvmStatic
        fun getCurrentSessionStatus(): Int = currentSessionStatus

        @JvmStatic
        fun getIntent(context: Context, sessionId: Int, classId: Int, title: String): Intent =
            Intent(context, LiveSessionActivity::class.java)
                .putExtra(PARAM_SESSION_ID, sessionId)
                .putExtra(PARAM_CLASS_ID, classId)
                .putExtra(PARAM_TITLE, title)
    }
}
