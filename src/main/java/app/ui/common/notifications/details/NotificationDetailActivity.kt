/*
 * Shows the passed notification's type as the screen's only text; a missing extra gives an empty
 * screen. The PARAM_TYPE tab value isn't read here.
 */
package app.ui.common.notifications.details

import android.os.Bundle
import android.widget.TextView
import app.data.model.notifications.NotificationResponseModel.NotificationData
import app.ui.base.BaseActivity

/**
 * One sent or scheduled notification, passed as PARAM_NOTIFICATION_DATA with its tab in PARAM_TYPE.
 */
class NotificationDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createActivityComponent()?.injectNotificationDetailActivity(this)
        val notification = intent.getParcelableExtra<NotificationData>("PARAM_NOTIFICATION_DATA")
        setContentView(TextView(this).apply { text = notification?.type })
    }
}
