package app.ui.common.notifications.recieve

import android.os.Bundle
import app.notification.panel.NotificationPanelFragment
import app.ui.base.BaseActivity
import co.thanos.ykzsw.R

/**
 * The notification panel: the panel fragment for the type named by EXTRA_TYPE (RECEIVED when absent).
 */
class NotificationPanelActivity : BaseActivity(), NotificationPanelFragment.Listener {

    /**
     * Readable from outside but set only through the fragment's callback; it stays null until the
     * fragment reports a count.
     */
    var scheduledCount: Int? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_panel)
        createActivityComponent()?.injectNotificationPanelActivity(this)

        // A new fragment is added only when the container is empty, so after recreation the
        // restored panel stays instead of being replaced. A missing EXTRA_TYPE opens the RECEIVED
        // panel.
        if (supportFragmentManager.findFragmentById(R.id.notification_panel_container) == null) {
            val fragment = NotificationPanelFragment().newInstance(intent.getStringExtra(EXTRA_TYPE) ?: "RECEIVED")
            supportFragmentManager.beginTransaction().replace(R.id.notification_panel_container, fragment).commit()
        }
    }

    override fun onScheduledCountChanged(scheduledCount: Int?) {
        this.scheduledCount = scheduledCount
    }

    companion object {
        const val EXTRA_TYPE = "EXTRA_TYPE"
    }
}
