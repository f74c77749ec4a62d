package app.data.model.homework;

import app.data.model.base.BaseResponseModel;

public class AssignmentDetailModel extends BaseResponseModel {
}
