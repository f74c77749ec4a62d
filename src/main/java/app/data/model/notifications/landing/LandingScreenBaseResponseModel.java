/*
 * Adds no members; parsed responses carry only BaseResponseModel's fields.
 */
package app.data.model.notifications.landing;

import app.data.model.base.BaseResponseModel;

public class LandingScreenBaseResponseModel extends BaseResponseModel {
}
