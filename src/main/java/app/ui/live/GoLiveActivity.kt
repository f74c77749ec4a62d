/*
 * Runs a tutor's class from one screen: the button handlers send the form's fields to the
 * LiveSessionPresenter, and the presenter answers through the LiveSessionView callbacks below,
 * which refill the form, the class list and the status line. sessionId is the state they share,
 * and -1 means no class yet. It decides whether go-live creates or edits, whether delete does
 * anything, and whether the tutor joins. The companion's joinClass, leaveClass and showPoll hold
 * the chat and poll steps, and LiveSessionActivity reuses showPoll for its own poll events.
 */
package app.ui.live

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.CoachingApplication
import app.chat.enums.AppHelper
import app.data.model.liveClasses.CreateLiveSessionResponseModel
import app.data.model.liveClasses.LiveDataResponseModel
import app.data.model.liveClasses.LiveSessionResponse
import app.data.model.openvidu.SubmitPollData
import app.data.model.openvidu.createSessionRM.CreateData
import app.data.model.openvidu.getExistingSession.ExistingData
import app.live.chat.ChatSingleton
import app.room.list.RoomFragment
import app.ui.common.liveClasses.courseList.CourseListLiveActivity
import app.ui.base.BaseActivity
import app.ui.courselist.LiveSessionPresenter
import app.ui.courselist.LiveSessionView
import app.ui.openvidu.ui.session.activities.LiveSessionActivity
import co.thanos.ykzsw.R
import org.json.JSONArray
import org.json.JSONObject
import javax.inject.Inject

/**
 * A tutor's go-live screen: opened for a course (or batch), the live classes before going live
 * and a class created, edited or deleted from the title, duration and students fields; polls
 * created and answered during the class arrive here (185 created, 186 results) from the session
 * socket; the class's members and raised hands are listed below.
 */
class GoLiveActivity : BaseActivity(), LiveSessionView {

    @Inject
    lateinit var sessionPresenter: LiveSessionPresenter<LiveSessionView>

