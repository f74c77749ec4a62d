/*
 * Adds no members; parsed responses carry only BaseResponseModel's fields.
 */
package app.data.model.payments.ezcredit;

import app.data.model.base.BaseResponseModel;

public class EzCreditSchemesResponse extends BaseResponseModel {
}
