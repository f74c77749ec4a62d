package app.ui.common.surveymonkey

import android.os.Bundle
import app.CoachingApplication
import app.ui.base.BaseActivity
import co.thanos.ykzsw.R

/**
 * Shows the survey page that the screen before it prepared in CoachingApplication; with none
 * prepared it closes at once.
 */
class SMSurveyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sm_survey)
        createActivityComponent().injectSurveyMonkeyWebviewActivity(this)
        val survey = CoachingApplication.surveyFeedbackFragment
        if (survey == null) {
            finish()
            return
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.survey_container, survey).commit()
        }
    }
}
