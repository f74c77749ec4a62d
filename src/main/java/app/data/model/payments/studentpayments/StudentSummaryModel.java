/*
 * Declares no members beyond those inherited from BaseResponseModel.
 */
package app.data.model.payments.studentpayments;

import app.data.model.base.BaseResponseModel;

public class StudentSummaryModel extends BaseResponseModel {
}