    /**
     * Set from the intent and replaced by the id the presenter returns on creation or for a
     * session-server session. It goes back to -1 after a delete.
     */
    private var sessionId = -1
    /**
     * Stays empty until CourseListLiveActivity returns a pick. Go-live then sends these ids and
     * uses their count to choose the course scope.
     */
    private val courseIds = ArrayList<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_go_live)
        createActivityComponent().injectGoLiveActivity(this)
        // Attached before any fetch below and detached in onDestroy.
        sessionPresenter.onAttach(this)
        sessionPresenter.setLiveMode(intent.getBooleanExtra(PARAM_LIVE_MODE, false))
        sessionId = intent.getIntExtra(PARAM_SESSION_ID, -1)
        val poll = findViewById<TextView>(R.id.tv_poll)
        // The single poll handler. Each event is posted to the main thread and redraws the poll
        // views, and a tapped option is submitted through ChatSingleton under its current session
        // id and local user id.
        val listener: (Int, String) -> Unit = { event, data ->
            runOnUiThread {
                showPoll(poll, findViewById(R.id.ll_poll_options), event, data) { pollId, option ->
                    val chat = ChatSingleton.getInstance()
                    chat.submitPoll(SubmitPollData(chat.liveSessionId, pollId, chat.localUserId.toString(), option))
                }
            }
        }
        // Both companion fields hold this same lambda, so it can be reached without a reference to
        // the activity. onDestroy clears them, which stops a destroyed activity's views from being
        // updated and lets it be collected.
        pollCallback = listener
        pollEventListener = listener
        // On recreation the fragment manager restores RoomFragment itself, so the fragment is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.room_container, RoomFragment.newInstance(intent.extras)).commit()
        }
        findViewById<TextView>(R.id.btn_pick_courses).setOnClickListener {
            // When nothing has been picked yet, the picker opens with just this screen's entity
            // preselected; for example, entity 5 sends [5].
            startActivityForResult(Intent(this, CourseListLiveActivity::class.java)
                .putIntegerArrayListExtra(CourseListLiveActivity.PARAM_SELECTED_COURSES, ArrayList(courseIds.ifEmpty { listOf(entityId()) }))
                .putExtra(CourseListLiveActivity.PARAM_DEFAULT_COURSE_ID, entityId()), REQUEST_PICK_COURSES)
        }
        findViewById<TextView>(R.id.btn_go_live).setOnClickListener {
            // The multiple-course scope applies only when creating (sessionId -1) with two or more
            // courses. Courses [3,7] with no class give MULTIPLE_COURSE, while editing class 12
            // keeps the intent's entity type.
            val type = if (courseIds.size > 1 && sessionId == -1) AppHelper.CourseScope.MULTIPLE_COURSE.value else entityType()
            // The students and duration fields are trimmed and then parsed: "45 " becomes 45, and
            // blank or non-numeric text becomes 0. The flag sessionId != -1 together with
            // sessionId tells the presenter to update rather than create.
            sessionPresenter.createLiveSession(courseIds.toIntArray(), entityId(), type, field(R.id.et_live_title),
                field(R.id.et_live_students).toLongOrNull() ?: 0, field(R.id.et_live_duration).toLongOrNull() ?: 0,
                null, 0, 0, sessionId != -1, sessionId, false, false)
        }
        findViewById<TextView>(R.id.btn_delete_session).setOnClickListener {
            // With no class there is nothing to delete, so the tap is ignored.
            if (sessionId != -1) sessionPresenter.deleteSession(sessionId)
        }
        // When opened in live mode for an existing class, the tutor joins its chat and poll socket
        // straight away.
        if (intent.getBooleanExtra(PARAM_LIVE_MODE, false) && sessionId != -1) enterClass()
        // Without an entity id the session panel stays hidden and nothing is fetched, but the
        // handlers above are still set.
        if (!intent.hasExtra(PARAM_ENTITY_ID)) return
        findViewById<View>(R.id.ll_live_session).visibility = View.VISIBLE
        // The course picker is offered only for the single-course scope in live mode.
        if (entityType() == AppHelper.CourseScope.COURSE.value && intent.getBooleanExtra(PARAM_LIVE_MODE, false)) findViewById<View>(R.id.btn_pick_courses).visibility = View.VISIBLE
        sessionPresenter.fetchLiveData(entityId(), entityType())
        // An existing class's details fill the form through showSessionDetails.
        if (sessionId != -1) sessionPresenter.fetchSessionDetails(sessionId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other requests and cancelled picks leave the current selection as it was.
        if (requestCode != REQUEST_PICK_COURSES || resultCode != Activity.RESULT_OK) return
        courseIds.clear()
        // The returned list replaces the old pick. A result without the list leaves no courses
        // picked, and the button then shows a count of 0.
        data?.getIntegerArrayListExtra(CourseListLiveActivity.PARAM_SELECTED_COURSES)?.let { courseIds.addAll(it) }
        findViewById<TextView>(R.id.btn_pick_courses).text = resources.getQuantityString(R.plurals.live_courses_picked,
            courseIds.size, courseIds.size)
    }

    /** Logs the tutor into the class's messaging channel and poll socket. */
    private fun enterClass() {
        // The singleton is marked active before the join, which uses an empty title.
        ChatSingleton.getInstance().active = true
        joinClass(this, sessionId, "")
    }

    /**
     * Gives -1 when the intent carries no entity id.
     */
    private fun entityId() = intent.getIntExtra(PARAM_ENTITY_ID, -1)

    private fun entityType() = intent.getIntExtra(PARAM_ENTITY_TYPE, AppHelper.CourseScope.COURSE.value)

    /**
     * The trimmed text of the EditText with this id.
     */
    private fun field(id: Int) = findViewById<EditText>(id).text.toString().trim()

    override fun showLiveData(liveDataResponseModel: LiveDataResponseModel) {
        // Shows one title per line; a null list or a null title shows as empty.
        findViewById<TextView>(R.id.tv_live_sessions).text =
            liveDataResponseModel.data.orEmpty().joinToString("\n") { it.title.orEmpty() }
    }

    override fun showSessionCreated(liveSessionResponseModel: CreateLiveSessionResponseModel) {
        showToast(liveSessionResponseModel.message)
        // Read before sessionId is overwritten, so only the first creation joins the class, never
        // an edit, and only in live mode.
        val created = sessionId == -1
        liveSessionResponseModel.data?.let { sessionId = it.id }
        if (created && sessionId != -1 && intent.getBooleanExtra(PARAM_LIVE_MODE, false)) enterClass()
        // Refetched so the list shows the new or edited class.
        sessionPresenter.fetchLiveData(entityId(), entityType())
    }

    override fun showOvSessionCreated(sessionCreateData: CreateData?) {
        sessionCreateData ?: return
        // Takes the session server's id and shows its stream key. LiveSessionActivity then opens
        // with class id -1 and the title typed in the form.
        sessionId = sessionCreateData.sessionId
        findViewById<TextView>(R.id.tv_live_status).text = sessionCreateData.streamKey
        startActivity(LiveSessionActivity.getIntent(this, sessionId, -1, field(R.id.et_live_title)))
    }

    override fun showSessionDetails(response: LiveSessionResponse) {
        findViewById<EditText>(R.id.et_live_title).setText(response.title)
        findViewById<EditText>(R.id.et_live_duration).setText(response.expectedDuration.toString())
        findViewById<EditText>(R.id.et_live_students).setText(response.expectedStudents.toString())
    }

    override fun onSessionDeleted() {
        // Back to -1, so the next go-live creates a new class.
        sessionId = -1
        findViewById<EditText>(R.id.et_live_title).setText("")
        findViewById<TextView>(R.id.tv_live_status).text = ""
        if (intent.getBooleanExtra(PARAM_LIVE_MODE, false)) {
            // Out of the deleted class wholly, its poll too; a new member list follows the next class joined.
            leaveClass()
            findViewById<TextView>(R.id.tv_poll).text = ""
            findViewById<LinearLayout>(R.id.ll_poll_options).removeAllViews()
            supportFragmentManager.beginTransaction().replace(R.id.room_container, RoomFragment.newInstance(intent.extras)).commit()
        }
        // Refreshes the list without the deleted class.
        sessionPresenter.fetchLiveData(entityId(), entityType())
    }

    override fun showExistingSession(existingSessionDetails: ExistingData?) {
        // A null result leaves the form untouched.
        existingSessionDetails ?: return
        findViewById<EditText>(R.id.et_live_title).setText(existingSessionDetails.title)
        findViewById<TextView>(R.id.tv_live_status).text = existingSessionDetails.streamKey
    }

    override fun onDestroy() {
        sessionPresenter.onDetach()
        pollCallback = null
        pollEventListener = null
        // Leaves only when finishing, so a rotation keeps the chat connection open.
        if (isFinishing) leaveClass()
        super.onDestroy()
    }

    companion object {
        const val PARAM_ENTITY_ID = "PARAM_ENTITY_ID"
        const val PARAM_ENTITY_TYPE = "PARAM_ENTITY_TYPE"
        const val PARAM_SESSION_ID = "PARAM_SESSION_ID"
        const val PARAM_LIVE_MODE = "PARAM_LIVE_MODE"
        /**
         * Matched in onActivityResult to tell the course pick apart from other results.
         */
        const val REQUEST_PICK_COURSES = 4731
        var pollCallback: ((Int, String) -> Unit)? = null
        var pollEventListener: ((Int, String) -> Unit)? = null

        /** Logs the signed-in user into the class's messaging channel and connects its poll socket. */
        @JvmStatic
        fun joinClass(context: Context, sessionId: Int, title: String) {
            // A static method has no injected fields, so the DataManager comes from the
            // application component. Its cachedCount is passed as the user id to both init and
            // login, and storedBrand becomes studentName.
            val dataManager = (context.applicationContext as CoachingApplication).applicationComponent.dataManager
            val chat = ChatSingleton.getInstance()
            // Agora is initialised with the app id resource before login and join. The channel is
            // the session id as text, and the socket then opens for the same session id under the
            // org id resource.
            chat.initAgora(context.getString(R.string.agora_app_id), dataManager.cachedCount, context)
            chat.studentName = dataManager.storedBrand
            chat.loginAndJoin(null, dataManager.cachedCount, sessionId.toString(), false)
            chat.connectSocket(title, context.getString(R.string.org_id), sessionId.toString())
        }

        @JvmStatic
        fun leaveClass() {
            // Returns at once when peekInstance gives null; otherwise it logs out and then resets.
            val chat = ChatSingleton.peekInstance() ?: return
            chat.logout()
            chat.reset()
        }

        @JvmStatic
        fun showPoll(poll: TextView, options: LinearLayout, event: Int, data: String, answer: (Int, Int) -> Unit) {
            // data must be a JSON object. A missing question shows as empty text, and missing
            // options give no rows.
            val json = JSONObject(data)
            val question = json.optString("question")
            // Event 186 wraps the question in the results string; any other event shows the
            // question as it is.
            poll.text = if (event == 186) poll.context.getString(R.string.live_poll_results, question) else question
            val labels = json.optJSONArray("options") ?: JSONArray()
            // With counts present, each row shows its label with the count at the same index:
            // options ["A","B"] with counts [3,5] show A with 3 and B with 5. Without counts, only
            // the labels show.
            val counts = json.optJSONArray("counts")
            // Old rows are removed, so each event replaces the previous poll.
            options.removeAllViews()
            for (i in 0 until labels.length()) {
                val option = TextView(poll.context)
                option.text = if (counts == null) labels.getString(i)
                    else poll.context.getString(R.string.live_poll_count, labels.getString(i), counts.getInt(i))
                // A tap answers with pollId (0 if it is absent) and the row's index; the second
                // row sends 1.
                option.setOnClickListener { answer(json.optInt("pollId"), i) }
                options.addView(option)
            }
        }
    }
}
