package app.data.model.studentprofile

class TabListResponseDataModel<T> {
}
