/*
 * Screen contract the notification presenter drives with fetched pages and error signals.
 */
package app.notification.panel

import app.ui.base.MvpView
import app.data.model.notifications.NotificationResponseModel

interface NotificationView : MvpView {
    fun showNotifications(clear: Boolean, notificationResponse: NotificationResponseModel.NotificationResponse?)
    fun showError()
}
