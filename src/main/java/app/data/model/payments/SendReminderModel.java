/*
 * Adds no members; parsed responses carry only BaseResponseModel's fields.
 */
package app.data.model.payments;

import app.data.model.base.BaseResponseModel;

public class SendReminderModel extends BaseResponseModel {
}
