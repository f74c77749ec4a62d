package app.data.model.studentprofile.performance

class PerformanceResponseModel {
}
