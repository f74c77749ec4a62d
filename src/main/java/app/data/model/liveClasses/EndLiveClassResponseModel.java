/*
 * Adds no fields; ending a live class reads only the base response fields.
 */
package app.data.model.liveClasses;

import app.data.model.base.BaseResponseModel;

public class EndLiveClassResponseModel extends BaseResponseModel {
}
