/*
 * Adds no fields, so only the base response fields are read from the reply.
 */
package app.data.model.homework;

import app.data.model.base.BaseResponseModel;

public class CreateHomeworkResponseModel extends BaseResponseModel {
}
