/*
 * Sends a recommendation of one course to the recipients passed in the intent, who are shown in a
 * horizontal list. The send button hides any earlier error and shows progress. It then passes the
 * course id, title, message, SMS choice and the adapter's recipients to sendRecommendation. The
 * presenter answers with finishScreen to close or showNotAcceptableError to show its message. The
 * presenter is attached and detached through onAttach2 and onDetach2.
 */
package app.ui.common.videostore.recommendCourse

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.model.videostore.recommendCourse.RecommendUser
import app.ui.base.BaseActivity
import app.videostore.recommend.RecommendCourseAdapter
import app.videostore.recommend.RecommendCoursePresenter
import app.videostore.recommend.RecommendCourseView
import co.thanos.ykzsw.R
import javax.inject.Inject

/**
 * Recommends a course to the chosen students: a title, a message and, if asked, an SMS as well.
 */
class RecommendCourseActivity : BaseActivity(), RecommendCourseView, RecommendCourseAdapter.DeleteItemListener {

    @Inject
    lateinit var recommendPresenter: RecommendCoursePresenter<RecommendCourseView>

    lateinit var adapter: RecommendCourseAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommend_course)
        createActivityComponent().injectRecommendCourseActivity(this)
        recommendPresenter.onAttach2(this)
        // If the extra is missing, the course id is -1.
        val courseId = intent.getIntExtra(PARAM_COURSE_ID, -1)
        // A missing recipients extra gives an empty list.
        val recipients = intent.getParcelableArrayListExtra<RecommendUser>(PARAM_RECIPIENTS) ?: ArrayList()
        adapter = RecommendCourseAdapter(this, recipients, true, this)
        val list = findViewById<RecyclerView>(R.id.rv_recipients)
        list.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        list.adapter = adapter
        findViewById<View>(R.id.btn_send).setOnClickListener {
            findViewById<View>(R.id.tv_error).visibility = View.GONE
            showProgress()
            // All fields are read at tap time, and the recipients come from the adapter rather
            // than from the intent's list.
            recommendPresenter.sendRecommendation(courseId,
                findViewById<EditText>(R.id.et_title).text.toString(),
                findViewById<EditText>(R.id.et_message).text.toString(),
                findViewById<CheckBox>(R.id.cb_send_sms).isChecked,
                adapter.getRecipients())
        }
    }

    override fun finishScreen() {
        finish()
    }

    /**
     * The message is shown under the form, and a null message leaves the text empty.
     */
    override fun showNotAcceptableError(errorMsg: String?) {
        val error = findViewById<TextView>(R.id.tv_error)
        error.text = errorMsg
        error.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        recommendPresenter.onDetach2()
        super.onDestroy()
    }

    companion object {
        const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
        const val PARAM_RECIPIENTS = "PARAM_RECIPIENTS"
    }
}
