package app.ui.live

import android.os.Bundle
import android.widget.TextView
import app.room.list.RoomFragment
import app.ui.base.BaseActivity
import co.thanos.ykzsw.R
import org.json.JSONObject

/**
 * A tutor's go-live screen: polls created and answered during the class arrive here (185 created,
 * 186 results) from the session socket; the class's members and raised hands are listed below.
 */
class GoLiveActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_go_live)
        createActivityComponent().injectGoLiveActivity(this)
        val poll = findViewById<TextView>(R.id.tv_poll)
        val listener: (Int, String) -> Unit = { event, data ->
            runOnUiThread {
                val question = JSONObject(data).optString("question")
                poll.text = if (event == 186) getString(R.string.live_poll_results, question) else question
            }
        }
        pollCallback = listener
        pollEventListener = listener
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.room_container, RoomFragment.newInstance(intent.extras)).commit()
        }
    }

    override fun onDestroy() {
        pollCallback = null
        pollEventListener = null
        super.onDestroy()
    }

    companion object {
        var pollCallback: ((Int, String) -> Unit)? = null
        var pollEventListener: ((Int, String) -> Unit)? = null
    }
}
