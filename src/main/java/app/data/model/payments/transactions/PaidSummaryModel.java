package app.data.model.payments.transactions;

import app.data.model.base.BaseResponseModel;

public class PaidSummaryModel extends BaseResponseModel {
}
