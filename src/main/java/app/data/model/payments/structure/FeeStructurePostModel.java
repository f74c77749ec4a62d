/*
 * Declares no members beyond those inherited from BaseResponseModel.
 */
package app.data.model.payments.structure;

import app.data.model.base.BaseResponseModel;

public class FeeStructurePostModel extends BaseResponseModel {
}
