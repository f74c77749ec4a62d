package app.data.model.notices.history;

import app.data.model.base.BaseResponseModel;

public class NoticeHistoryModel extends BaseResponseModel {
}
