/*
 * Adds no members; parsed responses carry only BaseResponseModel's fields.
 */
package app.data.model.notifications;

import app.data.model.base.BaseResponseModel;

public class NotificationRecipientsModel extends BaseResponseModel {
}
