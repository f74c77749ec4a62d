/*
 * Drives LiveSessionViewModel and reacts only to its LiveData. Going live is a chain: the answer
 * to createOrUpdateSession triggers updateSessionStatus, and only the status update swaps Go Live
 * for End Live. The ids are read from the Intent once in onCreate and reused by every button.
 */
package app.ui.common.liveClasses

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.chat.enums.AppHelper
import app.live.chat.LiveSessionViewModel
import app.live.chat.ViewModelFactory
import app.ui.base.BaseActivity
import co.thanos.ykzsw.R
import javax.inject.Inject

/**
 * A tutor's live class for a batch or a course: shows who can join, starts the scheduled session
 * and ends it, handing RESULT_OK back so the recordings list reloads.
 */
class AgoraLiveClassesActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var viewModel: LiveSessionViewModel

    private var contentType = -1
    private var entityId: String? = null
    private var sessionId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agora_live_classes)
        createActivityComponent().injectAgoraLiveClassesActivity(this)
        viewModel = ViewModelProvider(this, viewModelFactory)[LiveSessionViewModel::class.java]

        // The type arrives as a string, and a missing or non-numeric one becomes -1.
        contentType = intent.getStringExtra(PARAM_TYPE)?.toIntOrNull() ?: -1
        entityId = intent.getStringExtra(PARAM_ID)
        // The companion's getIntent sets no session id, so sessionId stays -1 unless the caller
        // adds PARAM_SESSION_ID.
        sessionId = intent.getIntExtra(PARAM_SESSION_ID, -1)

        val status = findViewById<TextView>(R.id.tv_live_status)
        val goLive = findViewById<Button>(R.id.btn_go_live)
        val endLive = findViewById<Button>(R.id.btn_end_live)

        // The plural form is chosen by the list size, which is also the number passed into the
        // text.
        viewModel.students.observe(this) { students ->
            findViewById<TextView>(R.id.tv_students_count).text =
                resources.getQuantityString(R.plurals.live_students_count, students.size, students.size)
        }
        // Once the session exists, its status is updated, and that answer arrives through
        // statusUpdate below.
        viewModel.createLiveSessionResponse.observe(this) { viewModel.updateSessionStatus(sessionId) }
        viewModel.statusUpdate.observe(this) {
            status.setText(R.string.live_status_live)
            goLive.visibility = View.GONE
            endLive.visibility = View.VISIBLE
        }
        viewModel.sessionEndStatus.observe(this) {
            // RESULT_OK tells the opening screen that the session ended.
            setResult(Activity.RESULT_OK)
            finish()
        }
        viewModel.errorMessage.observe(this) { message ->
            when (message) {
                // The two known keys map to fixed messages, and any other text is shown as it is.
                viewModel.liveErrorKey -> showErrorRes(R.string.live_error_start)
                viewModel.startSessionErrorKey -> showErrorRes(R.string.live_error_status)
                else -> showToast(message)
            }
        }

        goLive.setOnClickListener {
            // PARAM_EXISTING is passed as given and is null when the caller did not set it.
            viewModel.createOrUpdateSession(sessionId, true, intent.getStringExtra(PARAM_EXISTING))
        }
        endLive.setOnClickListener { viewModel.endSession(sessionId) }

        // The numeric id is sent only for course scope, and a non-numeric one becomes -1. For any
        // other scope it is -1, and the raw entityId carries the id.
        viewModel.fetchStudentsByType(
            contentType,
            if (contentType == AppHelper.CourseScope.COURSE.value) entityId?.toIntOrNull() ?: -1 else -1,
            entityId
        )
    }

    companion object {
        const val PARAM_TYPE = "PARAM_TYPE"
        const val PARAM_ID = "PARAM_ID"
        const val PARAM_IS_AGORA = "PARAM_IS_AGORA"
        const val PARAM_SESSION_ID = "PARAM_SESSION_ID"
        const val PARAM_EXISTING = "PARAM_EXISTING"

        @JvmStatic
        fun getIntent(context: Context, contentType: String, id: String, isAgora: Boolean): Intent =
            Intent(context, AgoraLiveClassesActivity::class.java)
                .putExtra(PARAM_TYPE, contentType)
                .putExtra(PARAM_ID, id)
                .putExtra(PARAM_IS_AGORA, isAgora)
    }
}
