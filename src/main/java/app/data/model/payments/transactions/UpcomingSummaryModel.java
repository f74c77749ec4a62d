package app.data.model.payments.transactions;

import app.data.model.base.BaseResponseModel;

public class UpcomingSummaryModel extends BaseResponseModel {
}
