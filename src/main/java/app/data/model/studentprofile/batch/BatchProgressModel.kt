package app.data.model.studentprofile.batch

class BatchProgressModel {
}
