/*
 * Adds no members; parsed responses carry only BaseResponseModel's fields.
 */
package app.data.model.notices.edit;

import app.data.model.base.BaseResponseModel;

public class NoticeHistoryEditModel extends BaseResponseModel {
}
