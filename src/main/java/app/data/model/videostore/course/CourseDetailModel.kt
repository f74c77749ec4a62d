package app.data.model.videostore.course

class CourseDetailModel {
    class CourseDetailBatchModel
}
